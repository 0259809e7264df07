/*
 * Converts an ad's base info model to and from org.json objects. The two interface methods cast
 * the generic model to AdInfo.AdBaseInfo and hand it to two static helpers, one reading and one
 * writing a single key per field, with each key produced by StringDecoder.decode. Reading takes
 * org.json's opt defaults for absent keys and turns the text "null" into an empty string. Writing
 * skips most fields that are zero, false, null or empty, so reading the output gives back the same
 * defaults. Nested parts (image size, AB params, H5 config) are rebuilt on every parse and
 * delegate to their own parseJson or toJson, and the class keeps no fields of its own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Stateless parser registered through JsonParser2; both directions depend on the helpers using the
 * same decoded key for each field, so a key changed on one side must change on the other or that
 * field is lost in a round trip.
 */
public final class AdBaseInfoConverter implements JsonParser2 {


    /**
     * Fills the given model in place from jsonObject; the cast means any JsonModel that is not an
     * AdInfo.AdBaseInfo throws ClassCastException before any field is touched.
     */
    @Override
    public final void parseJson(JsonModel adBaseInfo, JSONObject jsonObject) {
        parseAdBaseInfo((AdInfo.AdBaseInfo) adBaseInfo, jsonObject);
    }

    /**
     * Returns the object the fields were written into, which is jsonObject itself when it is
     * non-null and a fresh object otherwise; the cast has the same ClassCastException rule as
     * parseJson.
     */
    @Override
    public final JSONObject toJson(JsonModel adBaseInfo, JSONObject jsonObject) {
        return buildAdBaseJson((AdInfo.AdBaseInfo) adBaseInfo, jsonObject);
    }


    /**
     * Overwrites every field in a fixed order, so values from an earlier parse of the same model
     * are replaced rather than merged. A key that is absent or of the wrong type takes the opt
     * default: 0 for optInt and optLong, false for optBoolean, and an empty string for optString.
     */
    private static void parseAdBaseInfo(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        // A null source returns before any assignment, so the model keeps whatever values it
        // already had, including a null mABParams or apiExpParam on a new model.
        if (json == null) {
            return;
        }
        adBaseInfo.creativeId = json.optLong(StringDecoder.decode("", ""));
        adBaseInfo.adSourceType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.liveStreamId = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; this check maps that text to an empty
        // string, so a null value and an absent key read the same. A genuine string "null" is
        // emptied as well. Each string field below repeats this pattern.
        if (JSONObject.NULL.toString().equals(adBaseInfo.liveStreamId)) {
            adBaseInfo.liveStreamId = "";
        }
        adBaseInfo.universeLiveType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.viewCount = json.optLong(StringDecoder.decode("", ""));
        adBaseInfo.sdkExtraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.sdkExtraData)) {
            adBaseInfo.sdkExtraData = "";
        }
        adBaseInfo.adDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adDescription)) {
            adBaseInfo.adDescription = "";
        }
        adBaseInfo.installAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.installAppLabel)) {
            adBaseInfo.installAppLabel = "";
        }
        adBaseInfo.openAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.openAppLabel)) {
            adBaseInfo.openAppLabel = "";
        }
        adBaseInfo.adMarkIcon = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adMarkIcon)) {
            adBaseInfo.adMarkIcon = "";
        }
        adBaseInfo.adGrayMarkIcon = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adGrayMarkIcon)) {
            adBaseInfo.adGrayMarkIcon = "";
        }
        adBaseInfo.adSourceDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adSourceDescription)) {
            adBaseInfo.adSourceDescription = "";
        }
        adBaseInfo.adOperationType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.adActionDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionDescription)) {
            adBaseInfo.adActionDescription = "";
        }
        adBaseInfo.adActionBarColor = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionBarColor)) {
            adBaseInfo.adActionBarColor = "";
        }
        adBaseInfo.adShowDuration = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.appName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appName)) {
            adBaseInfo.appName = "";
        }
        adBaseInfo.realAppName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.realAppName)) {
            adBaseInfo.realAppName = "";
        }
        adBaseInfo.appIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appIconUrl)) {
            adBaseInfo.appIconUrl = "";
        }
        adBaseInfo.appPackageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appPackageName)) {
            adBaseInfo.appPackageName = "";
        }
        adBaseInfo.appScore = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.appDownloadCountDesc = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDownloadCountDesc)) {
            adBaseInfo.appDownloadCountDesc = "";
        }
        adBaseInfo.appCategory = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appCategory)) {
            adBaseInfo.appCategory = "";
        }
        adBaseInfo.appVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appVersion)) {
            adBaseInfo.appVersion = "";
        }
        adBaseInfo.corporationName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.corporationName)) {
            adBaseInfo.corporationName = "";
        }
        adBaseInfo.packageSize = json.optLong(StringDecoder.decode("", ""));
        // The list is replaced on every parse, so it is never null afterwards; it stays empty when
        // the key is missing or holds something other than an array.
        adBaseInfo.appImageUrl = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a string. A number, nested object or JSON null fails the
                // cast with ClassCastException, which leaves this method with the fields after
                // this point unassigned.
                String string = (String) jsonArray.opt(i);
                adBaseInfo.appImageUrl.add(string);
            }
        }
        // A new MaterialSize is created even when the nested object is absent, and what its
        // parseJson does with a null argument is decided by that class.
        adBaseInfo.appImageSize = new AdInfo.MaterialSize();
        adBaseInfo.appImageSize.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adBaseInfo.appDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDescription)) {
            adBaseInfo.appDescription = "";
        }
        adBaseInfo.enableSkipAd = json.optInt(StringDecoder.decode("", ""));
        // Unlike most numeric fields, the four cache settings fall back to a value parsed from a
        // decoded string through the Integer or Long constructor rather than to 0, so a missing
        // key need not read as zero.
        adBaseInfo.adCacheSwitch = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        adBaseInfo.adCacheSecond = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
        adBaseInfo.adCacheStrategy = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        adBaseInfo.adCacheSize = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        adBaseInfo.skipSecond = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.ecpm = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.videoPlayedNS = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNS)) {
            adBaseInfo.videoPlayedNS = "";
        }
        adBaseInfo.videoPlayedNSConfig = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNSConfig)) {
            adBaseInfo.videoPlayedNSConfig = "";
        }
        adBaseInfo.productName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.productName)) {
            adBaseInfo.productName = "";
        }
        // Created before parsing so that mABParams is non-null after any successful call with a
        // non-null source, whatever the AB key holds; buildAdBaseJson relies on that.
        adBaseInfo.mABParams = new ABParams();
        try {
            // The AB params travel as JSON text inside a string field, not as a nested object. A
            // missing key gives an empty string, which the JSONObject constructor rejects, and the
            // catch below keeps the new instance's defaults.
            adBaseInfo.mABParams.parseJson(new JSONObject(json.optString(StringDecoder.decode("", ""))));
        } catch (Exception e) {
            // missing or malformed AB params leave the defaults in place
        }
        adBaseInfo.showUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.showUrl)) {
            adBaseInfo.showUrl = "";
        }
        adBaseInfo.clickUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.clickUrl)) {
            adBaseInfo.clickUrl = "";
        }
        adBaseInfo.convUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.convUrl)) {
            adBaseInfo.convUrl = "";
        }
        adBaseInfo.adAttributeType = json.optInt(StringDecoder.decode("", ""));
        // Rebuilt on each parse like appImageSize, so apiExpParam is non-null for
        // buildAdBaseJson's putModel call that writes it back.
        adBaseInfo.apiExpParam = new AdInfo.H5Config();
        adBaseInfo.apiExpParam.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adBaseInfo.taskType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.campaignType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.itemType = json.optInt(StringDecoder.decode("", ""));
        adBaseInfo.industryFirstLevelId = json.optInt(StringDecoder.decode("", ""));
        // optBoolean gives false when the key is absent, which matches the writer emitting these
        // flags only when they are true.
        adBaseInfo.extraClickReward = json.optBoolean(StringDecoder.decode("", ""));
        adBaseInfo.enableClientProofreadTime = json.optBoolean(StringDecoder.decode("", ""));
    }


    /**
     * Appends the fields to json in the same order the parser reads them. A key that already
     * exists in a caller-supplied object is replaced only when its field is written here; a field
     * that is skipped leaves any earlier value under that key untouched.
     */
    private static JSONObject buildAdBaseJson(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        // Lets callers pass null to get a new object; with a non-null argument the same instance
        // is mutated and returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Zero numbers are omitted because reading an absent key gives 0 again. For example,
        // creativeId 0 writes nothing, and parsing that output sets creativeId back to 0 through
        // optLong.
        if (adBaseInfo.creativeId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.creativeId);
        }
        if (adBaseInfo.adSourceType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adSourceType);
        }
        // Null and empty strings are both omitted. Either one reads back as an empty string,
        // because optString returns an empty string for a missing key, so a null field becomes
        // empty after a round trip.
        if (adBaseInfo.liveStreamId != null && !adBaseInfo.liveStreamId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.liveStreamId);
        }
        if (adBaseInfo.universeLiveType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.universeLiveType);
        }
        if (adBaseInfo.viewCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.viewCount);
        }
        if (adBaseInfo.sdkExtraData != null && !adBaseInfo.sdkExtraData.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.sdkExtraData);
        }
        if (adBaseInfo.adDescription != null && !adBaseInfo.adDescription.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adDescription);
        }
        if (adBaseInfo.installAppLabel != null && !adBaseInfo.installAppLabel.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.installAppLabel);
        }
        if (adBaseInfo.openAppLabel != null && !adBaseInfo.openAppLabel.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.openAppLabel);
        }
        if (adBaseInfo.adMarkIcon != null && !adBaseInfo.adMarkIcon.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adMarkIcon);
        }
        if (adBaseInfo.adGrayMarkIcon != null && !adBaseInfo.adGrayMarkIcon.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adGrayMarkIcon);
        }
        if (adBaseInfo.adSourceDescription != null && !adBaseInfo.adSourceDescription.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adSourceDescription);
        }
        if (adBaseInfo.adOperationType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adOperationType);
        }
        if (adBaseInfo.adActionDescription != null && !adBaseInfo.adActionDescription.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adActionDescription);
        }
        if (adBaseInfo.adActionBarColor != null && !adBaseInfo.adActionBarColor.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adActionBarColor);
        }
        if (adBaseInfo.adShowDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adShowDuration);
        }
        if (adBaseInfo.appName != null && !adBaseInfo.appName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appName);
        }
        if (adBaseInfo.realAppName != null && !adBaseInfo.realAppName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.realAppName);
        }
        if (adBaseInfo.appIconUrl != null && !adBaseInfo.appIconUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appIconUrl);
        }
        if (adBaseInfo.appPackageName != null && !adBaseInfo.appPackageName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appPackageName);
        }
        if (adBaseInfo.appScore != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appScore);
        }
        if (adBaseInfo.appDownloadCountDesc != null && !adBaseInfo.appDownloadCountDesc.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appDownloadCountDesc);
        }
        if (adBaseInfo.appCategory != null && !adBaseInfo.appCategory.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appCategory);
        }
        if (adBaseInfo.appVersion != null && !adBaseInfo.appVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appVersion);
        }
        if (adBaseInfo.corporationName != null && !adBaseInfo.corporationName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.corporationName);
        }
        if (adBaseInfo.packageSize != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.packageSize);
        }
        // The image list and image size model are written without a guard, so their keys are
        // present whenever JsonUtils2 accepts the value, including an empty list.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appImageUrl);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adBaseInfo.appImageSize);
        if (adBaseInfo.appDescription != null && !adBaseInfo.appDescription.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.appDescription);
        }
        if (adBaseInfo.enableSkipAd != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.enableSkipAd);
        }
        // The four cache settings are written even when zero. A zero here survives a round trip,
        // whereas an absent key would read back as the parser's decoded fallback instead.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adCacheSwitch);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adCacheSecond);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adCacheStrategy);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adCacheSize);
        if (adBaseInfo.skipSecond != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.skipSecond);
        }
        if (adBaseInfo.ecpm != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.ecpm);
        }
        if (adBaseInfo.videoPlayedNS != null && !adBaseInfo.videoPlayedNS.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.videoPlayedNS);
        }
        if (adBaseInfo.videoPlayedNSConfig != null && !adBaseInfo.videoPlayedNSConfig.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.videoPlayedNSConfig);
        }
        if (adBaseInfo.productName != null && !adBaseInfo.productName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.productName);
        }
        // Serialized back to JSON text to match the parser's new JSONObject(optString(...)) read.
        // This call needs mABParams to be non-null, which holds for a model that parseJson has
        // filled from a non-null source.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.mABParams.toJson().toString());
        if (adBaseInfo.showUrl != null && !adBaseInfo.showUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.showUrl);
        }
        if (adBaseInfo.clickUrl != null && !adBaseInfo.clickUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.clickUrl);
        }
        if (adBaseInfo.convUrl != null && !adBaseInfo.convUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.convUrl);
        }
        if (adBaseInfo.adAttributeType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.adAttributeType);
        }

        // Written as a nested object through putModel, unlike the AB params, which are stored as a
        // string.
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adBaseInfo.apiExpParam);
        if (adBaseInfo.taskType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.taskType);
        }
        if (adBaseInfo.campaignType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.campaignType);
        }
        if (adBaseInfo.itemType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.itemType);
        }
        if (adBaseInfo.industryFirstLevelId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.industryFirstLevelId);
        }
        // Booleans are written only when true, since an absent key parses to false through
        // optBoolean.
        if (adBaseInfo.extraClickReward) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.extraClickReward);
        }
        if (adBaseInfo.enableClientProofreadTime) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adBaseInfo.enableClientProofreadTime);
        }
        // Returns the same object that was filled, so a caller that passed its own JSONObject can
        // ignore the return value.
        return json;
    }
}
