/*
 * Subclasses OnDialogBtnClickListenerImp without overriding anything, so it keeps that class's
 * button behavior.
 */
package com.sylarex.single.device.add.esp

import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp

internal class ConfigFailClickListener : OnDialogBtnClickListenerImp() {
}
