package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.RequestModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestModelJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((RequestModel) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((RequestModel) jsonModel, json);
    }

    /**
     * Null input leaves the model untouched; otherwise both texts and both counts are overwritten.
     */
    private static void parseFields(RequestModel requestModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"; store it as empty.
        requestModel.primaryText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.primaryText)) {
            requestModel.primaryText = "";
        }
        requestModel.secondaryText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.secondaryText)) {
            requestModel.secondaryText = "";
        }
        // The counts need no null-text check, since optInt gives 0 for a missing key.
        requestModel.primaryCount = json.optInt(StringDecoder.decode("", ""));
        requestModel.secondaryCount = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Null and empty strings are both skipped, matching how a read turns a missing or JSON-null
     * value into "", so those cases round-trip as "". Example: primaryText "a", secondaryText
     * null, primaryCount 0, secondaryCount 3 writes two keys.
     */
    private static JSONObject writeFields(RequestModel requestModel, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        String primaryText = requestModel.primaryText;
        if (primaryText != null && !primaryText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestModel.primaryText);
        }
        String secondaryText = requestModel.secondaryText;
        if (secondaryText != null && !secondaryText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestModel.secondaryText);
        }
        if (requestModel.primaryCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestModel.primaryCount);
        }
        if (requestModel.secondaryCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestModel.secondaryCount);
        }
        return jsonObject;
    }
}
