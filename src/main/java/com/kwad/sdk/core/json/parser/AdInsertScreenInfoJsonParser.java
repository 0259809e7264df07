/*
 * Reads and writes an AdInfo.AdInsertScreenInfo against a JSONObject. It uses the same pattern of
 * casting and passing to static helpers, and the same omission of zero, false and empty values on
 * write. Two integer fields differ: they carry an explicit fallback when read and are always
 * written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInsertScreenInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException if the model is not an AdInsertScreenInfo.
        fillFromJson((AdInfo.AdInsertScreenInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.AdInsertScreenInfo) jsonModel, json);
    }

    /**
     * A null json leaves every field untouched.
     */
    private static void fillFromJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false when the key is missing, and toJson leaves false out, so the two
        // sides agree.
        adInsertScreenInfo.cycleAggregateSwitch = json.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from a decoded string by the Integer constructor. It is used only
        // when the key is missing or not convertible to an int, but the constructor runs on every
        // call, even when the key is present.
        adInsertScreenInfo.cycleAggregateDailyShowCount = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adInsertScreenInfo.cycleAggregateStyle = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.cycleAggregateInterval = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adInsertScreenInfo.autoCloseTime = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.retainWindowStyle = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.retainWindowText = json.optString(StringDecoder.decode("", ""));
        // A JSON null reads as the text null and is turned back into an empty string here.
        if (JSONObject.NULL.toString().equals(adInsertScreenInfo.retainWindowText)) {
            adInsertScreenInfo.retainWindowText = "";
        }
        adInsertScreenInfo.retainWindowBasedAdShowCount = json.optInt(StringDecoder.decode("", ""));
        adInsertScreenInfo.retainWindowDailyShowCount = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written. false is left out and read back as false by optBoolean.
        if (adInsertScreenInfo.cycleAggregateSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateSwitch);
        }
        // Written with no zero check, because reading falls back to the decoded default rather
        // than 0 for a missing key. An omitted zero would therefore come back as that fallback.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateDailyShowCount);
        if (adInsertScreenInfo.cycleAggregateStyle != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateStyle);
        }
        // Written unconditionally for the same reason as the daily show count, since its read also
        // has a decoded fallback.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateInterval);
        if (adInsertScreenInfo.autoCloseTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.autoCloseTime);
        }
        if (adInsertScreenInfo.retainWindowStyle != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowStyle);
        }
        if (adInsertScreenInfo.retainWindowText != null && !adInsertScreenInfo.retainWindowText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowText);
        }
        if (adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (adInsertScreenInfo.retainWindowDailyShowCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowDailyShowCount);
        }
        return json;
    }
}
