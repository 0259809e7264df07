/*
 * Converts an AdStyleInfo to and from a JSONObject. Most of its content is five nested models,
 * each rebuilt on parse and handed its own sub-object, plus one text field and one flag. toJson
 * always writes the five nested models but writes the text only when non-empty and the flag only
 * when true. This loses nothing, because the reader maps missing keys to empty text and false. The
 * public methods cast the model, so another JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StyleInfoConverter implements JsonParser2 {
    private static void parseStyleInfo(AdStyleInfo info, JSONObject json) {
        // Null input keeps all current fields, including the nested models.
        if (json == null) {
            return;
        }
        // Each nested model is replaced by a new instance even when its key is absent, in which
        // case optJSONObject passes null to its parseJson.
        info.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
        info.playDetailInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.playEndInfo = new AdStyleInfo.PlayEndInfo();
        info.playEndInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.feedAdInfo = new AdStyleInfo.FeedAdInfo();
        info.feedAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
        info.adBrowseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
        info.extraDisplayInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.playableExtraData = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(info.playableExtraData)) {
            info.playableExtraData = "";
        }
        info.slideClick = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toStyleJson(AdStyleInfo info, JSONObject json) {
        // Fills and returns the caller's object when one is given, otherwise a new one.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.playDetailInfo);
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.playEndInfo);
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.feedAdInfo);
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.adBrowseInfo);
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.extraDisplayInfo);
        if ((info.playableExtraData != null) && (!info.playableExtraData.equals(""))) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.playableExtraData);
        }
        if (info.slideClick) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.slideClick);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseStyleInfo((AdStyleInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toStyleJson((AdStyleInfo) model, json);
    }
}
