/*
 * Shows a four-step picture guide for granting permissions, with two underlined links that open
 * system settings pages. onCreate inflates the layout and calls setupViews. setupViews registers
 * this activity as the click listener for both links and picks the English or the default image
 * set from the detected language. onClick sends each link, by its view id, to the helper that
 * builds the settings intent: the app's own details page or the location settings page.
 */
package com.sylarex.single.device.add.esp

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.utils.VoiceControlUtil
import com.sylarex.single.view.CommonToolbar
import com.gl.LanguageType

class PermissionGuideActivity : BaseActivity(), View.OnClickListener {

    /**
     * Opens the system details screen for this app's own package, built from a "package:" URI of
     * context.packageName. FLAG_ACTIVITY_NEW_TASK lets the call work even when the context passed
     * in is not an activity.
     */
    private fun openAppSettings(context: Context) {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    /**
     * Starts the system location settings screen with no extra flags, so it is started from this
     * activity's context.
     */
    private fun openLocationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_guide)
        setupViews()
    }

    fun setupViews() {
        val toolbar: CommonToolbar = findViewById(R.id.toolbar)
        val toAppSettingTv: TextView = findViewById(R.id.toAppSettingTv)
        val toLocationSettingTv: TextView = findViewById(R.id.toLocationSettingTv)
        val image1: ImageView = findViewById(R.id.image1)
        val image2: ImageView = findViewById(R.id.image2)
        val image3: ImageView = findViewById(R.id.image3)
        val image4: ImageView = findViewById(R.id.image4)
        toAppSettingTv.setOnClickListener(this)
        toLocationSettingTv.setOnClickListener(this)
        // Assigning flags replaces every flag the paint had, anti-aliasing included, so the next
        // line turns anti-aliasing back on. The same pair is repeated for the second link.
        toAppSettingTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        toAppSettingTv.paint.isAntiAlias = true
        toLocationSettingTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        toLocationSettingTv.paint.isAntiAlias = true
        // Only LanguageType.ENGLISH gets the _en images; every other detected language falls
        // through to the default set.
        if (VoiceControlUtil.detectLanguageType() == LanguageType.ENGLISH) {
            image1.setImageResource(R.drawable.image_permission_guide_step_1_en)
            image2.setImageResource(R.drawable.image_permission_guide_step_2_en)
            image3.setImageResource(R.drawable.image_permission_guide_step_3_en)
            image4.setImageResource(R.drawable.image_permission_guide_step_4_en)
        } else {
            image1.setImageResource(R.drawable.image_permission_guide_step_1)
            image2.setImageResource(R.drawable.image_permission_guide_step_2)
            image3.setImageResource(R.drawable.image_permission_guide_step_3)
            image4.setImageResource(R.drawable.image_permission_guide_step_4)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toAppSettingTv -> {
                openAppSettings(this)
            }
            R.id.toLocationSettingTv -> {
                openLocationSettings(this)
            }
        }
    }
}
