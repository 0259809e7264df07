/*
 * Maps an AdRequestConfig to and from a JSONObject. parseJson fills the model's two numbers, its
 * sample rate and three lists from the object, and toJson writes them back, each through a private
 * static helper after casting the JsonModel. Elements of the two object arrays are handed to each
 * new AdRequestConfigItem's or AdRequestItem's own parseJson, so this class only walks the arrays
 * and never reads their contents.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.adrequest.AdRequestConfig;
import com.kwad.sdk.adrequest.item.AdRequestItem;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException if a model of any other type is passed in.
        readFields((AdRequestConfig) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdRequestConfig) model, jSONObject);
    }

    /**
     * A null object returns before any field is touched, so the model keeps its previous values
     * and lists. Otherwise the opt getters do not throw and fall back to defaults for missing or
     * mistyped keys, for example 0 for funcSwitch.
     */
    private static void readFields(AdRequestConfig adRequestConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adRequestConfig.funcSwitch = jSONObject.optLong(StringDecoder.decode("",""));
        // Each list is replaced with a new empty one before its array is read, so a missing array
        // leaves an empty list rather than null or the old contents.
        adRequestConfig.nameList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("",""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Every element must be a JSON string; a number or a JSON null makes this cast
                // throw ClassCastException.
                adRequestConfig.nameList.add((String) optJSONArray.opt(i));
            }
        }
        adRequestConfig.itemList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("",""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                AdRequestConfig.AdRequestConfigItem adRequestConfigItem = new AdRequestConfig.AdRequestConfigItem();
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to the item's parseJson; the item is added either way, so the list length
                // equals the array length.
                adRequestConfigItem.parseJson(optJSONArray2.optJSONObject(i2));
                adRequestConfig.itemList.add(adRequestConfigItem);
            }
        }
        adRequestConfig.byteCount = jSONObject.optLong(StringDecoder.decode("",""));
        // Unlike optLong, optDouble yields NaN rather than 0 when the key is missing or not
        // numeric.
        adRequestConfig.sampleRate = jSONObject.optDouble(StringDecoder.decode("",""));
        adRequestConfig.requestItems = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("",""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                AdRequestItem adRequestItem = new AdRequestItem();
                adRequestItem.parseJson(optJSONArray3.optJSONObject(i3));
                adRequestConfig.requestItems.add(adRequestItem);
            }
        }
    }

    /**
     * A null target gets a new JSONObject; otherwise fields are added to the caller's object,
     * which is also the one returned.
     */
    private static JSONObject writeFields(AdRequestConfig adRequestConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Numeric fields equal to zero are left out, which matches the 0 that optLong returns on
        // read for an absent key.
        if (adRequestConfig.funcSwitch != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.funcSwitch);
        }
        // The three lists go to JsonUtils2.putValue with no empty or null check, unlike the scalar
        // fields.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.nameList);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.itemList);
        if (adRequestConfig.byteCount != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.byteCount);
        }
        // Only exactly 0.0 is skipped; any other sample rate is written.
        if (adRequestConfig.sampleRate != 0.0d) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.sampleRate);
        }
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), adRequestConfig.requestItems);
        return jSONObject;
    }
}
