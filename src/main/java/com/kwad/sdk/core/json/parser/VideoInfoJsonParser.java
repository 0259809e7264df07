/*
 * Serializes a VideoInfo: the video URL, manifest and first-frame strings, duration, size, pixel
 * dimensions and four ratio values. parseJson fills these from a JSONObject with opt* getters.
 * toJson writes them back and omits empty strings and zero numbers, except widthRatio and
 * heightRatio, which are always written. Those two also get explicit read defaults, so they behave
 * unlike the other two ratios on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        VideoInfo info = (VideoInfo) model;
        fillVideoInfo(info, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        VideoInfo info = (VideoInfo) model;
        return buildVideoInfoJson(info, jsonObject);
    }

    private static void fillVideoInfo(final VideoInfo info,
            final JSONObject jsonObject) {
        // With a null source, the fields keep whatever values info already had.
        if (jsonObject == null) {
            return;
        }

        info.videoUrl = jsonObject
                .optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
        }
        info.manifest = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.manifest)) {
            info.manifest = "";
        }
        info.firstFrame = jsonObject.optString(StringDecoder
                .decode("", ""));
        if (JSONObject.NULL.toString().equals(info.firstFrame)) {
            info.firstFrame = "";
        }
        // duration is read as a long, so values past the int range survive; a missing key gives
        // 0L.
        info.duration = jsonObject.optLong(StringDecoder
                .decode("", ""));
        info.size = jsonObject.optInt(StringDecoder.decode("", ""));
        info.width = jsonObject.optInt(StringDecoder.decode("", ""));
        info.height = jsonObject.optInt(StringDecoder.decode("", ""));
        // optDouble with no fallback returns NaN for an absent key, so leftRatio and topRatio
        // become NaN rather than 0 when the key is missing.
        info.leftRatio = jsonObject.optDouble(StringDecoder
                .decode("", ""));
        info.topRatio = jsonObject.optDouble(StringDecoder
                .decode("", ""));
        // For the width and height ratios, the fallback is a Double parsed from a decoded string
        // instead of NaN.
        info.widthRatio = jsonObject.optDouble(StringDecoder.decode("", ""),
                new Double(StringDecoder.decode("", "")));
        info.heightRatio = jsonObject.optDouble(StringDecoder.decode("", ""),
                new Double(StringDecoder.decode("", "")));
        return;
    }

    private static JSONObject buildVideoInfoJson(final VideoInfo info,
            JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.videoUrl != null && !info.videoUrl.equals("")) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), info.videoUrl);
        }
        if (info.manifest != null && !info.manifest.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.manifest);
        }
        if (info.firstFrame != null && !info.firstFrame.equals("")) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""),
                    info.firstFrame);
        }
        // 0L marks an unset duration. Any non-zero value, including a negative one, is written.
        if (info.duration != 0L) {
            JsonUtils2
                    .putValue(json, StringDecoder.decode("", ""), info.duration);
        }
        if (info.size != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.size);
        }
        if (info.width != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.width);
        }
        if (info.height != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.height);
        }
        // NaN is not equal to 0, so a leftRatio left as NaN by a missing key passes this test and
        // is handed to putValue.
        if (info.leftRatio != 0) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), info.leftRatio);
        }
        if (info.topRatio != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.topRatio);
        }
        // Both ratios are written without a check, so a zero width or height ratio still appears
        // in the output.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.widthRatio);
        JsonUtils2
                .putValue(json, StringDecoder.decode("", ""), info.heightRatio);
        return json;
    }
}
