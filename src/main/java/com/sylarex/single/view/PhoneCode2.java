/*
 * Collects a six-character code through one EditText and mirrors it into six TextViews, with a row
 * of underline views marking the next slot to fill. Every text change rebuilds the character list.
 * showCode then fills the TextViews, setColor recolours the underlines, and callBack reports to
 * the listener. The listener gets onSucess with the joined code when exactly six characters are
 * present, and onInput otherwise.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.single.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode2 extends RelativeLayout {

    private static final String TAG = "PhoneCode";
    private Context context;
    /**
     * Rebuilt from the EditText on every change. It is the only source for getPhoneCode and for
     * the slot and colour logic.
     */
    private List<String> codes = new ArrayList<>();
    private TextView tv_code1;
    private TextView tv_code2;
    private TextView tv_code3;
    private TextView tv_code4;
    private TextView tv_code5;
    private TextView tv_code6;
    private EditText et_code;
    private InputMethodManager imm;
    private OnInputListener onInputListener;
    private View v1, v2, v3, v4, v5, v6;

    /**
     * Called after every text change once a listener is set; changes made earlier are not
     * replayed.
     */
    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    public PhoneCode2(Context context) {
        super(context);
        this.context = context;
        loadView();
    }


    /**
     * Runs after the views are updated, so a missing listener skips only the report. Seven or more
     * characters give onInput, not onSucess.
     */
    private void callBack() {

        if (onInputListener == null)
            return;
        if (codes.size() == 6) {
            onInputListener.onSucess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    private void initEvent() {

        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codes.clear();
                String text = s.toString();
                // Splits the text into one-character strings. Length is not capped here, so eight
                // characters yield eight entries.
                for (int i = 0, len = text.length(); i < len; i++) {
                    codes.add(text.substring(i, i + 1));
                }
                showCode();
            }
        });

    }

    private void initView(View view) {
        tv_code1 = view.findViewById(R.id.tv_code1);
        tv_code2 = view.findViewById(R.id.tv_code2);
        tv_code3 = view.findViewById(R.id.tv_code3);
        tv_code4 = view.findViewById(R.id.tv_code4);
        tv_code5 = view.findViewById(R.id.tv_code5);
        tv_code6 = view.findViewById(R.id.tv_code6);

        et_code = view.findViewById(R.id.et_code);
        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        v3 = view.findViewById(R.id.v3);
        v4 = view.findViewById(R.id.v4);
        v5 = view.findViewById(R.id.v5);
        v6 = view.findViewById(R.id.v6);
    }

    private void loadView() {
        // Fetched before inflating and kept for showSoftInput.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.ly_phone_code2, this);
        initView(view);
        initEvent();
    }


    /**
     * Greys all six underlines, then blackens the one at index codes.size(): with two characters
     * entered, the third is highlighted. At six or more characters no underline is black.
     */
    private void setColor() {

        String color1 = "#999999";
        int gray = Color.parseColor(color1);

        String color2 = "#333333";
        int black = Color.parseColor(color2);

        v1.setBackgroundColor(gray);
        v2.setBackgroundColor(gray);
        v3.setBackgroundColor(gray);
        v4.setBackgroundColor(gray);
        v5.setBackgroundColor(gray);
        v6.setBackgroundColor(gray);
        if (codes.size() == 0) {
            v1.setBackgroundColor(black);
        }
        if (codes.size() == 1) {
            v2.setBackgroundColor(black);
        }
        if (codes.size() == 2) {
            v3.setBackgroundColor(black);
        }
        if (codes.size() == 3) {
            v4.setBackgroundColor(black);
        }
        if (codes.size() == 4) {
            v5.setBackgroundColor(black);
        }
        if (codes.size() == 5) {
            v6.setBackgroundColor(black);
        }
    }


    private void showCode() {
        String code1 = this.codes.size() >= 1 ? this.codes.get(0) : "";
        String code2 = this.codes.size() >= 2 ? this.codes.get(1) : "";
        String code3 = this.codes.size() >= 3 ? this.codes.get(2) : "";
        String code4 = this.codes.size() >= 4 ? this.codes.get(3) : "";
        String code5 = this.codes.size() >= 5 ? this.codes.get(4) : "";
        String code6 = this.codes.size() >= 6 ? this.codes.get(5) : "";

        this.tv_code1.setText(code1);
        this.tv_code2.setText(code2);
        this.tv_code3.setText(code3);
        this.tv_code4.setText(code4);
        this.tv_code5.setText(code5);
        this.tv_code6.setText(code6);

        setColor();

        callBack();
    }

    public String getPhoneCode() {

        StringBuilder sb = new StringBuilder();

        for (String str : codes) {
            sb.append(str);
        }
        return sb.toString();
    }


    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * Asks the input method to show the keyboard for the EditText after a 200 ms delay posted on
     * that view. Does nothing if either reference is null.
     */
    public void showSoftInput() {
        if (imm != null && et_code != null) {
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }

    /**
     * Both constructors store context before loadView, which uses it for the input method service
     * and the inflater.
     */
    public PhoneCode2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }
}
