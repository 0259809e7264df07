/*
 * Reads and writes the single int status of a RewardStatus under a StringDecoder key. A status of
 * 0 is not written, and optInt restores 0 for the absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.ui.state.RewardStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardStatusJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((RewardStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((RewardStatus) jsonModel, json);
    }

    private static void parseFields(RewardStatus rewardStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // Overwritten whenever the object is non-null, becoming 0 if the key is missing.
        rewardStatus.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardStatus rewardStatus, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        if (rewardStatus.status != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardStatus.status);
        }
        return jsonObject;
    }
}
