/*
 * Everything is wired in the constructor: the layout is set before any findViewById, then the
 * cancel rules and the two buttons. "Not now" only dismisses. The download button dismisses once
 * the browser has started; if no activity can open the page, it shows a failure toast and the
 * dialog stays open.
 */
package com.sylarex.single.activity.more.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sylarex.single.R;
import com.sylarex.single.utils.dialog.ToastUtils;

/**
 * Offers the app's download page when the phone has no Play Store. The page opens in the
 * browser; "Not now" is offered when the dialog came up by itself rather than on request.
 */
public class LoadingDialog extends Dialog {
    static final String DOWNLOAD_URL = "https://www.app-vendor.example/download";

    public LoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean offerNotNow) {
        super(context, R.style.custom_dialog_style);
        setContentView(R.layout.dialog_download_app);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        View notNow = findViewById(R.id.not_now);
        // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
        notNow.setVisibility(offerNotNow ? View.VISIBLE : View.GONE);
        notNow.setOnClickListener(v -> dismiss());
        findViewById(R.id.download).setOnClickListener(v -> {
            try {
                // NEW_TASK lets the start succeed even when the context behind the dialog is not
                // an activity.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                dismiss();
            } catch (ActivityNotFoundException e) {
                // The dialog is not dismissed on this path, so it stays on screen after the toast.
                ToastUtils.showToastByResId(getContext(), R.string.text_operateFail);
            }
        });
    }

    /**
     * Closes the dialog when it is showing; with force, also when its window is not attached yet.
     */
    public void dismiss(boolean force) {
        if (force || isShowing()) {
            dismiss();
        }
    }
}
