package com.quaronia.finevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.OkDownload;
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import unnamed.ClickGuard;

/**
 * Test helper: runs the app as its launcher and the system would. It starts each activity the app
 * starts (Robolectric only records them), gives the top one window focus, pauses and stops the one
 * below, and lets the main looper, its clock and the app's background threads run until nothing
 * new happens.
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The activity in front, the only one resumed. */
    private ActivityController<? extends Activity> current;

    /**
     * Frames (animations, layout) come on the main looper's clock, as on a phone: by default
     * Robolectric's Choreographer moves the clock on by itself at each frame, so an animation whose
     * end starts the next (the VIP page's recent-purchase ticker) would keep the looper from idling.
     */
    public AppDriver() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A process creates AppContext once; the tests of one JVM create it for each test. Clears what
     * its onCreate installs once per process (the downloader's singleton) and the click guard's last
     * tap an earlier test left, as a new process has them.
     * Call it before the test's AppContext is created.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** What the app's start sets up for storage (MMKV, the utilities' context), for tests run without AppContext. */
    public static void initStorage() {
        Application app = ApplicationProvider.getApplicationContext();
        MMKV.initialize(app);
        Utils.init(app);
    }

    /**
     * From now on, what reaches the main thread's uncaught handler (on a phone, it ends the process) is
     * added to caught, and printed as the default handler does. Call it on the main thread.
     */
    public static void catchUncaught(List<Throwable> caught) {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            caught.add(e);
            thread.getThreadGroup().uncaughtException(thread, e);
        });
    }

    /** Writes a blank width x height PNG to the file, as the photo a user picks or takes; returns the file. */
    public static File photo(File file, int width, int height) {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Lets the main looper (and its clock) and the app's background threads run until done holds, 15 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Lets the main looper run through the next frame: a window just shown lays out there, and what
     * was posted to the main thread behind its layout runs after it.
     */
    public static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Starts the manifest's launcher activity with the launcher's intent and settles; agrees to the
     * privacy consent dialog as the user would, by clicking its agree view, and settles again.
     */
    public Activity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.tv_agree) != null) {
            consent.findViewById(R.id.tv_agree).performClick();
        }
        return settle();
    }

    /** Starts MainActivity, taps its Mine tab as a user would and settles; returns MainActivity. */
    public Activity openMineTab() {
        return openTab(MainActivity.TAB_TYPE_MINE);
    }

    /** Starts MainActivity, taps the bottom bar's tab of the type as a user would and settles; returns MainActivity. */
    public Activity openTab(int tabType) {
        start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        Activity main = settle();
        RecyclerView tabs = main.findViewById(R.id.rv_tab_list);
        List<TagIconResponse.TabItemBean> items = ((BottomIconAdapter) tabs.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTabType() == tabType) {
                tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_bottom_tab).performClick();
            }
        }
        settle();
        return main;
    }

    /**
     * Runs until no activity is started for about 5 s (the app's requests run on background
     * threads meanwhile), 40 s at most.
     */
    public Activity settle() {
        Application app = ApplicationProvider.getApplicationContext();
        long end = System.currentTimeMillis() + 40_000;
        int quiet = 0;
        while (quiet < 40 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric hands the started intents back newest first: start them in their order.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            if (!started.isEmpty()) {
                quiet = 0;
                continue;
            }
            if (closeFinishedTop()) {
                quiet = 0;
                continue;
            }
            quiet++;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return top();
    }

    /** A finished top activity is destroyed and the one below it comes back to the front. */
    private boolean closeFinishedTop() {
        if (current == null || !current.get().isFinishing() || current.get().isDestroyed()) {
            return false;
        }
        current.pause().stop().destroy();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> below = controllers.get(i);
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                current = below.restart().resume();
                current.windowFocusChanged(true);
                break;
            }
        }
        return true;
    }

    /**
     * The top activity is made again from its saved state, as when the system ended it in the background
     * and the user comes back (no view model survives); settles.
     */
    public Activity recreate() {
        Bundle state = new Bundle();
        Activity gone = current.get();
        current.pause().stop().saveInstanceState(state).destroy();
        controllers.remove(current);
        current = Robolectric.buildActivity(gone.getClass(), gone.getIntent()).setup(state);
        nextFrame();
        current.windowFocusChanged(true);
        controllers.add(current);
        return settle();
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return;
        }
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
        }
        current = Robolectric.buildActivity(type, intent).setup();
        nextFrame(); // its window's first frame (the view root attaches there) comes before focus, as on a phone
        current.windowFocusChanged(true);
        controllers.add(current);
    }

    /** The texts of the shown text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
