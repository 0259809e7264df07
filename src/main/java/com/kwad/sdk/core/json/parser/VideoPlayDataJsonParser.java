/*
 * Converts VideoPlayData to and from a JSONObject: play timestamps, duration, type, video and page
 * URLs, and several long identifiers. parseJson and toJson cast the generic model and delegate to
 * the static helpers. The helpers visit the ten fields in the same order, with one decoded key
 * each. Only non-default values are written, and reading fills missing numbers with 0 and missing
 * strings with empty. A write followed by a read therefore gives back every field, except that a
 * null URL becomes empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.stats.data.VideoPlayData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((VideoPlayData) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((VideoPlayData) model, object);
    }

    /**
     * A null object is ignored and leaves the model untouched, not reset to defaults.
     */
    private static void readFromJson(VideoPlayData data, JSONObject object) {
        if (object == null) {
            return;
        }
        // optLong returns 0 for a missing key or for a value that cannot be turned into a number,
        // so 0 means unset in every long field.
        data.playStartTime = object.optLong(StringDecoder.decode("", ""));
        data.playPauseTime = object.optLong(StringDecoder.decode("", ""));
        data.playEndTime = object.optLong(StringDecoder.decode("", ""));
        data.videoDuration = object.optLong(StringDecoder.decode("", ""));
        data.videoType = object.optInt(StringDecoder.decode("", ""));
        data.videoUrl = object.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null; both URL fields map that back to empty.
        if (JSONObject.NULL.toString().equals(data.videoUrl)) {
            data.videoUrl = "";
        }
        data.llsid = object.optLong(StringDecoder.decode("", ""));
        data.creativeId = object.optLong(StringDecoder.decode("", ""));
        data.sequenceId = object.optLong(StringDecoder.decode("", ""));
        data.pageUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(data.pageUrl)) {
            data.pageUrl = "";
        }
    }

    private static JSONObject writeToJson(VideoPlayData data, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Every numeric guard uses the same zero check, so a real timestamp of 0 cannot be told
        // apart from an unset one and is not written.
        if (data.playStartTime != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.playStartTime);
        }
        if (data.playPauseTime != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.playPauseTime);
        }
        if (data.playEndTime != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.playEndTime);
        }
        if (data.videoDuration != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.videoDuration);
        }
        if (data.videoType != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.videoType);
        }
        if (data.videoUrl != null && !data.videoUrl.equals("")) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.videoUrl);
        }
        if (data.llsid != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.llsid);
        }
        if (data.creativeId != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.creativeId);
        }
        if (data.sequenceId != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.sequenceId);
        }
        if (data.pageUrl != null && !data.pageUrl.equals("")) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.pageUrl);
        }
        return object;
    }
}
