/*
 * Copies an AdLogInfo model to and from a JSONObject, one key per field. parseJson and toJson cast
 * the generic model to AdLogInfo and hand it to readFields or writeFields. Reading uses the
 * org.json opt getters, so an absent or unconvertible key yields that getter's default rather than
 * an exception. Writing leaves out every numeric field equal to zero and every string that is null
 * or empty, but always passes the nested adTemplate, extraJson and statsItem to JsonUtils2. Each
 * key comes from StringDecoder.decode, and both methods must use the same key for a field so that
 * a written object reads back into the same field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogStats;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no state, so one instance can serve any number of models; all the work is in the two
 * static helpers.
 */
public final class AdLogJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject object) {
        // The cast throws ClassCastException if a model of any other type is passed, before any
        // field is read.
        readFields((AdLogInfo) jsonModel, object);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject object) {
        // The returned object is the one passed in, or a new one when null was passed, so callers
        // should use the return value.
        return writeFields((AdLogInfo) jsonModel, object);
    }

    /**
     * Overwrites each listed field of adLogInfo, so a key missing from the object resets that
     * field to the getter default instead of keeping its earlier value.
     */
    private static void readFields(AdLogInfo adLogInfo, JSONObject jSONObject) {

        // With no object nothing is assigned at all, so the model keeps all its previous values,
        // including adTemplate and statsItem.
        if (jSONObject == null) {
            return;
        }
        // A fresh AdTemplate replaces any earlier one on every non-null read; optJSONObject hands
        // it null when the key is missing or its value is not a JSON object.
        adLogInfo.adTemplate = new AdTemplate();
        adLogInfo.adTemplate.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // Stays null when the key is missing or maps to something other than a JSON object.
        adLogInfo.extraJson = jSONObject.optJSONObject(StringDecoder.decode("", ""));
        // optInt gives 0 when the key is missing or its value cannot be turned into a number; a
        // numeric string such as "3" becomes 3.
        adLogInfo.sceneType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.actionType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.interactionType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.materialUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null value comes back from optString as the text "null", so it is mapped to ""
        // here; a real string "null" is cleared the same way. A missing key already gives "".
        if (JSONObject.NULL.toString().equals(adLogInfo.materialUrl)) {
            adLogInfo.materialUrl = "";
        }
        // optLong, like optInt, falls back to 0 when the key is absent.
        adLogInfo.requestTime = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.adSourceType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.expireTime = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.adnType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.adnName = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping as for materialUrl, so adnName is never left holding the text
        // "null".
        if (JSONObject.NULL.toString().equals(adLogInfo.adnName)) {
            adLogInfo.adnName = "";
        }
        adLogInfo.adnScene = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.clickType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.pageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping, keeping pageUrl either a real value or "".
        if (JSONObject.NULL.toString().equals(adLogInfo.pageUrl)) {
            adLogInfo.pageUrl = "";
        }
        adLogInfo.impressionType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.creativeId = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for creativeId.
        if (JSONObject.NULL.toString().equals(adLogInfo.creativeId)) {
            adLogInfo.creativeId = "";
        }
        adLogInfo.creativeType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.downloadSource = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.extraType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.extraInfo = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for extraInfo.
        if (JSONObject.NULL.toString().equals(adLogInfo.extraInfo)) {
            adLogInfo.extraInfo = "";
        }
        adLogInfo.extraParams = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for extraParams.
        if (JSONObject.NULL.toString().equals(adLogInfo.extraParams)) {
            adLogInfo.extraParams = "";
        }
        adLogInfo.reportFlag = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.reportType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.reportMessage = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for reportMessage.
        if (JSONObject.NULL.toString().equals(adLogInfo.reportMessage)) {
            adLogInfo.reportMessage = "";
        }
        adLogInfo.reportExtra = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for reportExtra.
        if (JSONObject.NULL.toString().equals(adLogInfo.reportExtra)) {
            adLogInfo.reportExtra = "";
        }
        adLogInfo.itemCount = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.retryCount = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.startTime = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.endTime = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.duration = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.stage = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.downloadStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.reason = jSONObject.optInt(StringDecoder.decode("", ""));
        // Like adTemplate, a new stats item is created on every non-null read and fed the nested
        // object, which is null when the key is missing or not an object.
        adLogInfo.statsItem = new AdLogStats.AdLogStatsItem();
        adLogInfo.statsItem.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adLogInfo.orderType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.timestamp = jSONObject.optLong(StringDecoder.decode("", ""));
        adLogInfo.playType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.watchDuration = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.landingType = jSONObject.optInt(StringDecoder.decode("", ""));
        // optDouble returns NaN, not 0, when the key is absent or not numeric.
        adLogInfo.ratio = jSONObject.optDouble(StringDecoder.decode("", ""));
        adLogInfo.sourceTag = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for sourceTag.
        if (JSONObject.NULL.toString().equals(adLogInfo.sourceTag)) {
            adLogInfo.sourceTag = "";
        }
        adLogInfo.position = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.pageIndex = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.adxResult = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.triggerType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.subType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.resultCode = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogInfo.extraTag = jSONObject.optString(StringDecoder.decode("", ""));
        // Same null-to-empty mapping for extraTag, the last field read.
        if (JSONObject.NULL.toString().equals(adLogInfo.extraTag)) {
            adLogInfo.extraTag = "";
        }
    }

    /**
     * Adds keys to the given object; keys it does not write are left as they were, and keys it
     * does write replace any earlier values.
     */
    private static JSONObject writeFields(AdLogInfo adLogInfo, JSONObject jSONObject) {
        // A null target is replaced by a new empty object, which is then filled and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The nested template goes through putModel with no zero or null test, unlike the scalar
        // fields below.
        JsonUtils2.putModel(jSONObject, StringDecoder.decode("", ""), adLogInfo.adTemplate);
        // extraJson is also passed on without a null test.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraJson);
        // Zero is skipped. For example, sceneType 0 writes no key, and readFields then gets 0 back
        // from optInt, so the value survives a round trip.
        if (adLogInfo.sceneType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.sceneType);
        }
        if (adLogInfo.pageType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.pageType);
        }
        if (adLogInfo.adStyle != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adStyle);
        }
        if (adLogInfo.actionType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.actionType);
        }
        if (adLogInfo.interactionType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.interactionType);
        }
        if (adLogInfo.materialType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.materialType);
        }
        // Strings are written only when non-null and non-empty. For example, a null materialUrl
        // writes no key and reads back as "" from optString.
        if (!(adLogInfo.materialUrl == null || adLogInfo.materialUrl.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.materialUrl);
        }
        // A long compared with int 0, so only an exact zero timestamp is skipped.
        if (adLogInfo.requestTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.requestTime);
        }
        if (adLogInfo.adSourceType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adSourceType);
        }
        if (adLogInfo.expireTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.expireTime);
        }
        if (adLogInfo.adnType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adnType);
        }
        // Same null-or-empty test as materialUrl; an empty adnName is left out.
        if (!(adLogInfo.adnName == null || adLogInfo.adnName.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adnName);
        }
        if (adLogInfo.adnScene != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adnScene);
        }
        if (adLogInfo.clickType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.clickType);
        }
        if (!(adLogInfo.pageUrl == null || adLogInfo.pageUrl.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.pageUrl);
        }
        if (adLogInfo.impressionType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.impressionType);
        }
        if (!(adLogInfo.creativeId == null || adLogInfo.creativeId.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.creativeId);
        }
        if (adLogInfo.creativeType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.creativeType);
        }
        if (adLogInfo.downloadSource != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.downloadSource);
        }
        if (adLogInfo.extraType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraType);
        }
        if (!(adLogInfo.extraInfo == null || adLogInfo.extraInfo.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraInfo);
        }
        if (!(adLogInfo.extraParams == null || adLogInfo.extraParams.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraParams);
        }
        if (adLogInfo.reportFlag != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportFlag);
        }
        if (adLogInfo.reportType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportType);
        }
        // Same null-or-empty test for reportMessage.
        if (!(adLogInfo.reportMessage == null || adLogInfo.reportMessage.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportMessage);
        }
        if (!(adLogInfo.reportExtra == null || adLogInfo.reportExtra.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reportExtra);
        }
        if (adLogInfo.itemCount != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.itemCount);
        }
        if (adLogInfo.retryCount != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.retryCount);
        }
        if (adLogInfo.startTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.startTime);
        }
        if (adLogInfo.endTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.endTime);
        }
        if (adLogInfo.duration != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.duration);
        }
        if (adLogInfo.stage != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.stage);
        }
        if (adLogInfo.status != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.status);
        }
        if (adLogInfo.downloadStatus != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.downloadStatus);
        }
        if (adLogInfo.reason != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.reason);
        }
        // statsItem goes through putModel without a null test, placed between reason and
        // orderType.
        JsonUtils2.putModel(jSONObject, StringDecoder.decode("", ""), adLogInfo.statsItem);
        if (adLogInfo.orderType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.orderType);
        }
        if (adLogInfo.timestamp != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.timestamp);
        }
        if (adLogInfo.playType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.playType);
        }
        if (adLogInfo.watchDuration != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.watchDuration);
        }
        if (adLogInfo.landingType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.landingType);
        }
        // A ratio of 0.0 or -0.0 is skipped, because both compare equal to 0.0; reading a missing
        // key gives NaN from optDouble.
        if (adLogInfo.ratio != 0.0d) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.ratio);
        }
        // Same null-or-empty test for sourceTag.
        if (!(adLogInfo.sourceTag == null || adLogInfo.sourceTag.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.sourceTag);
        }
        if (adLogInfo.position != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.position);
        }
        if (adLogInfo.pageIndex != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.pageIndex);
        }
        if (adLogInfo.adxResult != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.adxResult);
        }
        if (adLogInfo.triggerType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.triggerType);
        }
        if (adLogInfo.subType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.subType);
        }
        // Only non-zero error and result codes are written; zero reads back as 0 from optInt.
        if (adLogInfo.errorCode != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.errorCode);
        }
        if (adLogInfo.resultCode != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.resultCode);
        }
        // The last field; an empty extraTag writes no key.
        if (!(adLogInfo.extraTag == null || adLogInfo.extraTag.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraTag);
        }
        // Returns the object that was filled, whether the caller's or the new one.
        return jSONObject;
    }
}
