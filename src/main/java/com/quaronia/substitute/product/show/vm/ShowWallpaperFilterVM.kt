/*
 * Builds the list of wallpaper filter entries by pairing three fixed, index-aligned lists (image
 * address, display title, style key) into ShowWallpaperFilterInfo objects and publishing them
 * through LiveData. Observers see an empty list until buildFilters is called, and the built list
 * then replaces it.
 */
package com.quaronia.substitute.product.show.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaronia.substitute.product.show.bean.ShowWallpaperFilterInfo

class ShowWallpaperFilterVM : ViewModel() {

    @JvmField
    val filterInfos = MutableLiveData<List<ShowWallpaperFilterInfo>>(emptyList())

    @JvmField
    val imageUrls = listOf(
        "https://cdn.example/20230329/f0d0e8c8c07d4d10a121c01a9949087b.jpg",
        "https://cdn.example/20230329/eb17b5adec08431fb9cd32b835bf8754.jpg",
        "https://cdn.example/20230329/9a7bce0f477c426f85bf4379ed03f906.jpg",
        "https://cdn.example/20230329/374003a3f0394fe3b5c0f1d7235d99b6.jpg",
        "https://cdn.example/20230329/4312a4b79f304824833ffa25ba8c5cb7.jpg",
        "https://cdn.example/20230329/8e334cfcd9e842cb84d7f84825fb7f54.jpg",
        "https://cdn.example/20230329/f6ac09ad3d5b4a20a930cf70ac5b18c5.jpg",
        "https://cdn.example/20230329/2efc5e91d5964b4a810400e1b7ce861a.jpg",
        "https://cdn.example/20230329/f595461ef0654e558202febf63e125c4.jpg"
    )

    /**
     * Parallel to imageUrls and styleKeys: the entry at each index describes the same filter, so a
     * change to one list needs the same change in the other two.
     */
    @JvmField
    val titles = listOf(
        "哥特油画风格",
        "薰衣草油画风格",
        "呐喊油画风格",
        "奇异油画风格",
        "彩画糖块油花风格",
        "神奈川冲浪里油画风格",
        "彩色铅笔画风格",
        "铅笔风格",
        "卡通漫画风格"
    )

    @JvmField
    val styleKeys = listOf(
        "gothic",
        "lavender",
        "scream",
        "mononoke",
        "warm",
        "wave",
        "color_pencil",
        "pencil",
        "cartoon"
    )

    /**
     * Walks imageUrls and takes the title and key at the same index, e.g. index 2 gives the third
     * image with key "scream"; a shorter titles or styleKeys list throws
     * IndexOutOfBoundsException. Setting value requires the main thread.
     */
    fun buildFilters() {
        filterInfos.value = buildList {
            imageUrls.forEachIndexed { index, url ->
                add(ShowWallpaperFilterInfo(url, titles[index], styleKeys[index]))
            }
        }
    }

    fun getFilterInfos(): LiveData<List<ShowWallpaperFilterInfo>> = filterInfos
}
