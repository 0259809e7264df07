/*
 * Copies the fields of an AdInfo.AdSplashInfo to and from an org.json JSONObject, using one
 * decoded key per field. parseJson and toJson only cast the model and hand it to the private
 * reader or writer, so any other JsonModel type throws ClassCastException. Reading uses the opt*
 * getters, so a missing or non-numeric value yields a fallback instead of an exception. Writing
 * skips fields holding zero, false or empty text, except the fields read with an explicit fallback
 * and the nested cut-rule model, which are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashInfoConverter
        implements JsonParser2 {
    private static void parseSplashInfo(AdInfo.AdSplashInfo info, JSONObject json) {
        // A null object leaves every field of info as it was; nothing is reset.
        if (json == null) {
            return;
        }
        // When the key is missing or not numeric, the fallback comes from parsing a decoded string
        // with new Integer, which throws NumberFormatException unless that string is a whole
        // number; the same pattern repeats below.
        info.logoPosition = json.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
        info.mute = json
                .optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        // With no explicit fallback, a missing key gives 0, and toJson then leaves it out.
        info.skipType = json
                .optInt(StringDecoder.decode("", ""));
        info.skipTips = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(info.skipTips)) {
            info.skipTips = "";
        }
        // A missing key gives the empty string, and a JSON null is mapped to empty too, so the
        // writer's emptiness check treats both alike.
        info.speakerMuteIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.speakerMuteIconUrl)) {
            info.speakerMuteIconUrl = "";
        }
        info.speakerIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.speakerIconUrl)) {
            info.speakerIconUrl = "";
        }
        info.imageDisplaySecond = json
                .optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        info.videoDisplaySecond = json
                .optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        info.countdownShow = json
                .optInt(StringDecoder.decode("", ""));
        info.fullScreenClickSwitch = json
                .optInt(StringDecoder.decode("", ""));
        info.skipButtonPosition = json
                .optInt(StringDecoder.decode("", ""));
        info.splashShowClickButtonSwitch = json
                .optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        info.skipSecond = json
                .optInt(StringDecoder.decode("", ""));
        info.impressionStatisticalChangeSwitch = json
                .optBoolean(StringDecoder.decode("", ""));
        // org.json's optDouble returns NaN, not 0, for a missing key.
        info.impressionLimitSize = json.optDouble(StringDecoder.decode("", ""));
        // A fresh CutRuleInfo replaces any earlier one even when the key is absent, in which case
        // optJSONObject passes null to its parseJson.
        info.cutRuleInfo = new AdInfo.CutRuleInfo();
        info.cutRuleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Writes into the caller's object when one is given, so keys it already holds that match are
     * overwritten and others stay; returns that object, or a new one when json is null.
     */
    private static JSONObject toSplashJson(AdInfo.AdSplashInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Optional fields are only written when they differ from their default
        JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                info.logoPosition);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                info.mute);
        // Omitting zero loses nothing, because parsing a missing key yields 0 again.
        if (info.skipType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.skipType);
        }
        if ((info.skipTips != null) && (!info.skipTips.equals(""))) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.skipTips);
        }
        if ((info.speakerMuteIconUrl != null) && (!info.speakerMuteIconUrl.equals(""))) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.speakerMuteIconUrl);
        }
        if ((info.speakerIconUrl != null) && (!info.speakerIconUrl.equals(""))) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.speakerIconUrl);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                info.imageDisplaySecond);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                info.videoDisplaySecond);
        if (info.countdownShow != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.countdownShow);
        }
        if (info.fullScreenClickSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.fullScreenClickSwitch);
        }
        if (info.skipButtonPosition != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.skipButtonPosition);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                info.splashShowClickButtonSwitch);
        if (info.skipSecond != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.skipSecond);
        }
        if (info.impressionStatisticalChangeSwitch) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""),
                    info.impressionStatisticalChangeSwitch);
        }
        // A NaN left by parsing a missing key is not equal to 0.0, so it reaches putValue.
        if (info.impressionLimitSize != 0.0D) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""),
                    info.impressionLimitSize);
        }
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.cutRuleInfo);
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
                                JSONObject json) {
        parseSplashInfo((AdInfo.AdSplashInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
                                   JSONObject json) {
        return toSplashJson((AdInfo.AdSplashInfo) model, json);
    }
}
