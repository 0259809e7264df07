/*
 * Serializes the long time and int count of a RewardModel to and from a JSONObject, with parseJson
 * and toJson casting the JsonModel and delegating to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardModelJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RewardModel) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardModel) model, jSONObject);
    }

    private static void readFields(RewardModel rewardModel, JSONObject jSONObject) {
        // A null source returns at once, leaving both fields unchanged.
        if (jSONObject == null) {
            return;
        }
        // optLong keeps values beyond the int range at full width; a missing or non-numeric key
        // gives 0L.
        rewardModel.time = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardModel.count = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardModel rewardModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are skipped on write, and optLong and optInt returning 0 rebuild them on
        // read.
        if (rewardModel.time != 0L) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), rewardModel.time);
        }
        if (rewardModel.count != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), rewardModel.count);
        }
        return jSONObject;
    }
}
