/*
 * Stores and reads values in one SharedPreferences file for the whole app, used as a Kotlin
 * property delegate: reading a delegated property calls getValue, and assigning it calls setValue,
 * with the key and default given at construction. Long, String, Int, Boolean and Float values use
 * the matching typed getter or putter. Any other value is Java-serialized to text, URL-encoded and
 * kept as a String entry. The companion's lazy prefs is shared by every instance, so all keys live
 * in the same file and clear removes all of them.
 */
package com.quaronia.finevideo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.quaronia.finevideo.AppContext
import unnamed.StringDecryptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.reflect.KProperty

class Preference<T>(
    private val key: String,
    private val defaultValue: T
) {

    companion object {
        private val prefsFileName: String = StringDecryptor.decrypt("", "")

        /**
         * Opened only on first use, so AppContext.instance must be set before any delegate is read
         * or written.
         */
        private val prefs: SharedPreferences by lazy {
            AppContext.instance.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
        }

        fun clear() {
            prefs.edit().clear().apply()
        }

        @Suppress("unused")
        fun remove(key: String) {
            prefs.edit().remove(key).apply()
        }

        fun contains(key: String): Boolean {
            return prefs.contains(key)
        }

        @Suppress("unused")
        fun getAll(): Map<String, *> {
            return prefs.all
        }
    }

    /**
     * Serializes obj with Java object serialization, turns the bytes into text with the named
     * charset, then URL-encodes that text so it fits a String preference; obj must be Serializable
     * or writeObject throws.
     */
    fun <T> serialize(obj: T): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        val serializedData = byteArrayOutputStream.toString(StringDecryptor.decrypt("", ""))
        val encodedData = URLEncoder.encode(serializedData, StringDecryptor.decrypt("", ""))
        objectOutputStream.close()
        byteArrayOutputStream.close()
        return encodedData
    }

    /**
     * Reverses serialize by URL-decoding, turning the text back into bytes with the named charset,
     * and reading one object; the cast to T is unchecked, so a wrong type only fails where the
     * value is later used.
     */
    fun <T> deserialize(serializedData: String): T {
        val decodedData = URLDecoder.decode(serializedData, StringDecryptor.decrypt("", ""))
        val byteArrayInputStream: ByteArrayInputStream =
            decodedData.toByteArray(charset(StringDecryptor.decrypt("", ""))).inputStream()
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        val obj = objectInputStream.readObject() as T
        objectInputStream.close()
        byteArrayInputStream.close()
        return obj
    }

    // 读取changes
    fun readPreference(key: String, defaultValue: T): T {
        return with(prefs) {
            // The runtime type of defaultValue picks the storage type: a default of 0L reads with
            // getLong, while a list or a null default goes to the serialized-string branch.
            val res: Any = when (defaultValue) {
                is Long -> getLong(key, defaultValue)
                is String -> getString(key, defaultValue)!!
                is Int -> getInt(key, defaultValue)
                is Boolean -> getBoolean(key, defaultValue)
                is Float -> getFloat(key, defaultValue)
                else -> deserialize(getString(key, serialize(defaultValue))!!)
            }
            res as T
        }
    }

    // 写入changes
    @SuppressLint("CommitPrefEdits")
    fun savePreference(key: String, value: T) {
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, serialize(value))
            }.apply()
        }
    }

    public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        savePreference(key, value)
    }

    public operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readPreference(key, defaultValue)
    }

    public fun getKey(): String {
        return key
    }
}
