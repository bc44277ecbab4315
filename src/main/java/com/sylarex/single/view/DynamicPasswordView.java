/*
 * Displays a code one character per box across eight boxes inflated from ly_random_password_view.
 * setCode stores the characters and writes them into the boxes; getCode joins the stored
 * characters back together.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylarex.single.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPasswordView extends LinearLayout {

    private static final String TAG = "DynamicPasswordView";
    private Context context;
    /**
     * Filled only by setCode. getCode reads this list, not the boxes, so text typed into a box is
     * not returned.
     */
    private List<String> codes = new ArrayList<>();
    private EditText tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

    public DynamicPasswordView(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    private void initView(View view) {
        tv1 = view.findViewById(R.id.passwordTextView1);
        tv2 = view.findViewById(R.id.passwordTextView2);
        tv3 = view.findViewById(R.id.passwordTextView3);
        tv4 = view.findViewById(R.id.passwordTextView4);
        tv5 = view.findViewById(R.id.passwordTextView5);
        tv6 = view.findViewById(R.id.passwordTextView6);
        tv7 = view.findViewById(R.id.passwordTextView7);
        tv8 = view.findViewById(R.id.passwordTextView8);
    }

    private void loadView() {
        // With this view as root, the layout is attached to this view and inflate returns it, so
        // initView's lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.ly_random_password_view, this);
        initView(view);
    }

    public String getCode() {
        StringBuilder sb = new StringBuilder();
        // Returns every stored character, including any past the eighth: after setCode with a
        // ten-character string the boxes show eight, while this returns all ten. Empty before any
        // setCode call.
        for (String str : this.codes) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * code must not be null. It is split per UTF-16 char. Boxes one to eight show the first eight
     * characters and stay empty where the code is shorter.
     */
    public void setCode(String code) {
        // Clearing first, and rewriting every box below, means a shorter code also blanks the
        // boxes left over from a longer one.
        this.codes.clear();
        for (int i = 0; i < code.length(); i++) {
            this.codes.add(String.valueOf(code.charAt(i)));
        }

        String code1 = this.codes.size() >= 1 ? this.codes.get(0) : "";
        String code2 = this.codes.size() >= 2 ? this.codes.get(1) : "";
        String code3 = this.codes.size() >= 3 ? this.codes.get(2) : "";
        String code4 = this.codes.size() >= 4 ? this.codes.get(3) : "";
        String code5 = this.codes.size() >= 5 ? this.codes.get(4) : "";
        String code6 = this.codes.size() >= 6 ? this.codes.get(5) : "";
        String code7 = this.codes.size() >= 7 ? this.codes.get(6) : "";
        String code8 = this.codes.size() >= 8 ? this.codes.get(7) : "";

        this.tv1.setText(code1);
        this.tv2.setText(code2);
        this.tv3.setText(code3);
        this.tv4.setText(code4);
        this.tv5.setText(code5);
        this.tv6.setText(code6);
        this.tv7.setText(code7);
        this.tv8.setText(code8);
    }

    public DynamicPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }
}
