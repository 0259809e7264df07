/*
 * Converts SplashExtraDataImpl's three disable flags for shake, rotate and slide to and from JSON,
 * with parseJson and toJson casting the model and delegating to the helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashExtraDataImplParser implements JsonParser2 {

    private static void fillFields(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean gives false when a key is missing or its value is neither a boolean nor the
        // text "true" or "false" in any case.
        splashExtraDataImpl.disableShake = jsonObject.optBoolean(StringDecoder.decode("", ""));
        splashExtraDataImpl.disableRotate = jsonObject.optBoolean(StringDecoder.decode("", ""));
        splashExtraDataImpl.disableSlide = jsonObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true flags are written; false is the read default, so disableShake true with the
        // others false yields one entry and parses back to the same three values.
        if (splashExtraDataImpl.disableShake) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableShake);
        }
        if (splashExtraDataImpl.disableRotate) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableRotate);
        }
        if (splashExtraDataImpl.disableSlide) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableSlide);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((SplashExtraDataImpl) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((SplashExtraDataImpl) model, jsonObject);
    }
}
