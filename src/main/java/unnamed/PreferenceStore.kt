/*
 * Wraps MMKV's default store behind static typed accessors that Java callers reach through
 * @JvmStatic and @JvmOverloads. Primitives and strings go straight to MMKV. Any other object goes
 * through putObject as a JSON envelope and comes back through getObject. putValue picks between
 * these paths by the runtime type of the value, and getValue by the type of the default. The
 * nested FeatureConfig and the many aliases only delegate to the same functions and keys.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: MMKV's default store (MMKV.initialize runs in the application's
 * attachBaseContext). A missing key, or a key that holds another type, reads as the default.
 * Objects are kept as JSON next to their class name, so getObject gives back the stored type.
 */
object PreferenceStore {
    private const val TYPE = "type"
    private const val VALUE = "value"
    private val gson = Gson()

    private val store: MMKV
        get() = MMKV.defaultMMKV()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = store.decodeBool(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // A null value removes the key, so a later getString returns the default rather than null.
        if (value == null) store.removeValueForKey(key) else store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defValue: String = ""): String = store.decodeString(key, defValue) ?: defValue

    @JvmStatic
    fun contains(key: String): Boolean = store.containsKey(key)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = store.decodeInt(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long = store.decodeLong(key, defValue)

    @JvmStatic
    fun putDouble(key: String, value: Double) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getDouble(key: String, defValue: Double = 0.0): Double = store.decodeDouble(key, defValue)

    /** A null object removes the key. */
    @JvmStatic
    fun putObject(key: String, value: Any?) {
        if (value == null) {
            store.removeValueForKey(key)
            return
        }
        val holder = JsonObject()
        // The class name is stored beside the JSON tree, e.g. {"type":"x.Foo","value":{"a":1}}.
        // Only the outer class is recorded, so the type arguments of a stored collection are not.
        holder.addProperty(TYPE, value.javaClass.name)
        holder.add(VALUE, gson.toJsonTree(value))
        store.encode(key, holder.toString())
    }

    /** The object stored under key, or null when there is none or it can't be read back. */
    @JvmStatic
    fun getObject(key: String): Any? {
        // decodeString without a default gives null for a missing key, which returns null before
        // any parsing.
        val json = store.decodeString(key) ?: return null
        return try {
            // asJsonObject throws when the string is not a JSON object, e.g. text stored by
            // putString under the same key, and the catch turns that into null.
            val holder = JsonParser.parseString(json).asJsonObject
            // Class.forName fails when the stored class no longer exists, and any such failure
            // gives null instead of throwing.
            gson.fromJson(holder.get(VALUE), Class.forName(holder.get(TYPE).asString))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * put and get are plain aliases of putObject and getObject, so put with an Int stores it as
     * JSON, unlike putValue.
     */
    @JvmStatic
    fun put(key: String, value: Any?) = putObject(key, value)

    @JvmStatic
    fun get(key: String): Any? = getObject(key)

    /** Stores a Boolean, Int, Long, Double or String by its type, anything else as an object. */
    @JvmStatic
    fun putValue(key: String, value: Any?) {
        // A Float, Short or any other type not listed falls through to putObject and is stored as
        // JSON.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is String -> putString(key, value)
            else -> putObject(key, value)
        }
    }

    /** Reads key as the type of defValue. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getValue(key: String, defValue: T): T = when (defValue) {
        is Boolean -> getBoolean(key, defValue)
        is Int -> getInt(key, defValue)
        is Long -> getLong(key, defValue)
        is Double -> getDouble(key, defValue)
        is String -> getString(key, defValue)
        else -> getObject(key) ?: defValue
    } as T

    /**
     * putFlag, getFlag, isEnabled and readInt are fixed-default shorthands for the typed reads and
     * writes above.
     */
    @JvmStatic
    fun putFlag(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun getFlag(key: String): Boolean = getBoolean(key, false)

    @JvmStatic
    fun isEnabled(key: String): Boolean = getBoolean(key, false)

    @JvmStatic
    fun readInt(key: String): Int = getInt(key, 0)

    /** A config value as the server sent it (text), "" when absent. */
    @JvmStatic
    fun getConfigValue(key: String): String = getString(key, "")

    /** A config value that holds a number of seconds; 0 when absent or not a number. */
    @JvmStatic
    fun getDelaySeconds(key: String): Int = getString(key, "").trim().toIntOrNull() ?: 0

    /** The local file a url was downloaded to, or null. */
    @JvmStatic
    fun getDownloadPath(url: String): String? = store.decodeString(url)

    /**
     * The url itself is the key, so getDownloadPath finds the path under it and removeDownloadPath
     * deletes it; decodeString without a default gives null when the url is absent.
     */
    @JvmStatic
    fun putDownloadPath(url: String, path: String) = putString(url, path)

    @JvmStatic
    fun removeDownloadPath(url: String) = remove(url)

    @JvmStatic
    fun hasKey(key: String): Boolean = store.containsKey(key)

    @JvmStatic
    fun remove(key: String) {
        store.removeValueForKey(key)
    }

    /** Server feature switches and other config, kept in the same store. */
    object FeatureConfig {
        /**
         * Every function here delegates to PreferenceStore, so these keys share one namespace with
         * the outer store.
         */
        @JvmStatic
        @JvmOverloads
        fun getBoolean(key: String, defValue: Boolean = false) = PreferenceStore.getBoolean(key, defValue)

        @JvmStatic
        fun get(key: String, defValue: Boolean) = PreferenceStore.getBoolean(key, defValue)

        @JvmStatic
        fun put(key: String, value: Boolean) = PreferenceStore.putBoolean(key, value)

        @JvmStatic
        fun isEnabled(key: String) = PreferenceStore.getBoolean(key, false)

        @JvmStatic
        @JvmOverloads
        fun getInt(key: String, defValue: Int = 0) = PreferenceStore.getInt(key, defValue)

        @JvmStatic
        fun putInt(key: String, value: Int) = PreferenceStore.putInt(key, value)

        @JvmStatic
        @JvmOverloads
        fun getLong(key: String, defValue: Long = 0L) = PreferenceStore.getLong(key, defValue)

        @JvmStatic
        fun putLong(key: String, value: Long) = PreferenceStore.putLong(key, value)

        @JvmStatic
        @JvmOverloads
        fun getString(key: String, defValue: String = "") = PreferenceStore.getString(key, defValue)

        @JvmStatic
        fun putString(key: String, value: String?) = PreferenceStore.putString(key, value)

        @JvmStatic
        fun getValue(key: String): Any? = PreferenceStore.getObject(key)

        @JvmStatic
        fun remove(key: String) = PreferenceStore.remove(key)

        /** How many bytes of url are already on disk. */
        fun saveDownloadProgress(url: String, offset: Long) = PreferenceStore.putLong(url, offset)
    }
}
