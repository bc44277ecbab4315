/*
 * Shows an instruction page before device pairing, whose texts, picture and button label depend on
 * a device type passed in the intent, then forwards to EspConfigureActivity. onCreate reads the
 * devType and isFromReset extras and fills the page for four known types; any other type keeps the
 * layout's defaults. Tapping okBtn sends both extras on unchanged and waits on request code 1101.
 * When that page returns RESULT_OK, this page passes RESULT_OK to its own caller and closes, so
 * one successful setup closes both screens.
 */
package com.sylarex.single.device.add.esp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.gl.SylarexType
import pl.droidsonroids.gif.GifImageView

/**
 * 设备配网前的引导页面，按 devType 显示对应的提示
 */
class WifiConnectGuideActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once in onCreate; onClick sends its ordinal on again, so both ends must read the same
     * enum order.
     */
    private var deviceType: SylarexType? = null
    /**
     * Passed through to the configure page as received; this page does not act on it.
     */
    private var fromReset = false

    /**
     * Any request code is accepted and only RESULT_OK matters; a cancelled or failed configuration
     * leaves the guide open so the user can try again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Only okBtn has this listener, so the click needs no view-id check.
     */
    override fun onClick(v: View) {
        val intent = Intent(this, EspConfigureActivity::class.java)
        intent.putExtra("devType", deviceType!!.ordinal)
        intent.putExtra("isFromReset", fromReset)
        startActivityForResult(intent, 1101)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_connect_guide)
        // devType is an ordinal into SylarexType.values(), so sender and receiver must share the
        // same enum order. A missing extra gives 0, the first constant. A value outside the enum
        // throws an index exception.
        deviceType = SylarexType.values()[intent.getIntExtra("devType", 0)]
        fromReset = intent.getBooleanExtra("isFromReset", false)
        findViewById<Button>(R.id.okBtn).setOnClickListener(this)
        // WIFI_PIR and UV_DISINFECTION put a still picture in configImage, while WIFI_LOCK and
        // GAS_GUARD play a GIF in configGif; the other view stays as the layout leaves it.
        when (deviceType) {
            SylarexType.UV_DISINFECTION -> {
                (findViewById<View>(R.id.configTv) as TextView).setText(R.string.text_uv_guide_1)
                findViewById<TextView>(R.id.configSubTv)!!.setText(R.string.text_uv_guide_2)
                findViewById<ImageView>(R.id.configImage)!!.setImageResource(R.drawable.image_uv_guide)
                findViewById<ImageView>(R.id.configImage)!!.visibility = View.VISIBLE
                (findViewById<View>(R.id.okBtn) as Button).setText(R.string.text_uv_add_guide)
            }
            SylarexType.WIFI_PIR -> {
                (findViewById<View>(R.id.configTv) as TextView).setText(R.string.text_door_add_1)
                findViewById<TextView>(R.id.configSubTv)!!.setText(R.string.text_door_add_2)
                findViewById<ImageView>(R.id.configImage)!!.setImageResource(R.drawable.image_door_reset)
                findViewById<ImageView>(R.id.configImage)!!.visibility = View.VISIBLE
                (findViewById<Button>(R.id.okBtn)).setText(R.string.text_add_guide)
            }
            // Shares its title string with WIFI_PIR but uses its own subtitle, GIF and button
            // text.
            SylarexType.WIFI_LOCK -> {
                (findViewById<View>(R.id.configTv) as TextView).setText(R.string.text_door_add_1)
                findViewById<TextView>(R.id.configSubTv)!!.setText(R.string.text_wifi_lock_add_guide_top)
                findViewById<GifImageView>(R.id.configGif)!!.setImageResource(R.drawable.gif_lock_reset)
                findViewById<GifImageView>(R.id.configGif)!!.visibility = View.VISIBLE
                (findViewById<View>(R.id.okBtn) as Button).setText(R.string.text_wifi_lock_add_guide_bottom)
            }
            SylarexType.GAS_GUARD -> {
                (findViewById<TextView>(R.id.configTv)).setText(R.string.text_add_gas_guard_tip_1)
                (findViewById<TextView>(R.id.configSubTv)).setText(R.string.text_add_gas_guard_tip_2)
                (findViewById<GifImageView>(R.id.configGif)).setImageResource(R.drawable.gif_gas_guard_setting)
                (findViewById<GifImageView>(R.id.configGif)).visibility = View.VISIBLE
                (findViewById<View>(R.id.okBtn) as Button).setText(R.string.text_add_gas_guard_tip_3)
            }
            else -> {}
        }
    }
}
