package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AndroidLogger implements  LogPrinter{

    public static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // Every message is recorded before printing, and a null tag prints as DEFAULT_TAG.
        LogRecorder.record(message);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
