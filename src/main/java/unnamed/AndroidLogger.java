package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.util.Objects;

public class AndroidLogger implements  LogStrategy{

    public static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // A null message throws, and a null tag prints as DEFAULT_TAG.
        Objects.requireNonNull(message);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
