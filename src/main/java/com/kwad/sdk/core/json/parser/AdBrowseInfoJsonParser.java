/*
 * Copies the browse-ad settings (two ints and a reward text) between an AdStyleInfo.AdBrowseInfo
 * and a JSONObject. The two JsonParser2 entry points cast the generic model and hand off to
 * private static helpers. Reading skips everything when the source object is null. Writing leaves
 * out default values, so a zero or empty field survives a write-then-read round trip unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBrowseInfoJsonParser implements JsonParser2 {
    /**
     * Passing any model other than AdStyleInfo.AdBrowseInfo makes this cast throw
     * ClassCastException; the same holds for toJson.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseAdBrowseInfo((AdStyleInfo.AdBrowseInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toAdBrowseInfoJson((AdStyleInfo.AdBrowseInfo) jsonModel, jsonObject);
    }

    private static void parseAdBrowseInfo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            adBrowseInfo.enableAdBrowse = jsonObject.optInt(StringDecoder.decode("", ""));
            adBrowseInfo.adBrowseDuration = jsonObject.optInt(StringDecoder.decode("", ""));
            adBrowseInfo.rewardDescription = jsonObject.optString(StringDecoder.decode("", ""));
            // optString returns the text "null" for a JSON null, so this turns it back into empty;
            // a real string "null" is emptied too.
            if (JSONObject.NULL.toString().equals(adBrowseInfo.rewardDescription)) {
                adBrowseInfo.rewardDescription = "";
            }
        }
    }

    private static JSONObject toAdBrowseInfoJson(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // optInt gives 0 for a missing key, so leaving 0 out still reads back as 0; for example, a
        // duration of 0 writes no key and parses back to 0.
        if (adBrowseInfo.enableAdBrowse != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBrowseInfo.enableAdBrowse);
        }
        if (adBrowseInfo.adBrowseDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBrowseInfo.adBrowseDuration);
        }
        if (adBrowseInfo.rewardDescription != null && !adBrowseInfo.rewardDescription.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBrowseInfo.rewardDescription);
        }
        return jsonObject;
    }
}
