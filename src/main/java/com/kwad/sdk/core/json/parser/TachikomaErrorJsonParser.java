/*
 * Serializes a TachikomaErrorResult (page id, error code, error reason and result code) to and
 * from a JSONObject. parseJson and toJson cast the model and delegate to the private helpers. Each
 * helper handles the fields in the same order, each under its own decoded key. Default values (0,
 * and null or empty strings) are not written. Reading fills absent keys with those same defaults,
 * so a null string comes back as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaErrorResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaErrorJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((TachikomaErrorResult) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((TachikomaErrorResult) model, object);
    }

    /**
     * With a null object every field keeps its previous value; nothing is reset.
     */
    private static void readFromJson(TachikomaErrorResult error, JSONObject object) {
        if (object == null) {
            return;
        }
        error.pageId = object.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, which is mapped to empty here and
        // again for errorReason.
        if (JSONObject.NULL.toString().equals(error.pageId)) {
            error.pageId = "";
        }
        error.errorCode = object.optInt(StringDecoder.decode("", ""));
        error.errorReason = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(error.errorReason)) {
            error.errorReason = "";
        }
        error.resultCode = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(TachikomaErrorResult error, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (error.pageId != null && !error.pageId.equals("")) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), error.pageId);
        }
        if (error.errorCode != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), error.errorCode);
        }
        if (error.errorReason != null && !error.errorReason.equals("")) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), error.errorReason);
        }
        if (error.resultCode != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), error.resultCode);
        }
        return object;
    }
}
