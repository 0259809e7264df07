/*
 * Copies the single name string of a RewardName between the model and a JSONObject, casting the
 * generic JsonModel in parseJson and toJson before delegating to the helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.NameHandler.RewardName;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardNameJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RewardName) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardName) model, jSONObject);
    }

    private static void readFields(RewardName rewardName, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString gives an empty string for a missing key and the text "null" for a JSON null;
        // the check below folds the latter, and a literal "null" name, into an empty string.
        rewardName.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardName.name)) {
            rewardName.name = "";
        }
    }

    private static JSONObject writeFields(RewardName rewardName, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = rewardName.name;
        // A null or empty name writes nothing, and that reads back as an empty string rather than
        // null.
        if (str != null && !str.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), rewardName.name);
        }
        return jSONObject;
    }
}
