/*
 * Converts an AdMatrixInfo.RewardWebTaskCloseInfo to and from a JSONObject: the two JsonParser2
 * methods cast the generic JsonModel and pass it to private static helpers of the same name.
 * parseJson reads a template id string and a card-type int, and toJson writes them back. It leaves
 * out an empty or null id and a zero type, so parsing the output restores the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebTaskCloseInfoConverter implements JsonParser2 {
    /**
     * Throws ClassCastException if the model is not a RewardWebTaskCloseInfo, and toJson below
     * behaves the same way.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            rewardWebTaskCloseInfo.templateId = jsonObject.optString(StringDecoder.decode("", ""));
            String templateIdNullText = JSONObject.NULL.toString();
            String templateId = rewardWebTaskCloseInfo.templateId;
            // optString turns a JSON null into the text "null", which equals
            // JSONObject.NULL.toString(). That text is stored as "", and so is a real string
            // "null".
            if (templateIdNullText.equals(templateId)) {
                templateId = "";
            }
            rewardWebTaskCloseInfo.templateId = templateId;
            rewardWebTaskCloseInfo.webConfirmCardType = jsonObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        // With no target a new object is built; otherwise keys are added to the caller's object,
        // which is then returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String templateId = rewardWebTaskCloseInfo.templateId;
        if (!(templateId == null || templateId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.templateId);
        }
        if (rewardWebTaskCloseInfo.webConfirmCardType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.webConfirmCardType);
        }
        return jsonObject;
    }
}
