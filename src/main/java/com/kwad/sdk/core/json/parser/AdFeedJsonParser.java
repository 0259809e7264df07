/*
 * Reads and writes the two video settings of an AdInfo.AdFeedInfo as JSON integers, under keys
 * returned by StringDecoder. The public JsonParser2 methods cast the generic model and hand it to
 * the private typed overloads, which do the actual field work.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdFeedJsonParser implements JsonParser2 {

    /**
     * A null object leaves the model as it was. optInt gives 0 for a missing or non-numeric key,
     * so an absent setting reads as 0.
     */
    private static void parseJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adFeedInfo.videoSoundType = json.optInt(StringDecoder.decode("", ""));
        adFeedInfo.videoAutoPlayType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Zero is left out on output, and parseJson reads a missing key back as 0, so a round trip
        // still restores the value.
        if (adFeedInfo.videoSoundType != 0) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), adFeedInfo.videoSoundType);
        }
        if (adFeedInfo.videoAutoPlayType != 0) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), adFeedInfo.videoAutoPlayType);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any class other than AdFeedInfo throws ClassCastException at this cast.
        parseJson((AdInfo.AdFeedInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.AdFeedInfo) jsonModel, json);
    }
}
