/*
 * Maps a CommercialInfo to and from a flat JSONObject through the JsonParser2 interface. parseJson
 * casts the model and copies each key into a field. toJson writes the fields back, leaving out any
 * number equal to 0 and any string that is null or empty. An absent key reads back as 0 or an
 * empty string, so the output of toJson, parsed again, restores the same field values. Keys come
 * from StringDecoder.decode at each use, and the read and write sides go through the fields in the
 * same order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoParser
        implements JsonParser2 {

    /**
     * The cast throws ClassCastException if the model is not a CommercialInfo.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseCommercialInfo((CommercialInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toCommercialInfoJson((CommercialInfo) model, json);
    }

    /**
     * A null object leaves every field of info untouched, so earlier values survive. Otherwise
     * each listed field is overwritten, with 0 for a missing or non-numeric key.
     */
    private static void parseCommercialInfo(CommercialInfo info, JSONObject json) {
        if (json == null) {
            return;
        }

        info.creativeId = json.optLong(StringDecoder.decode("", ""));
        info.llsid = json.optLong(StringDecoder.decode("", ""));
        info.posId = json.optLong(StringDecoder.decode("", ""));
        info.templateId = json.optString(StringDecoder.decode("", ""));
        // org.json's optString gives the text "null" for a JSON null value. This step folds it
        // into "", so a null value and a missing key both end up as an empty string.
        if (JSONObject.NULL.toString().equals(info.templateId)) {
            info.templateId = "";
        }

        info.templateVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.templateVersion)) {
            info.templateVersion = "";
        }

        info.tkPublishType = json.optInt(StringDecoder.decode("", ""));
        info.errorCode = json.optInt(StringDecoder.decode("", ""));
        info.errorMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.errorMsg)) {
            info.errorMsg = "";
        }

        info.campaignType = json.optInt(StringDecoder.decode("", ""));
        info.ocpcActionType = json.optInt(StringDecoder.decode("", ""));
        info.industryFirstLevelId = json.optInt(StringDecoder.decode("", ""));
        info.adOperationType = json.optInt(StringDecoder.decode("", ""));
        info.webUriSourceType = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A null target gets a fresh JSONObject. Otherwise keys are added to the caller's object,
     * which is also the return value.
     */
    private static JSONObject toCommercialInfoJson(CommercialInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero is the value parse gives an absent key, so skipping it loses nothing: a creativeId
        // of 0 writes no key and reads back as 0.
        if (info.creativeId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.creativeId);
        }

        if (info.llsid != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.llsid);
        }

        if (info.posId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.posId);
        }

        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.templateId);
        }

        if (info.templateVersion != null && !info.templateVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.templateVersion);
        }

        if (info.tkPublishType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.tkPublishType);
        }

        if (info.errorCode != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.errorCode);
        }

        if (info.errorMsg != null && !info.errorMsg.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.errorMsg);
        }

        if (info.campaignType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.campaignType);
        }

        if (info.ocpcActionType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.ocpcActionType);
        }

        if (info.industryFirstLevelId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.industryFirstLevelId);
        }

        if (info.adOperationType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.adOperationType);
        }

        if (info.webUriSourceType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.webUriSourceType);
        }

        return json;
    }
}
