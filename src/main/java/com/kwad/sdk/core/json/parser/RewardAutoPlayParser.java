/*
 * Converts a RewardAutoPlayInfo to and from a JSONObject with one boolean field. Reading uses
 * optBoolean, so an absent key gives false. Writing adds the key only when the flag is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.autoplay.RewardAutoPlayInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardAutoPlayParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFields((RewardAutoPlayInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((RewardAutoPlayInfo) object, json);
    }

    private static void readFields(RewardAutoPlayInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean also accepts the strings "true" or "false" in any case; any other value gives
        // false.
        info.enabled = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardAutoPlayInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // false is never written; its absence reads back as false, so the round trip still holds.
        if (info.enabled) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.enabled);
        }
        return json;
    }
}
