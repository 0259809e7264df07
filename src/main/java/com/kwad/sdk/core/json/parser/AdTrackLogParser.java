/*
 * Maps an AdTrackLog's fields to and from a JSONObject for the SDK's JSON parser interface. The
 * two interface methods cast the generic model and pass it to private static helpers that keep no
 * state. Reading fills the existing object in place. Writing skips zero ints and null or empty
 * strings. As a result, a parse of that output returns zero ints as zero and returns null or empty
 * strings as "". Every key is produced by a StringDecoder.decode call at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackLogParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException for any other model type; the fields are set on the
        // instance the caller passed in, and nothing new is created.
        parseTrackLog((AdTrackLog) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Returns the caller's object with keys added when it is non-null, otherwise a fresh
        // JSONObject.
        return toTrackLogJson((AdTrackLog) jsonModel, json);
    }

    // optString returns the text "null" for JSON null; such values are stored as empty strings.
    private static void parseTrackLog(AdTrackLog adTrackLog, JSONObject json) {
        // With a null source every field keeps the value it already held; nothing is reset to a
        // default.
        if (json == null) {
            return;
        }
        // A missing key yields "" from optString, so after parsing a non-null object this field is
        // never null.
        adTrackLog.templateId = json.optString(StringDecoder.decode("", ""));
        // The test compares text, so a genuine string value "null" is also turned into "".
        if (JSONObject.NULL.toString().equals(adTrackLog.templateId)) {
            adTrackLog.templateId = "";
        }
        adTrackLog.sceneId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTrackLog.sceneId)) {
            adTrackLog.sceneId = "";
        }
        // optInt gives 0 for a missing key or a value it cannot convert, converts numeric strings
        // such as "5" to 5, and truncates decimals, so 2.9 is read as 2.
        adTrackLog.preLandingPageSwitch = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.preLandingPageShowType = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.adLiveSwitch = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.adTkLiveSwitch = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.adLiveComponentReady = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.serverCheckSwitch = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.rewardAdvanceSwitch = json.optInt(StringDecoder.decode("", ""));
        adTrackLog.rewardSkipShowTime = json.optInt(StringDecoder.decode("", ""));
        // isPlugin is read as an int like the switches, so any nonzero number is kept as is, not
        // reduced to 1.
        adTrackLog.isPlugin = json.optInt(StringDecoder.decode("", ""));
        // Same null-text rule as templateId and sceneId.
        adTrackLog.apiSdkVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTrackLog.apiSdkVersion)) {
            adTrackLog.apiSdkVersion = "";
        }
        // Both layout values come in as ints, so a fractional JSON number loses its decimals here.
        adTrackLog.rewardDetailStatusBarHeight =
                json.optInt(StringDecoder.decode("", ""));
        adTrackLog.rewardDetailCallPositionY =
                json.optInt(StringDecoder.decode("", ""));
        adTrackLog.screenOrientation = json.optInt(StringDecoder.decode("", ""));
    }

    // Only non-default values are written.
    private static JSONObject toTrackLogJson(AdTrackLog adTrackLog, JSONObject json) {
        // A caller-supplied object may already hold other keys; fields are added to it rather than
        // replacing it.
        if (json == null) {
            json = new JSONObject();
        }
        // Skipping both null and "" means a null templateId comes back as "" after a round trip,
        // because optString fills a missing key with "".
        if (adTrackLog.templateId != null && !adTrackLog.templateId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.templateId);
        }
        if (adTrackLog.sceneId != null && !adTrackLog.sceneId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.sceneId);
        }
        // A zero switch gets no key, yet optInt's default gives 0 on the way back in, so zero
        // still survives a round trip.
        if (adTrackLog.preLandingPageSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.preLandingPageSwitch);
        }
        if (adTrackLog.preLandingPageShowType != 0) {
            JsonUtils2.putValue(
                    json, StringDecoder.decode("", ""), adTrackLog.preLandingPageShowType);
        }
        if (adTrackLog.adLiveSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.adLiveSwitch);
        }
        if (adTrackLog.adTkLiveSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.adTkLiveSwitch);
        }
        if (adTrackLog.adLiveComponentReady != 0) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), adTrackLog.adLiveComponentReady);
        }
        if (adTrackLog.serverCheckSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.serverCheckSwitch);
        }
        if (adTrackLog.rewardAdvanceSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardAdvanceSwitch);
        }
        if (adTrackLog.rewardSkipShowTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardSkipShowTime);
        }
        if (adTrackLog.isPlugin != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.isPlugin);
        }
        // Same null-or-empty rule as the two string fields above.
        if (adTrackLog.apiSdkVersion != null && !adTrackLog.apiSdkVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.apiSdkVersion);
        }
        if (adTrackLog.rewardDetailStatusBarHeight != 0) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), adTrackLog.rewardDetailStatusBarHeight);
        }
        if (adTrackLog.rewardDetailCallPositionY != 0) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), adTrackLog.rewardDetailCallPositionY);
        }
        // Negative values are nonzero and so are written; only exactly 0 is left out.
        if (adTrackLog.screenOrientation != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackLog.screenOrientation);
        }
        return json;
    }
}
