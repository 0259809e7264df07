/*
 * Maps the rewardTime int of RewardTimeHandler.RewardTimeParams to and from a JSONObject, casting
 * the generic model in parseJson and toJson and delegating to the private helpers. parseJson on a
 * null object leaves the model unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.RewardTimeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((RewardTimeHandler.RewardTimeParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((RewardTimeHandler.RewardTimeParams) model, json);
    }

    private static void applyFields(RewardTimeHandler.RewardTimeParams rewardTimeParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric entry sets rewardTime to 0, and optInt truncates a double such
        // as 15.9 to 15.
        rewardTimeParams.rewardTime = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(RewardTimeHandler.RewardTimeParams rewardTimeParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is omitted; parsing the result still yields 0.
        if (rewardTimeParams.rewardTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), rewardTimeParams.rewardTime);
        }
        return json;
    }
}
