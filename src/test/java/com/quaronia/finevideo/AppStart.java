/*
 * Launches the app once through AppDriver against a StubBackend and reports the result: the
 * activity reached, its visible texts and a PNG of its decor view drawn into a bitmap. Exceptions
 * that reach the main thread's uncaught handler are collected throughout. They fail the run only
 * after the screen has been written, so the picture is kept. The backend is stopped in finally
 * whatever happens.
 */
package com.quaronia.finevideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.quaronia.finevideo.ui.activity.VipActivity;
import com.quaronia.stub.backend.StubBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (`mvn -B test -Pstart`, see README): starts the stand-in backend on
 * 127.0.0.1, launches the app from its launcher intent, lets it run until it settles, prints the
 * activity reached and the texts on its screen, and writes a PNG of the screen (NATIVE graphics,
 * this run only). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.startForApp();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        AppDriver.catchUncaught(uncaught);
        try {
            AppDriver driver = new AppDriver();
            Activity top = driver.launch();
            if (top instanceof VipActivity) {
                // The start shows an unpaid guest the VIP page over MainActivity: closed as a user would.
                System.out.println("VIP page shown over " + MainActivity.class.getName() + "; closing it");
                top.findViewById(R.id.iv_close_btn).performClick();
                // After the close click, settle destroys the finished VIP page and returns the
                // activity below it.
                top = driver.settle();
            }
            System.out.println("Activity reached: " + (top == null ? "none" : top.getClass().getName()));
            // Null means every activity finished, so there is nothing to print or draw.
            if (top == null) {
                return;
            }
            System.out.println("Texts on screen:");
            for (String text : AppDriver.texts(top)) {
                System.out.println("  " + text);
            }
            View root = top.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so the decor view must have been
            // laid out by settle.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("start.png", "target/start/screen.png"));
            // getAbsoluteFile gives a bare file name such as screen.png a parent directory; on the
            // default path, mkdirs creates target/start.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + " written to " + out.getAbsolutePath());
            if (!uncaught.isEmpty()) {
                throw new AssertionError("Exceptions reached the main thread's uncaught handler during the start: " + uncaught);
            }
        } finally {
            backend.stop();
        }
    }
}
