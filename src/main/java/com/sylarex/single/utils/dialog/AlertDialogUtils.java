/*
 * Static helpers that build and show AppCompat alert dialogs: message dialogs with configurable
 * buttons, single-button notices, and a text-entry dialog that checks its input as it changes.
 * showDialogByResId and showMessageDialog add the standard alert title and delegate to showDialog.
 * The three input variants delegate to showEditDialog with different input types and byte limits.
 * Each helper creates and shows a dialog immediately, so callers must be on the main thread with a
 * context that can host a dialog.
 */
package com.sylarex.single.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sylarex.single.R;
import com.sylarex.single.utils.InputUtils;

public class AlertDialogUtils {

    /**
     * 显示提示对话框
     *
     * @param context                     上下文
     * @param title                       标题
     * @param msg                         内容
     * @param confirmBtnClickListener     确定按钮点击事件
     * @param cancelBtnClickListener      取消按钮点击事件
     * @param isShowCancelBtn             是否显示取消按钮
     * @param confirmBtnTextId            确定按钮文本id
     * @param cancelBtnTextId             取消按钮文本id
     */
    public static void showDialog(Context context, String title, String msg,
                                  DialogInterface.OnClickListener confirmBtnClickListener,
                                  DialogInterface.OnClickListener cancelBtnClickListener,
                                  boolean isShowCancelBtn, int confirmBtnTextId,
                                  int cancelBtnTextId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // With a null confirm listener no positive button is added at all.
        if (confirmBtnClickListener != null) {
            builder.setPositiveButton(confirmBtnTextId, confirmBtnClickListener);
        }
        // The negative button appears when a listener is given or isShowCancelBtn is true; with a
        // null listener, tapping it only dismisses the dialog.
        if (cancelBtnClickListener != null || isShowCancelBtn) {
            builder.setNegativeButton(cancelBtnTextId,
                    cancelBtnClickListener);
        }
        builder.create().show();
    }

    /**
     * 显示提示对话框
     *
     * @param context                     上下文
     * @param msgId                       内容文本id
     * @param confirmBtnClickListener     确定按钮点击事件
     * @param cancelBtnClickListener      取消按钮点击事件
     * @param isShowCancelBtn             是否显示取消按钮
     * @param confirmBtnTextId            确定按钮文本id
     * @param cancelBtnTextId             取消按钮文本id
     */
    public static void showDialogByResId(Context context, int msgId,
                                         DialogInterface.OnClickListener confirmBtnClickListener,
                                         DialogInterface.OnClickListener cancelBtnClickListener,
                                         boolean isShowCancelBtn, int confirmBtnTextId,
                                         int cancelBtnTextId) {
        showDialog(context, context.getString(R.string.text_alert),
                context.getString(msgId), confirmBtnClickListener, cancelBtnClickListener,
                isShowCancelBtn, confirmBtnTextId, cancelBtnTextId);
    }

    /**
     * 显示提示对话框
     *
     * @param context                     上下文
     * @param msg                         内容
     * @param confirmBtnClickListener     确定按钮点击事件
     * @param cancelBtnClickListener      取消按钮点击事件
     * @param isShowCancelBtn             是否显示取消按钮
     * @param confirmBtnTextId            确定按钮文本id
     * @param cancelBtnTextId             取消按钮文本id
     */
    public static void showMessageDialog(Context context, String msg,
                                         DialogInterface.OnClickListener confirmBtnClickListener,
                                         DialogInterface.OnClickListener cancelBtnClickListener,
                                         boolean isShowCancelBtn, int confirmBtnTextId,
                                         int cancelBtnTextId) {
        showDialog(context, context.getString(R.string.text_alert), msg, confirmBtnClickListener,
                cancelBtnClickListener, isShowCancelBtn, confirmBtnTextId, cancelBtnTextId);
    }

    public static void showInputDialog(Context context, int titleId, String defaultValues, TextInputCallback callback) {
        // Numeric input; a byte limit of 0 means showEditDialog applies no length check.
        showEditDialog(context, titleId, defaultValues, InputType.TYPE_CLASS_NUMBER, 0, callback);
    }

    /**
     * maxLength is passed as a byte limit, not a character count. Under UTF-8, for example, a
     * limit of 10 disables confirm for four 3-byte characters (12 bytes).
     */
    public static void showInputDialogWithLength(Context context, int titleId, String defaultValues, int maxLength, TextInputCallback callback) {
        showEditDialog(context, titleId, defaultValues, InputType.TYPE_CLASS_TEXT, maxLength, callback);
    }

    public static void showInputDialogMaxBytes(Context context, int titleId, String defaultValues, TextInputCallback callback) {
        // Fixed limit of 24 bytes, so for example 24 ASCII letters pass but 25 disable confirm.
        showEditDialog(context, titleId, defaultValues, InputType.TYPE_CLASS_TEXT, 24, callback);
    }

    private static void showEditDialog(Context context, int titleId, String defaultValues, int inputType, int maxBytes, TextInputCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_edit, null);
        EditText inputEditText = view.findViewById(R.id.et_name);
        inputEditText.setText(defaultValues);
        // setFilters replaces any filters from the layout with the emoji filters, so layout-level
        // limits do not apply.
        inputEditText.setFilters(InputUtils.createEmojiFilters());
        inputEditText.setInputType(inputType);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setView(view);
        // The text is passed on exactly as typed, without trimming; the callback runs only when
        // confirm is tapped.
        builder.setPositiveButton(R.string.text_confirm, (dialog, which) -> {
            String value = String.valueOf(inputEditText.getText());
            callback.onInput(value);
        });
        builder.setNegativeButton(R.string.text_cancel, null);
        // Runs on every dismiss, including cancel and back, and toggles the soft keyboard so that
        // the keyboard opened below is hidden again.
        builder.setOnDismissListener(dialog -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
        });
        // The dialog is created before the watcher and show listener are attached, because both of
        // them reach its positive button.
        final AlertDialog dialog = builder.create();
        // Buttons exist only once the dialog is shown, so the initial disable has to happen here.
        // An empty default starts with confirm disabled, and a null default would throw at
        // isEmpty.
        dialog.setOnShowListener(dialog1 -> {
            if (defaultValues.isEmpty()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With maxBytes 0 only emptiness matters. Otherwise, text over the byte limit
                // disables confirm, and text within the limit enables it if non-empty; for
                // example, 25 bytes with a limit of 24 disables it.
                if (maxBytes != 0 && editable.toString().getBytes().length > maxBytes) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.length() != 0);
                }
            }
        });
        dialog.show();
        // The focus and keyboard request comes after show, so the field is already attached to a
        // visible window.
        InputUtils.focusAndShowKeyboard(inputEditText);
    }

    /**
     * Receives the raw entered text, only when the positive button is tapped.
     */
    public interface TextInputCallback {
        void onInput(String text);
    }

    /**
     * 展示提示文本
     *
     * @param context
     * @param id      提示文本id
     */
    public static void showMessageDialogByResId(Context context, int id) {
        // Message-only notice with no title, closed by its single confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(id);
        builder.setPositiveButton(R.string.text_confirm, null);
        builder.create().show();
    }

    /**
     * 展示警告文本
     *
     * @param context
     * @param id      警告文本id
     */
    public static void showAlertByResId(Context context, int id) {
        // The resource is used as the title, and the dialog has no message body.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(id);
        builder.setPositiveButton(R.string.text_confirm, null);
        builder.create().show();
    }

}
