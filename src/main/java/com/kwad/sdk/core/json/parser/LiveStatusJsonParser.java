/*
 * Moves the showLiveStatus and showLiveStyle ints of LiveStatusHandler.LiveStatusParams between
 * the model and a JSONObject. parseJson and toJson cast the generic model and delegate to the
 * private helpers. Reading assigns both fields, each 0 when its key is absent or not numeric.
 * Writing goes into the given object, or a new one when that is null, and omits any field that is
 * 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((LiveStatusHandler.LiveStatusParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((LiveStatusHandler.LiveStatusParams) model, json);
    }

    private static void applyFields(LiveStatusHandler.LiveStatusParams liveStatusParams, JSONObject json) {
        if (json == null) {
            return;
        }
        liveStatusParams.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        liveStatusParams.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(LiveStatusHandler.LiveStatusParams liveStatusParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, status 2 with style 0 yields an object with only the status entry, which
        // parses back to status 2 and style 0.
        if (liveStatusParams.showLiveStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatusParams.showLiveStatus);
        }
        if (liveStatusParams.showLiveStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatusParams.showLiveStyle);
        }
        return json;
    }
}
