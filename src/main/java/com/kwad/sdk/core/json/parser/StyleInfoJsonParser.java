/*
 * Reads and writes the single title string of an AdMatrixInfo.StyleInfo. A null or empty title
 * produces no key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StyleInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseStyleInfo((AdMatrixInfo.StyleInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toStyleInfoJson((AdMatrixInfo.StyleInfo) jsonModel, jsonObject);
    }

    private static void parseStyleInfo(AdMatrixInfo.StyleInfo styleInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            styleInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
            // A JSON null comes back from optString as "null", so it is normalized to empty here.
            if (JSONObject.NULL.toString().equals(styleInfo.title)) {
                styleInfo.title = "";
            }
        }
    }

    private static JSONObject toStyleInfoJson(AdMatrixInfo.StyleInfo styleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Both null and "" are treated as unset; after a read-back, each of them becomes "".
        if (styleInfo.title != null && !styleInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), styleInfo.title);
        }
        return jsonObject;
    }
}
