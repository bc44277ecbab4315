/*
 * Dialog button listener that closes the dialog whichever button was pressed.
 */
package com.sylarex.single.interfaceimp;

import android.content.DialogInterface;

public class OnDialogBtnClickListenerImp implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
