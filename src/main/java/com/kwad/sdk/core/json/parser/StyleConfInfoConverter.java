/*
 * Converts an AdInfo.AdStyleConfInfo to and from a JSONObject, using one decoded key per field.
 * Reading uses opt* getters, so absent keys give false, 0 or, for three int fields, a fallback
 * parsed from a decoded string. Two nested models, the video H5 info and the native-ad info, are
 * rebuilt and parse their own sub-objects. The three fields with a fallback and both nested models
 * are always written, and every other field only when non-zero or true. parseJson and toJson cast
 * the model and delegate, so another JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StyleConfInfoConverter implements JsonParser2 {
    private static void parseStyleConfInfo(AdInfo.AdStyleConfInfo info, JSONObject json) {
        // Null input returns at once, leaving every field, including the nested models, unchanged.
        if (json == null) {
            return;
        }
        // The fallback is built by parsing a decoded string with new Integer, which throws
        // NumberFormatException unless it holds a whole number.
        info.fullScreenSkipShowTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.rewardSkipConfirmSwitch = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // optLong gives 0 for a missing key, which the writer then omits.
        info.closeDelaySeconds = json.optLong(StringDecoder.decode("", ""));
        info.playableCloseSeconds = json.optLong(StringDecoder.decode("", ""));
        info.rewardVideoInteractSwitch = json.optBoolean(StringDecoder.decode("", ""));
        // Replaced with a new instance on every parse, even when the sub-object is absent and null
        // is passed on to its parseJson.
        info.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info();
        info.adShowVideoH5Info.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.adPushSwitch = json.optBoolean(StringDecoder.decode("", ""));
        info.adPushShowAfterTime = json.optInt(StringDecoder.decode("", ""));
        info.adPushIntervalTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.nativeAdInfo = new AdInfo.NativeAdInfo();
        info.nativeAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.useNativeForOuterLiveAd = json.optBoolean(StringDecoder.decode("", ""));
        info.adPushDownloadJumpType = json.optInt(StringDecoder.decode("", ""));
        info.actionBarType = json.optInt(StringDecoder.decode("", ""));
        info.endCardType = json.optInt(StringDecoder.decode("", ""));
        info.confirmCardType = json.optInt(StringDecoder.decode("", ""));
        info.innerAdType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toStyleConfJson(AdInfo.AdStyleConfInfo info, JSONObject json) {
        // Writes into the caller's object when one is given and returns it; a null argument gets a
        // fresh JSONObject.
        if (json == null) {
            json = new JSONObject();
        }
        // Optional fields are only written when they differ from their default
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.fullScreenSkipShowTime);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.rewardSkipConfirmSwitch);
        // Skipping 0 is lossless because the reader also yields 0 for a missing key.
        if (info.closeDelaySeconds != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.closeDelaySeconds);
        }
        if (info.playableCloseSeconds != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.playableCloseSeconds);
        }
        if (info.rewardVideoInteractSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.rewardVideoInteractSwitch);
        }
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.adShowVideoH5Info);
        if (info.adPushSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.adPushSwitch);
        }
        if (info.adPushShowAfterTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.adPushShowAfterTime);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.adPushIntervalTime);
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), info.nativeAdInfo);
        if (info.useNativeForOuterLiveAd) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.useNativeForOuterLiveAd);
        }
        if (info.adPushDownloadJumpType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.adPushDownloadJumpType);
        }
        if (info.actionBarType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.actionBarType);
        }
        if (info.endCardType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.endCardType);
        }
        if (info.confirmCardType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.confirmCardType);
        }
        if (info.innerAdType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.innerAdType);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseStyleConfInfo((AdInfo.AdStyleConfInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toStyleConfJson((AdInfo.AdStyleConfInfo) model, json);
    }
}
