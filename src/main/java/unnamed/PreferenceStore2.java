/*
 * Wraps one private SharedPreferences file with typed put and get methods. Each put opens an
 * editor, writes one key and commits it synchronously. For a missing key the getters return 0, 0L,
 * 0.0f, an empty string or false, so contains is the only way to tell a missing key from a stored
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore2 {

    public SharedPreferences prefs;

    public PreferenceStore2(final Context context, final String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean remove(final String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // Only remove reports whether the commit succeeded; the put methods discard that result.
        return editor.commit();
    }

    public void putBoolean(final String key, final boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(final String key, final float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putString(final String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(final String key, final int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(final String key, final long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public int getInt(final String key) {
        return prefs.getInt(key, 0);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public long getLong(final String key) {
        return prefs.getLong(key, 0L);
    }

    public String getString(final String key) {
        // A missing key reads as an empty string, which cannot be told apart from a stored empty
        // string without contains.
        return prefs.getString(key, "");
    }

    public float getFloat(final String key) {
        return prefs.getFloat(key, 0.0f);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBooleanOrFalse(final String key) {
        return prefs.getBoolean(key, false);
    }
}
