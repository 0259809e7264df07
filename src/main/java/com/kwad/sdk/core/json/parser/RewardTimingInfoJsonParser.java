/*
 * Maps a RewardTimingInfo's long time and int timing type onto a JSONObject and back, with the
 * same rule in both directions: zero means absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.timing.RewardTimingInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimingInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RewardTimingInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardTimingInfo) model, jSONObject);
    }

    /**
     * Null input leaves the model as it is. Each field is read with a getter matching its Java
     * type, and fractional JSON numbers are truncated, so 3.9 becomes 3.
     */
    private static void readFields(RewardTimingInfo rewardTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardTimingInfo.time = jSONObject.optLong(StringDecoder.decode("",""));
        rewardTimingInfo.timingType = jSONObject.optInt(StringDecoder.decode("",""));
    }

    /**
     * Output goes into the passed object when there is one, so any keys it already holds other
     * than these two stay in it.
     */
    private static JSONObject writeFields(RewardTimingInfo rewardTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardTimingInfo.time != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), rewardTimingInfo.time);
        }
        // Like time, a timingType of 0 is not written; reading that output back gives 0 again, so
        // nothing is lost.
        if (rewardTimingInfo.timingType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), rewardTimingInfo.timingType);
        }
        return jSONObject;
    }
}
