/*
 * Shows a dynamic code in a SeparatedEditText that starts empty and has its cursor hidden. The
 * host fills the code by calling setCodeText after bindView has run. The copy button puts the
 * shown text on the system clipboard and confirms with a toast.
 */
package com.sylarex.single.device.wifiLock.main

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.sylarex.single.R
import com.sylarex.single.base.BaseFragment
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.SeparatedEditText
import java.util.HashMap

class WifiLockDynamicFragment : BaseFragment(), View.OnClickListener {
    private var codeInput: SeparatedEditText? = null

    override fun bindView(view: View) {
        // 复制动态码
        view.findViewById<Button>(R.id.copy).setOnClickListener(this)
        this.codeInput = view.findViewById(R.id.dynamic_code)
        // With the cursor hidden and the text cleared, the field stays blank until setCodeText
        // supplies a code.
        codeInput?.setShowCursor(false)
        codeInput?.setText("")
    }

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.wifi_lock_dynamic_fragment, null)
    }

    override fun initData() {

    }

    /**
     * Callable only after bindView has set codeInput; before that the non-null assertion throws.
     */
    fun setCodeText(code: String) {
        codeInput!!.setText(code)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.copy -> {
                // Copies whatever the field holds at tap time, including an empty string if no
                // code was set yet.
                val content = codeInput!!.text.toString()
                val cmb = hostActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Replaces the clipboard's current primary clip with a plain-text clip labelled
                // "Label".
                cmb.primaryClip = ClipData.newPlainText("Label", content)
                ToastUtils.showToastByResId(hostActivity, R.string.text_copy_done)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private var viewCache: HashMap<*, *>? = null

    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
