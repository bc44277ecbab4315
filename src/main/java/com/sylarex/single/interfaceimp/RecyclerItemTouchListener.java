/*
 * Turns taps and long presses on a RecyclerView into ItemClickListener calls. Each intercepted
 * event runs through a GestureDetector whose callbacks look up the child view under the touch
 * point. A tap on a child reports that child's adapter position, and a tap on empty space calls
 * onClear. A long press on empty space reports nothing.
 */
package com.sylarex.single.interfaceimp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.listener.ItemClickListener;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

  private ItemClickListener itemListener;
  private GestureDetector gestureDetector;

  /**
   * The item listener may be null; every callback checks for that, so the detector still runs but
   * nothing is reported.
   */
  public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public void onLongPress(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null && itemListener != null) {
          // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) while a removed item's
          // view is still attached, so listeners can receive -1 here and in onSingleTapUp.
          itemListener.onItemLongPressed(view, recyclerView.getChildAdapterPosition(view));
        }
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
          if (itemListener != null) {
            itemListener.onItemSelected(view, recyclerView.getChildAdapterPosition(view));
          }
        } else if (itemListener != null) {
          // 点击空白处
          itemListener.onClear();
        }

        // The true result only tells the detector the tap was handled; onInterceptTouchEvent
        // discards it and still returns false.
        return true;
      }
    });
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    gestureDetector.onTouchEvent(e);
    // Returning false lets the RecyclerView and its children keep handling the touch, so the
    // detector only observes the gesture.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {

  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }
}
