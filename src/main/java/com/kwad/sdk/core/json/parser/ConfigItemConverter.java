/*
 * Maps the two string fields of a HandlerConfigItem.Item to and from a JSONObject. parseJson and
 * toJson cast the model and delegate to the private helpers. Reading turns absent keys into empty
 * strings, and writing skips null or empty strings, so a null field that is written out comes back
 * as "" after parsing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.HandlerConfigItem;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class ConfigItemConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((HandlerConfigItem.Item) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((HandlerConfigItem.Item) jsonModel, jsonObject);
    }

    private static void fillFromJson(HandlerConfigItem.Item item, JSONObject jsonObject) {
        if (jsonObject != null) {
            item.firstValue = jsonObject.optString(StringDecoder.decrypt("", ""));
            // optString yields the text "null" for a JSON null value, so that text becomes ""; a
            // real string "null" is cleared the same way.
            if (JSONObject.NULL.toString().equals(item.firstValue)) {
                item.firstValue = "";
            }
            item.secondValue = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(item.secondValue)) {
                item.secondValue = "";
            }
        }
    }

    private static JSONObject toJsonObject(HandlerConfigItem.Item item, JSONObject jsonObject) {
        // When the caller passes an object, keys are added to it and the same instance is
        // returned; a skipped field does not remove a key already there.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String firstValue = item.firstValue;
        if (firstValue != null && !firstValue.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), item.firstValue);
        }
        String secondValue = item.secondValue;
        if (secondValue != null && !secondValue.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), item.secondValue);
        }
        return jsonObject;
    }
}
