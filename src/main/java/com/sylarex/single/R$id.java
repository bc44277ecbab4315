/*
 * Holds 820 public int constants, one identifier per name, which other code reads statically;
 * nothing here runs or keeps mutable state. Every value shares the high half 0x7f09, and the low
 * half counts up by one, from 0x0000 for ALT to 0x0333 for zero_corner_chip, so the values are
 * distinct and leave no gaps. Names appear in plain string order by character code, so capitals
 * come before lower case, a prefix before its longer forms, and digits before capitals before
 * underscores. That order alone decides each value. Because each field is a compile-time constant,
 * readers get the number copied in when they are compiled, so renumbering here without recompiling
 * them leaves them holding the old values.
 */
package com.sylarex.single;

/**
 * Declared final and given only a private constructor, so the class can be neither extended nor
 * instantiated from outside, and its fields are reached only through the class name.
 */
public final class R$id {
    /**
     * ALT takes entry 0, so its value equals the shared base 0x7f090000, which is 2131296256 in
     * decimal. The top byte 0x7f leaves the sign bit clear, so every value in this class stays a
     * positive int and compares the same whether read as signed or unsigned.
     */
    public static final int ALT = 0x7f090000;
    /**
     * BOTTOM_END comes before BOTTOM_START because the two names match up to the underscore and
     * then E (0x45) sorts below S (0x53), which gives them entries 1 and 2.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int CTRL = 0x7f090003;
    /**
     * DisinfectingInterupetStateLayout sorts ahead of DisinfectingStateLayout because the first
     * character that differs is the thirteenth, where I (0x49) is below S (0x53). The two take
     * entries 4 and 5.
     */
    public static final int DisinfectingInterupetStateLayout = 0x7f090004;
    public static final int DisinfectingStateLayout = 0x7f090005;
    public static final int FUNCTION = 0x7f090006;
    public static final int FixedBehind = 0x7f090007;
    public static final int FixedFront = 0x7f090008;
    public static final int InitializationStateLayout = 0x7f090009;
    public static final int META = 0x7f09000a;
    /**
     * META (0x0a, 10) precedes MatchLayout (0x0b, 11) because at the second character capital E
     * (0x45) is below lower-case a (0x61). Case is compared by raw code, not folded.
     */
    public static final int MatchLayout = 0x7f09000b;
    public static final int NO_DEBUG = 0x7f09000c;
    public static final int SHIFT = 0x7f09000d;
    public static final int SHOW_ALL = 0x7f09000e;
    /**
     * SHOW_PATH (0x0f, 15) comes before SHOW_PROGRESS (0x10, 16) because A is below R at the
     * seventh character. SHOW_PROGRESS is also the first entry whose number needs a second hex
     * digit.
     */
    public static final int SHOW_PATH = 0x7f09000f;
    public static final int SHOW_PROGRESS = 0x7f090010;
    /**
     * SYM (0x11, 17) sorts before Scale (18) even though c would come first alphabetically,
     * because capital Y (0x59) has a lower code than lower-case c (0x63).
     */
    public static final int SYM = 0x7f090011;
    /**
     * Scale here and scale further down (0x23a) are two separate constants, because Java names are
     * case-sensitive. Both compile when referenced, so picking the wrong one gives no error, only
     * a different id.
     */
    public static final int Scale = 0x7f090012;
    public static final int TOP_END = 0x7f090013;
    public static final int TOP_START = 0x7f090014;
    /**
     * Time (entry 21) and time (0x2bc, entry 700) are likewise distinct fields whose values lie
     * 679 entries apart.
     */
    public static final int Time = 0x7f090015;
    /**
     * Translate, at 0x16 (22), is the last name with a capital initial. The 23 such names fill
     * entries 0 through 22 before any lower-case name starts.
     */
    public static final int Translate = 0x7f090016;
    /**
     * aboutUsLayout opens the lower-case run at 0x17 (23), because every lower-case letter code is
     * larger than every capital letter code.
     */
    public static final int aboutUsLayout = 0x7f090017;
    public static final int accelerate = 0x7f090018;
    public static final int acceptInvitationLayout = 0x7f090019;
    /**
     * accessibility_action_clickable_span (26) comes before the custom_action run because
     * "accessibility_" is fourteen characters long and, at the fifteenth, a (0x61) is below c
     * (0x63).
     */
    public static final int accessibility_action_clickable_span = 0x7f09001a;
    /**
     * The 32 accessibility_custom_action_ names take entries 27 through 58 (0x1b to 0x3a) in
     * string order, not numeric order. Suffix 0 is followed by 1, then 10 to 19, then 2, 20 to 29,
     * 3, 30, 31, and finally 4 to 9.
     */
    public static final int accessibility_custom_action_0 = 0x7f09001b;
    public static final int accessibility_custom_action_1 = 0x7f09001c;
    /**
     * Suffix 10 lands at 0x1d (29), right after suffix 1 at 28. Compared character by character,
     * "1" is a prefix of "10", and the shorter string sorts first.
     */
    public static final int accessibility_custom_action_10 = 0x7f09001d;
    public static final int accessibility_custom_action_11 = 0x7f09001e;
    public static final int accessibility_custom_action_12 = 0x7f09001f;
    public static final int accessibility_custom_action_13 = 0x7f090020;
    public static final int accessibility_custom_action_14 = 0x7f090021;
    public static final int accessibility_custom_action_15 = 0x7f090022;
    public static final int accessibility_custom_action_16 = 0x7f090023;
    public static final int accessibility_custom_action_17 = 0x7f090024;
    public static final int accessibility_custom_action_18 = 0x7f090025;
    public static final int accessibility_custom_action_19 = 0x7f090026;
    /**
     * Suffix 2 appears only at 0x27 (39), after the ten names 10 to 19. A suffix's number
     * therefore cannot be computed from the value as base plus 27 plus suffix.
     */
    public static final int accessibility_custom_action_2 = 0x7f090027;
    public static final int accessibility_custom_action_20 = 0x7f090028;
    public static final int accessibility_custom_action_21 = 0x7f090029;
    public static final int accessibility_custom_action_22 = 0x7f09002a;
    public static final int accessibility_custom_action_23 = 0x7f09002b;
    public static final int accessibility_custom_action_24 = 0x7f09002c;
    public static final int accessibility_custom_action_25 = 0x7f09002d;
    public static final int accessibility_custom_action_26 = 0x7f09002e;
    public static final int accessibility_custom_action_27 = 0x7f09002f;
    public static final int accessibility_custom_action_28 = 0x7f090030;
    public static final int accessibility_custom_action_29 = 0x7f090031;
    public static final int accessibility_custom_action_3 = 0x7f090032;
    public static final int accessibility_custom_action_30 = 0x7f090033;
    public static final int accessibility_custom_action_31 = 0x7f090034;
    /**
     * Suffix 4 sits at 0x35 (53), right after suffix 31 at 52. Suffixes 4 to 9 then run one entry
     * apart up to suffix 9 at 0x3a (58).
     */
    public static final int accessibility_custom_action_4 = 0x7f090035;
    public static final int accessibility_custom_action_5 = 0x7f090036;
    public static final int accessibility_custom_action_6 = 0x7f090037;
    public static final int accessibility_custom_action_7 = 0x7f090038;
    public static final int accessibility_custom_action_8 = 0x7f090039;
    public static final int accessibility_custom_action_9 = 0x7f09003a;
    /**
     * accountDot begins the account names at 0x3b (59), directly after the last custom action, so
     * the values stay dense across the boundary between groups.
     */
    public static final int accountDot = 0x7f09003b;
    public static final int accountEdt = 0x7f09003c;
    public static final int accountLayout = 0x7f09003d;
    public static final int accountTv = 0x7f09003e;
    /**
     * account_tv (0x3f, 63) follows accountTv (0x3e, 62) because T (0x54) sorts below the
     * underscore (0x5F). They are separate ids despite their similar names, and a lookup with one
     * value never matches the other.
     */
    public static final int account_tv = 0x7f09003f;
    public static final int acount_tv = 0x7f090040;
    /**
     * action (0x41, 65) comes before actionTv (66), and actionTv before action_bar (67). A name
     * that is a prefix of another sorts first, then names continuing with a capital, then those
     * continuing with an underscore.
     */
    public static final int action = 0x7f090041;
    public static final int actionTv = 0x7f090042;
    public static final int action_bar = 0x7f090043;
    public static final int action_bar_activity_content = 0x7f090044;
    public static final int action_bar_container = 0x7f090045;
    public static final int action_bar_root = 0x7f090046;
    public static final int action_bar_spinner = 0x7f090047;
    public static final int action_bar_subtitle = 0x7f090048;
    public static final int action_bar_title = 0x7f090049;
    public static final int action_container = 0x7f09004a;
    public static final int action_context_bar = 0x7f09004b;
    public static final int action_divider = 0x7f09004c;
    public static final int action_duration_layout = 0x7f09004d;
    public static final int action_image = 0x7f09004e;
    public static final int action_menu_divider = 0x7f09004f;
    public static final int action_menu_presenter = 0x7f090050;
    public static final int action_mode_bar = 0x7f090051;
    public static final int action_mode_bar_stub = 0x7f090052;
    public static final int action_mode_close_button = 0x7f090053;
    public static final int action_text = 0x7f090054;
    public static final int action_time_layout = 0x7f090055;
    public static final int actions = 0x7f090056;
    public static final int activity_chooser_view_content = 0x7f090057;
    /**
     * Suppose a name such as addAll were added. It would fall between add (0x58) and addBtn
     * (0x59). Keeping the sorted, gap-free layout would then move addBtn and every field after it
     * up by one. Any class compiled against the old numbers would keep its inlined copies and
     * point at a neighbouring id.
     */
    public static final int add = 0x7f090058;
    public static final int addBtn = 0x7f090059;
    public static final int addDevBtn = 0x7f09005a;
    public static final int adjust_height = 0x7f09005b;
    public static final int adjust_width = 0x7f09005c;
    public static final int adminRecyclerView = 0x7f09005d;
    public static final int alarm_layout = 0x7f09005e;
    public static final int alertTitle = 0x7f09005f;
    public static final int aligned = 0x7f090060;
    public static final int all = 0x7f090061;
    public static final int allsize_textview = 0x7f090062;
    public static final int always = 0x7f090063;
    public static final int animateToEnd = 0x7f090064;
    public static final int animateToStart = 0x7f090065;
    public static final int appIcon = 0x7f090066;
    public static final int app_icon = 0x7f090067;
    public static final int app_version_tv = 0x7f090068;
    public static final int appbar = 0x7f090069;
    public static final int appsize_textview = 0x7f09006a;
    public static final int arrow = 0x7f09006b;
    public static final int asConfigured = 0x7f09006c;
    public static final int async = 0x7f09006d;
    public static final int auto = 0x7f09006e;
    public static final int autoComplete = 0x7f09006f;
    public static final int autoCompleteToEnd = 0x7f090070;
    public static final int autoCompleteToStart = 0x7f090071;
    public static final int auto_focus = 0x7f090072;
    public static final int back = 0x7f090073;
    public static final int backRY = 0x7f090074;
    public static final int barrier = 0x7f090075;
    public static final int baseline = 0x7f090076;
    public static final int batteryLayout = 0x7f090077;
    public static final int batteryTv = 0x7f090078;
    public static final int beginOnFirstDraw = 0x7f090079;
    public static final int beginning = 0x7f09007a;
    public static final int big_pic = 0x7f09007b;
    public static final int blocking = 0x7f09007c;
    public static final int both = 0x7f09007d;
    public static final int bottom = 0x7f09007e;
    public static final int bounce = 0x7f09007f;
    public static final int btn = 0x7f090080;
    public static final int btn_add_home = 0x7f090081;
    public static final int btn_agree = 0x7f090082;
    public static final int btn_cancel = 0x7f090083;
    public static final int btn_confirm = 0x7f090084;
    public static final int btn_del_home = 0x7f090085;
    public static final int btn_del_member = 0x7f090086;
    public static final int btn_edit = 0x7f090087;
    public static final int btn_join = 0x7f090088;
    public static final int btn_login = 0x7f090089;
    public static final int btn_satrt_delay = 0x7f09008a;
    public static final int btn_setting = 0x7f09008b;
    public static final int btn_transfer = 0x7f09008c;
    public static final int buttonPanel = 0x7f09008d;
    public static final int cache_measures = 0x7f09008e;
    public static final int can_not_get_wifi = 0x7f09008f;
    public static final int cancelBtn = 0x7f090090;
    public static final int cancel_bg = 0x7f090091;
    public static final int cancel_button = 0x7f090092;
    public static final int cancel_imageview = 0x7f090093;
    public static final int cardUnlockListView = 0x7f090094;
    public static final int cardView = 0x7f090095;
    public static final int center = 0x7f090096;
    public static final int center_horizontal = 0x7f090097;
    public static final int center_tv = 0x7f090098;
    public static final int center_vertical = 0x7f090099;
    public static final int chain = 0x7f09009a;
    public static final int chains = 0x7f09009b;
    /**
     * Within the check names, checkBox (156) precedes checkBox_remember_pass (157) because a
     * prefix sorts first. checkImgv (158) follows because B (0x42) is below I (0x49). checkbox
     * (159) comes last because lower-case b (0x62) is above both capitals.
     */
    public static final int checkBox = 0x7f09009c;
    public static final int checkBox_remember_pass = 0x7f09009d;
    public static final int checkImgv = 0x7f09009e;
    public static final int checkbox = 0x7f09009f;
    public static final int checked = 0x7f0900a0;
    /**
     * chip (0xa1, 161) is followed by chip1 to chip3 (162 to 164) and then chip_group (165),
     * because the digit codes 0x30 to 0x39 are all below the underscore.
     */
    public static final int chip = 0x7f0900a1;
    public static final int chip1 = 0x7f0900a2;
    public static final int chip2 = 0x7f0900a3;
    public static final int chip3 = 0x7f0900a4;
    public static final int chip_group = 0x7f0900a5;
    public static final int chronometer = 0x7f0900a6;
    public static final int ckbLight = 0x7f0900a7;
    public static final int clear_text = 0x7f0900a8;
    public static final int clip_horizontal = 0x7f0900a9;
    public static final int clip_vertical = 0x7f0900aa;
    public static final int code = 0x7f0900ab;
    public static final int codeTv = 0x7f0900ac;
    public static final int collapseActionView = 0x7f0900ad;
    public static final int configGif = 0x7f0900ae;
    public static final int configImage = 0x7f0900af;
    public static final int configSubTv = 0x7f0900b0;
    public static final int configTv = 0x7f0900b1;
    public static final int confirm_button = 0x7f0900b2;
    public static final int container = 0x7f0900b3;
    public static final int content = 0x7f0900b4;
    public static final int contentPanel = 0x7f0900b5;
    public static final int content_layout = 0x7f0900b6;
    public static final int content_textview = 0x7f0900b7;
    public static final int controls_shadow = 0x7f0900b8;
    public static final int controls_wrapper = 0x7f0900b9;
    public static final int coordinator = 0x7f0900ba;
    public static final int copyBtn = 0x7f0900bb;
    public static final int cos = 0x7f0900bc;
    public static final int current_version = 0x7f0900bd;
    public static final int custom = 0x7f0900be;
    public static final int customPanel = 0x7f0900bf;
    public static final int cut = 0x7f0900c0;
    public static final int dark = 0x7f0900c1;
    public static final int datePicker = 0x7f0900c2;
    public static final int dateTv = 0x7f0900c3;
    public static final int date_picker_actions = 0x7f0900c4;
    public static final int decelerate = 0x7f0900c5;
    public static final int decelerateAndComplete = 0x7f0900c6;
    public static final int decode = 0x7f0900c7;
    public static final int decode_failed = 0x7f0900c8;
    public static final int decode_succeeded = 0x7f0900c9;
    public static final int decor_content_parent = 0x7f0900ca;
    public static final int default_activity_button = 0x7f0900cb;
    public static final int delBtn = 0x7f0900cc;
    public static final int delImgV = 0x7f0900cd;
    public static final int del_btn = 0x7f0900ce;
    public static final int del_home_note = 0x7f0900cf;
    public static final int delete_card = 0x7f0900d0;
    public static final int deltaRelative = 0x7f0900d1;
    public static final int dependency_ordering = 0x7f0900d2;
    public static final int design_bottom_sheet = 0x7f0900d3;
    public static final int design_menu_item_action_area = 0x7f0900d4;
    public static final int design_menu_item_action_area_stub = 0x7f0900d5;
    public static final int design_menu_item_text = 0x7f0900d6;
    public static final int design_navigation_view = 0x7f0900d7;
    public static final int detail = 0x7f0900d8;
    public static final int detailBtn = 0x7f0900d9;
    public static final int detail_button = 0x7f0900da;
    public static final int devIcon = 0x7f0900db;
    public static final int devName = 0x7f0900dc;
    public static final int devNameTv = 0x7f0900dd;
    public static final int diSinfectionTimeLeftTv = 0x7f0900de;
    public static final int dialog_button = 0x7f0900df;
    public static final int dimensions = 0x7f0900e0;
    public static final int direct = 0x7f0900e1;
    public static final int disableHome = 0x7f0900e2;
    public static final int disablePostScroll = 0x7f0900e3;
    public static final int disableScroll = 0x7f0900e4;
    public static final int disabled = 0x7f0900e5;
    public static final int disinfectionSwitchBtn = 0x7f0900e6;
    public static final int divider = 0x7f0900e7;
    public static final int dotImgv = 0x7f0900e8;
    public static final int download_info_progress = 0x7f0900e9;
    public static final int dragDown = 0x7f0900ea;
    public static final int dragEnd = 0x7f0900eb;
    public static final int dragLeft = 0x7f0900ec;
    public static final int dragRight = 0x7f0900ed;
    public static final int dragStart = 0x7f0900ee;
    public static final int dragUp = 0x7f0900ef;
    public static final int dropdown_menu = 0x7f0900f0;
    public static final int dynamicPasswordView = 0x7f0900f1;
    public static final int earlyStopBtn = 0x7f0900f2;
    public static final int easeIn = 0x7f0900f3;
    public static final int easeInOut = 0x7f0900f4;
    public static final int easeOut = 0x7f0900f5;
    public static final int editTimerName = 0x7f0900f6;
    public static final int edit_query = 0x7f0900f7;
    public static final int edit_text = 0x7f0900f8;
    public static final int emptyView = 0x7f0900f9;
    public static final int empty_tip_tv = 0x7f0900fa;
    public static final int empty_view = 0x7f0900fb;
    public static final int end = 0x7f0900fc;
    public static final int endTimeLayout = 0x7f0900fd;
    public static final int endTimeTv = 0x7f0900fe;
    public static final int enterAlways = 0x7f0900ff;
    /**
     * enterAlwaysCollapsed, at 0x100 (256), is where the entry number first needs a third hex
     * digit, one past enterAlways at 0xff. The low 16 bits hold entries up to 0xffff (65535). A
     * count beyond that would carry into the shared 0x7f09 high half and collide with that prefix.
     */
    public static final int enterAlwaysCollapsed = 0x7f090100;
    public static final int et_code = 0x7f090101;
    public static final int et_img_code = 0x7f090102;
    public static final int et_password = 0x7f090103;
    public static final int et_username = 0x7f090104;
    public static final int exitUntilCollapsed = 0x7f090105;
    public static final int expand_activities_button = 0x7f090106;
    public static final int expanded_menu = 0x7f090107;
    public static final int expendablelistview = 0x7f090108;
    public static final int fade = 0x7f090109;
    public static final int fill = 0x7f09010a;
    public static final int fill_horizontal = 0x7f09010b;
    public static final int fill_vertical = 0x7f09010c;
    public static final int filled = 0x7f09010d;
    public static final int fingerPrintUnlockListView = 0x7f09010e;
    public static final int firmwareUpgradeLayout = 0x7f09010f;
    public static final int firmware_updata_list = 0x7f090110;
    public static final int fitToContents = 0x7f090111;
    public static final int fixed = 0x7f090112;
    public static final int flip = 0x7f090113;
    public static final int floating = 0x7f090114;
    public static final int flowLayout = 0x7f090115;
    public static final int footer = 0x7f090116;
    public static final int footer_content = 0x7f090117;
    public static final int footer_hint_textview = 0x7f090118;
    public static final int footer_progressbar = 0x7f090119;
    public static final int forever = 0x7f09011a;
    public static final int forget_pass = 0x7f09011b;
    public static final int forward = 0x7f09011c;
    public static final int fragment_container_view_tag = 0x7f09011d;
    /**
     * Weekday pairs such as fridayImgv (0x11e, 286) and mondayImgv (0x198, 408) fall wherever
     * their spelling places them. Their values therefore do not follow the order of days in a
     * week, and code that needs day order cannot derive it by comparing these numbers.
     */
    public static final int fridayImgv = 0x7f09011e;
    public static final int fridayLayout = 0x7f09011f;
    public static final int generalRecyclerView = 0x7f090120;
    public static final int ghost_view = 0x7f090121;
    public static final int ghost_view_holder = 0x7f090122;
    public static final int glide_custom_view_target_tag = 0x7f090123;
    public static final int gmt = 0x7f090124;
    public static final int gone = 0x7f090125;
    public static final int graph = 0x7f090126;
    public static final int graph_wrap = 0x7f090127;
    public static final int groupContainer = 0x7f090128;
    public static final int group_divider = 0x7f090129;
    public static final int grouping = 0x7f09012a;
    public static final int groups = 0x7f09012b;
    public static final int hasHomeLayout = 0x7f09012c;
    public static final int hasPeopleImgV = 0x7f09012d;
    public static final int header = 0x7f09012e;
    public static final int header_arrow = 0x7f09012f;
    public static final int header_content = 0x7f090130;
    public static final int header_hint_textview = 0x7f090131;
    public static final int header_progressbar = 0x7f090132;
    public static final int header_text_ll = 0x7f090133;
    public static final int header_time = 0x7f090134;
    public static final int hideable = 0x7f090135;
    public static final int hijackSwitch = 0x7f090136;
    public static final int history_indicator = 0x7f090137;
    public static final int hitory_viewpager = 0x7f090138;
    public static final int hms_message_text = 0x7f090139;
    public static final int hms_progress_bar = 0x7f09013a;
    public static final int hms_progress_text = 0x7f09013b;
    public static final int home = 0x7f09013c;
    public static final int homeAsUp = 0x7f09013d;
    public static final int homeEmptyLayout = 0x7f09013e;
    public static final int homeEmptyNoteTv = 0x7f09013f;
    public static final int homeEmptyTv = 0x7f090140;
    public static final int homeEmptyView = 0x7f090141;
    public static final int homeManageLayout = 0x7f090142;
    public static final int home_name = 0x7f090143;
    public static final int honorRequest = 0x7f090144;
    public static final int horizontal = 0x7f090145;
    public static final int horizontalBattery = 0x7f090146;
    public static final int host_list = 0x7f090147;
    public static final int icon = 0x7f090148;
    public static final int icon_frame = 0x7f090149;
    public static final int icon_group = 0x7f09014a;
    public static final int icon_only = 0x7f09014b;
    public static final int icon_rl = 0x7f09014c;
    public static final int ifRoom = 0x7f09014d;
    public static final int ignore = 0x7f09014e;
    public static final int ignoreRequest = 0x7f09014f;
    public static final int image = 0x7f090150;
    public static final int imageView1 = 0x7f090151;
    public static final int imageView2 = 0x7f090152;
    public static final int imageView3 = 0x7f090153;
    public static final int imageView4 = 0x7f090154;
    public static final int image_view_crop = 0x7f090155;
    public static final int image_view_logo = 0x7f090156;
    public static final int image_view_state_aspect_ratio = 0x7f090157;
    public static final int image_view_state_rotate = 0x7f090158;
    public static final int image_view_state_scale = 0x7f090159;
    public static final int imgV = 0x7f09015a;
    public static final int img_cancel_input = 0x7f09015b;
    public static final int info = 0x7f09015c;
    public static final int infoIconImgV = 0x7f09015d;
    public static final int invisible = 0x7f09015e;
    public static final int invitaionLayout = 0x7f09015f;
    public static final int ipTv = 0x7f090160;
    public static final int italic = 0x7f090161;
    public static final int item_icon = 0x7f090162;
    public static final int item_name = 0x7f090163;
    public static final int item_slected = 0x7f090164;
    public static final int item_touch_helper_previous_elevation = 0x7f090165;
    public static final int iv_img_code = 0x7f090166;
    public static final int jumpToEnd = 0x7f090167;
    public static final int jumpToStart = 0x7f090168;
    public static final int labeled = 0x7f090169;
    public static final int language_item = 0x7f09016a;
    public static final int language_list = 0x7f09016b;
    public static final int largeLabel = 0x7f09016c;
    public static final int last_version = 0x7f09016d;
    public static final int lastestDiSinfectionNoteTv = 0x7f09016e;
    public static final int lastestDiSinfectionTimeTv = 0x7f09016f;
    public static final int launch_product_query = 0x7f090170;
    public static final int layout = 0x7f090171;
    public static final int layout_aspect_ratio = 0x7f090172;
    public static final int layout_rotate_wheel = 0x7f090173;
    public static final int layout_scale_wheel = 0x7f090174;
    public static final int left = 0x7f090175;
    public static final int left_dismiss_space = 0x7f090176;
    public static final int left_tv = 0x7f090177;
    public static final int light = 0x7f090178;
    public static final int line1 = 0x7f090179;
    public static final int line3 = 0x7f09017a;
    public static final int linear = 0x7f09017b;
    public static final int linearLayout1 = 0x7f09017c;
    public static final int linear_buttons = 0x7f09017d;
    public static final int linear_icons = 0x7f09017e;
    public static final int list = 0x7f09017f;
    public static final int listMode = 0x7f090180;
    public static final int listView = 0x7f090181;
    public static final int list_item = 0x7f090182;
    public static final int ll_authority = 0x7f090183;
    public static final int ll_code = 0x7f090184;
    public static final int ll_img_code = 0x7f090185;
    public static final int login_layout = 0x7f090186;
    public static final int logoutBtn = 0x7f090187;
    public static final int logout_item = 0x7f090188;
    public static final int low_power = 0x7f090189;
    public static final int manualLayout = 0x7f09018a;
    public static final int manualOnly = 0x7f09018b;
    public static final int masked = 0x7f09018c;
    public static final int memberInviteLayout = 0x7f09018d;
    public static final int memberNameTv = 0x7f09018e;
    public static final int member_layout = 0x7f09018f;
    public static final int member_list = 0x7f090190;
    public static final int menu_crop = 0x7f090191;
    public static final int menu_loader = 0x7f090192;
    public static final int message = 0x7f090193;
    public static final int messageLayout = 0x7f090194;
    public static final int mid = 0x7f090195;
    public static final int middle = 0x7f090196;
    public static final int mini = 0x7f090197;
    public static final int mondayImgv = 0x7f090198;
    public static final int mondayLayout = 0x7f090199;
    public static final int month_grid = 0x7f09019a;
    public static final int month_navigation_bar = 0x7f09019b;
    public static final int month_navigation_fragment_toggle = 0x7f09019c;
    public static final int month_navigation_next = 0x7f09019d;
    public static final int month_navigation_previous = 0x7f09019e;
    public static final int month_title = 0x7f09019f;
    public static final int more = 0x7f0901a0;
    public static final int moreSettingBtn = 0x7f0901a1;
    public static final int motion_base = 0x7f0901a2;
    /**
     * The mtrl_ names take 21 consecutive entries, from 0x1a3 (419) to 0x1b7 (439), because they
     * share a prefix and no other name sorts between them.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0901a3;
    public static final int mtrl_calendar_days_of_week = 0x7f0901a4;
    public static final int mtrl_calendar_frame = 0x7f0901a5;
    public static final int mtrl_calendar_main_pane = 0x7f0901a6;
    public static final int mtrl_calendar_months = 0x7f0901a7;
    public static final int mtrl_calendar_selection_frame = 0x7f0901a8;
    public static final int mtrl_calendar_text_input_frame = 0x7f0901a9;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0901aa;
    public static final int mtrl_card_checked_layer_id = 0x7f0901ab;
    public static final int mtrl_child_content_container = 0x7f0901ac;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0901ad;
    public static final int mtrl_motion_snapshot_view = 0x7f0901ae;
    public static final int mtrl_picker_fullscreen = 0x7f0901af;
    public static final int mtrl_picker_header = 0x7f0901b0;
    public static final int mtrl_picker_header_selection_text = 0x7f0901b1;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0901b2;
    public static final int mtrl_picker_header_toggle = 0x7f0901b3;
    public static final int mtrl_picker_text_input_date = 0x7f0901b4;
    public static final int mtrl_picker_text_input_range_end = 0x7f0901b5;
    public static final int mtrl_picker_text_input_range_start = 0x7f0901b6;
    public static final int mtrl_picker_title_text = 0x7f0901b7;
    public static final int multiply = 0x7f0901b8;
    public static final int name = 0x7f0901b9;
    public static final int nameLayout = 0x7f0901ba;
    public static final int nameTv = 0x7f0901bb;
    public static final int name_arrow = 0x7f0901bc;
    public static final int name_card = 0x7f0901bd;
    public static final int name_layout = 0x7f0901be;
    public static final int name_textview = 0x7f0901bf;
    public static final int navigation_header_container = 0x7f0901c0;
    public static final int negativeButton = 0x7f0901c1;
    public static final int never = 0x7f0901c2;
    public static final int new_invitation_tip = 0x7f0901c3;
    public static final int next = 0x7f0901c4;
    public static final int nick_name_item = 0x7f0901c5;
    public static final int nick_name_label = 0x7f0901c6;
    public static final int nick_name_tv = 0x7f0901c7;
    public static final int noScroll = 0x7f0901c8;
    public static final int noText = 0x7f0901c9;
    public static final int no_home = 0x7f0901ca;
    public static final int no_home_layout = 0x7f0901cb;
    public static final int none = 0x7f0901cc;
    public static final int normal = 0x7f0901cd;
    public static final int note = 0x7f0901ce;
    public static final int noteLayout = 0x7f0901cf;
    public static final int noteTv = 0x7f0901d0;
    public static final int note_text = 0x7f0901d1;
    public static final int notification_background = 0x7f0901d2;
    public static final int notification_main_column = 0x7f0901d3;
    public static final int notification_main_column_container = 0x7f0901d4;
    public static final int numberUnlockListView = 0x7f0901d5;
    public static final int off = 0x7f0901d6;
    public static final int offline = 0x7f0901d7;
    public static final int offline_layout = 0x7f0901d8;
    public static final int okBtn = 0x7f0901d9;
    public static final int on = 0x7f0901da;
    public static final int onTimeImgv = 0x7f0901db;
    public static final int oneTimeLayout = 0x7f0901dc;
    public static final int onlineLayout = 0x7f0901dd;
    public static final int online_layout = 0x7f0901de;
    public static final int operateNoteTv = 0x7f0901df;
    public static final int operateTv = 0x7f0901e0;
    public static final int outline = 0x7f0901e1;
    public static final int packed = 0x7f0901e2;
    public static final int parallax = 0x7f0901e3;
    public static final int parent = 0x7f0901e4;
    public static final int parentPanel = 0x7f0901e5;
    public static final int parentRelative = 0x7f0901e6;
    public static final int parent_matrix = 0x7f0901e7;
    public static final int password_layout = 0x7f0901e8;
    public static final int password_modify_item = 0x7f0901e9;
    public static final int password_toggle = 0x7f0901ea;
    public static final int path = 0x7f0901eb;
    public static final int pathRelative = 0x7f0901ec;
    public static final int peekHeight = 0x7f0901ed;
    public static final int percent = 0x7f0901ee;
    public static final int pin = 0x7f0901ef;
    public static final int position = 0x7f0901f0;
    public static final int positiveButton = 0x7f0901f1;
    public static final int postLayout = 0x7f0901f2;
    public static final int preview_view = 0x7f0901f3;
    public static final int privacy_policy = 0x7f0901f4;
    public static final int progress = 0x7f0901f5;
    public static final int progressBar = 0x7f0901f6;
    public static final int progressTv = 0x7f0901f7;
    public static final int progress_circular = 0x7f0901f8;
    public static final int progress_horizontal = 0x7f0901f9;
    public static final int psw = 0x7f0901fa;
    public static final int pswEdt = 0x7f0901fb;
    public static final int psw_again = 0x7f0901fc;
    public static final int pullDownFromTop = 0x7f0901fd;
    public static final int pullFromEnd = 0x7f0901fe;
    public static final int pullFromStart = 0x7f0901ff;
    /**
     * pullUpFromBottom sits at 0x200 (512), where the entry count passes half of 0x400.
     */
    public static final int pullUpFromBottom = 0x7f090200;
    /**
     * The push_big_ and push_pure_ names occupy 13 consecutive entries, from 0x201 (513) to 0x20d
     * (525). push_big_ comes first because b (0x62) is below p (0x70) after "push_".
     */
    public static final int push_big_bigtext_defaultView = 0x7f090201;
    public static final int push_big_bigview_defaultView = 0x7f090202;
    public static final int push_big_defaultView = 0x7f090203;
    public static final int push_big_notification = 0x7f090204;
    public static final int push_big_notification_content = 0x7f090205;
    public static final int push_big_notification_date = 0x7f090206;
    public static final int push_big_notification_icon = 0x7f090207;
    public static final int push_big_notification_icon2 = 0x7f090208;
    public static final int push_big_notification_title = 0x7f090209;
    public static final int push_big_pic_default_Content = 0x7f09020a;
    public static final int push_big_text_notification_area = 0x7f09020b;
    public static final int push_pure_bigview_banner = 0x7f09020c;
    public static final int push_pure_bigview_expanded = 0x7f09020d;
    public static final int qrCode = 0x7f09020e;
    public static final int quit = 0x7f09020f;
    public static final int radio = 0x7f090210;
    public static final int randomBtn = 0x7f090211;
    public static final int ratio = 0x7f090212;
    public static final int reconfigure_Btn = 0x7f090213;
    public static final int recordBtn = 0x7f090214;
    public static final int record_layout = 0x7f090215;
    public static final int rectangles = 0x7f090216;
    /**
     * recyclerView (0x217, 535) and recycler_view (536) are different constants that sit next to
     * each other only because V (0x56) is just below the underscore. Using one where the other is
     * expected compiles and silently gives a different id.
     */
    public static final int recyclerView = 0x7f090217;
    public static final int recycler_view = 0x7f090218;
    public static final int refresh = 0x7f090219;
    public static final int refreshLayout = 0x7f09021a;
    public static final int refresh_layout = 0x7f09021b;
    public static final int refresh_view = 0x7f09021c;
    public static final int refreshable_view = 0x7f09021d;
    public static final int register_now = 0x7f09021e;
    public static final int register_tip = 0x7f09021f;
    public static final int remarkDot = 0x7f090220;
    public static final int remarkEdt = 0x7f090221;
    public static final int repeat_layout = 0x7f090222;
    public static final int restart_preview = 0x7f090223;
    public static final int return_scan_result = 0x7f090224;
    public static final int reverseSawtooth = 0x7f090225;
    public static final int right = 0x7f090226;
    public static final int rightRL = 0x7f090227;
    public static final int right_btn = 0x7f090228;
    public static final int right_dismiss_space = 0x7f090229;
    public static final int right_icon = 0x7f09022a;
    public static final int right_side = 0x7f09022b;
    public static final int right_tv = 0x7f09022c;
    public static final int rl_authority = 0x7f09022d;
    public static final int rl_home_name = 0x7f09022e;
    public static final int rl_newest_show = 0x7f09022f;
    public static final int rl_user_protocol = 0x7f090230;
    public static final int rotate = 0x7f090231;
    public static final int rotate_scroll_wheel = 0x7f090232;
    public static final int rounded = 0x7f090233;
    public static final int row_index_key = 0x7f090234;
    public static final int saturdayImgv = 0x7f090235;
    public static final int saturdayLayout = 0x7f090236;
    public static final int save_non_transition_alpha = 0x7f090237;
    public static final int save_overlay_view = 0x7f090238;
    public static final int sawtooth = 0x7f090239;
    public static final int scale = 0x7f09023a;
    public static final int scale_scroll_wheel = 0x7f09023b;
    public static final int scanLayout = 0x7f09023c;
    public static final int screen = 0x7f09023d;
    public static final int scroll = 0x7f09023e;
    public static final int scrollIndicatorDown = 0x7f09023f;
    public static final int scrollIndicatorUp = 0x7f090240;
    /**
     * scrollView (0x241, 577) and scrollview (0x244, 580) are three entries apart, with
     * scroll_layout and scrollable between them. After "scroll" the characters compare as V
     * (0x56), _ (0x5F), a (0x61), v (0x76).
     */
    public static final int scrollView = 0x7f090241;
    public static final int scroll_layout = 0x7f090242;
    public static final int scrollable = 0x7f090243;
    public static final int scrollview = 0x7f090244;
    public static final int search_badge = 0x7f090245;
    public static final int search_bar = 0x7f090246;
    public static final int search_button = 0x7f090247;
    public static final int search_close_btn = 0x7f090248;
    public static final int search_edit_frame = 0x7f090249;
    public static final int search_go_btn = 0x7f09024a;
    public static final int search_mag_icon = 0x7f09024b;
    public static final int search_plate = 0x7f09024c;
    public static final int search_src_text = 0x7f09024d;
    public static final int search_voice_btn = 0x7f09024e;
    public static final int seekbar = 0x7f09024f;
    public static final int seekbar_value = 0x7f090250;
    public static final int select_dialog_listview = 0x7f090251;
    public static final int selected = 0x7f090252;
    public static final int sendCodeTv = 0x7f090253;
    public static final int serial = 0x7f090254;
    public static final int serialNoteTv = 0x7f090255;
    public static final int serial_layout = 0x7f090256;
    public static final int setWifiImgv = 0x7f090257;
    public static final int setting_layout = 0x7f090258;
    public static final int shareLayout = 0x7f090259;
    public static final int shortcut = 0x7f09025a;
    public static final int showCustom = 0x7f09025b;
    public static final int showHome = 0x7f09025c;
    public static final int showTitle = 0x7f09025d;
    public static final int sin = 0x7f09025e;
    public static final int size_layout = 0x7f09025f;
    public static final int skipCollapsed = 0x7f090260;
    public static final int slide = 0x7f090261;
    public static final int smallLabel = 0x7f090262;
    public static final int small_btn = 0x7f090263;
    public static final int smallicon = 0x7f090264;
    public static final int snackbar_action = 0x7f090265;
    public static final int snackbar_text = 0x7f090266;
    public static final int snap = 0x7f090267;
    public static final int snapMargins = 0x7f090268;
    public static final int spacer = 0x7f090269;
    public static final int spinner = 0x7f09026a;
    public static final int spline = 0x7f09026b;
    public static final int split_action_bar = 0x7f09026c;
    public static final int spread = 0x7f09026d;
    public static final int spread_inside = 0x7f09026e;
    public static final int square = 0x7f09026f;
    public static final int src_atop = 0x7f090270;
    public static final int src_in = 0x7f090271;
    public static final int src_over = 0x7f090272;
    public static final int srl_tag = 0x7f090273;
    public static final int ssidEdt = 0x7f090274;
    public static final int standard = 0x7f090275;
    public static final int start = 0x7f090276;
    public static final int startHorizontal = 0x7f090277;
    public static final int startTimeTv = 0x7f090278;
    public static final int startTimelayout = 0x7f090279;
    public static final int startVertical = 0x7f09027a;
    public static final int state_aspect_ratio = 0x7f09027b;
    public static final int state_image = 0x7f09027c;
    public static final int state_note = 0x7f09027d;
    public static final int state_rotate = 0x7f09027e;
    public static final int state_scale = 0x7f09027f;
    public static final int state_title = 0x7f090280;
    public static final int staticLayout = 0x7f090281;
    public static final int staticPostLayout = 0x7f090282;
    public static final int status_bar_latest_event_content = 0x7f090283;
    public static final int stop = 0x7f090284;
    public static final int stretch = 0x7f090285;
    public static final int subContentView = 0x7f090286;
    public static final int submenuarrow = 0x7f090287;
    public static final int submit_area = 0x7f090288;
    public static final int sundayImgv = 0x7f090289;
    public static final int sundayLayout = 0x7f09028a;
    public static final int switchWidget = 0x7f09028b;
    public static final int tabLayout = 0x7f09028c;
    public static final int tabMode = 0x7f09028d;
    public static final int tabs = 0x7f09028e;
    /**
     * The eight tag_ names run from 0x28f (655) to 0x296 (662). The tag_accessibility_ ones come
     * first because a sorts below s and u after "tag_".
     */
    public static final int tag_accessibility_actions = 0x7f09028f;
    public static final int tag_accessibility_clickable_spans = 0x7f090290;
    public static final int tag_accessibility_heading = 0x7f090291;
    public static final int tag_accessibility_pane_title = 0x7f090292;
    public static final int tag_screen_reader_focusable = 0x7f090293;
    public static final int tag_transition_group = 0x7f090294;
    public static final int tag_unhandled_key_event_manager = 0x7f090295;
    public static final int tag_unhandled_key_listeners = 0x7f090296;
    public static final int test_checkbox_android_button_tint = 0x7f090297;
    public static final int test_checkbox_app_button_tint = 0x7f090298;
    public static final int test_radiobutton_android_button_tint = 0x7f090299;
    public static final int test_radiobutton_app_button_tint = 0x7f09029a;
    /**
     * text (0x29b, 667) leads text1 (668), text2 (669) and textEnd (670). The bare prefix comes
     * first, then digits, then capitals, and textSpacerNoButtons and the other capitalised forms
     * follow through textView2.
     */
    public static final int text = 0x7f09029b;
    public static final int text1 = 0x7f09029c;
    public static final int text2 = 0x7f09029d;
    public static final int textEnd = 0x7f09029e;
    public static final int textSpacerNoButtons = 0x7f09029f;
    public static final int textSpacerNoTitle = 0x7f0902a0;
    public static final int textStart = 0x7f0902a1;
    public static final int textView1 = 0x7f0902a2;
    public static final int textView2 = 0x7f0902a3;
    /**
     * text_home_name (0x2a4, 676) follows textView2 (675) because, after "text", the underscore
     * (0x5F) is above every capital.
     */
    public static final int text_home_name = 0x7f0902a4;
    public static final int text_identify = 0x7f0902a5;
    public static final int text_input_end_icon = 0x7f0902a6;
    public static final int text_input_start_icon = 0x7f0902a7;
    public static final int text_keep_state_time = 0x7f0902a8;
    public static final int text_language = 0x7f0902a9;
    public static final int text_protoco = 0x7f0902aa;
    public static final int text_repeat = 0x7f0902ab;
    public static final int text_timer = 0x7f0902ac;
    public static final int text_timer_name = 0x7f0902ad;
    public static final int text_view_crop = 0x7f0902ae;
    public static final int text_view_rotate = 0x7f0902af;
    public static final int text_view_scale = 0x7f0902b0;
    /**
     * textinput_counter (0x2b1, 689) comes after every text_ name, the last being text_view_scale
     * at 688, because after "text" lower-case i (0x69) is above the underscore.
     */
    public static final int textinput_counter = 0x7f0902b1;
    public static final int textinput_error = 0x7f0902b2;
    public static final int textinput_helper_text = 0x7f0902b3;
    public static final int textinput_placeholder = 0x7f0902b4;
    public static final int textinput_prefix_text = 0x7f0902b5;
    public static final int textinput_suffix_text = 0x7f0902b6;
    public static final int third_app_dl_progress_text = 0x7f0902b7;
    public static final int third_app_dl_progressbar = 0x7f0902b8;
    public static final int third_app_warn_text = 0x7f0902b9;
    public static final int thurdayImgv = 0x7f0902ba;
    public static final int thurdayLayout = 0x7f0902bb;
    public static final int time = 0x7f0902bc;
    public static final int timePicker = 0x7f0902bd;
    public static final int timeTv = 0x7f0902be;
    /**
     * time_hour (0x2bf, 703), time_min (704) and time_sec (705) come after time (700), timePicker
     * (701) and timeTv (702), because the underscore sorts above P and T. Among the three, h, m
     * and s decide the order.
     */
    public static final int time_hour = 0x7f0902bf;
    public static final int time_min = 0x7f0902c0;
    public static final int time_sec = 0x7f0902c1;
    public static final int timer_layout = 0x7f0902c2;
    public static final int timer_list = 0x7f0902c3;
    public static final int timer_switch = 0x7f0902c4;
    /**
     * timingBtn (0x2c5, 709) through timingOneHourBtn (712) are ordered by the letters B, F, H and
     * O after "timing". The order of their values does not come from any duration.
     */
    public static final int timingBtn = 0x7f0902c5;
    public static final int timingFifteenMinBtn = 0x7f0902c6;
    public static final int timingHalfHourBtn = 0x7f0902c7;
    public static final int timingOneHourBtn = 0x7f0902c8;
    public static final int title = 0x7f0902c9;
    public static final int titleBar = 0x7f0902ca;
    public static final int titleDividerNoCustom = 0x7f0902cb;
    public static final int titleTv = 0x7f0902cc;
    public static final int title_bar = 0x7f0902cd;
    public static final int title_template = 0x7f0902ce;
    public static final int title_text = 0x7f0902cf;
    public static final int to_app_setting = 0x7f0902d0;
    public static final int to_location_setting = 0x7f0902d1;
    public static final int toggle = 0x7f0902d2;
    public static final int togglePwd = 0x7f0902d3;
    public static final int togglePwd1 = 0x7f0902d4;
    public static final int togglePwd2 = 0x7f0902d5;
    public static final int toolbar = 0x7f0902d6;
    public static final int toolbar_title = 0x7f0902d7;
    public static final int top = 0x7f0902d8;
    public static final int topPanel = 0x7f0902d9;
    public static final int topbar = 0x7f0902da;
    public static final int touch_outside = 0x7f0902db;
    public static final int transitionToEnd = 0x7f0902dc;
    public static final int transitionToStart = 0x7f0902dd;
    public static final int transition_current_scene = 0x7f0902de;
    public static final int transition_layout_save = 0x7f0902df;
    public static final int transition_position = 0x7f0902e0;
    public static final int transition_scene_layoutid_cache = 0x7f0902e1;
    public static final int transition_transform = 0x7f0902e2;
    public static final int triangle = 0x7f0902e3;
    public static final int tuesdayImgv = 0x7f0902e4;
    public static final int tuesdayLayout = 0x7f0902e5;
    public static final int tv1 = 0x7f0902e6;
    public static final int tv2 = 0x7f0902e7;
    public static final int tv3 = 0x7f0902e8;
    public static final int tv4 = 0x7f0902e9;
    public static final int tv5 = 0x7f0902ea;
    public static final int tv6 = 0x7f0902eb;
    public static final int tv7 = 0x7f0902ec;
    public static final int tv8 = 0x7f0902ed;
    /**
     * tv_code1 at 0x2ee (750) directly follows tv8 (749) because digits sort below the underscore.
     * The six tv_code suffixes are single digits, so here string order and numeric order agree and
     * tv_code6 ends at 0x2f3 (755).
     */
    public static final int tv_code1 = 0x7f0902ee;
    public static final int tv_code2 = 0x7f0902ef;
    public static final int tv_code3 = 0x7f0902f0;
    public static final int tv_code4 = 0x7f0902f1;
    public static final int tv_code5 = 0x7f0902f2;
    public static final int tv_code6 = 0x7f0902f3;
    public static final int tv_delay_time_detail = 0x7f0902f4;
    public static final int tv_repeatdays = 0x7f0902f5;
    public static final int tv_time_detail = 0x7f0902f6;
    public static final int txtResult = 0x7f0902f7;
    public static final int typeTv = 0x7f0902f8;
    public static final int ucrop = 0x7f0902f9;
    public static final int ucrop_frame = 0x7f0902fa;
    public static final int ucrop_photobox = 0x7f0902fb;
    public static final int unValidTime = 0x7f0902fc;
    public static final int unValidTimeTv = 0x7f0902fd;
    public static final int unchecked = 0x7f0902fe;
    public static final int uniform = 0x7f0902ff;
    /**
     * unlabeled sits at 0x300 (768). From this point to the end, every entry number has 3 as its
     * third hex digit.
     */
    public static final int unlabeled = 0x7f090300;
    public static final int up = 0x7f090301;
    public static final int updateBtn = 0x7f090302;
    public static final int updateLaterTv = 0x7f090303;
    public static final int useLogo = 0x7f090304;
    public static final int user = 0x7f090305;
    public static final int userFeedback = 0x7f090306;
    public static final int userImgEmptyView = 0x7f090307;
    public static final int userImgv = 0x7f090308;
    public static final int userInfoLayout = 0x7f090309;
    public static final int userNameTv = 0x7f09030a;
    public static final int userPhoto = 0x7f09030b;
    public static final int user_name_tv = 0x7f09030c;
    public static final int user_protocol = 0x7f09030d;
    public static final int user_protocol_rl = 0x7f09030e;
    public static final int v1 = 0x7f09030f;
    public static final int v2 = 0x7f090310;
    public static final int v3 = 0x7f090311;
    public static final int v4 = 0x7f090312;
    public static final int v5 = 0x7f090313;
    public static final int v6 = 0x7f090314;
    public static final int validTime = 0x7f090315;
    public static final int validTimeTv = 0x7f090316;
    public static final int value_button = 0x7f090317;
    public static final int verifyCodeTipTv = 0x7f090318;
    public static final int version_layout = 0x7f090319;
    public static final int version_textview = 0x7f09031a;
    public static final int vertical = 0x7f09031b;
    public static final int viewBar = 0x7f09031c;
    /**
     * viewPager (0x31d, 797) and viewpager (0x321, 801) are four entries apart, with
     * view_offset_helper, view_overlay and viewfinder_view between them. After "view" the
     * characters compare as P (0x50), _ (0x5F), f (0x66), p (0x70).
     */
    public static final int viewPager = 0x7f09031d;
    public static final int view_offset_helper = 0x7f09031e;
    public static final int view_overlay = 0x7f09031f;
    public static final int viewfinder_view = 0x7f090320;
    public static final int viewpager = 0x7f090321;
    public static final int visible = 0x7f090322;
    public static final int visible_removing_fragment_view_tag = 0x7f090323;
    public static final int wait_tv = 0x7f090324;
    public static final int wensdayImgv = 0x7f090325;
    public static final int wensdayLayout = 0x7f090326;
    /**
     * wheel_hour (0x327, 807) and wheel_min (808) are adjacent because h is below m, and no other
     * name shares the "wheel_" prefix.
     */
    public static final int wheel_hour = 0x7f090327;
    public static final int wheel_min = 0x7f090328;
    public static final int wide = 0x7f090329;
    public static final int withText = 0x7f09032a;
    public static final int withinBounds = 0x7f09032b;
    public static final int wrap = 0x7f09032c;
    public static final int wrap_content = 0x7f09032d;
    public static final int wrapper_controls = 0x7f09032e;
    public static final int wrapper_reset_rotate = 0x7f09032f;
    public static final int wrapper_rotate_by_angle = 0x7f090330;
    public static final int wrapper_states = 0x7f090331;
    public static final int wx_login_btn = 0x7f090332;
    /**
     * zero_corner_chip is the last entry, 0x333 (819), which is 2131297075 in decimal. The 820
     * fields match 0x333 plus one, so the strictly increasing values contain no repeats and no
     * gaps. The next free value under this scheme is 0x7f090334.
     */
    public static final int zero_corner_chip = 0x7f090333;

    /**
     * Empty and private, so no instance can be made from outside. The class serves only as a
     * namespace for its static constants, and an instance would carry no state.
     */
    private R$id() {
    }
}
