/*
 * Shows short toasts on the main thread; the other methods forward to show, and the resource
 * variants resolve the string first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts, shown on the main thread. Empty text shows nothing. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(CharSequence text, Context context) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // The application context keeps the queued toast from holding an activity; on the main
        // thread the toast is shown inline.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ThreadUtil.runOnMainThread(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(CharSequence text, Context context) {
        show(text, context);
    }

    public static void showMessage(CharSequence text, Context context) {
        show(text, context);
    }

    /** Shows the message of a failed template step. */
    public static void openTemplate(CharSequence text, Context context) {
        show(text, context);
    }

    public static void showToastRes(int textRes, Context context) {
        // The string is resolved on the caller's thread, and an empty resource string shows
        // nothing.
        if (context != null) show(context.getString(textRes), context);
    }

    public static void showMessageRes(int textRes, Context context) {
        showToastRes(textRes, context);
    }
}
