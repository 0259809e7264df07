/*
 * Reads and writes the single boolean flag of a TachikomaModel under a StringDecoder key. A false
 * flag is not written, and optBoolean reads an absent key back as false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaModelJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((TachikomaModel) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((TachikomaModel) jsonModel, json);
    }

    private static void parseFields(TachikomaModel model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.flag = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaModel model, JSONObject json) {
        // The caller's object is filled in place and returned; a new one is made only when none is
        // given.
        JSONObject jsonObject = json != null ? json : new JSONObject();
        if (model.flag) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.flag);
        }
        return jsonObject;
    }
}
