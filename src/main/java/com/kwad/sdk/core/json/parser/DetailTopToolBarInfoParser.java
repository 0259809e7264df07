/*
 * Copies the six fields of AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo between the model and a
 * JSONObject, using keys produced by StringDecoder.decode. The JsonParser2 overrides cast the
 * model and forward to static helpers. parseJson assigns every field, so missing keys overwrite
 * earlier values with 0 or "". toJson adds only fields that hold a non-zero number or a non-empty
 * string, so a model with every field at its default adds nothing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailTopToolBarInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Any model that is not a DetailTopToolBarInfo fails here with ClassCastException.
        parseJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo obj, JSONObject jSONObject) {
        // With no JSON object, no field is assigned and the model keeps whatever it held.
        if (jSONObject == null) {
            return;
        }
        
        // A missing or non-numeric key yields 0 from optLong, and the same holds for optInt below.
        obj.callButtonShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        
        obj.callButtonDescription = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns "" for a missing key but the text "null" for a JSON null. Comparing
        // with JSONObject.NULL.toString() turns that back into "", so {"key": null} is stored as
        // an empty string. A real string value "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(obj.callButtonDescription)) {
            obj.callButtonDescription = "";
        }
        
        obj.rewardIconUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.rewardIconUrl)) {
            obj.rewardIconUrl = "";
        }
        
        obj.rewardCallDescription = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.rewardCallDescription)) {
            obj.rewardCallDescription = "";
        }
        
        obj.style = jSONObject.optInt(StringDecoder.decode("", ""));
        
        obj.maxTimeOut = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo obj, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Passing null starts a new object; otherwise the fields are merged into the caller's
            // object, which is also the return value.
            jSONObject = new JSONObject();
        }
        if (obj.callButtonShowTime != 0L) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.callButtonShowTime);
        }
        // A null or empty string is left out, which mirrors parseJson turning an absent key back
        // into "".
        if (obj.callButtonDescription != null && !obj.callButtonDescription.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.callButtonDescription);
        }
        if (obj.rewardIconUrl != null && !obj.rewardIconUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.rewardIconUrl);
        }
        if (obj.rewardCallDescription != null && !obj.rewardCallDescription.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.rewardCallDescription);
        }
        // A style or maxTimeOut of 0 is omitted, so a 0 written explicitly in the source JSON is
        // not reproduced.
        if (obj.style != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.style);
        }
        if (obj.maxTimeOut != 0L) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), obj.maxTimeOut);
        }
        return jSONObject;
    }
}
