/*
 * Edits one lock entry of a member: its lock ID, its type and whether it is a hijack entry.
 * onCreate reads the type ordinal and, in edit mode, the saved ID and hijack flag from the intent
 * before initViews fills the views from those fields. The ID is typed into an input dialog opened
 * from the sure_lock_set view. The toolbar's right action checks the ID and returns mLockId,
 * mIsHijack and mType to the caller with RESULT_OK.
 */
package com.sylarex.single.device.wifiLock.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.WifiDoorLockMemberLockType
import java.util.Locale

class WifiLockMemberLockAddActivity : BaseActivity(), View.OnClickListener {

    private var toolbar: CommonToolbar? = null
    private var lockIdView: TextView? = null
    private var hijackSwitch: Switch? = null

    private var isEdit = false
    private var lockId = 0
    private var isHijack = false
    /**
     * The default is replaced in onCreate by the type given in the intent.
     */
    private var lockType: WifiDoorLockMemberLockType = WifiDoorLockMemberLockType.FINGERPRINT

    /**
     * Any type other than fingerprint or password gets the card label.
     */
    private val lockTypeName: String
        get() {
            val typeName: String
            when (lockType) {
                WifiDoorLockMemberLockType.FINGERPRINT -> typeName = getString(R.string.wifi_lock_finger_print_unlock)
                WifiDoorLockMemberLockType.PASSWORD -> typeName = getString(R.string.wifi_lock_password_unlock)
                else -> typeName = getString(R.string.wifi_lock_card_unlock)
            }
            return typeName
        }

    fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        lockIdView = findViewById(R.id.lock_id)
        // In add mode the ID field keeps the layout's initial text, and the hijack switch starts
        // unchecked because isHijack stays false.
        if (isEdit) {
            lockIdView?.let {
                it.text = String.format(Locale.getDefault(), "%d", lockId)
            }
        }
        val lockTypeView = findViewById<TextView>(R.id.lock_type)
        val typeName = lockTypeName
        val typeStr = getString(R.string.wifi_lock_input_id_note)
        // The type name fills the note's format argument, e.g. the password label for PASSWORD.
        lockTypeView.text = String.format(typeStr, typeName)
        hijackSwitch = findViewById(R.id.isHijack)
        hijackSwitch?.let {
            it.isChecked = isHijack
        }
        findViewById<View>(R.id.sure_lock_set).setOnClickListener(this)
        if (toolbar != null) {
            toolbar!!.setRightClick {
                if (TextUtils.isEmpty(lockIdView?.text.toString())) {
                    ToastUtils.showToastByResId(this@WifiLockMemberLockAddActivity, R.string.text_lock_id_no)
                    return@setRightClick
                }
                // IDs above 999, or text that is no int at all, are refused with a toast; for
                // example, 1000 is rejected, while 999 is accepted.
                lockId = lockIdView?.text.toString().toIntOrNull() ?: Int.MAX_VALUE
                if (lockId > 999) {
                    ToastUtils.showToastByResId(this@WifiLockMemberLockAddActivity, R.string.text_mem_lock_id_error)
                    return@setRightClick
                }
                val data = Intent()
                data.putExtra("mLockId", lockId)
                // Sends the switch state at confirmation time, which may differ from the isHijack
                // read in onCreate.
                data.putExtra("mIsHijack", hijackSwitch?.isChecked)
                // Returns the type as an ordinal, the same encoding onCreate reads from "mType".
                data.putExtra("mType", lockType.ordinal)
                // The result is set only after the ID check passes. Leaving any other way gives
                // the caller no result data from this screen.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sure_lock_set -> AlertDialogUtils.showInputDialog(
                this@WifiLockMemberLockAddActivity,
                R.string.text_input_lock_id,
                lockIdView!!.text.toString(),
                object : AlertDialogUtils.TextInputCallback {
                    override fun onInput(text: String?) {
                        // The dialog text is put in the field unchecked; it is validated only when
                        // the toolbar action confirms.
                        lockIdView!!.text = text
                    }
                })
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_lock_member_lock_add)
        val intent = intent
        // A missing extra gives 0, the first enum constant. An ordinal outside the enum's range
        // makes values()[...] throw ArrayIndexOutOfBoundsException.
        val intLockType = intent.getIntExtra("mType", 0)
        lockType = WifiDoorLockMemberLockType.values()[intLockType]
        isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            // The saved ID and hijack flag are read only in edit mode, so an add keeps lockId 0
            // and isHijack false until the user confirms.
            lockId = intent.getIntExtra("mLockId", 0)
            isHijack = intent.getBooleanExtra("mIsHijack", false)
        }
        initViews()
    }
}
