/*
 * Stand-in for android-gif-drawable's GifImageView, whose served build needs its native library:
 * it shows the picture as a still image.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view for animated pictures; this stand-in shows them still. */
public class GifImageView extends AppCompatImageView {

    /**
     * Plays no animation, unlike the library's view.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
