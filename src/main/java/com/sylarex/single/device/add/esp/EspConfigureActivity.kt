/*
 * Walks the phone through putting a device of a chosen type onto the current Wi-Fi network with
 * EsptouchTask, then finding it and binding it to the current home. Location permission is
 * requested in onCreate. After that, onRequestPermissionsResult and every onResume run
 * checkLocationEnabled and then checkWifiConnection, which gate the flow and fill the SSID field.
 * The OK button runs startWiFiConfig: the blocking task runs on a background thread under a
 * 60-second countdown dialog, and a success starts discovery by IP under a second countdown.
 * Discovery and bind outcomes arrive as local broadcasts in onReceiveBroadcast. State shared with
 * the rest of the app sits in Global: homeInfo, editDiscDevInfo, isReConfig and the soLib handles.
 */
package com.sylarex.single.device.add.esp

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.IEsptouchResult
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.WifiBssidHelper
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.gl.DeviceMainType
import com.gl.DiscoverDeviceInfo
import com.gl.DiscoverType
import com.gl.SylarexType
import kotlinx.android.synthetic.main.activity_esp_configure.*
import java.net.InetAddress

class EspConfigureActivity : BaseActivity() {
    /**
     * Device type requested by the caller; discovered devices of any other type are ignored in
     * onReceiveBroadcast.
     */
    private lateinit var addDevType: SylarexType
    /**
     * Posted with a 3-second delay after a home-set request. Both bind broadcasts remove this same
     * instance, so it runs only if neither arrives in time.
     */
    private lateinit var runnable: Runnable
    private lateinit var progressDialogEsp: ProgressDialog
    /**
     * Unlike progressDialogEsp this one is cancelable; cancelling it stops the search and its
     * countdown together.
     */
    private lateinit var progressDialogDiscover: ProgressDialog

    /**
     * Rewrites the wait text once a second with whole seconds left, so 42500 ms remaining shows 42
     * followed by S.
     */
    private val espTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            progressDialogEsp.setMessage(getString(R.string.text_config_wait_hint) + millisUntilFinished / 1000 + "S")
        }

        // Empty on purpose in effect: reaching zero leaves progressDialogEsp showing, and only the
        // task result in startWiFiConfig dismisses it.
        override fun onFinish() {

        }
    }


    /**
     * Limits the device search to 60 seconds. A matching discovery or a cancel of the dialog stops
     * it first; otherwise onFinish reports a connection failure.
     */
    private val discoverTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            progressDialogDiscover.setMessage(getString(R.string.text_searching_hint) + millisUntilFinished / 1000 + "S")
        }

        override fun onFinish() {
            progressDialogDiscover.dismiss()
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.text_hint)
            builder.setMessage(R.string.text_connect_fail)
            builder.setPositiveButton(R.string.text_confirm, null)
            builder.create().show()
        }
    }


    /**
     * Wires the views and registers for the three local broadcasts. It asks for location
     * permission only when either permission is missing; when both are held, the onResume that
     * follows starts the checks instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esp_configure)

        // The extra is an ordinal into SylarexType.values(). A missing extra gives ordinal 0, and
        // an out-of-range value throws.
        addDevType = SylarexType.values()[intent.getIntExtra("devType", 0)]
        // A rebind from a device page comes with isFromReset; a normal add does not.
        Global.isReConfig = intent.getBooleanExtra("isFromReset", false)
        // Built once so that every delayed post and every removeCallbacks in onReceiveBroadcast
        // uses the same instance.
        runnable = ShowDialogRunnable(activity)

        // Not cancelable, so the user cannot leave the configuration wait; only the task result
        // closes it.
        progressDialogEsp = ProgressDialog(this)
        progressDialogEsp.setCancelable(false)
        progressDialogEsp.setCanceledOnTouchOutside(false)

        progressDialogDiscover = ProgressDialog(this)
        progressDialogDiscover.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                discoverTimer.cancel()
                Global.soLib.guideHandle.stopDiscoverDevice()
            }
        })

        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startWiFiConfig()
            }
        })

        setWifiImgv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        })

        can_not_get_wifi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, PermissionGuideActivity::class.java))
            }
        })
        can_not_get_wifi.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        can_not_get_wifi.paint.isAntiAlias = true

        // Checked shows the password as plain text, unchecked masks it again.
        togglePwd.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    pswEdt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    pswEdt.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Keeps the cursor at the end of the password after the display mode changes.
                pswEdt.setSelection(pswEdt.text.length)
            }
        })
        // Each action added here is handled by one branch of onReceiveBroadcast.
        val filter = IntentFilter()
        filter.addAction("deviceDiscoverNewResp")
        filter.addAction("deviceHomeSetOk")
        filter.addAction("deviceHomeSetFail")
        registerLocalReceiver(filter)

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 is not checked in onRequestPermissionsResult, which treats any result
            // the same way.
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result (coarse location) decides. Refusing it, or a request ended with no
        // result, offers app settings or closes the screen.
        if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.text_no_location_message)
            builder.setPositiveButton(R.string.text_goto_set, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A package: URI opens this app's own details page, where the permission can
                    // be granted.
                    val uri = Uri.parse("package:" + packageName)
                    intent.data = uri
                    startActivity(intent)
                }
            })
            builder.setNegativeButton(R.string.text_cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    finish()
                }
            })
            builder.setCancelable(false)
            builder.create().show()
        } else {
            // Granted: go on to the location-service check, which in turn leads to the Wi-Fi
            // check.
            checkLocationEnabled()
        }
    }

    /**
     * Runs the location and Wi-Fi checks again on every return to the screen, such as coming back
     * from a settings page opened by their dialogs. Only one of the two location permissions needs
     * to be held.
     */
    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationEnabled()
        }
    }

    /**
     * From API 28 (P) a single system switch decides. Below that, location counts as on when
     * either the GPS or the network provider is enabled. If it is off, a non-cancelable dialog
     * offers settings or closes the screen.
     */
    private fun checkLocationEnabled() {
        val locationManager = activity.getSystemService(LOCATION_SERVICE) as LocationManager
        //判断定位服务是否开启
        var locationIsOpen = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationIsOpen = locationManager.isLocationEnabled
        } else {
            val gpsIsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkProvider =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            locationIsOpen = gpsIsOpen || networkProvider
        }
        if (!locationIsOpen) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.text_no_location_locationSwitch)
            builder.setPositiveButton(R.string.text_goto_set, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            })
            builder.setNegativeButton(R.string.text_cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    finish()
                }
            })
            builder.setCancelable(false)
            builder.create().show()
        } else {
            checkWifiConnection()
        }
    }

    /**
     * Puts the connected network name into ssidEdt and warns about 5 GHz networks. Each decision
     * is a non-cancelable dialog whose only ways out are opening settings or closing the screen.
     */
    private fun checkWifiConnection() {
        val wifiManager = activity.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        Log.e("DEBUG", "wifiInfo:" + wifiManager + ".connectionInfo")
        val info: WifiInfo = wifiManager.connectionInfo
        // Only a completed association counts as connected.
        if (info.supplicantState == SupplicantState.COMPLETED) {
            var ssid: String = wifiManager.connectionInfo.ssid
            // Android wraps readable SSIDs in double quotes. A value of "HomeNet", quotes
            // included, becomes HomeNet here.
            if (ssid.substring(0, 1) == "\"" && ssid.substring(ssid.length - 1, ssid.length) == "\"") {
                ssid = ssid.substring(1, ssid.length - 1)
            }
            ssidEdt.setText(ssid)
            ssidEdt.setSelection(ssid.length)
            val currentFrequency = wifiManager.connectionInfo.frequency;
            // 4901 to 5899 MHz covers the 5 GHz band. For example, 5180 MHz brings up the prompt,
            // while 2437 MHz, a 2.4 GHz channel, does not.
            if(currentFrequency in 4901..5899) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.text_warm_prompt)
                builder.setMessage(R.string.text_sylarex_can_get_wifi)
                builder.setPositiveButton(R.string.text_goto_set, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                })
                builder.setNegativeButton(R.string.text_cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finish()
                    }
                })
                builder.setCancelable(false)
                builder.create().show()
            }
        } else {
            // Not associated with a network. Coming back from Wi-Fi settings re-runs this check
            // through onResume.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.text_no_wifi)
            builder.setPositiveButton(R.string.text_goto_set, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            })
            builder.setNegativeButton(R.string.text_cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    finish()
                }
            })
            builder.setCancelable(false)
            builder.create().show()
        }
    }

    /**
     * Returns without any feedback unless the phone is associated. The SSID is read again from the
     * live connection, not from ssidEdt, so edits to that field are not used.
     */
    private fun startWiFiConfig() {
        Log.e("DEBUG", "startWiFiConfig")
        val wifiManager = activity.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = wifiManager.connectionInfo
        if (info.supplicantState != SupplicantState.COMPLETED) {
            return
        }
        var ssid: String = wifiManager.connectionInfo.ssid
        if (ssid.substring(0, 1) == "\"" && ssid.substring(ssid.length - 1, ssid.length) == "\"") {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        val bssid: String = WifiBssidHelper(this).bssid
        progressDialogEsp.setMessage(getString(R.string.text_config_wait_hint))
        progressDialogEsp.show()
        espTimer.start()

        // executeForResult blocks, so it runs on a separate thread. The result is posted to the
        // main looper because the dialogs and timers must be used on the UI thread.
        Thread(object : Runnable {
            override fun run() {
                val apPwdStr: String = pswEdt.text.toString()
                val espWifiUtil = EsptouchTask(ssid, bssid, apPwdStr, this@EspConfigureActivity)
                val result: IEsptouchResult = espWifiUtil.executeForResult()
                val handler = Handler(mainLooper)
                handler.post(object : Runnable {
                    override fun run() {
                        progressDialogEsp.dismiss()
                        espTimer.cancel()
                        if (result.isSuc) {
                            Log.e("DEBUG", "配置成功")
                            val inetAddress: InetAddress = result.inetAddress
                            val address: ByteArray = inetAddress.getAddress()
                            val ip = address[0].toInt() and 0xFF or (address[1].toInt() shl 8 and 0xFF00) or (address[2].toInt() shl 16 and 0xFF0000) or (address[3].toInt() shl 24 and -0x1000000)
                            // Searches for this IP within the current home. A match is handled in
                            // the deviceDiscoverNewResp branch, and discoverTimer caps the wait.
                            Global.soLib.guideHandle
                                .startDiscoverDeviceIp(Global.homeInfo.mHomeId, ip)
                            progressDialogDiscover.setMessage(getString(R.string.text_searching_hint))
                            progressDialogDiscover.show()
                            discoverTimer.start()
                        } else {
                            Log.e("DEBUG", "配置失败")
                            // On failure no search starts. The dialog is built with
                            // ConfigFailClickListener and the confirm and cancel labels.
                            AlertDialogUtils.showDialog(
                                activity,
                                getString(R.string.text_can_not_connect_hint),
                                getString(R.string.text_connect_fail),
                                ConfigFailClickListener(), null, false,
                                R.string.text_confirm,
                                R.string.text_cancel
                            )
                        }
                    }
                })
            }
        }).start()
    }

    /**
     * Receives only the three actions registered in onCreate. Every branch runs on the path
     * started by a successful configuration.
     */
    public override fun onReceiveBroadcast(intent: Intent) {
        when (intent.action) {
            "deviceDiscoverNewResp" -> {
                val bundle = intent.extras
                if (bundle != null) {
                    // The cast throws if the extra is missing or holds another class.
                    val info = bundle.getSerializable("discoverDeviceInfo") as DiscoverDeviceInfo
                    if (info.mainType == DeviceMainType.SYLAREX) {
                        // info.type is an ordinal into SylarexType, compared with the type from
                        // the intent. A mismatch is ignored and the search keeps running.
                        if (addDevType == SylarexType.values()[info.type]) {
                            // The first matching device ends the search and its countdown, and is
                            // kept in Global for the bind request.
                            Global.soLib.guideHandle.stopDiscoverDevice()
                            progressDialogDiscover.dismiss()
                            discoverTimer.cancel()
                            Global.editDiscDevInfo = info
                            when (Global.editDiscDevInfo.mDiscoverEnum) {
                                // Unbound device: request binding to the current home. The spinner
                                // stays up until an Ok or Fail broadcast arrives, and runnable
                                // fires after 3 seconds if neither has come.
                                DiscoverType.NO_HOME -> {
                                    Global.soLib.deviceHandle.deviceHomeSetReq(
                                        Global.homeInfo.mHomeId,
                                        0,
                                        Global.editDiscDevInfo,
                                        false
                                    )
                                    ProgressDialogUtil.showProgressDialog(this@EspConfigureActivity)
                                    handler.postDelayed(runnable, 3000)
                                }
                                // Already in this home. A rebind (isReConfig) is reported as a
                                // success and a fresh add as already existing; confirming either
                                // one closes the screen.
                                DiscoverType.MY_HOME -> if (Global.isReConfig) {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setMessage(R.string.text_conn_success)
                                    builder.setPositiveButton(R.string.text_confirm,
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                finish()
                                            }
                                        })
                                    builder.setCancelable(false)
                                    builder.create().show()
                                } else {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setMessage(R.string.text_device_existed)
                                    builder.setPositiveButton(R.string.text_confirm,
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                finish()
                                            }
                                        })
                                    builder.setCancelable(false)
                                    builder.create().show()
                                }
                                // Bound to another home. This notice is cancelable and leaves the
                                // screen open.
                                DiscoverType.OTHER_HOME -> {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setMessage(R.string.text_device_bound)
                                    builder.setPositiveButton(R.string.text_confirm, null)
                                    builder.create().show()
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            "deviceHomeSetOk" -> {
                // Clears the spinner and the pending timeout, returns RESULT_OK to the caller and
                // closes.
                Log.e("DEBUG", "绑定成功")
                ProgressDialogUtil.dismissProgressDialog()
                handler.removeCallbacks(runnable)
                ToastUtils.showToastOnMainThread(activity, R.string.text_conn_success, Toast.LENGTH_LONG)
                setResult(RESULT_OK)
                finish()
            }
            "deviceHomeSetFail" -> {
                // Clears the spinner and the pending timeout but keeps the screen open, so the OK
                // button can start another attempt.
                ProgressDialogUtil.dismissProgressDialog()
                handler.removeCallbacks(runnable)
                ToastUtils.showToastOnMainThread(activity, R.string.text_operateFail, Toast.LENGTH_LONG)
            }
        }
    }
}
