/*
 * Shows home members and temp members as two tabs in a ViewPager linked to a TabLayout. The
 * toolbar add icon appears only away from the first tab. Tapping it stores a new empty member in
 * WifiDoorLockAlertManager.lockMember and opens WifiLockMemberSetActivity in add mode. When that
 * screen returns, and whenever the second tab is selected, the temp-member tab reloads its
 * members.
 */
package com.sylarex.single.device.wifiLock.member

import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.sylarex.single.R
import com.sylarex.single.adapter.RoomAdapter
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.view.CommonToolbar
import com.gl.WifiDoorLockMember
import com.google.android.material.tabs.TabLayout

import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager

class WifiLockMembersActivity : BaseActivity() {

    private var toolbar: CommonToolbar? = null
    /**
     * Kept as a field so that page changes and returning results can call loadMembers on the same
     * instance the adapter shows.
     */
    private var tempMemberFragment = WifiLockTempMemberFragment()

    fun initViews() {
        toolbar = findViewById(R.id.title_bar)
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val tabLayout: TabLayout = findViewById(R.id.tab_layout)
        toolbar?.setRightImg(R.drawable.alarm_action_add)
        // Hidden at start because page 0, the home-member tab, is shown first.
        toolbar?.setRightImgVisible(false)
        val adapter = RoomAdapter(supportFragmentManager)
        adapter.addFragment(WifiLockHomeMemberFragment(), getString(R.string.text_family_member))
        adapter.addFragment(tempMemberFragment, getString(R.string.text_temp_member))
        viewPager.adapter = adapter
        //将TabLayout和ViewPager进行关联，让两者联动起来
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The add icon shows on every page but the first. Selecting page 1 reloads the temp
            // members.
            override fun onPageSelected(i: Int) {
                toolbar?.setRightImgVisible(i != 0)
                if (i == 1) {
                    tempMemberFragment.loadMembers()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
        toolbar?.setRightClick(object : CommonToolbar.RightListener {
            override fun rightClick() {
                // The shared member must be set before the set screen starts, because that screen
                // reads it in onCreate. It starts with id 0, empty strings and an empty lock list.
                WifiDoorLockAlertManager.lockMember = WifiDoorLockMember(0, "", "", ArrayList())
                val intent = Intent(this@WifiLockMembersActivity, WifiLockMemberSetActivity::class.java)
                intent.putExtra("isFamilyMember", false)
                intent.putExtra("isAdd", true)
                startActivityForResult(intent, 1)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the resultCode, so the list refreshes whether the set screen saved or
        // was just closed.
        if (requestCode == 1) {
            tempMemberFragment.loadMembers()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wifi_lock_members)
        this.initViews()
    }

}
