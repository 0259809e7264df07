/*
 * Maps an AdInfo.MaterialSize to and from JSON for JsonParser2. Parsing reads two ints, width and
 * height. Building writes each of them only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialSizeJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when the model is not a MaterialSize.
        parseFields((AdInfo.MaterialSize) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((AdInfo.MaterialSize) model, object);
    }

    private static void parseFields(AdInfo.MaterialSize materialSize, JSONObject json) {
        // A null object keeps the old values; a missing or non-numeric key gives 0.
        if (json == null) {
            return;
        }
        materialSize.width = json.optInt(StringDecoder.decode("", ""));
        materialSize.height = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdInfo.MaterialSize materialSize, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, width 720 and height 0 writes one key, and reading that back yields 720 and
        // 0 again.
        if (materialSize.width != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialSize.height);
        }
        return json;
    }
}
