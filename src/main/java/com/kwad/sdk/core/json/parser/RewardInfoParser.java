/*
 * Reads and writes the text field of a RewardInfo as a JSON string, with the public methods
 * casting the model and calling the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.ad.reward.model.info.RewardInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // A model that is not a RewardInfo makes this cast throw ClassCastException.
        readFields((RewardInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardInfo) model, jSONObject);
    }

    private static void readFields(RewardInfo rewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardInfo.text = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as "null"; it is reset so that text is never that
        // word.
        if (JSONObject.NULL.toString().equals(rewardInfo.text)) {
            rewardInfo.text = "";
        }
    }

    private static JSONObject writeFields(RewardInfo rewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Without a target a new object is created, filled and returned.
            jSONObject = new JSONObject();
        }
        String text = rewardInfo.text;
        if (text != null && !text.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), rewardInfo.text);
        }
        return jSONObject;
    }
}
