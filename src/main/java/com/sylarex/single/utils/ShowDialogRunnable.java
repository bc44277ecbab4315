/*
 * Runnable that, when run, shows an alert titled with the token-error string on the context it was
 * built with.
 */
package com.sylarex.single.utils;

import android.content.Context;

import com.sylarex.single.R;
import com.sylarex.single.utils.dialog.AlertDialogUtils;

public class ShowDialogRunnable implements Runnable {

    private final Context context;

    public ShowDialogRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AlertDialogUtils.showAlertByResId(context, R.string.text_token_error);
    }
}
