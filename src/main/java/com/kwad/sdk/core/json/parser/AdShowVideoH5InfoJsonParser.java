/*
 * Maps an ad's video-in-H5 display settings: a page type and three flags for looping, muting and
 * clicks. Each field is written only when it differs from its default (nonzero or true). Each read
 * uses the matching default (0 or false), so a model written here and read back keeps its values
 * while the JSON carries only the set ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdShowVideoH5InfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdInfo.AdShowVideoH5Info) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdInfo.AdShowVideoH5Info) jsonModel, dstObject);
    }

    private static void readFields(AdInfo.AdShowVideoH5Info baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt and optBoolean also return 0 or false when the value exists but cannot be
        // converted.
        baseAdTemplate.showPageType = json.optInt(StringDecoder.decode("", ""));
        baseAdTemplate.videoAutoLoopAtH5 = json.optBoolean(StringDecoder.decode("", ""));
        baseAdTemplate.videoMutedAtH5 = json.optBoolean(StringDecoder.decode("", ""));
        baseAdTemplate.videoClickAtH5 = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.AdShowVideoH5Info baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: a showPageType of 0 with only videoMutedAtH5 true adds a single key to the
        // object.
        if (baseAdTemplate.showPageType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.showPageType);
        }
        if (baseAdTemplate.videoAutoLoopAtH5) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.videoAutoLoopAtH5);
        }
        if (baseAdTemplate.videoMutedAtH5) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.videoMutedAtH5);
        }
        if (baseAdTemplate.videoClickAtH5) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.videoClickAtH5);
        }
        return json;
    }
}
