/*
 * Lets the user pick the weekdays a timer repeats on and returns them as a bit mask in the "Week"
 * extra with RESULT_OK. The mask that came in through the same extra is unpacked into seven
 * boolean flags and row icons. Each click toggles one flag, and clearing every day lights the
 * "every day" row. The toolbar's right button and the back key both pack the flags into the mask
 * and finish, so leaving this screen always returns a result.
 */
package com.sylarex.single.device.uv.timing;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.view.CommonToolbar;

public class WeekDayChooseAty extends BaseActivity implements View.OnClickListener {
    private CommonToolbar toolbar;

    private RelativeLayout everydayLayout;
    private ImageView everydayIcon;

    /**
     * The layout fields are bound one day ahead of their names in initViews (dayOneLayout holds
     * the dayTwo row, and so on). onClick switches on view ids, so the id, not the field name,
     * decides which flag a row toggles.
     */
    private RelativeLayout dayOneLayoutTop;
    private ImageView dayOneIcon;
    private RelativeLayout dayOneLayout;
    private ImageView dayTwoIcon;
    private RelativeLayout dayTwoLayout;
    private ImageView dayThreeIcon;
    private RelativeLayout dayThreeLayout;
    private ImageView dayFourIcon;
    private RelativeLayout dayFourLayout;
    private ImageView dayFiveIcon;
    private RelativeLayout dayFiveLayout;
    private ImageView daySixIcon;
    private RelativeLayout daySixLayout;
    private ImageView daySevenIcon;

    /**
     * The flags are the real selection state; the icons only mirror them, and the mask is rebuilt
     * from these flags on save.
     */
    private boolean isDayOneSelected = false;
    private boolean isDayTwoSelected = false;
    private boolean isDayThreeSelected = false;
    private boolean isDayFourSelected = false;
    private boolean isDayFiveSelected = false;
    private boolean isDaySixSelected = false;
    private boolean isDaySevenSelected = false;

    /**
     * Each value is its day's bit (1, 2, 4 ... 64) when selected, or 0 when not.
     */
    private int dayOneValue;
    private int dayTwoValue;
    private int dayThreeValue;
    private int dayFourValue;
    private int dayFiveValue;
    private int daySixValue;
    private int daySevenValue;

    /**
     * Holds the incoming mask from onCreate until initViews unpacks it, and then the outgoing mask
     * in saveWeekAndFinish.
     */
    private int weekMask;


    /**
     * Rebuilds every day value from the flags, so values left over from applyWeekMask never reach
     * the result.
     */
    private void saveWeekAndFinish() {
        dayOneValue = isDayOneSelected ? 1 : 0;
        dayTwoValue = isDayTwoSelected ? 2 : 0;
        dayThreeValue = isDayThreeSelected ? 4 : 0;
        dayFourValue = isDayFourSelected ? 8 : 0;
        dayFiveValue = isDayFiveSelected ? 16 : 0;
        daySixValue = isDaySixSelected ? 32 : 0;
        daySevenValue = isDaySevenSelected ? 64 : 0;
        // The bits do not overlap, so the sum equals a bitwise OR; days one, three and seven give
        // 1 + 4 + 64 = 69, and no day gives 0.
        weekMask = dayOneValue + dayTwoValue + dayThreeValue + dayFourValue + dayFiveValue + daySixValue + daySevenValue;
        Intent intent = new Intent();
        intent.putExtra("Week", weekMask);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Only sets flags, never clears them, which is enough because it runs once on fresh all-false
     * fields.
     */
    private void applyWeekMask(byte week) {
        // Each test masks one bit and compares it with that bit; for 69 the tests for 1, 4 and 64
        // pass.
        if ((byte) (week & 1) == 1) {
            isDayOneSelected = true;
        }
        if ((byte) (week & 2) == 2) {
            isDayTwoSelected = true;
        }
        if ((byte) (week & 4) == 4) {
            isDayThreeSelected = true;
        }
        if ((byte) (week & 8) == 8) {
            isDayFourSelected = true;
        }
        if ((byte) (week & 16) == 16) {
            isDayFiveSelected = true;
        }
        if ((byte) (week & 32) == 32) {
            isDaySixSelected = true;
        }
        if ((byte) (week & 64) == 64) {
            isDaySevenSelected = true;
        }
        // A mask of 0 selects no day, and the "every day" icon is lit instead.
        if (!isDayOneSelected && !isDayTwoSelected && !isDayThreeSelected && !isDayFourSelected && !isDayFiveSelected && !isDaySixSelected && !isDaySevenSelected) {
            everydayIcon.setSelected(true);
        } else {
            everydayIcon.setSelected(false);
        }
        dayOneIcon.setSelected(isDayOneSelected);
        dayTwoIcon.setSelected(isDayTwoSelected);
        dayThreeIcon.setSelected(isDayThreeSelected);
        dayFourIcon.setSelected(isDayFourSelected);
        dayFiveIcon.setSelected(isDayFiveSelected);
        daySixIcon.setSelected(isDaySixSelected);
        daySevenIcon.setSelected(isDaySevenSelected);

        dayOneValue = isDayOneSelected ? 1 : 0;
        dayTwoValue = isDayFourSelected ? 2 : 0;
        dayThreeValue = isDayThreeSelected ? 4 : 0;
        dayFourValue = isDayFourSelected ? 8 : 0;
        dayFiveValue = isDayFiveSelected ? 16 : 0;
        daySixValue = isDaySixSelected ? 32 : 0;
        daySevenValue = isDaySevenSelected ? 64 : 0;
    }

    /**
     * Must run after weekMask is read in onCreate, because its last step unpacks that mask into
     * the flags and icons.
     */
    public void initViews() {
        toolbar = findViewById(R.id.title_bar);

        everydayLayout = findViewById(R.id.everyday_layout);
        everydayIcon = findViewById(R.id.everyday_icon);

        dayOneLayoutTop = findViewById(R.id.dayOne_Layout_top);
        dayOneIcon = findViewById(R.id.dayOne_icon);

        dayOneLayout = findViewById(R.id.dayTwo_Layout);
        dayTwoIcon = findViewById(R.id.dayTwo_icon);
        dayTwoLayout = findViewById(R.id.dayThree_Layout);
        dayThreeIcon = findViewById(R.id.dayThree_icon);
        dayThreeLayout = findViewById(R.id.dayFour_Layout);
        dayFourIcon = findViewById(R.id.dayFour_icon);
        dayFourLayout = findViewById(R.id.dayFive_Layout);
        dayFiveIcon = findViewById(R.id.dayFive_icon);
        dayFiveLayout = findViewById(R.id.daySix_Layout);
        daySixIcon = findViewById(R.id.daySix_icon);
        daySixLayout = findViewById(R.id.daySeven_Layout);
        daySevenIcon = findViewById(R.id.daySeven_icon);

        everydayLayout.setOnClickListener(this);
        dayOneLayoutTop.setOnClickListener(this);
        dayOneLayout.setOnClickListener(this);
        dayTwoLayout.setOnClickListener(this);
        dayThreeLayout.setOnClickListener(this);
        dayFourLayout.setOnClickListener(this);
        dayFiveLayout.setOnClickListener(this);
        daySixLayout.setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                saveWeekAndFinish();
            }
        });

        // The int mask is narrowed to a byte; every day bit up to 64 fits in the low 7 bits.
        applyWeekMask((byte) weekMask);

    }

    /**
     * After the clicked row's flag is updated, the "every day" icon is re-derived from all seven
     * flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing "every day" clears all seven days, so an every-day timer is saved with mask
            // 0.
            case R.id.everyday_layout:
                everydayIcon.setSelected(true);
                isDayOneSelected = false;
                dayOneIcon.setSelected(false);
                isDayTwoSelected = false;
                dayTwoIcon.setSelected(false);
                isDayThreeSelected = false;
                dayThreeIcon.setSelected(false);
                isDayFourSelected = false;
                dayFourIcon.setSelected(false);
                isDayFiveSelected = false;
                dayFiveIcon.setSelected(false);
                isDaySixSelected = false;
                daySixIcon.setSelected(false);
                isDaySevenSelected = false;
                daySevenIcon.setSelected(false);
                break;
            case R.id.dayOne_Layout_top:
                // Each day row toggles only its own flag and icon.
                isDayOneSelected = !isDayOneSelected;
                dayOneIcon.setSelected(isDayOneSelected);
                break;
            case R.id.dayTwo_Layout:
                isDayTwoSelected = !isDayTwoSelected;
                dayTwoIcon.setSelected(isDayTwoSelected);
                break;
            case R.id.dayThree_Layout:
                isDayThreeSelected = !isDayThreeSelected;
                dayThreeIcon.setSelected(isDayThreeSelected);
                break;
            case R.id.dayFour_Layout:
                isDayFourSelected = !isDayFourSelected;
                dayFourIcon.setSelected(isDayFourSelected);
                break;
            case R.id.dayFive_Layout:
                isDayFiveSelected = !isDayFiveSelected;
                dayFiveIcon.setSelected(isDayFiveSelected);
                break;
            case R.id.daySix_Layout:
                isDaySixSelected = !isDaySixSelected;
                daySixIcon.setSelected(isDaySixSelected);
                break;
            case R.id.daySeven_Layout:
                isDaySevenSelected = !isDaySevenSelected;
                daySevenIcon.setSelected(isDaySevenSelected);
                break;
            default:
                break;
        }
        // Turning off the last selected day switches the "every day" icon back on.
        if (!isDayOneSelected && !isDayTwoSelected && !isDayThreeSelected && !isDayFourSelected && !isDayFiveSelected && !isDaySixSelected && !isDaySevenSelected) {
            everydayIcon.setSelected(true);
        } else {
            everydayIcon.setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_week_day_choose);
        // With no "Week" extra the mask is 0, so the screen starts on "every day".
        weekMask = getIntent().getIntExtra("Week", 0);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the current choice with RESULT_OK instead of cancelling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveWeekAndFinish();
            return true;
        }
        // Other keys report "not handled" without passing through to the base class.
        return false;
    }
}
