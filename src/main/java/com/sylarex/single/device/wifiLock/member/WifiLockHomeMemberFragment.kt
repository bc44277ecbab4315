/*
 * Lists the home's members with the number of door-lock entries each account has, and opens a
 * member's lock settings on tap. Loading takes two steps. initData asks the home handle for
 * members, and the "homeMemberGetOk" broadcast then triggers a GET of door-lock members from the
 * server. That reply replaces doorLockMembers, reloads memberList from the home handle and
 * refreshes the adapter, whose convert looks up counts in doorLockMembers. The tapped member is
 * handed to WifiLockMemberSetActivity through the static WifiDoorLockAlertManager.lockMember
 * rather than through the intent.
 */
package com.sylarex.single.device.wifiLock.member

import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.adapter.wapper.HeaderAndFooterWrapper
import com.sylarex.single.base.BaseFragment
import com.sylarex.single.data.Global
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.gl.ActionFullType
import com.gl.MemberInfo
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockMember

class WifiLockHomeMemberFragment : BaseFragment() {
    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: HeaderAndFooterWrapper<MemberInfo>? = null
    private val memberList = ArrayList<MemberInfo>()
    private var doorLockMembers = ArrayList<WifiDoorLockMember>()

    override fun initData() {
        // Only sends the request; the result arrives later as the "homeMemberGetOk" broadcast
        // handled in onReceiveBroadcast.
        Global.soLib.homeHandle.homeMemberGetReq(Global.homeInfo.mHomeId)
    }

    override fun bindView(view: View) {
        val filter = IntentFilter()
        filter.addAction("homeMemberGetOk")
        // Without this registration the reply to initData never reaches onReceiveBroadcast, so the
        // list stays empty and the spinner keeps turning.
        registerLocalReceiver(filter)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        emptyView.visibility = View.GONE
        refreshLayout = view.findViewById(R.id.refresh_layout)
        refreshLayout!!.setColorSchemeResources(R.color.common_system_color)
        refreshLayout!!.setProgressBackgroundColorSchemeResource(R.color.white)
        // Pull-to-refresh reruns the whole two-step fetch, and the spinner is cleared only in the
        // GET callback.
        refreshLayout!!.setOnRefreshListener { initData() }
        val recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        // The inner adapter holds memberList by reference, so onReceiveBroadcast updates it in
        // place and then calls notifyDataSetChanged instead of creating a new adapter.
        adapter = HeaderAndFooterWrapper(object : CommonAdapter<MemberInfo>(hostActivity, R.layout.item_wifi_lock_select_mem, memberList) {
            override fun convert(holder: ViewHolder, memberInfo: MemberInfo, position: Int) {
                holder.setText(R.id.name, memberInfo.mAccount)
                val lockCount = getLockCountByAccount(memberInfo.mAccount)
                // Zero covers both an account with no door-lock entry and an entry whose lock list
                // is empty.
                if (lockCount == 0) {
                    holder.setText(R.id.lock_count, R.string.text_not_open)
                } else {
                    val lockCountStr = getString(R.string.wifi_lock_password_count)
                    // The count fills the string resource's format argument, e.g. 3 locks gives
                    // that resource text with 3 inserted.
                    val countStr = String.format(lockCountStr, lockCount)
                    holder.setText(R.id.lock_count, countStr)
                }
            }
        })
        val footView = LayoutInflater.from(hostActivity).inflate(R.layout.foot_home_item_add, null)
        adapter!!.addFootView(footView)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(
            RecyclerItemTouchListener(hostActivity, recyclerView,
                object : OnItemClickListenerImp() {
                    override fun onItemSelected(v: View, position: Int) {
                        super.onItemSelected(v, position)
                        // Positions past the member list belong to the footer. For example, with 2
                        // members, position 2 is the footer and a tap there does nothing here.
                        if (position < memberList.size) {
                            val intent = Intent(hostActivity, WifiLockMemberSetActivity::class.java)
                                    .putExtra("isFamilyMember", true)
                            // Zero locks opens the screen in add mode with a new member (id 0, the
                            // account, no locks). Otherwise it passes the existing entry, which
                            // must exist because a non-zero count needs a matching account.
                            if (getLockCountByAccount(memberList[position].mAccount) == 0) {
                                intent.putExtra("isAdd", true)
                                WifiDoorLockAlertManager.lockMember = WifiDoorLockMember(0, memberList[position].mAccount, "", ArrayList())
                            } else {
                                intent.putExtra("isAdd", false)
                                WifiDoorLockAlertManager.lockMember = findMemberByAccount(memberList[position].mAccount)
                            }
                            startActivity(intent)
                        }
                    }
                })
        )
    }

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.wifi_lock_member_fragment, null)
    }

    /**
     * Entries with an empty account never match. If several entries share the account, the loop
     * keeps the last one's lock count.
     */
    private fun getLockCountByAccount(account: String): Int {
        var count = 0
        for (m in doorLockMembers) {
            if (!TextUtils.isEmpty(m.mAccount) && TextUtils.equals(m.mAccount, account)) {
                count = m.lockList.size
            }
        }
        return count
    }

    /**
     * Returns the first entry with a non-empty matching account, or null if none matches.
     */
    private fun findMemberByAccount(account: String): WifiDoorLockMember? {
        for (memberInfo in doorLockMembers) {
            if (!TextUtils.isEmpty(memberInfo.mAccount) && TextUtils.equals(memberInfo.mAccount, account)) {
                return memberInfo
            }
        }
        return null
    }

    override fun onReceiveBroadcast(intent: Intent) {
        super.onReceiveBroadcast(intent)
        val action = intent.action
        if ("homeMemberGetOk" == action) {
            // The GET sends a member with id 0, empty strings and no locks, and only the members
            // list in the reply is used.
            val member = WifiDoorLockMember(0, "", "", ArrayList())
            // Replies for actions other than GET are ignored.
            WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, ActionFullType.GET, member) { msg, method, stateType, action, members ->
                if (action == ActionFullType.GET) {
                    if (members != null) {
                        // doorLockMembers is replaced before notifyDataSetChanged so that convert
                        // counts locks against the new list.
                        doorLockMembers = members
                        refreshLayout!!.isRefreshing = false
                        memberList.clear()
                        // The member names come from the home handle's list, not from the
                        // door-lock reply. A home member with no door-lock entry still appears,
                        // with the "not open" label.
                        memberList.addAll(Global.soLib.homeHandle.getHomeMemberList(Global.homeInfo.mHomeId))
                        adapter!!.notifyDataSetChanged()
                    } else {
                        // A failed or timed-out GET, maybe on the timer's thread, still stops the spinner.
                        activity?.runOnUiThread { refreshLayout?.isRefreshing = false }
                    }
                }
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
