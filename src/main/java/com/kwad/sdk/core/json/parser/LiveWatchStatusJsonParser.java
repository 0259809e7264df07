/*
 * Serializes a live watching-status model to and from a JSON object. The model holds a status
 * code, watcher and like counts, their display texts and two durations. The public interface
 * methods cast the model to the live status type and delegate to private static helpers. Parsing
 * reads every field with opt getters, so missing keys give 0 or an empty string. Serialization
 * writes only non-zero numbers and non-empty texts, which makes a default field and a missing key
 * equivalent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveWatchStatusJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((LiveStatusHandler.LiveStatus) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((LiveStatusHandler.LiveStatus) model, jsonObject);
    }

    private static void parseJson(LiveStatusHandler.LiveStatus liveStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Counts are read with optInt and both durations with optLong. A key whose value is not a
        // number and cannot be parsed as one gives 0.
        liveStatus.status = jsonObject.optInt(StringDecoder.decode("", ""));
        liveStatus.totalWatchingDuration = jsonObject.optLong(StringDecoder.decode("", ""));
        liveStatus.watchingUserCount = jsonObject.optInt(StringDecoder.decode("", ""));
        liveStatus.displayWatchingUserCount = jsonObject.optString(StringDecoder.decode("", ""));
        // The display texts are strings rather than numbers, so a JSON null comes back from
        // optString as the text "null" and is cleared to "" here.
        if (JSONObject.NULL.toString().equals(liveStatus.displayWatchingUserCount)) {
            liveStatus.displayWatchingUserCount = "";
        }
        liveStatus.liveDuration = jsonObject.optLong(StringDecoder.decode("", ""));
        liveStatus.likeUserCount = jsonObject.optInt(StringDecoder.decode("", ""));
        liveStatus.displayLikeUserCount = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveStatus.displayLikeUserCount)) {
            liveStatus.displayLikeUserCount = "";
        }
    }

    private static JSONObject toJson(LiveStatusHandler.LiveStatus liveStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (liveStatus.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.status);
        }
        // Example: totalWatchingDuration 0 and liveDuration 1200 write only the second key.
        // Parsing that object gives 0 and 1200 again.
        if (liveStatus.totalWatchingDuration != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.totalWatchingDuration);
        }
        if (liveStatus.watchingUserCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.watchingUserCount);
        }
        if (liveStatus.displayWatchingUserCount != null && !liveStatus.displayWatchingUserCount.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.displayWatchingUserCount);
        }
        if (liveStatus.liveDuration != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.liveDuration);
        }
        if (liveStatus.likeUserCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.likeUserCount);
        }
        if (liveStatus.displayLikeUserCount != null && !liveStatus.displayLikeUserCount.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(
                    "", ""), liveStatus.displayLikeUserCount);
        }
        return jsonObject;
    }
}
