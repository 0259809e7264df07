/*
 * Maps a VideoPlayerStatus, which holds a player type and a player behavior, to and from a
 * JSONObject after casting the generic model. The type is omitted when zero, but the behavior is
 * always written. On read, a missing behavior falls back to an integer parsed from a decoded
 * string rather than to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayerStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((VideoPlayerStatus) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((VideoPlayerStatus) model, object);
    }

    private static void readFromJson(VideoPlayerStatus status, JSONObject object) {
        if (object == null) {
            return;
        }
        status.mVideoPlayerType = object.optInt(StringDecoder.decode("", ""));
        // The fallback is built by parsing that string on every call, even when the key is
        // present. A string that is not a decimal integer would throw NumberFormatException.
        status.mVideoPlayerBehavior = object.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeToJson(VideoPlayerStatus status, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (status.mVideoPlayerType != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), status.mVideoPlayerType);
        }
        JsonUtils2.putValue(object, StringDecoder.decode("", ""), status.mVideoPlayerBehavior);
        return object;
    }
}
