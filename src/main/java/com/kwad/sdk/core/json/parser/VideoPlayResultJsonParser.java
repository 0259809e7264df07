/*
 * Moves a VideoPlayResult's code, message, video URL, three long identifiers and extra info text
 * between the model and a JSONObject. After casting the model, parseJson reads each field with
 * opt* defaults of 0, 0L or empty string. toJson writes only the fields that differ from those
 * defaults, into the caller's object or a new one. Any field equal to its default is therefore
 * absent from the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.play.model.VideoPlayResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayResultJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        VideoPlayResult result = (VideoPlayResult) model;
        fillVideoPlayResult(result, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        VideoPlayResult result = (VideoPlayResult) model;
        return buildVideoPlayResultJson(result, jsonObject);
    }

    private static void fillVideoPlayResult(final VideoPlayResult result,
            final JSONObject jsonObject) {
        // A null source returns early and leaves result as it was.
        if (jsonObject == null) {
            return;
        }

        // A missing or non-numeric code reads as 0, the same value toJson omits.
        result.code = jsonObject.optInt(StringDecoder.decode("", ""));
        result.msg = jsonObject.optString(StringDecoder.decode("", ""));
        // Maps a JSON null, which optString renders as "null", to empty so it isn't written back.
        if (JSONObject.NULL.toString().equals(result.msg)) {
            result.msg = "";
        }
        result.videoUrl = jsonObject.optString(StringDecoder
                .decode("", ""));
        if (JSONObject.NULL.toString().equals(result.videoUrl)) {
            result.videoUrl = "";
        }
        // llsid, creativeId and extraId are longs. optLong gives 0L when a key is absent and
        // toJson skips 0L, so an identifier of 0 never appears in the output.
        result.llsid = jsonObject.optLong(StringDecoder.decode("", ""));
        result.creativeId = jsonObject.optLong(StringDecoder
                .decode("", ""));
        result.extraId = jsonObject.optLong(StringDecoder.decode("", ""));
        result.extraInfo = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(result.extraInfo)) {
            result.extraInfo = "";
        }
        return;
    }

    private static JSONObject buildVideoPlayResultJson(
            final VideoPlayResult result, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A code of 0 is left out. A reader parsing the result gets 0 back from optInt, so the
        // value survives even though the key doesn't.
        if (result.code != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    result.code);
        }
        // A message that is null or empty adds no key, and the same applies to videoUrl and
        // extraInfo below.
        if (result.msg != null && !result.msg.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), result.msg);
        }
        if (result.videoUrl != null && !result.videoUrl.equals("")) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""),
                    result.videoUrl);
        }
        if (result.llsid != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    result.llsid);
        }
        if (result.creativeId != 0L) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""),
                    result.creativeId);
        }
        if (result.extraId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), result.extraId);
        }
        if (result.extraInfo != null && !result.extraInfo.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), result.extraInfo);
        }
        return json;
    }
}
