/*
 * Maps an AdRequestSettings.AdRequestSettingsItem, a string key plus an int value, to and from a
 * JSONObject, casting the model in parseJson and toJson and delegating to the private helpers.
 * Reading sets both fields and uses "" and 0 where the entries are absent. Writing adds only a
 * non-empty key and a non-zero value, so an item with key "" and value 3 produces an object
 * holding just the value entry.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.module.settings.AdRequestSettings;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((AdRequestSettings.AdRequestSettingsItem) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((AdRequestSettings.AdRequestSettingsItem) model, json);
    }

    private static void applyFields(AdRequestSettings.AdRequestSettingsItem adRequestSettingsItem, JSONObject json) {
        if (json == null) {
            return;
        }
        adRequestSettingsItem.key = json.optString(StringDecoder.decode("", ""));
        // Turns the "null" text that optString returns for a JSON null into "".
        if (JSONObject.NULL.toString().equals(adRequestSettingsItem.key)) {
            adRequestSettingsItem.key = "";
        }
        // A missing or non-numeric value reads as 0, the same value the writer omits.
        adRequestSettingsItem.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdRequestSettings.AdRequestSettingsItem adRequestSettingsItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(adRequestSettingsItem.key == null || adRequestSettingsItem.key.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adRequestSettingsItem.key);
        }
        if (adRequestSettingsItem.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adRequestSettingsItem.value);
        }
        return json;
    }
}
