/*
 * Implements ItemClickListener with empty bodies for selection, long press and clear, so each of
 * these events is ignored.
 */
package com.sylarex.single.interfaceimp;

import android.view.View;

import com.sylarex.single.listener.ItemClickListener;

public class OnItemClickListenerImp implements ItemClickListener {

  @Override
  public void onItemSelected(View view, int i) {

  }

  @Override
  public void onItemLongPressed(View view, int i) {

  }

  @Override
  public void onClear() {

  }
}
