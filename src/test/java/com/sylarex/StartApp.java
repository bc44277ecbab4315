/*
 * A manual Robolectric run. It starts SplashActivity from a launcher intent, then advances the
 * main looper in half-second steps. Each time the app asks for an activity, it builds that
 * activity and saves a PNG of it. Robolectric never starts activities on its own, so each
 * requested intent is read and built here, and the earlier screen is left as it is. The run ends
 * after 40 steps without a new screen, about 20 simulated seconds.
 */
package com.sylarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gl.StandInWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start under Robolectric (README): with the stand-in web server up, it launches the
 * launcher activity as the system would, follows each screen the app opens, and saves a PNG of
 * each under target/screens. It is not one of the tests; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws IOException {
        // Sends the app's Log output to the console, next to the screen lines printed below.
        ShadowLog.stream = System.out;
        StandInWebServer.start();
        SCREENS.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        int shown = 0;
        // Numbering starts at 1, so the splash screen is saved first with the prefix 01.
        save(screen, ++shown);
        // Lets the app's own time run, half a second at a time, and follows every screen it opens.
        for (int step = 0; step < 40; step++) {
            // idleFor moves the looper's simulated clock forward and runs delayed main-thread
            // work, such as a splash timer. Real background threads are not sped up, which is why
            // the short real sleep follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            waitForBackgroundWork();
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component, such as an implicit one, is skipped and not counted
            // as a screen.
            if (next != null && next.getComponent() != null) {
                screen = start(next);
                save(screen, ++shown);
                // Resetting the counter makes the 40 quiet steps count from the latest screen, so
                // a chain of screens keeps extending the run.
                step = 0;
            }
        }
        System.out.println("Screens shown: " + shown + ", the last " + screen.getClass().getSimpleName()
                + "; pictures in " + SCREENS.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class comes from the explicit component. The cast is unchecked, so a class name
            // that is not an activity only fails later, inside buildActivity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives create, start, post-create, resume and visible, so the new screen is
            // attached and laid out like one on a phone.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitForBackgroundWork() {
        try {
            // A real 50 ms pause lets background threads post their results before the next looper
            // step runs them.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void save(Activity screen, int number) throws IOException {
        // Runs pending main-thread work first, so the picture shows what the latest callbacks set.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // A decor view that has not been laid out has no size, and createBitmap rejects zero
        // sizes. Such a view is therefore laid out as a 1080×1920 screen.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The file name is a two-digit number and the class name, for example
        // 03-LoginActivity.png, so a name sort gives the order the screens opened.
        File file = new File(SCREENS, String.format("%02d-%s.png", number, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + number + ": " + screen.getClass().getName() + " -> " + file);
    }
}
