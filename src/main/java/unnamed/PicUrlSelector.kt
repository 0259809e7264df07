/*
 * Stateless helpers: select drops empty urls before picking, selectPicUrl is the same call, and
 * reportAdShow turns an ad id into one analytics event.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Picks the picture an ad or a list item shows, and reports that an ad was shown. */
object PicUrlSelector {
    /** One of the ad's pictures, a different one each time at random; the single picture when there is no list. */
    @JvmStatic
    fun select(picUrlList: List<String>?, picUrl: String?): String? =
        picUrlList?.filter { it.isNotEmpty() }?.randomOrNull() ?: picUrl

    @JvmStatic
    fun selectPicUrl(picUrlList: List<String>?, picUrl: String?): String? = select(picUrlList, picUrl)

    /** The page a list item leads to. */
    @JvmStatic
    fun selectUrl(item: VideoItem): String = item.redirectUrl

    /** Sends the ad-exposure event with the ad's statistics id, as the app's tracker sends its events. */
    @JvmStatic
    fun reportAdShow(statAdId: String?) {
        if (statAdId.isNullOrEmpty()) return
        // The value key is PropertyKeys.valueKey with "0" appended, and the title holds the app's
        // name.
        val params = JSONObject().put(PropertyKeys.valueKey + 0, statAdId).put(PropertyKeys.titleKey, AppUtils.getAppName())
        SensorsDataAPI.sharedInstance().track(EventNames.trackAdExposure, params)
    }
}
