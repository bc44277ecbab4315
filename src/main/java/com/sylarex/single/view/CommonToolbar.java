/*
 * A horizontal bar built entirely in code. The constructor adds four children in a fixed order:
 * back label, title stretched to fill, right text, right image. It then applies the title, right
 * text and right image from XML attributes. Taps on either right view go through one private
 * rightClick, which does nothing until setRightClick supplies a listener. The back label calls the
 * left listener or, without one, the host Activity's back handling. StandInWorld.toolbarRight
 * reaches the right text and image as children 2 and 3, so inserting a view shifts those indexes.
 */
package com.sylarex.single.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.single.R;

/**
 * The bar at the top of a screen: a back button on the left, the title, and an optional action on
 * the right, shown as text or as an image. Back finishes the screen unless a left listener is set.
 */
public class CommonToolbar extends LinearLayout {

    public interface RightListener {
        void rightClick();
    }

    public interface LeftListener {
        void leftClick();
    }

    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;
    private RightListener rightListener;
    private LeftListener leftListener;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(48));

        // The click handler reads leftListener when the tap happens, so a listener set after
        // construction takes effect. With no listener and a context that is not an Activity, the
        // tap does nothing.
        TextView back = label(context.getString(R.string.toolbar_back));
        back.setOnClickListener(v -> {
            if (leftListener != null) {
                leftListener.leftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleText = label("");
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the space the other children leave, which
        // pushes the right views to the end.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightText = label("");
        rightText.setOnClickListener(v -> rightClick());
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightImage = new ImageView(context);
        rightImage.setOnClickListener(v -> rightClick());
        // The image is always 32dp square, whatever the drawable's own size.
        addView(rightImage, new LayoutParams(dp(32), dp(32)));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        // getString returns null when the attribute is absent, and setText shows null as an empty
        // title.
        titleText.setText(a.getString(R.styleable.CommonToolbar_mainTitle));
        String right = a.getString(R.styleable.CommonToolbar_rightText);
        rightText.setText(right);
        // The right text is shown only when the attribute is given; it then stays visible and
        // tappable even when its value is empty.
        rightText.setVisibility(right == null ? GONE : VISIBLE);
        // Resource id 0 means no image attribute was given. The image then stays hidden until
        // setRightImg is called.
        int image = a.getResourceId(R.styleable.CommonToolbar_rightImg, 0);
        if (image != 0) {
            rightImage.setImageResource(image);
        }
        rightImage.setVisibility(image == 0 ? GONE : VISIBLE);
        // recycle hands the array back to the framework, so it must come after the last read from
        // it.
        a.recycle();
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(8), dp(12), dp(8), dp(12));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds, so 8dp at density 2.75 is 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void rightClick() {
        if (rightListener != null) {
            rightListener.rightClick();
        }
    }

    public void setRightClick(RightListener listener) {
        rightListener = listener;
    }

    public void setLeftClick(LeftListener listener) {
        leftListener = listener;
    }

    public void setMainTitle(int resId) {
        titleText.setText(resId);
    }

    public void setMainTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Also makes the image visible. The right text's visibility is left as it was, so both can
     * show at once.
     */
    public void setRightImg(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImgVisible(boolean visible) {
        rightImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }
}
