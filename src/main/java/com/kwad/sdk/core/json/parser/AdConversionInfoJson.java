/*
 * Copies an ad conversion record between a JSONObject and the fields of AdInfo.AdConversionInfo,
 * in both directions. The public parseJson and toJson cast the generic JsonModel and pass it to
 * the private static helpers, which read or write each field under a key produced by
 * StringDecoder.decode. Reading uses the lenient opt accessors, so an absent key gives zero,
 * false, empty text or a fallback value, and nested parts are handed to their own parseJson.
 * Writing skips most fields that hold those same defaults, so a record read back from its own
 * output gets the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdConversionInfoJson implements JsonParser2 {
    /**
     * Does nothing when json is null, so the model keeps whatever values it had. Otherwise every
     * field below is overwritten, and an absent key gives 0, false or "".
     */
    private static void fillFromJson(AdInfo.AdConversionInfo jsonModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString turns a JSON null into the text "null". The check that follows maps that text
        // to "", and does the same for a string that really is "null", so callers see an empty
        // value rather than the word.
        jsonModel.h5Url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.h5Url)) {
            jsonModel.h5Url = "";
        }
        jsonModel.h5Type = json.optInt(StringDecoder.decode("", ""));
        jsonModel.deeplinkUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.deeplinkUrl)) {
            jsonModel.deeplinkUrl = "";
        }
        // The list is replaced on every parse. It is empty rather than null when the key is absent
        // or is not an array.
        jsonModel.deeplinkConf = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // One item is added for each array slot, even when the slot is not an object and
                // optJSONObject hands null to parseJson. The list length therefore always equals
                // the array length.
                AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                deeplinkItemInfo.parseJson(array.optJSONObject(i));
                jsonModel.deeplinkConf.add(deeplinkItemInfo);
            }
        }
        jsonModel.deeplinkExtra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.deeplinkExtra)) {
            jsonModel.deeplinkExtra = "";
        }
        jsonModel.appSecondConfirmationSwitch = json.optBoolean(StringDecoder.decode("", ""));
        jsonModel.h5SecondConfirmationSwitch = json.optBoolean(StringDecoder.decode("", ""));
        jsonModel.appDownloadUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.appDownloadUrl)) {
            jsonModel.appDownloadUrl = "";
        }
        jsonModel.marketUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.marketUrl)) {
            jsonModel.marketUrl = "";
        }
        jsonModel.supportThirdDownload = json.optInt(StringDecoder.decode("", ""));
        // The fallback is made by parsing decoded text with the Integer constructor on every call,
        // even when the key is present. Text that is not a decimal integer throws
        // NumberFormatException out of parseJson.
        jsonModel.retryH5TimeStep = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.playableUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.playableUrl)) {
            jsonModel.playableUrl = "";
        }
        // A fresh object is created even when the key is missing, and in that case parseJson
        // receives null. The same holds for smallAppJumpInfo below, so a parse never leaves either
        // field null.
        jsonModel.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        jsonModel.playableStyleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.liveServiceToken = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.liveServiceToken)) {
            jsonModel.liveServiceToken = "";
        }
        jsonModel.liveVisitorId = json.optLong(StringDecoder.decode("", ""));
        jsonModel.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        jsonModel.smallAppJumpInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.webUriSourceType = json.optInt(StringDecoder.decode("", ""));
        jsonModel.callbackUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.callbackUrl)) {
            jsonModel.callbackUrl = "";
        }
        jsonModel.callbackUrlInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.callbackUrlInfo)) {
            jsonModel.callbackUrlInfo = "";
        }
        jsonModel.blockCallbackIfSpam = json.optBoolean(StringDecoder.decode("", ""));
        jsonModel.needDeeplinkReplaceAdapta = json.optBoolean(StringDecoder.decode("", ""));
        jsonModel.interceptH5JumpAppMkt = json.optBoolean(StringDecoder.decode("", ""));
        // These three values, and keepPlayingBackOffTime below, take their fallback from decoded
        // text as retryH5TimeStep does. A missing key gives that fallback instead of zero.
        jsonModel.interceptH5JumpTimeOut = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.h5DeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.playableDeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.isSupportKeepPlaying = json.optBoolean(StringDecoder.decode("", ""));
        jsonModel.keepPlayingBackOffTime = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    /**
     * Writes into the caller's object when one is given and returns that same object; otherwise it
     * writes into a new one. Fields are only added, never removed, so a key already in a passed-in
     * object stays when the matching field is skipped.
     */
    private static JSONObject toJson(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String h5Url = adConversionInfo.h5Url;
        // Strings are written only when non-null and non-empty, ints and longs only when non-zero,
        // and booleans only when true. A skipped value reads back as the default fillFromJson
        // uses; a null string comes back as "".
        if (h5Url != null && !h5Url.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.h5Url);
        }
        int h5Type = adConversionInfo.h5Type;
        if (h5Type != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), h5Type);
        }
        String deeplinkUrl = adConversionInfo.deeplinkUrl;
        if (deeplinkUrl != null && !deeplinkUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.deeplinkUrl);
        }
        // The list is written with no emptiness or null check.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.deeplinkConf);
        String deeplinkExtra = adConversionInfo.deeplinkExtra;
        if (deeplinkExtra != null && !deeplinkExtra.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.deeplinkExtra);
        }
        boolean appSecondConfirmationSwitch = adConversionInfo.appSecondConfirmationSwitch;
        if (appSecondConfirmationSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appSecondConfirmationSwitch);
        }
        boolean h5SecondConfirmationSwitch = adConversionInfo.h5SecondConfirmationSwitch;
        if (h5SecondConfirmationSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), h5SecondConfirmationSwitch);
        }
        String appDownloadUrl = adConversionInfo.appDownloadUrl;
        if (appDownloadUrl != null && !appDownloadUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.appDownloadUrl);
        }
        String marketUrl = adConversionInfo.marketUrl;
        if (marketUrl != null && !marketUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.marketUrl);
        }
        int supportThirdDownload = adConversionInfo.supportThirdDownload;
        if (supportThirdDownload != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), supportThirdDownload);
        }
        // This is written even when it is 0. If 0 were skipped, fillFromJson would fill in its
        // parsed fallback, so an explicit zero would not survive a round trip unless that fallback
        // is also zero. The same reasoning covers the three timeouts and keepPlayingBackOffTime
        // further down.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.retryH5TimeStep);
        String playableUrl = adConversionInfo.playableUrl;
        if (playableUrl != null && !playableUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.playableUrl);
        }
        // Nested models go to putModel with no null check. The parse side always creates both, so
        // a parsed record has them set.
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adConversionInfo.playableStyleInfo);
        String liveServiceToken = adConversionInfo.liveServiceToken;
        if (liveServiceToken != null && !liveServiceToken.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.liveServiceToken);
        }
        long liveVisitorId = adConversionInfo.liveVisitorId;
        if (liveVisitorId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), liveVisitorId);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adConversionInfo.smallAppJumpInfo);
        int webUriSourceType = adConversionInfo.webUriSourceType;
        if (webUriSourceType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webUriSourceType);
        }
        String callbackUrl = adConversionInfo.callbackUrl;
        if (callbackUrl != null && !callbackUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.callbackUrl);
        }
        String callbackUrlInfo = adConversionInfo.callbackUrlInfo;
        if (callbackUrlInfo != null && !callbackUrlInfo.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.callbackUrlInfo);
        }
        boolean blockCallbackIfSpam = adConversionInfo.blockCallbackIfSpam;
        if (blockCallbackIfSpam) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockCallbackIfSpam);
        }
        boolean needDeeplinkReplaceAdapta = adConversionInfo.needDeeplinkReplaceAdapta;
        if (needDeeplinkReplaceAdapta) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), needDeeplinkReplaceAdapta);
        }
        boolean interceptH5JumpAppMkt = adConversionInfo.interceptH5JumpAppMkt;
        if (interceptH5JumpAppMkt) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), interceptH5JumpAppMkt);
        }
        // These are written unconditionally for the reason given at retryH5TimeStep: each is read
        // back with a decoded fallback rather than zero.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.interceptH5JumpTimeOut);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.playableDeeplinkLimitedTimeMs);
        boolean isSupportKeepPlaying = adConversionInfo.isSupportKeepPlaying;
        if (isSupportKeepPlaying) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), isSupportKeepPlaying);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adConversionInfo.keepPlayingBackOffTime);
        return json;
    }

    /**
     * The cast throws ClassCastException for any other JsonModel type. It also makes the call pick
     * the private static overload instead of this method.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdInfo.AdConversionInfo) jsonModel, json);
    }

    /**
     * Uses the same cast as parseJson. The returned object is the one passed in when it is
     * non-null.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.AdConversionInfo) jsonModel, json);
    }
}
