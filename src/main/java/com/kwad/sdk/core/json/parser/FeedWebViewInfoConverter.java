/*
 * Converts a FeedWebViewInfo of three strings, a long duration and an int time type to and from
 * JSON. parseJson fills the model in place and maps the text "null" to "", and toJson writes only
 * non-empty strings and non-zero numbers. A round trip therefore gives back the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedWebViewInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        FeedWebViewInfo feedWebViewInfo = (FeedWebViewInfo) jsonModel;
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and, on Android, the text "null" for a JSON null,
        // which the next check turns into "".
        feedWebViewInfo.event = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.event)) {
            feedWebViewInfo.event = "";
        }
        feedWebViewInfo.url = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.url)) {
            feedWebViewInfo.url = "";
        }
        feedWebViewInfo.sceneId = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.sceneId)) {
            feedWebViewInfo.sceneId = "";
        }
        // durationMs is read as long and timeType as int, and each falls back to 0 when missing.
        feedWebViewInfo.durationMs = json.optLong(StringDecoder.RYJD1("", ""));
        feedWebViewInfo.timeType = json.optInt(StringDecoder.RYJD1("", ""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        FeedWebViewInfo feedWebViewInfo = (FeedWebViewInfo) jsonModel;
        // Null and "" are both left out, so a parsed empty event is not written back as an empty
        // key.
        if (feedWebViewInfo.event != null && !feedWebViewInfo.event.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedWebViewInfo.event);
        }
        if (feedWebViewInfo.url != null && !feedWebViewInfo.url.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedWebViewInfo.url);
        }
        if (feedWebViewInfo.sceneId != null && !feedWebViewInfo.sceneId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedWebViewInfo.sceneId);
        }
        // A zero duration is dropped, so a measured 0 ms is not told apart from no value when the
        // output is parsed again.
        if (feedWebViewInfo.durationMs != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedWebViewInfo.durationMs);
        }
        if (feedWebViewInfo.timeType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedWebViewInfo.timeType);
        }
        return json;
    }
}
