/*
 * Adds the spacing in pixels above each list item except the one at adapter position 0, so gaps
 * fall only between items.
 */
package com.sylarex.single.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    public SpaceItemDecoration(int spacing){
        this.spacing=spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state){
        // A view being removed reports NO_POSITION, which is -1 and not 0, so it keeps its top
        // gap.
        if (recyclerView.getChildAdapterPosition(view)!=0) {
            outRect.top=spacing;
        }

    }
}
