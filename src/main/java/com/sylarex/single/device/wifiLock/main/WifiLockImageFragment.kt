/*
 * Inflates a fixed layout with no data loading or view binding, so the fragment only displays what
 * the layout itself contains.
 */
package com.sylarex.single.device.wifiLock.main

import android.view.LayoutInflater
import android.view.View
import com.sylarex.single.R
import com.sylarex.single.base.BaseFragment
import java.util.HashMap

class WifiLockImageFragment : BaseFragment() {
    /**
     * Inflated without a parent, so the root's layout params come from whatever container the
     * fragment is placed in.
     */
    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.wifi_lock_icon_fragment, null)
    }

    override fun initData() {

    }

    override fun bindView(view: View) {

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
