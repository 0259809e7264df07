/*
 * Reads and writes the two integer style fields of an ad style model through a JSON object, with
 * the public interface methods casting the model and handing it to private static helpers. Zero
 * values are left out on output and come back as 0 on input, because optInt returns 0 for a
 * missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.page.model.AdStyleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStyleInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((AdStyleInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((AdStyleInfo) model, jsonObject);
    }

    private static void parseJson(AdStyleInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        info.adStyle = jsonObject.optInt(StringDecoder.decode("", ""));
        info.subStyle = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Example: adStyle 3 and subStyle 0 produce one key, and reparsing that object restores 3
        // and 0.
        if (info.adStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.adStyle);
        }
        if (info.subStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.subStyle);
        }
        return jsonObject;
    }
}
