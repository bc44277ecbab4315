// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which generated
// these view accessors for activity_esp_configure at build time and is gone from Kotlin: the
// accessors EspConfigureActivity uses, written out.
package kotlinx.android.synthetic.main.activity_esp_configure

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sylarex.single.R

/**
 * Each read calls findViewById again; the plugin's accessors cached views per activity.
 */
val Activity.okBtn: Button
    get() = findViewById(R.id.okBtn)

val Activity.setWifiImgv: ImageView
    get() = findViewById(R.id.setWifiImgv)

val Activity.can_not_get_wifi: TextView
    get() = findViewById(R.id.can_not_get_wifi)

val Activity.togglePwd: CheckBox
    get() = findViewById(R.id.togglePwd)

val Activity.pswEdt: EditText
    get() = findViewById(R.id.pswEdt)

val Activity.ssidEdt: EditText
    get() = findViewById(R.id.ssidEdt)
