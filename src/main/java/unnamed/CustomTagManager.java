/*
 * Stores custom audience tags as string values in a concurrent map and copies them into request
 * JSON under customTagMap. Each put converts its value to a string, replaces any earlier value for
 * that key, logs it, then raises an alert if the global config request or the high-value pool
 * request was already sent, since those requests went out without the new tag.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTagManager {

    public final Map<String, String> customTags = new ConcurrentHashMap<>();

    public void putIntTag(String str, int i) {
        customTags.put(str, String.valueOf(i));
        AdLog.d("ygsdk_AD_LOAD", "设置自定义人群参数：" + str + " : " + i);
        notifyTagSet(str, i);
    }

    public void applyTags(JSONObject jsonObject) {
        if (customTags.size() > 0) {
            try {
                // Leaves the JSON untouched when there are no tags; a JSONException is swallowed,
                // so the tags are silently left out.
                jsonObject.put("customTagMap", new JSONObject(customTags));
            } catch (JSONException ignore) {
            }
        }
    }

    public final void notifyTagSet(String tag, Object val) {
        if (ConfigFetcher.isGlobalRequestSent()) {
            AdLog.alert("YG_MTS", "设置自定义人群参数前，已发起过【全局接口】的请求，请注意是否需要【提前】设置时机，以应用人群参数到全局接口");
        }
        if (PreLoadManager.getInstance().isHighValueFilling()) {
            AdLog.alert("YG_MTS", "设置自定义人群参数前，已发起过【高价池接口】的请求，请注意是否需要【提前】设置时机，以应用人群参数到高价池接口");
        }
    }

    public void putBoolTag(String str, boolean z) {
        customTags.put(str, String.valueOf(z));
        AdLog.d("ygsdk_AD_LOAD", "设置自定义人群参数：" + str + " : " + z);
        notifyTagSet(str, z);
    }

    public void putStringTag(String str, String str2) {
        // ConcurrentHashMap throws NullPointerException for a null key or value, so a null str or
        // str2 fails here before logging.
        customTags.put(str, str2);
        AdLog.d("ygsdk_AD_LOAD", "设置自定义人群参数：" + str + " : " + str2);
        notifyTagSet(str, str2);

    }

    public Map<String, String> getTags() {
        // Returns the live map rather than a copy, so caller edits change the stored tags.
        return customTags;
    }

    public void removeTag(final String str) {
        customTags.remove(str);
    }

    public boolean hasTags() {
        return customTags.size() > 0;
    }
}
