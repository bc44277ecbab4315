package kotlinx.android.synthetic.main.activity_esp_configure

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sylarex.single.R

// The view accessors that the Kotlin Android Extensions plugin generated for the views of
// activity_esp_configure. The plugin is gone from Kotlin, so they are written out here.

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
