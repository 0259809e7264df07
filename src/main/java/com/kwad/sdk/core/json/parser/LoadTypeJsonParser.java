/*
 * Reads and writes the single loadType int of LoadTypeHandler.LoadTypeParams, with parseJson and
 * toJson casting the model and delegating to the private helpers. A null object makes parsing a
 * no-op and makes writing start from a new JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LoadTypeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LoadTypeJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((LoadTypeHandler.LoadTypeParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((LoadTypeHandler.LoadTypeParams) model, json);
    }

    private static void applyFields(LoadTypeHandler.LoadTypeParams loadTypeParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent or non-numeric values read as 0.
        loadTypeParams.loadType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(LoadTypeHandler.LoadTypeParams loadTypeParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // 0 is left out because it is also what the reader yields for a missing key.
        if (loadTypeParams.loadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), loadTypeParams.loadType);
        }
        return json;
    }
}
