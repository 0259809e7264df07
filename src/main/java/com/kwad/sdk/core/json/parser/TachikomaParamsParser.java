/*
 * Maps the int value and boolean flag of TachikomaBridgeParams to and from JSON. parseJson and
 * toJson cast the model and pass it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaBridgeParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((TachikomaBridgeParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((TachikomaBridgeParams) jsonModel, jsonObject);
    }

    private static void readFromJson(TachikomaBridgeParams tachikomaBridgeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Missing keys read as 0 and false, so after a read neither field keeps its earlier value
        // unless jsonObject itself was null.
        tachikomaBridgeParams.value = jsonObject.optInt(StringDecoder.decode("", ""));
        tachikomaBridgeParams.flag = jsonObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(TachikomaBridgeParams tachikomaBridgeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only non-default values are written: value 0 or flag false adds no key, and reading that
        // output back gives 0 and false again. For example, value 3 with flag false produces a
        // one-key object that parses back to 3 and false.
        if (tachikomaBridgeParams.value != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), tachikomaBridgeParams.value);
        }
        if (tachikomaBridgeParams.flag) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), tachikomaBridgeParams.flag);
        }
        return jsonObject;
    }
}
