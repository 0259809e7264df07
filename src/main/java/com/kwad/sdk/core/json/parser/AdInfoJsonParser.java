/*
 * Converts an AdInfo to and from a JSONObject, as the JsonParser2 for that model. The public
 * parseJson and toJson cast the generic JsonModel to AdInfo and hand it to private static helpers.
 * Reading builds every nested model and the track list again from scratch and gives each one its
 * own sub-object to parse. It copies scalar fields using org.json's opt defaults. Writing passes
 * nested models through JsonUtils2.putModel and leaves out scalar fields that hold zero, null or
 * an empty string, so those read back as the same defaults. Every key comes from
 * StringDecoder.decode at run time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if the caller passes any other model type. Fields are
        // filled in place on the object passed in.
        fillFromJson((AdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Returns the object the helper filled, which is the caller's own json when it was not
        // null.
        return toJson((AdInfo) jsonModel, json);
    }

    /**
     * A null json leaves every field of adInfo as it was. Otherwise every field assigned below is
     * overwritten, even when its key is missing.
     */
    private static void fillFromJson(AdInfo adInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each nested model is replaced by a new instance before parsing, so values from an
        // earlier parse do not carry over. optJSONObject yields null when the key is absent or not
        // an object, and that null is what the nested parseJson receives.
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.advertiserInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // The list is reset on every call, so a missing or non-array value leaves it empty rather
        // than null.
        adInfo.adTrackInfoList = new ArrayList();
        JSONArray trackInfoArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (trackInfoArray != null) {
            for (int i = 0; i < trackInfoArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
                // optJSONObject(i) gives null for an element that is not an object, but an entry
                // is still added. The list length therefore always equals the array length: an
                // array of three items, one of them a string, gives three entries.
                adTrackInfo.parseJson(trackInfoArray.optJSONObject(i));
                adInfo.adTrackInfoList.add(adTrackInfo);
            }
        }
        adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        adInfo.downloadSafeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
        adInfo.unDownloadConf.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // Kept as the raw JSONObject rather than a model, and null when the key is absent or not
        // an object.
        adInfo.adTkGreyConfig = json.optJSONObject(StringDecoder.decode("", ""));
        // optInt and optLong return 0 for a missing or unconvertible value, which matches the zero
        // that toJson leaves out.
        adInfo.status = json.optInt(StringDecoder.decode("", ""));
        adInfo.progress = json.optInt(StringDecoder.decode("", ""));
        adInfo.soFarBytes = json.optLong(StringDecoder.decode("", ""));
        adInfo.totalBytes = json.optLong(StringDecoder.decode("", ""));
        adInfo.downloadFilePath = json.optString(StringDecoder.decode("", ""));
        // org.json's optString returns an empty string for a missing key and the text null for a
        // JSON null. This check maps the text null to an empty string, and a real string spelled
        // null is cleared the same way. The same check follows each optString below.
        if (JSONObject.NULL.toString().equals(adInfo.downloadFilePath)) {
            adInfo.downloadFilePath = "";
        }
        adInfo.downloadId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adInfo.downloadId)) {
            adInfo.downloadId = "";
        }
        adInfo.mStartDownloadTime = json.optLong(StringDecoder.decode("", ""));
        adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
        adInfo.adPreloadInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
        adInfo.adSplashInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adStyleInfo = new AdStyleInfo();
        adInfo.adStyleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adStyleInfo2 = new AdStyleInfo();
        adInfo.adStyleInfo2.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
        adInfo.adAggregateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
        adInfo.adRewardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.serverExt = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adInfo.serverExt)) {
            adInfo.serverExt = "";
        }
        adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        adInfo.adStyleConfInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        adInfo.fullScreenVideoInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
        adInfo.adFeedInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        adInfo.adInsertScreenInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.ocpcActionType = json.optInt(StringDecoder.decode("", ""));
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adInfo.trace = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adInfo.trace)) {
            adInfo.trace = "";
        }
    }

    /**
     * When json is null a new object is created. Otherwise keys are added to the caller's object,
     * overwriting entries with the same key, and that same object is returned.
     */
    private static JSONObject toJson(AdInfo adInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adBaseInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.advertiserInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adConversionInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adMaterialInfo);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.adTrackInfoList);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.downloadSafeInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.unDownloadConf);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.adTkGreyConfig);
        // Numeric fields are written only when nonzero. A status of 0 adds no key, and
        // fillFromJson's optInt then reads it back as 0, so the value survives the round trip.
        if (adInfo.status != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.status);
        }
        if (adInfo.progress != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.progress);
        }
        if (adInfo.soFarBytes != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.soFarBytes);
        }
        if (adInfo.totalBytes != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.totalBytes);
        }
        // Strings are written only when non-null and non-empty. Both null and empty come back as
        // an empty string through fillFromJson, so a null field does not come back as null.
        if (adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.downloadFilePath);
        }
        if (adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.downloadId);
        }
        if (adInfo.mStartDownloadTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.mStartDownloadTime);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adPreloadInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adSplashInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adStyleInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adStyleInfo2);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adAggregateInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adRewardInfo);
        if (adInfo.serverExt != null && !adInfo.serverExt.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.serverExt);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adStyleConfInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.fullScreenVideoInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adFeedInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adInsertScreenInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adProductInfo);
        if (adInfo.ocpcActionType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.ocpcActionType);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adInfo.adMatrixInfo);
        if (adInfo.trace != null && !adInfo.trace.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.trace);
        }
        return json;
    }
}
