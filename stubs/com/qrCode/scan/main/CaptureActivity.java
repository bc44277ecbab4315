/*
 * Stand-in for the camera QR scanner module, which has no published artifact: the camera's frame
 * is a picture file, whose QR code is decoded with zxing.
 */
package com.qrCode.scan.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

/**
 * Looks at what the camera sees, the picture in {@link #frameFile}, and reads the QR code in it.
 * The code's text goes to the invitation form under "SCAN_RESULT"; without a code the screen asks
 * for one and looks again when tapped.
 */
public class CaptureActivity extends Activity {
    /** The screen that takes the scanned text. */
    static final String RESULT_SCREEN = "com.sylarex.single.activity.member.InviteInfoSetActivity";

    private TextView hint;

    /** The picture that stands for the camera's view. */
    public static File frameFile(Activity activity) {
        return new File(activity.getCacheDir(), "camera-frame.png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setPadding(48, 48, 48, 48);
        hint.setText("Point the camera at a QR code, then tap to scan.");
        hint.setOnClickListener(v -> scan());
        setContentView(hint);
        scan();
    }

    private void scan() {
        Bitmap frame = BitmapFactory.decodeFile(frameFile(this).getPath());
        if (frame == null) {
            return;
        }
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
            startActivity(new Intent().setClassName(getPackageName(), RESULT_SCREEN).putExtra("SCAN_RESULT", text));
            finish();
        } catch (NotFoundException e) {
            hint.setText("No QR code was found. Tap to scan again.");
        } catch (ReaderException e) {
            hint.setText("The QR code could not be read. Tap to scan again.");
        }
    }
}
