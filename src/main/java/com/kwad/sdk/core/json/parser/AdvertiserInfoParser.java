/*
 * Converts an AdInfo.AdvertiserInfo to and from JSON. It covers a numeric id, seven string fields,
 * a followed flag and a fan count. Parsing writes into the given object and leaves it unchanged
 * when the source is null. Strings become "" when missing or null. Serializing leaves out 0,
 * false, null and "" values, so each of these reads back as 0, false or "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdvertiserInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException if the model is not an AdvertiserInfo.
        parseAdvertiserInfo((AdInfo.AdvertiserInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toAdvertiserInfoJson((AdInfo.AdvertiserInfo) jsonModel, json);
    }

    // optString returns the text "null" for JSON null; such values are stored as empty strings.
    private static void parseAdvertiserInfo(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong yields 0 for a missing or non-numeric id.
        advertiserInfo.userId = json.optLong(StringDecoder.decode("", ""));
        advertiserInfo.userName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
            advertiserInfo.userName = "";
        }
        advertiserInfo.rawUserName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
            advertiserInfo.rawUserName = "";
        }
        // userGender is kept as a string, so any text the source holds is stored as is, and
        // absence becomes "".
        advertiserInfo.userGender = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
            advertiserInfo.userGender = "";
        }
        advertiserInfo.portraitUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
            advertiserInfo.portraitUrl = "";
        }
        advertiserInfo.adAuthorText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
            advertiserInfo.adAuthorText = "";
        }
        advertiserInfo.authorIconGuide = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
            advertiserInfo.authorIconGuide = "";
        }
        // optBoolean yields false for a missing key or a value that is not a boolean.
        advertiserInfo.followed = json.optBoolean(StringDecoder.decode("", ""));
        // fansCount is an int; a larger JSON number is not kept whole by optInt.
        advertiserInfo.fansCount = json.optInt(StringDecoder.decode("", ""));
        advertiserInfo.brief = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
            advertiserInfo.brief = "";
        }
    }

    // Only non-default values are written.
    private static JSONObject toAdvertiserInfoJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
        // A null target gets a new object; otherwise keys are added to the one given.
        if (json == null) {
            json = new JSONObject();
        }
        // An id of 0 is left out, and optLong turns its absence back into 0.
        if (advertiserInfo.userId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userId);
        }
        // Each string check treats null and "" alike, so a null userName is written as no key and
        // reads back as "".
        if (advertiserInfo.userName != null && !advertiserInfo.userName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userName);
        }
        if (advertiserInfo.rawUserName != null && !advertiserInfo.rawUserName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.rawUserName);
        }
        if (advertiserInfo.userGender != null && !advertiserInfo.userGender.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userGender);
        }
        if (advertiserInfo.portraitUrl != null && !advertiserInfo.portraitUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.portraitUrl);
        }
        if (advertiserInfo.adAuthorText != null && !advertiserInfo.adAuthorText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.adAuthorText);
        }
        if (advertiserInfo.authorIconGuide != null && !advertiserInfo.authorIconGuide.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.authorIconGuide);
        }
        // Only true is written; a false flag gets no key and parses back as false.
        if (advertiserInfo.followed) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.followed);
        }
        if (advertiserInfo.fansCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.fansCount);
        }
        // brief follows the same null-or-empty rule, so it is the last optional key added before
        // the object is returned.
        if (advertiserInfo.brief != null && !advertiserInfo.brief.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), advertiserInfo.brief);
        }
        return json;
    }
}
