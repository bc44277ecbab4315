/*
 * Shows a screen made only of the toolbar layout and registers that toolbar with ImmersionBar as
 * the title bar; init() comes last so the settings take effect.
 */
package com.sylarex.single.device.wifiGas

import android.os.Bundle
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.binding.ToolbarBinding
import com.gyf.immersionbar.ImmersionBar

class WifiGasHelpActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val barHelper = ImmersionBar.with(this)
        barHelper.titleBar(binding.toolbar, false)
        barHelper.init()

    }
}
