/*
 * Copies a TachikomaDisplay's two boolean flags, an int and a long between the model and a
 * JSONObject, in both directions. The JsonParser2 entry points cast the generic model and delegate
 * to private static helpers. Reading fills fields with org.json's opt defaults, and writing skips
 * fields at those same defaults, so a round trip restores them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaDisplay;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DisplayJsonParser implements JsonParser2 {
    /**
     * Passing any JsonModel other than TachikomaDisplay makes the cast throw ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseDisplay((TachikomaDisplay) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildDisplay((TachikomaDisplay) jsonmodel, json);
    }
    private static void parseDisplay(TachikomaDisplay model, JSONObject json) {
        // A null object leaves every field of the model as it was.
        if (json == null) {
            return;
        }

        model.enable = json.optBoolean(StringDecoder.decode("", ""));

        model.visible = json.optBoolean(StringDecoder.decode("", ""));

        // optInt and optLong return 0, and optBoolean returns false, when a key is absent or can't
        // be read as that type.
        model.showTime = json.optInt(StringDecoder.decode("", ""));

        model.delayTime = json.optLong(StringDecoder.decode("", ""));
    }
    
    /**
     * Writes into the caller's object when one is given and returns it, otherwise into a new one.
     * False and zero fields are left out: showTime 0 adds no key, and parsing the result gives 0
     * back.
     */
    private static JSONObject buildDisplay(TachikomaDisplay model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (model.enable) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.enable);
        }

        if (model.visible) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.visible);
        }

        if (model.showTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.showTime);
        }

        if (model.delayTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.delayTime);
        }

        return json;
    }
}
