/*
 * Scales dp by the display density and rounds: 10 dp at density 2.75 gives 27.5, rounded to 28.
 */
package com.sylarex.single.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
