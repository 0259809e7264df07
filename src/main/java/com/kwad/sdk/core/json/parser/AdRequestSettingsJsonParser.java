/*
 * Converts an AdRequestSettings model to and from a JSONObject. Reading sets the count and
 * rebuilds the settings list, with each array element parsed by a fresh AdRequestSettingsItem.
 * Writing emits the count only when it is nonzero, followed by the list.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.adrequest.settings.model.AdRequestSettings;
import com.kwad.sdk.adrequest.settings.model.AdRequestSettingsItem;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestSettingsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // As in the other parsers, the model must really be an AdRequestSettings or the cast
        // throws.
        readFields((AdRequestSettings) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdRequestSettings) model, jSONObject);
    }

    /**
     * Returns early on a null object, leaving count and settingsItems as they were; a missing or
     * non-numeric count becomes 0.
     */
    private static void readFields(AdRequestSettings adRequestSettings, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adRequestSettings.count = jSONObject.optInt(StringDecoder.decode("",""));
        // The list is always replaced, so after a non-null parse it is never null; an absent array
        // gives an empty list.
        adRequestSettings.settingsItems = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("",""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdRequestSettingsItem adRequestSettingsItem = new AdRequestSettingsItem();
                // Non-object elements come back from optJSONObject as null and are still passed to
                // parseJson and added, keeping one item per array slot.
                adRequestSettingsItem.parseJson(optJSONArray.optJSONObject(i));
                adRequestSettings.settingsItems.add(adRequestSettingsItem);
            }
        }
    }

    private static JSONObject writeFields(AdRequestSettings adRequestSettings, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adRequestSettings.count != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestSettings.count);
        }
        // settingsItems is written unconditionally, even when it is empty.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestSettings.settingsItems);
        return jSONObject;
    }
}
