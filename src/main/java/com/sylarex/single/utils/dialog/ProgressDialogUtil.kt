package com.sylarex.single.utils.dialog

import android.app.ProgressDialog
import android.content.Context
import com.sylarex.single.R

object ProgressDialogUtil {

    /**
     * Only one dialog is kept here: a new show first closes the one before it, so
     * dismissProgressDialog always closes what is shown; calling it with none shown does nothing.
     */
    private var progressDialog: ProgressDialog? = null

    @JvmStatic
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    @JvmStatic
    fun showProgressDialog(context: Context?) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage(context?.getString(R.string.txt_progressbar_content))
        progressDialog?.show()
    }

    @JvmStatic
    fun showCancellableProgressDialog(context: Context?, isCancel : Boolean) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage(context?.getString(R.string.txt_progressbar_content))
        // isCancel governs both the back key and taps outside the dialog.
        progressDialog?.setCancelable(isCancel)
        progressDialog?.setCanceledOnTouchOutside(isCancel)
        progressDialog?.show()
    }

}
