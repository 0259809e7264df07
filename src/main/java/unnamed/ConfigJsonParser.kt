/*
 * Loads JSON files through JsonFileReader and turns them into config, UI, extra and image beans
 * with Moshi or Gson, logging the raw text through AdLog before parsing. It also sorts the parsed
 * lists and compares link lists. Each loader reads the file itself, so callers pass a path and,
 * for the node-based loaders, the top-level key that holds the wanted object. parseConfigJsonNew
 * takes a string instead and rewrites the ConfigJsonNew layout into the ConfigJson shape, whose
 * assets sortAssets can then order by group and UI index. No state is kept between calls, and each
 * call builds its own Moshi or Gson instance.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.GsonBuilder
import com.quaronia.finevideo.mvp.model.bean.ConfigJson
import com.quaronia.finevideo.mvp.model.bean.ConfigJsonNew
import com.quaronia.finevideo.mvp.model.bean.ExtraJson
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.ImageUIJson
import com.quaronia.finevideo.mvp.model.bean.Material
import com.quaronia.finevideo.mvp.model.bean.TextUIJson
import com.quaronia.finevideo.mvp.model.bean.UIJson
import com.squareup.moshi.Moshi
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections

object ConfigJsonParser {
    /**
     * Shows a short toast whose text comes from StringDecryptor; loadExtraJson posts it to the UI
     * thread when loading fails.
     */
    fun showToast() {
        ToastUtils.showShort(StringDecryptor.decrypt("", ""))
    }

    /**
     * Returns the ExtraJson parsed from the object under node, or null. A parse error is printed
     * and swallowed. After that, and also when the file is empty or node is absent, a toast is
     * posted to the UI thread if ShareSettings is enabled. A node that parses to JSON null returns
     * null without the toast.
     */
    @Throws(IOException::class)
    fun loadExtraJson(
        activity: Activity,
        jsonPath: String,
        node: String
    ): ExtraJson? {
        val extraString = JsonFileReader.read(jsonPath)
        if (!TextUtils.isEmpty(extraString)) {
            try {
                val jsonObject = JSONObject(extraString)
                if (jsonObject.has(node)) {
                    val jsonAdapter = Moshi.Builder().build()
                        .adapter(
                            ExtraJson::class.java
                        )
                    AdLog.log(
                        StringDecryptor.decrypt("", "") + jsonObject
                            .getString(
                                node
                            )
                    )
                    val configJsonNew = jsonAdapter.fromJson(
                        jsonObject
                            .getString(
                                node
                            )
                    )
                    return configJsonNew
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (ShareSettings.isEnabled()) {
            activity.runOnUiThread { showToast() }
        }
        return null
    }

    /**
     * Picks the bean class from type and parses the object under node. An empty file, a missing
     * node or any type other than 1, 3 or 4 yields null. Unlike loadExtraJson, malformed JSON
     * throws JSONException to the caller, and the !! turns a node holding JSON null into a
     * NullPointerException.
     */
    @Throws(IOException::class, JSONException::class)
    fun loadUIJson(
        type: Int,
        jsonPath: String,
        node: String
    ): UIJson? {
        val extraString = JsonFileReader.read(jsonPath)
        var uiJson: UIJson? = null
        if (TextUtils.isEmpty(extraString)) {
            return null
        }
        val jsonObject = JSONObject(extraString)
        if (jsonObject.has(node)) {
            val moshi = Moshi.Builder().build()
            // Types 1 and 3 are described by an image UI, type 4 by a text UI
            when (type) {
                1, 3 -> {
                    uiJson = moshi
                        .adapter(
                            ImageUIJson::class.java
                        ).fromJson(
                            jsonObject
                                .getString(
                                    node
                                )
                        )!!
                    // Only the image branch logs the node text.
                    AdLog.log(
                        StringDecryptor.decrypt("", "") + jsonObject
                            .getString(
                                node
                            )
                    )
                }

                4 -> {
                    uiJson = moshi
                        .adapter(
                            TextUIJson::class.java
                        ).fromJson(
                            jsonObject
                                .getString(
                                    node
                                )
                        )!!
                }
            }
        }
        return uiJson
    }

    /**
     * Parses the whole file with a lenient Gson, which accepts looser syntax such as unquoted
     * names. Empty content returns null, and Gson parse errors are not caught here.
     */
    @Throws(IOException::class)
    fun loadImageConfig(jsonPath: String): ImageConfigJson? {
        val configJsonString = JsonFileReader.read(jsonPath)
        if (TextUtils.isEmpty(configJsonString)) {
            return null
        }
        AdLog.log(StringDecryptor.decrypt("", "") + configJsonString)
        val gson = GsonBuilder().setLenient().create()
        return gson.fromJson(configJsonString, ImageConfigJson::class.java)
    }

    /**
     * Parses the whole file as ConfigJson. Read errors propagate as IOException, while any parse
     * error is printed and gives null.
     */
    @Throws(IOException::class)
    fun loadConfigJson(jsonPath: String): ConfigJson? {
        val configJsonString = JsonFileReader.read(jsonPath)
        if (TextUtils.isEmpty(configJsonString)) {
            return null
        }
        AdLog.log(StringDecryptor.decrypt("", "") + configJsonString)
        val jsonAdapter = Moshi.Builder().build()
            .adapter(
                ConfigJson::class.java
            )
        return try {
            jsonAdapter.fromJson(configJsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a ConfigJson from a ConfigJsonNew string. fps and snap are copied, size comes from
     * the first ui_group entry, and each asset with a non-null ui becomes one ConfigJson.Assets,
     * while assets without ui are dropped. Returns null for an empty or unparsable string, and an
     * empty asset list when assets is null.
     */
    fun parseConfigJsonNew(configJsonString: String): ConfigJson? {
        if (TextUtils.isEmpty(configJsonString)) {
            return null
        }
        AdLog.log(StringDecryptor.decrypt("", "") + configJsonString)
        val jsonAdapter = Moshi.Builder().build()
            .adapter(
                ConfigJsonNew::class.java
            )
        var configJsonNew: ConfigJsonNew? = null
        try {
            configJsonNew = jsonAdapter.fromJson(configJsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (configJsonNew == null) {
            return null
        }
        val configJson = ConfigJson()
        configJson.fps = configJsonNew.fps
        configJson.snap = configJsonNew.snap
        val assetsList: MutableList<ConfigJson.Assets> =
            ArrayList<ConfigJson.Assets>()
        if (configJsonNew.assets != null) {
            for (assets in configJsonNew.assets) {
                // Size is set on the first pass and then left alone, so it stays null when the
                // asset list or ui_group is empty.
                if (configJson.size == null && configJsonNew.ui_group != null && configJsonNew.ui_group
                        .size > 0
                ) {
                    configJson.size = configJsonNew.ui_group[0].size
                }
                if (assets != null && assets.ui != null) {
                    val assetsData = ConfigJson.Assets()
                    assetsData.duration = assets.ui.duration
                    // Both assetIndex and uiIndex come from ui.index, so the two match for every
                    // converted asset.
                    assetsData.assetIndex = assets.ui.index
                    assetsData.group = assets.ui.group
                    assetsData.link = assets.ui.link
                    assetsData.uiIndex = assets.ui.index
                    assetsData.uiFile = assets.ui.f
                    assetsData.key = assets.key
                    assetsData.name = assets.name
                    // UI type 2 is stored as asset type 4
                    assetsData.type = if (assets.ui.type == 2) 4 else assets.ui.type
                    assetsData.ui = assets.ui
                    assets.ui.editSize
                    assetsList.add(assetsData)
                }
            }
        }
        configJson.assets = assetsList
        return configJson
    }

    /**
     * Sorts in place, ascending by group and then by uiIndex. Collections.sort is stable, so ties
     * keep their order. Example: (group 1, ui 2), (0, 5), (1, 0) becomes (0, 5), (1, 0), (1, 2).
     */
    fun sortAssets(materials: MutableList<ConfigJson.Assets>) {
        Collections.sort(materials) { obj, another -> compareAssets(obj, another) }
    }

    private fun compareAssets(
        material: ConfigJson.Assets?,
        another: ConfigJson.Assets?
    ): Int {
        // A null on either side compares as equal to the other element.
        if (material == null || another == null) {
            return 0
        }
        if (material.group < another.group || material.group == another.group && material.uiIndex < another.uiIndex) {
            return -1
        }
        return if (material.group > another.group || material.group == another
                .group && material.uiIndex > another.uiIndex
        ) {
            1
        } else 0
    }

    /**
     * Same ordering as sortAssets, by group and then uiIndex, applied to Material items.
     */
    fun sortMaterials(materials: List<Material>) {
        Collections.sort(materials) { obj, another -> compareMaterials(obj, another) }
    }

    private fun compareMaterials(
        material: Material?,
        another: Material?
    ): Int {
        if (material == null || another == null) {
            return 0
        }
        if (material.group < another.group || material.group == another.group && material.uiIndex < another.uiIndex) {
            return -1
        }
        return if (material.group > another.group || material.group == another
                .group && material.uiIndex > another.uiIndex
        ) {
            1
        } else 0
    }

    /**
     * Orders layers by ascending zIndex, so lower values come first in the list.
     */
    fun sortLayers(layers: MutableList<ImageConfigJson.LayersBean>) {
        Collections.sort(layers) { obj, another -> compareLayers(obj, another) }
    }

    private fun compareLayers(
        layer: ImageConfigJson.LayersBean?,
        anotherLayer: ImageConfigJson.LayersBean?
    ): Int {
        if (layer == null || anotherLayer == null) {
            return 0
        }
        if (layer.zIndex < anotherLayer.zIndex) {
            return -1
        }
        return if (layer.zIndex > anotherLayer.zIndex) {
            1
        } else 0
    }

    /**
     * True only when both lists are non-null, non-empty, equal in size and equal element by
     * element, so two empty lists give false. Example: [3, 5] and [3, 5] give true, while [3, 5]
     * and [3, 6] give false.
     */
    fun sameLinks(
        thisLinks: List<Int>?,
        anotherLinks: List<Int>?
    ): Boolean {
        var sameLinks = false
        if (thisLinks != null && anotherLinks != null && thisLinks.size > 0 && thisLinks.size == anotherLinks.size) {
            sameLinks = true
            // The loop does not stop at the first mismatch; once false, sameLinks stays false for
            // the remaining elements.
            for ((index, thisLink) in thisLinks.withIndex()) {
                sameLinks = if (sameLinks && anotherLinks[index] == thisLink) {
                    true
                } else {
                    false
                }
            }
        }
        return sameLinks
    }
}
