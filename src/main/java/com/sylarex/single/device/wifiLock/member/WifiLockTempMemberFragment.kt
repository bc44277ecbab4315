/*
 * Shows the temporary members of the door lock being edited, meaning the members whose account is
 * empty, and lets the user open one for editing. bindView sets up the views and the adapter and
 * then calls loadMembers, which sends a GET request through toServerAccountActReq. The callback
 * refills memberList, the same list the adapter draws from, and switches the empty view on or off.
 * Tapping a row saves that member in WifiDoorLockAlertManager.lockMember and opens
 * WifiLockMemberSetActivity with request code 1, and coming back reloads the list. The callback
 * uses refreshLayout, emptyView and adapter with !!, so loadMembers must not run before bindView.
 */
package com.sylarex.single.device.wifiLock.member

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseFragment
import com.sylarex.single.data.Global
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.sylarex.single.utils.dialog.ToastUtils
import com.gl.ActionFullType
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockMember

class WifiLockTempMemberFragment : BaseFragment() {

    /**
     * The adapter holds this list object directly, so the code changes it in place with clear and
     * add instead of assigning a new list.
     */
    private val memberList = ArrayList<WifiDoorLockMember>()
    private var adapter: CommonAdapter<WifiDoorLockMember>? = null
    private var emptyView: CardView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun initData() {}

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater): View = inflater.inflate(R.layout.wifi_lock_member_fragment, null)

    override fun bindView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout!!.setColorSchemeResources(R.color.main_color)
        refreshLayout!!.setProgressBackgroundColorSchemeResource(R.color.white)
        // Pulling down runs the same fetch again. The spinner is stopped only in the callback, and
        // only when the response carries a list.
        refreshLayout!!.setOnRefreshListener { loadMembers() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        val itemLayoutId = R.layout.item_door_lock_member
        adapter = object : CommonAdapter<WifiDoorLockMember>(hostActivity, itemLayoutId, memberList) {
            override fun convert(holder: ViewHolder, member: WifiDoorLockMember, position: Int) {
                holder.setText(R.id.txt_memberName, member.mName)
                // The subtitle shows a fixed string when the member has no bound locks, and
                // otherwise the count in wifi_lock_password_count; for example 2 locks gives that
                // format filled with 2.
                val bindCount = member.lockList.size
                if (bindCount == 0) {
                    holder.setText(R.id.member_connectType, R.string.text_tempMemberNoCapable)
                } else {
                    holder.setText(R.id.member_connectType, String.format(getString(R.string.wifi_lock_password_count), bindCount))
                }
            }
        }
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(RecyclerItemTouchListener(hostActivity, recyclerView,
            object : OnItemClickListenerImp() {
                override fun onItemSelected(view: View, position: Int) {
                    super.onItemSelected(view, position)
                    // The position matches memberList because the adapter shows that same list.
                    // The chosen member is put in a shared static field for the next screen to
                    // read.
                    WifiDoorLockAlertManager.lockMember = memberList[position]
                    val intent = Intent(hostActivity, WifiLockMemberSetActivity::class.java)
                    // These extras open the setting screen for an existing member who is not a
                    // family member.
                    intent.putExtra("isFamilyMember", false)
                    intent.putExtra("isAdd", false)
                    // Request code 1 is the code onActivityResult checks before reloading.
                    startActivityForResult(intent, 1)
                }
            }))
        // The first load happens only after the adapter and views are set, because the callback
        // uses them.
        loadMembers()
    }

    fun loadMembers() {
        // A placeholder member with id 0, empty strings and no locks is sent as the request body
        // for the GET.
        val member = WifiDoorLockMember(0, "", "", ArrayList())
        WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, ActionFullType.GET, member, object : WifiDoorLockHelper.ServerAccountActResp {
            override fun onResult(message: String?, code: Int, state: StateType?, type: ActionFullType, memberList: ArrayList<WifiDoorLockMember>?) {
                // Only GET responses change the list. Any other action type shows a toast for the
                // returned state instead.
                if (type === ActionFullType.GET) {
                    if (memberList != null) {
                        refreshLayout!!.isRefreshing = false
                        // Clearing first stops repeated refreshes from adding the same members
                        // twice.
                        this@WifiLockTempMemberFragment.memberList.clear()
                        // temporary members are the ones without an account
                        for (member in memberList) {
                            if (TextUtils.isEmpty(member.mAccount)) {
                                this@WifiLockTempMemberFragment.memberList.add(member)
                            }
                        }
                        // For example, if the server returns 3 members and all 3 have an account,
                        // none are kept and the empty view is shown.
                        if (this@WifiLockTempMemberFragment.memberList.size == 0) emptyView!!.visibility = View.VISIBLE else emptyView!!.visibility = View.GONE
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    ToastUtils.showStateToast(activity, state)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so any return from request 1 reloads the list.
        if (requestCode == 1) loadMembers()
    }
}
