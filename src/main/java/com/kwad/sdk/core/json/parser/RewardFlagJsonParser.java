/*
 * Maps the single rewardEnabled flag of a RewardFlags model to and from a JSONObject; the
 * JsonParser2 methods cast the generic model and call the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.flag.RewardFlags;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardFlagJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseFlags((RewardFlags) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildFlags((RewardFlags) jsonmodel, json);
    }
    private static void parseFlags(RewardFlags model, JSONObject json) {
        if (json == null) {
            return;
        }

        // optBoolean yields false when the key is absent or its value can't be read as a boolean.
        model.rewardEnabled = json.optBoolean(StringDecoder.decode("", ""));
    }
    
    private static JSONObject buildFlags(RewardFlags model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Only true is written, so a false flag produces no key and reads back as false.
        if (model.rewardEnabled) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.rewardEnabled);
        }

        return json;
    }
}
