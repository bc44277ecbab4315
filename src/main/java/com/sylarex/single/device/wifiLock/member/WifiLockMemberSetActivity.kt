/*
 * Edits one door-lock member held in WifiDoorLockAlertManager.lockMember by splitting its unlock
 * entries into fingerprint, password and card lists, each shown in its own RecyclerView. onCreate
 * reads the isAdd and isFamilyMember extras, initViews builds the three lists and their adapters,
 * and loadLocks then fills them from the shared member, so the adapters must exist before loading.
 * Tapping a row or a list footer opens WifiLockMemberLockAddActivity with request code 1101, and
 * onActivityResult replaces or appends the returned entry using the isEdit and editPosition values
 * set at tap time. save writes the name and the three lists back into the shared member and sends
 * an insert or update request. The delete button sends a delete request, and both requests finish
 * the screen when the reply arrives.
 */
package com.sylarex.single.device.wifiLock.member

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.adapter.wapper.HeaderAndFooterWrapper
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.ActionFullType
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockMember
import com.gl.WifiDoorLockMemberLock
import com.gl.WifiDoorLockMemberLockType

class WifiLockMemberSetActivity : BaseActivity(), View.OnClickListener {

    private var toolbar: CommonToolbar? = null
    /**
     * True when the last tap chose an existing row rather than a footer. onActivityResult reads it
     * to decide between replacing and appending, and it is also sent to the add screen.
     */
    private var isEdit = false
    /**
     * Index into the list of the tapped type. It only has meaning while isEdit is true.
     */
    private var editPosition = 0
    /**
     * Comes from the intent. When true, save sends INSERT instead of UPDATE, the delete card is
     * hidden and loadLocks leaves the name view empty.
     */
    private var isAdd = false
    /**
     * Comes from the intent. When true, the name row is hidden, the name is not checked, and save
     * does not write the name.
     */
    private var isFamilyMember = false
    private lateinit var nameView: TextView
    /**
     * Working copies of the member's entries by type. They are edited locally and written to the
     * shared member only in save.
     */
    private var fingerPrintLocks: MutableList<WifiDoorLockMemberLock> = ArrayList()
    private var passwordLocks: MutableList<WifiDoorLockMemberLock> = ArrayList()
    private var cardLocks: MutableList<WifiDoorLockMemberLock> = ArrayList()

    /**
     * Each wrapper adds one footer row after its list, so an adapter position equal to the list
     * size is the footer.
     */
    private lateinit var fingerPrintAdapter: HeaderAndFooterWrapper<*>
    private lateinit var numberAdapter: HeaderAndFooterWrapper<*>
    private lateinit var cardAdapter: HeaderAndFooterWrapper<*>

    /**
     * Rebuilds the three lists by mType from the shared member's lock list. The lists are cleared
     * first, so calling this again does not duplicate entries. An entry of any other type lands in
     * no list and is not written back by save. The !! throws NullPointerException if no member was
     * stored before this screen opened.
     */
    private fun loadLocks() {
        fingerPrintLocks.clear()
        passwordLocks.clear()
        cardLocks.clear()

        for (lock in WifiDoorLockAlertManager.lockMember!!.lockList) {
            if (lock.mType == WifiDoorLockMemberLockType.FINGERPRINT) {
                fingerPrintLocks.add(lock)
            }
            if (lock.mType == WifiDoorLockMemberLockType.PASSWORD) {
                passwordLocks.add(lock)
            }
            if (lock.mType == WifiDoorLockMemberLockType.CARD) {
                cardLocks.add(lock)
            }
        }
        fingerPrintAdapter.notifyDataSetChanged()
        numberAdapter.notifyDataSetChanged()
        cardAdapter.notifyDataSetChanged()
        // Only an existing, non-family member shows a stored name; a new member starts with an
        // empty name.
        if (!isFamilyMember && !isAdd) {
            nameView.text = WifiDoorLockAlertManager.lockMember!!.mName
        }
    }


    /**
     * Validates and then submits. For example, a name of 9 characters that take 3 UTF-8 bytes each
     * is 27 bytes, which is over 24, so it is rejected with a toast and nothing is sent.
     */
    private fun save() {
        val name = nameView.text.toString()

        if (!isFamilyMember) {
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToastByResId(this, R.string.text_name_cannot_empty)
                return
            }
            // toByteArray uses UTF-8 by default, so the limit counts bytes, not characters.
            val bytes = name.toByteArray()
            if (bytes.size > 24) {
                ToastUtils.showToastByResId(this, R.string.text_name_lock_maxbyte)
                return
            }
        }


        if (!isFamilyMember) {
            WifiDoorLockAlertManager.lockMember!!.mName = name
        }

        // Replaces the member's list with the local edits in the order fingerprint, password,
        // card, so the request carries what the user sees rather than what was loaded.
        WifiDoorLockAlertManager.lockMember!!.mLockList.clear()
        WifiDoorLockAlertManager.lockMember!!.mLockList.addAll(fingerPrintLocks)
        WifiDoorLockAlertManager.lockMember!!.mLockList.addAll(passwordLocks)
        WifiDoorLockAlertManager.lockMember!!.mLockList.addAll(cardLocks)

        // The progress dialog stays up until the reply callback dismisses it.
        ProgressDialogUtil.showProgressDialog(this)
        WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                if (isAdd) ActionFullType.INSERT else ActionFullType.UPDATE, WifiDoorLockAlertManager.lockMember,
                object : WifiDoorLockHelper.ServerAccountActResp {
                    override fun onResult(result: String, code: Int, state: StateType, actionType: ActionFullType, members: ArrayList<WifiDoorLockMember>?) {
                        // The reply may arrive off the main thread, so the UI work is posted here.
                        // The screen finishes whatever the state, and the toast reports that
                        // state.
                        runOnUiThread {
                            ProgressDialogUtil.dismissProgressDialog()
                            ToastUtils.showStateToast(this@WifiLockMemberSetActivity, state)
                            finish()
                        }
                    }
                })
    }

    /**
     * Passes the type as its ordinal. onActivityResult maps it back through values(), so both
     * sides rely on the same constant order. A new entry is opened with id 0 and not hijack.
     * Callers set isEdit before calling, because the extra is read at this point.
     */
    private fun startLockAddActivity(lockId: Int, type: WifiDoorLockMemberLockType, isHijack: Boolean) {
        val intent = Intent(this, WifiLockMemberLockAddActivity::class.java)
        intent.putExtra("mLockId", lockId)
        intent.putExtra("mType", type.ordinal)
        intent.putExtra("mIsHijack", isHijack)
        intent.putExtra("isEdit", isEdit)
        startActivityForResult(intent, 1101)
    }


    /**
     * Called from onCreate after the extras are read, since it uses isAdd and isFamilyMember. The
     * three lists are built in the same pattern, differing only in their backing list, wrapper and
     * footer text.
     */
    fun initViews() {
        toolbar = findViewById(R.id.act_toolbar)
        nameView = findViewById(R.id.name_text)
        findViewById<View>(R.id.name_layout).setOnClickListener(this)
        if (isFamilyMember) {
            findViewById<View>(R.id.nameLayout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.nameLayout).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.delete_text).setOnClickListener(this)
        if (isAdd) {
            findViewById<View>(R.id.delete_card).visibility = View.GONE
            toolbar?.setMainTitle(R.string.text_mod_add_password)
        }

        // 指纹列表初始化
        val fingerprintList = findViewById<RecyclerView>(R.id.fingerprintGridView)
        // Binds the ID text and the hijack or normal label. The delete icon removes the row at the
        // position captured when the row was bound and then refreshes the wrapper rather than the
        // inner adapter.
        val fingerPrintAdapterTemp = object: CommonAdapter<WifiDoorLockMemberLock>(this, R.layout.item_wifi_lock_member_lock, fingerPrintLocks) {
            override fun convert(holder: ViewHolder, memberInfo: WifiDoorLockMemberLock, position: Int) {
                holder.setText(R.id.lock_text, "ID:" + memberInfo.mLockId)
                holder.setText(R.id.text, if (memberInfo.mIsHijack) R.string.text_wifi_lock_hijack else R.string.text_wifi_lock_normal)
                holder.getView<View>(R.id.item_delete_img).setOnClickListener {
                    fingerPrintLocks.removeAt(position)
                    fingerPrintAdapter.notifyDataSetChanged()
                }
            }
        }
        fingerPrintAdapter = HeaderAndFooterWrapper(fingerPrintAdapterTemp)
        fingerprintList.layoutManager = LinearLayoutManager(this)

        // Inflates the footer with the list as parent to get layout params, but does not attach
        // it; the wrapper adds it as a row.
        val foot = LayoutInflater.from(this).inflate(R.layout.item_wifi_lock_member_footer, fingerprintList, false)
        foot.findViewById<TextView>(R.id.text).setText(R.string.text_add_fingerprint)
        fingerPrintAdapter.addFootView(foot)
        fingerprintList.adapter = fingerPrintAdapter
        fingerprintList.addOnItemTouchListener(RecyclerItemTouchListener(this, fingerprintList, object : OnItemClickListenerImp() {
            override fun onItemSelected(view: View, position: Int) {
                super.onItemSelected(view, position)
                // With two fingerprint entries, positions 0 and 1 are rows and position 2 is the
                // footer, which opens the add screen for a new entry.
                if (position == fingerPrintLocks.size) { // foot
                    isEdit = false
                    startLockAddActivity(0, WifiDoorLockMemberLockType.FINGERPRINT, false)
                } else {
                    isEdit = true
                    editPosition = position
                    startLockAddActivity(fingerPrintLocks[position].mLockId, WifiDoorLockMemberLockType.FINGERPRINT, fingerPrintLocks[position].mIsHijack)
                }
            }
        }))

        // 密码列表初始化
        val numberList = findViewById<RecyclerView>(R.id.numberGridView)
        val numberAdapterTemp = object: CommonAdapter<WifiDoorLockMemberLock>(this, R.layout.item_wifi_lock_member_lock, passwordLocks) {
            override fun convert(holder: ViewHolder, memberInfo: WifiDoorLockMemberLock, position: Int) {
                holder.setText(R.id.lock_text, "ID:" + memberInfo.mLockId)
                holder.setText(R.id.text, if (memberInfo.mIsHijack) R.string.text_wifi_lock_hijack else R.string.text_wifi_lock_normal)
                holder.getView<View>(R.id.item_delete_img).setOnClickListener {
                    passwordLocks.removeAt(position)
                    numberAdapter.notifyDataSetChanged()
                }
            }
        }
        numberAdapter = HeaderAndFooterWrapper(numberAdapterTemp)
        numberList.layoutManager = LinearLayoutManager(this)
        val foot1 = LayoutInflater.from(this).inflate(R.layout.item_wifi_lock_member_footer, numberList, false)
        foot1.findViewById<TextView>(R.id.text).setText(R.string.text_mod_add_password)
        numberAdapter.addFootView(foot1)
        numberList.adapter = numberAdapter
        numberList.addOnItemTouchListener(RecyclerItemTouchListener(this, numberList, object : OnItemClickListenerImp() {
            override fun onItemSelected(view: View, position: Int) {
                super.onItemSelected(view, position)
                if (position == passwordLocks.size) { // foot
                    isEdit = false
                    startLockAddActivity(0, WifiDoorLockMemberLockType.PASSWORD, false)
                } else {
                    isEdit = true
                    editPosition = position
                    startLockAddActivity(passwordLocks[position].mLockId, WifiDoorLockMemberLockType.PASSWORD, passwordLocks[position].mIsHijack)
                }
            }
        }))


        // 卡列表初始化
        val cardListView = findViewById<RecyclerView>(R.id.cardGridView)
        val cardAdapterTemp = object: CommonAdapter<WifiDoorLockMemberLock>(this, R.layout.item_wifi_lock_member_lock, cardLocks) {
            override fun convert(holder: ViewHolder, memberInfo: WifiDoorLockMemberLock, position: Int) {
                holder.setText(R.id.lock_text, "ID:" + memberInfo.mLockId)
                holder.setText(R.id.text, if (memberInfo.mIsHijack) R.string.text_wifi_lock_hijack else R.string.text_wifi_lock_normal)
                holder.getView<View>(R.id.item_delete_img).setOnClickListener {
                    cardLocks.removeAt(position)
                    cardAdapter.notifyDataSetChanged()
                }
            }
        }
        cardAdapter = HeaderAndFooterWrapper(cardAdapterTemp)
        cardListView.layoutManager = LinearLayoutManager(this)
        val foot2 = LayoutInflater.from(this).inflate(R.layout.item_wifi_lock_member_footer, cardListView, false)
        foot2.findViewById<TextView>(R.id.text).setText(R.string.text_add_card)
        cardAdapter.addFootView(foot2)
        cardListView.adapter = cardAdapter
        cardListView.addOnItemTouchListener(RecyclerItemTouchListener(this, cardListView, object : OnItemClickListenerImp() {
            override fun onItemSelected(view: View, position: Int) {
                super.onItemSelected(view, position)
                if (position == cardLocks.size) { // foot
                    isEdit = false
                    startLockAddActivity(0, WifiDoorLockMemberLockType.CARD, false)
                } else {
                    isEdit = true
                    editPosition = position
                    startLockAddActivity(cardLocks[position].mLockId, WifiDoorLockMemberLockType.CARD, cardLocks[position].mIsHijack)
                }
            }
        }))

        // The toolbar's right action is the only path to save.
        toolbar?.setRightClick(object : CommonToolbar.RightListener {
            override fun rightClick() {
                save()
            }
        })
    }

    /**
     * Only handles request 1101 with RESULT_OK and non-null data, so a cancelled add screen leaves
     * the lists unchanged. A missing type extra defaults to index 0, the first constant.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data != null) {
                val lockId = data.getIntExtra("mLockId", 0)
                val isHijack = data.getBooleanExtra("mIsHijack", false)
                val type = WifiDoorLockMemberLockType.values()[data.getIntExtra("mType", 0)]
                // Builds a fresh entry from the returned extras instead of changing the old object
                // in place.
                val lock = WifiDoorLockMemberLock(lockId, type, isHijack)
                // Any type other than fingerprint or password goes to the card list.
                when (type) {
                    WifiDoorLockMemberLockType.FINGERPRINT -> {
                        if (isEdit) {
                            fingerPrintLocks[editPosition] = lock
                        } else {
                            fingerPrintLocks.add(lock)
                        }
                        fingerPrintAdapter.notifyDataSetChanged()
                    }
                    WifiDoorLockMemberLockType.PASSWORD -> {
                        if (isEdit) {
                            passwordLocks[editPosition] = lock
                        } else {
                            passwordLocks.add(lock)
                        }
                        numberAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        if (isEdit) {
                            cardLocks[editPosition] = lock
                        } else {
                            cardLocks.add(lock)
                        }
                        cardAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Handles the name row and the delete button; other views are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.name_layout -> {
                // The input only updates nameView. The member's name changes only when save runs.
                AlertDialogUtils.showInputDialogMaxBytes(this, R.string.lock_setting_dialog_member_name_title, nameView.text.toString(), object : AlertDialogUtils.TextInputCallback {
                    override fun onInput(text: String) {
                        nameView.text = text
                    }
                })
            }
            R.id.delete_text -> {
                val dialog = AlertDialog.Builder(this)
                // The confirmation title is the delete message formatted with the member's name.
                val message = String.format(getString(R.string.alert_delete_item), WifiDoorLockAlertManager.lockMember!!.name)
                dialog.setTitle(message)
                dialog.setPositiveButton(R.string.text_confirm) { dialogInterface, i ->
                    ProgressDialogUtil.showProgressDialog(this)
                    // Sends the shared member as it was loaded. Local list edits are not applied
                    // before a delete.
                    WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                            ActionFullType.DELETE, WifiDoorLockAlertManager.lockMember,
                            object : WifiDoorLockHelper.ServerAccountActResp {
                                override fun onResult(result: String, code: Int, state: StateType, actionType: ActionFullType, members: ArrayList<WifiDoorLockMember>?) {
                                    // Like save(), the reply may arrive off the main thread.
                                    runOnUiThread {
                                        ProgressDialogUtil.dismissProgressDialog()
                                        ToastUtils.showStateToast(this@WifiLockMemberSetActivity, state)
                                        finish()
                                    }
                                }
                            })
                }
                // A null listener makes Cancel simply close the dialog.
                dialog.setNegativeButton(R.string.text_cancel, null)
                dialog.create().show()
            }
            else -> {
            }
        }
    }

    /**
     * Order matters here. Extras are read before initViews, which depends on them, and loadLocks
     * runs after initViews because it touches the lateinit adapters and nameView. Accessing those
     * before they are set would throw UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wifi_lock_set_member)
        val intent = intent
        isAdd = intent.getBooleanExtra("isAdd", false)
        isFamilyMember = intent.getBooleanExtra("isFamilyMember", false)
        this.initViews()
        this.loadLocks()
    }
}
