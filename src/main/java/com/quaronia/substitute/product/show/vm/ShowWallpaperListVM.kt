/*
 * Loads wallpaper lists from a bundled JSON asset with Gson and publishes one category, chosen by
 * an integer type, through LiveData. openDataReader supplies the reader that loadWallpapers
 * parses, and the parsed ShowWallpaperInfo holds the hot, beauty and cool lists.
 */
package com.quaronia.substitute.product.show.vm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.show.bean.ShowWallpaperInfo
import com.quaronia.substitute.product.show.bean.ShowWallpaperItemInfo

import java.io.IOException
import java.io.InputStreamReader

class ShowWallpaperListVM : ViewModel() {

    @JvmField
    val wallpaperItems = MutableLiveData<List<ShowWallpaperItemInfo>>()

    /**
     * Type 0 posts the hot list, 1 beauty and 2 cool; any other value posts nothing. postValue
     * lets this run off the main thread during the synchronous read and parse.
     */
    fun loadWallpapers(context: Context, type: Int) {
        val reader = openDataReader(context)
        val wallpaperInfo = Gson().fromJson<Any>(reader, ShowWallpaperInfoType().type) as ShowWallpaperInfo
        when (type) {
            0 -> wallpaperItems.postValue(wallpaperInfo.hot)
            1 -> wallpaperItems.postValue(wallpaperInfo.beauty)
            2 -> wallpaperItems.postValue(wallpaperInfo.cool)
        }
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened, after printing the stack
     * trace.
     */
    fun openDataReader(context: Context): InputStreamReader? {
        return try {
            InputStreamReader(context.resources.assets.open("show_wallpaper_data.json"))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun getWallpaperItems(): LiveData<List<ShowWallpaperItemInfo>> = wallpaperItems

    /**
     * Subclassing TypeToken lets Gson receive the full ShowWallpaperInfo type at runtime.
     */
    class ShowWallpaperInfoType : TypeToken<ShowWallpaperInfo>()
}
