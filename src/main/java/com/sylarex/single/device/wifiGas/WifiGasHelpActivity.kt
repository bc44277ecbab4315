package com.sylarex.single.device.wifiGas

import android.os.Bundle
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.binding.WifiGasHelpActivityBinding
import com.gyf.barlibaray.b

class WifiGasHelpActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated here and its root becomes the content view, so binding.toolbar
        // belongs to this layout.
        val binding = WifiGasHelpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val barHelper = b.x(this)
        barHelper.v(binding.toolbar, false)
        barHelper.f()

    }
}
