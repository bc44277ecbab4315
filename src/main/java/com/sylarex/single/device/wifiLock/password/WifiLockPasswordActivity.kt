/*
 * Lists the temporary passwords of the door lock being edited and lets the user delete one or open
 * the add screen. loadPasswords sends a GET through toServerTempPswActReq, replaces passwordList,
 * which the adapter shares, and shows cardView when the list is empty. onResume calls it, so the
 * list loads on first display and again after returning from WifiLockPasswordAddActivity.
 * deletePassword asks for confirmation, sends a DELETE, and on success reloads after a short
 * delay. The progress dialog it opens is closed either by the reload callback or by the error
 * branch. The add button stops working once there are 10 passwords.
 */
package com.sylarex.single.device.wifiLock.password

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.binding.CardListBinding
import com.sylarex.single.data.Global
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.ActionFullType
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockTempPassword
import com.gl.WifiDoorLockTempPasswordType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WifiLockPasswordActivity : BaseActivity() {
    private lateinit var binding: CardListBinding
    /**
     * The adapter draws from this same list, so it is changed in place.
     */
    private val passwordList = ArrayList<WifiDoorLockTempPassword>()
    private var adapter: CommonAdapter<WifiDoorLockTempPassword>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume instead of onCreate also refreshes the list after the add screen
        // closes; that screen is started without waiting for a result.
        loadPasswords()
    }

    fun initViews() {

        binding.refreshLayout.setColorSchemeResources(R.color.main_color)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white)
        binding.refreshLayout.setOnRefreshListener { loadPasswords() }

        adapter = object : CommonAdapter<WifiDoorLockTempPassword>(this, R.layout.item_security_password, passwordList) {
            override fun convert(holder: ViewHolder, password: WifiDoorLockTempPassword, position: Int) {
                holder.setText(R.id.txt_name, password.mName)
                val start = Date()
                // mStartTime is read as seconds and multiplied by 1000 to get milliseconds for
                // Date. It is turned into a Long first, so the multiplication uses Long
                // arithmetic.
                start.time = password.mStartTime.toLong() * 1000
                // The text is built as the date, a space, then hours and minutes, using the
                // device's default time zone. Locale.ENGLISH keeps the digits in Western form.
                val startTime = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(start) + " " + SimpleDateFormat("HH:mm", Locale.ENGLISH).format(start)
                val end = Date()
                end.time = password.mEndTime.toLong() * 1000
                val endTime = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(end) + " " + SimpleDateFormat("HH:mm", Locale.ENGLISH).format(end)
                // Start and end times are joined with "~" into a single range.
                holder.setText(R.id.txt_effectTime, "$startTime~$endTime")

                // type!! throws if the type is null. Types not listed here set no state text.
                when (password.type!!) {
                    WifiDoorLockTempPasswordType.STAY -> holder.setText(R.id.txt_state, R.string.text_isStay)
                    WifiDoorLockTempPasswordType.USE -> holder.setText(R.id.txt_state, R.string.text_alreadyUsed)
                    WifiDoorLockTempPasswordType.EXPIRE -> holder.setText(R.id.txt_state, R.string.text_expired)
                    WifiDoorLockTempPasswordType.WAIT_DELETE -> holder.setText(R.id.txt_state, R.string.text_waitDelete)
                    WifiDoorLockTempPasswordType.NOT_EFFECT -> holder.setText(R.id.txt_state, R.string.text_notEffect)
                    else -> {}
                }

                // The listener is set again on every bind, so a reused row always deletes the
                // password it currently shows.
                holder.getView<View>(R.id.txt_delete).setOnClickListener { deletePassword(password) }

                // The note is shown only below the last row.
                if (position == passwordList.size - 1) {
                    holder.getView<View>(R.id.note).visibility = View.VISIBLE
                } else {
                    holder.getView<View>(R.id.note).visibility = View.GONE
                }

            }
        }

        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter

        binding.toolbar.setRightClick(object : CommonToolbar.RightListener {
            override fun rightClick() {
                // Once 10 or more passwords exist, an alert is shown instead of opening the add
                // screen.
                if (passwordList.size >= 10) {
                    AlertDialogUtils.showAlertByResId(this@WifiLockPasswordActivity, R.string.text_wifiDoorLockPasswordNo10)
                } else {
                    val intent = Intent(this@WifiLockPasswordActivity, WifiLockPasswordAddActivity::class.java)
                    // The current list is passed so the add screen can see the passwords that
                    // already exist.
                    intent.putExtra("passwordList", passwordList)
                    startActivity(intent)
                }
            }
        })

    }

    private fun deletePassword(password: WifiDoorLockTempPassword) {
        val isDeleteAlert = AlertDialog.Builder(this)
        isDeleteAlert.setMessage(String.format(getString(R.string.wifi_lock_password_confirm_to_delete), password.name))
        // Only the confirm button sends the request. The cancel button has no listener and just
        // closes the dialog.
        isDeleteAlert.setPositiveButton(R.string.text_confirm) { _, _ ->
            ProgressDialogUtil.showProgressDialog(this)
            WifiDoorLockHelper.share().toServerTempPswActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, ActionFullType.DELETE, password, object : WifiDoorLockHelper.ServerTempPswAcResp {
                override fun onResult(message: String?, code: Int, state: StateType, type: ActionFullType?, tempPasswordList: ArrayList<WifiDoorLockTempPassword>?) {
                    if (state === StateType.OK) {
                        // After a successful delete, the list reloads 100 ms later on the main
                        // looper, and that reload's callback closes the progress dialog.
                        Handler(Looper.getMainLooper()).postDelayed({ loadPasswords() }, 100)
                    } else {
                        ProgressDialogUtil.dismissProgressDialog()
                        ToastUtils.showStateToast(this@WifiLockPasswordActivity, state)
                    }
                }
            })
        }
        isDeleteAlert.setNegativeButton(R.string.text_cancel, null)
        val dialog = isDeleteAlert.create()
        dialog.show()
    }

    private fun loadPasswords() {
        // A placeholder password is used as the body of the GET request.
        val password = WifiDoorLockTempPassword(1, "", 1, 1, "", WifiDoorLockTempPasswordType.EXPIRE)
        WifiDoorLockHelper.share().toServerTempPswActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, ActionFullType.GET, password, object : WifiDoorLockHelper.ServerTempPswAcResp {
            override fun onResult(message: String?, code: Int, state: StateType, type: ActionFullType?,
                                  tempPasswordList: ArrayList<WifiDoorLockTempPassword>?) {
                // Every response closes the progress dialog and the refresh spinner, which covers
                // both pull-to-refresh and reloads after a delete.
                ProgressDialogUtil.dismissProgressDialog()
                binding.refreshLayout.isRefreshing = false
                if (state === StateType.OK) {
                    if (tempPasswordList != null) {
                        passwordList.clear()
                        passwordList.addAll(tempPasswordList)
                        adapter!!.notifyDataSetChanged()
                        // cardView acts as the empty-state placeholder and is shown only when no
                        // passwords come back.
                        if (passwordList.size == 0) binding.cardView.visibility = View.VISIBLE else binding.cardView.visibility = View.GONE
                    }
                } else {
                    ToastUtils.showStateToast(this@WifiLockPasswordActivity, state)
                }
            }
        })
    }
}
