/*
 * Stand-in for uCrop, whose AndroidX build is not served (the served 2.2.0 is built on the old
 * support library): the crop screen, which crops without asking, from the middle of the picture.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the largest piece of the asked aspect ratio out of the middle of the picture, shrinks it
 * to the largest size asked for, and writes it as a JPEG to the output.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        // Crops at once with no screen to move or zoom, unlike uCrop, whose user picks the area;
        // the middle is always taken.
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                throw new IOException("not a picture: " + input);
            }
            float ratio = request.getFloatExtra(UCrop.EXTRA_ASPECT_X, source.getWidth())
                    / request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, source.getHeight());
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.min(source.getHeight(), Math.round(width / ratio));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(
                    request.getIntExtra(UCrop.EXTRA_MAX_X, width) / (float) width,
                    request.getIntExtra(UCrop.EXTRA_MAX_Y, height) / (float) height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output Uri is returned; uCrop also puts the cropped width, height and
            // offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
