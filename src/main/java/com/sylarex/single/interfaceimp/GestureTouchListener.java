/*
 * Passes every touch event a RecyclerView offers during interception to the supplied
 * GestureDetector but never intercepts. Scrolling and child touches therefore behave as usual, and
 * the detector's own listener decides what each gesture means.
 */
package com.sylarex.single.interfaceimp;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class GestureTouchListener implements RecyclerView.OnItemTouchListener {
  private GestureDetector gestureDetector;

  public GestureTouchListener (GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    gestureDetector.onTouchEvent(e);
    return false;
  }

  /**
   * RecyclerView sends events here only after onInterceptTouchEvent returns true, and that method
   * always returns false, so this is never called.
   */
  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {

  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }
}
