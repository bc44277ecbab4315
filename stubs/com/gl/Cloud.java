/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The vendor cloud in plain form, one per process: accounts, verification codes, sessions,
 * homes with their members and invitations, and the devices bound to them. Every phone (each
 * {@link Api}) talks to this one cloud, so two phones logged in as two accounts share its homes.
 * Codes that the cloud would send by SMS or e-mail go to {@link #messagesTo}, and to the log.
 */
public final class Cloud {
    private static final String TAG = "StandInCloud";
    private static final Pattern PHONE = Pattern.compile("\\d{11}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    /** A code is good for ten minutes. */
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    /** Wrong passwords in a row before the cloud asks for a captcha. */
    public static final int FAILURES_BEFORE_CAPTCHA = 3;

    private static Cloud instance;

    static final class Account {
        final String name;
        String password;
        LanguageType language;
        String nickName;
        String imgUrl = "";
        int failedLogins;
        String captcha;

        Account(String name, String password, LanguageType language) {
            this.name = name;
            this.password = password;
            this.language = language;
            this.nickName = name;
        }
    }

    static final class Code {
        final String account;
        final VerifyCodeActionType action;
        final int code;
        final long issued = System.currentTimeMillis();

        Code(String account, VerifyCodeActionType action, int code) {
            this.account = account;
            this.action = action;
            this.code = code;
        }
    }

    static final class Member {
        final String account;
        String note;
        String accessory;
        boolean valid;
        int type;

        Member(String account, String note, String accessory, boolean valid, int type) {
            this.account = account;
            this.note = note;
            this.accessory = accessory;
            this.valid = valid;
            this.type = type;
        }

        MemberInfo info() {
            return new MemberInfo(account, note, accessory, valid, type, "", "");
        }
    }

    static final class Home {
        final String id;
        String name;
        int imgId;
        String admin;
        String ctrlCenter;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Home(String id, String name, int imgId, String admin, String ctrlCenter) {
            this.id = id;
            this.name = name;
            this.imgId = imgId;
            this.admin = admin;
            this.ctrlCenter = ctrlCenter;
        }

        boolean hasMember(String account) {
            Member member = members.get(account);
            return member != null && member.valid;
        }

        HomeInfo info() {
            return new HomeInfo(id, name, imgId, admin, ctrlCenter);
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last code sent to each account, by account. */
    final Map<String, Code> codes = new LinkedHashMap<>();
    /** Sessions a verified code or an e-mailed link opens for a password reset: the account of each. */
    final Map<String, String> resetSessions = new LinkedHashMap<>();
    /** Sessions by token: the account each one is logged in as. */
    final Map<String, String> sessions = new LinkedHashMap<>();
    final LinkedHashMap<String, Home> homes = new LinkedHashMap<>();
    final List<Api> phones = new ArrayList<>();
    final Map<String, List<String>> messages = new LinkedHashMap<>();
    final Map<String, List<Long>> messageTimes = new LinkedHashMap<>();
    final StandInDevices devices = new StandInDevices(this);
    private int nextHomeId = 1;

    private Cloud() {
    }

    /** The cloud of this process. */
    public static synchronized Cloud get() {
        if (instance == null) {
            instance = new Cloud();
        }
        return instance;
    }

    /** The messages (SMS or e-mail) the cloud has sent to an account, oldest first. */
    public synchronized List<String> messagesTo(String account) {
        List<String> list = messages.get(account);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** When each of those messages was sent, in the world's milliseconds. */
    public synchronized List<Long> messageTimes(String account) {
        List<Long> list = messageTimes.get(account);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The captcha the cloud asks of an account after wrong passwords, shown in its captcha image; or null. */
    public synchronized String captchaOf(String account) {
        Account user = accounts.get(account);
        return user == null ? null : user.captcha;
    }

    /** The devices of the stand-in world: waiting on the stand-in Wi-Fi network, or provisioned. */
    public StandInDevices devices() {
        return devices;
    }

    void send(String account, String text) {
        List<String> list = messages.get(account);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(account, list);
        }
        list.add(text);
        messageTimes.computeIfAbsent(account, a -> new ArrayList<>()).add(devices.now());
        Log.i(TAG, "message to " + account + ": " + text);
    }

    static boolean isPhone(String account) {
        return account != null && PHONE.matcher(account).matches();
    }

    static boolean isEmail(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    // ---- phones and sessions ----

    void connect(Api phone) {
        phones.add(phone);
        String token = readSession(phone);
        if (token != null && sessions.containsKey(token)) {
            phone.session = token;
            phone.account = sessions.get(token);
        }
    }

    /** Opens a session for a phone; a phone already logged in as that account is sent back to log in. */
    void logIn(Api phone, String account) {
        for (Api other : phones) {
            if (other != phone && account.equals(other.account)) {
                sessions.remove(other.session);
                other.account = null;
                other.session = null;
                other.userHandle.needLogin();
            }
        }
        if (phone.session != null) {
            sessions.remove(phone.session);
        }
        phone.account = account;
        phone.session = UUID.randomUUID().toString();
        sessions.put(phone.session, account);
        writeSession(phone);
    }

    void logOut(Api phone) {
        if (phone.session != null) {
            sessions.remove(phone.session);
        }
        phone.account = null;
        phone.session = null;
        writeSession(phone);
    }

    private static File sessionFile(Api phone) {
        return new File(phone.configure.mFilesDir, "stand-in-session");
    }

    private static String readSession(Api phone) {
        try {
            File file = sessionFile(phone);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeSession(Api phone) {
        try {
            File file = sessionFile(phone);
            if (phone.session == null) {
                Files.deleteIfExists(file.toPath());
            } else {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), phone.session.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Log.w(TAG, "session not kept", e);
        }
    }

    // ---- codes ----

    /** Sends a fresh six-digit code to an account by SMS or e-mail. */
    int sendCode(String account, VerifyCodeActionType action) {
        int code = 100000 + random.nextInt(900000);
        codes.put(account, new Code(account, action, code));
        String purpose = action == VerifyCodeActionType.REGISTER ? "register" : "reset your password";
        send(account, "Your verification code to " + purpose + " is " + code + ".");
        return code;
    }

    /**
     * Mails an e-mail account a link to the stand-in web server's page where a new password is set;
     * the link's token is a reset session.
     */
    void sendResetLink(String account) {
        String session = java.util.UUID.randomUUID().toString().replace("-", "");
        resetSessions.put(session, account);
        send(account, "To reset your password, open " + System.getProperty("sylarex.webBase", "https://www.vendor.example")
                + RESET_PAGE + "?token=" + session);
    }

    /** The web page that a reset link opens. */
    static final String RESET_PAGE = "/password/reset.php";

    /** Sets the password of the account a reset session stands for; false if the password is refused. */
    boolean resetPassword(String session, String newPassword) {
        Account user = accounts.get(resetSessions.get(session));
        if (user == null || newPassword == null || newPassword.length() < 6 || newPassword.length() > 20) {
            return false;
        }
        user.password = newPassword;
        user.failedLogins = 0;
        resetSessions.remove(session);
        codes.remove(user.name);
        return true;
    }

    /** The account's unexpired code for that action, or null. */
    Code liveCode(String account, VerifyCodeActionType action) {
        Code code = codes.get(account);
        if (code == null || code.action != action || System.currentTimeMillis() - code.issued > CODE_LIFE_MS) {
            return null;
        }
        return code;
    }

    // ---- homes ----

    Home newHome(String name, int imgId, String admin, String ctrlCenter) {
        String id = String.format("H%06d", nextHomeId++);
        Home home = new Home(id, name, imgId, admin, ctrlCenter);
        home.members.put(admin, new Member(admin, "", "", true, 0));
        homes.put(id, home);
        return home;
    }

    ArrayList<HomeInfo> homesOf(String account) {
        ArrayList<HomeInfo> list = new ArrayList<>();
        for (Home home : homes.values()) {
            if (home.hasMember(account)) {
                list.add(home.info());
            }
        }
        return list;
    }

    ArrayList<HomeInfo> invitationsOf(String account) {
        ArrayList<HomeInfo> list = new ArrayList<>();
        for (Home home : homes.values()) {
            Member member = home.members.get(account);
            if (member != null && !member.valid) {
                list.add(home.info());
            }
        }
        return list;
    }

    /** A home the account belongs to, or null. */
    Home homeOf(String account, String homeId) {
        Home home = homeId == null ? null : homes.get(homeId);
        return home != null && account != null && home.hasMember(account) ? home : null;
    }

    /** Tells every phone logged in as one of these accounts that its home list changed. */
    void homesChanged(Iterable<String> accounts) {
        for (String account : accounts) {
            for (Api phone : new ArrayList<>(phones)) {
                if (account.equals(phone.account)) {
                    phone.homeHandle.homesChanged();
                }
            }
        }
    }
}
