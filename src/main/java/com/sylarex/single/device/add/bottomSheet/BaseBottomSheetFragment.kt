/*
 * Builds a bottom-sheet dialog frame that subclasses fill through getLayoutId. onCreateView
 * inflates the shared frame, nests the subclass layout inside its subContentView container and
 * wires both cancel and confirm to dismiss. onStart sizes the sheet, colours its container white
 * and registers a local receiver for "deviceInfoChange"; onStop unregisters the stored receiver
 * and hides any progress dialog. Received intents go to onDeviceInfoChanged, which subclasses
 * extend. A device deletion closes the sheet at once, or after the next resume if the state has
 * already been saved.
 */
package com.sylarex.single.device.add.bottomSheet

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sylarex.single.R
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.min

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    protected abstract fun getLayoutId(): Int

    private var pendingDismiss: Boolean = false
    /**
     * True from onSaveInstanceState until the following onResume, that is, while the fragment
     * state is saved.
     */
    private var resumed: Boolean = false
    protected lateinit var mContentView: View
    protected lateinit var subContentView: View
    /**
     * Set by registerReceiver and read by onStop to unregister; null until the first registration.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private var localBroadcastManager: LocalBroadcastManager? = null

    @SuppressLint("HandlerLeak")
    var handler: Handler = UiHandler(Looper.getMainLooper())

    private class UiHandler(looper: Looper) : Handler(looper)

    override fun onResume() {
        super.onResume()
        // Clears the saved-state mark before acting on a deferred dismissal.
        resumed = false
        if (pendingDismiss) {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
        updateSheetHeight()
        val midColor = requireContext().getColor(R.color.single_material_white)
        (mContentView.parent as View).setBackgroundColor(midColor)
        val intentFilter = IntentFilter()
        intentFilter.addAction("deviceInfoChange")
        this.registerReceiver(intentFilter)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSheetHeight()
    }

    override fun onStop() {
        super.onStop()
        if (this.broadcastReceiver != null) {
            this.localBroadcastManager!!.unregisterReceiver(this.broadcastReceiver!!)
        }
        ProgressDialogUtil.dismissProgressDialog()
    }

    // Sheet height is the visible screen height below the status bar, at most 504dp
    private fun updateSheetHeight() {
        val rect = Rect()
        (requireContext() as AppCompatActivity).window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarT = rect.top
        val displayMetrics = requireContext().resources.displayMetrics
        // Example: at density 2.0, 504 * 2 + 0.5 = 1008.5, which truncates to 1008 px. With a 1920
        // px screen and a status bar top of 48, the height is min(1872, 1008) = 1008.
        val optimalHeight = (504 * (requireContext().resources.displayMetrics.density) + 0.5f).toInt()
        val width = displayMetrics.widthPixels
        val height = min(displayMetrics.heightPixels - statusBarT, optimalHeight)
        val layoutParams = FrameLayout.LayoutParams(width, height)
        mContentView.layoutParams = layoutParams
        val parent = (mContentView.parent as View)
        val behavior = BottomSheetBehavior.from(parent)
        // The peek height equals the sheet height, so the sheet opens at its full size rather than
        // partly.
        behavior.setPeekHeight(height)
    }

    open fun onDeviceInfoChanged(intent: Intent) {
        val action = intent.action!!
        if ("deviceInfoChange" == action
                && intent.getBooleanExtra("isDevDel", false)) {
            // Dismissal is deferred until the next resume once the state has been saved
            if (resumed) {
                this.pendingDismiss = true
            } else {
                this.dismiss()
            }
        }
    }

    fun registerReceiver(intentFilter: IntentFilter?) {
        this.broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onDeviceInfoChanged(intent)
            }

        }
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.requireContext())
        // A null filter throws here because of the non-null assertion.
        this.localBroadcastManager!!.registerReceiver(this.broadcastReceiver as BroadcastReceiver, intentFilter!!)
    }


    fun showIn(activity: FragmentActivity) {
        // Shown with an empty tag, so the tag cannot be used to tell instances apart.
        show(activity.supportFragmentManager, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContentView = View.inflate(context, R.layout.bottom_sheet_dialog_base, null)
        mContentView.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        mContentView.findViewById<View>(R.id.confirm).setOnClickListener { dismiss() }
        val parentView = mContentView.findViewById<View>(R.id.subContentView)
        val parentViewGroup: ViewGroup = parentView as ConstraintLayout
        subContentView = View.inflate(context, getLayoutId(), null)
        // The subclass view takes the container's own layout params before it is added into that
        // container.
        subContentView.layoutParams = parentViewGroup.layoutParams
        parentViewGroup.addView(subContentView)
        return mContentView
    }

    override fun onClick(v: View) {}
}
