/*
 * Converts a RewardStatusInfo to and from JSON using two fields, a long time and an int status
 * type, each written only when nonzero and read as 0 when absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.status.RewardStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardStatusInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RewardStatusInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardStatusInfo) model, jSONObject);
    }

    /**
     * Returns without changes on null input; otherwise both fields are overwritten, so a key
     * missing from a non-null object resets its field to 0.
     */
    private static void readFields(RewardStatusInfo rewardStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardStatusInfo.time = jSONObject.optLong(StringDecoder.decode("",""));
        rewardStatusInfo.statusType = jSONObject.optInt(StringDecoder.decode("",""));
    }

    /**
     * A null target is replaced with a new JSONObject, and the filled object is returned to the
     * caller.
     */
    private static JSONObject writeFields(RewardStatusInfo rewardStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A time of 0 is omitted; for example a model with time 0 and statusType 2 yields an
        // object holding only the status type.
        if (rewardStatusInfo.time != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), rewardStatusInfo.time);
        }
        if (rewardStatusInfo.statusType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), rewardStatusInfo.statusType);
        }
        return jSONObject;
    }
}
