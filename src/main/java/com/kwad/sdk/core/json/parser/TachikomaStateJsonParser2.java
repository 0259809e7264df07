/*
 * Reads and writes a TachikomaStateResult, which holds an int result code and two booleans,
 * through a JSONObject. The JsonParser2 methods cast the model and delegate. Writing is sparse: a
 * resultCode of 0 and false flags are left out. Reading restores those values, because optInt and
 * optBoolean return 0 and false for absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaStateResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStateJsonParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((TachikomaStateResult) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((TachikomaStateResult) model, object);
    }

    private static void readFromJson(TachikomaStateResult state, JSONObject object) {
        if (object == null) {
            return;
        }
        state.resultCode = object.optInt(StringDecoder.decode("", ""));
        // optBoolean also accepts the strings "true" and "false"; any other value reads as false.
        state.isHidden = object.optBoolean(StringDecoder.decode("", ""));
        state.isShown = object.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object in place and returns it, or returns a new object when null is passed.
     */
    private static JSONObject writeToJson(TachikomaStateResult state, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (state.resultCode != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), state.resultCode);
        }
        if (state.isHidden) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), state.isHidden);
        }
        if (state.isShown) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), state.isShown);
        }
        return object;
    }
}
