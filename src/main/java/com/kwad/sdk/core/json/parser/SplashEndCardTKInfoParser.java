/*
 * Reads and writes AdMatrixInfo.SplashEndCardTKInfo: two int settings and two boolean flags for
 * the splash end card. Unlike most parsers here, both directions treat every field as always
 * present: parseJson falls back to fixed defaults, and toJson writes all four values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashEndCardTKInfoParser implements JsonParser2 {

    private static void fillFields(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each default is built by decoding a string and parsing it with new Integer or new
        // Boolean on every call; new Boolean gives true only for "true" in any case, and new
        // Integer throws NumberFormatException on text that is not a number.
        splashEndCardTKInfo.endCardCountDaily = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        splashEndCardTKInfo.endCardShowSecond = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        splashEndCardTKInfo.endCardFullScreenClick = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        splashEndCardTKInfo.endCardShowCountDown = jsonObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    }

    private static JSONObject buildJson(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Every field is written even when 0 or false, since a missing key would read back as the
        // parsed default, which need not equal the stored value.
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashEndCardTKInfo.endCardCountDaily);
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashEndCardTKInfo.endCardShowSecond);
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashEndCardTKInfo.endCardFullScreenClick);
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashEndCardTKInfo.endCardShowCountDown);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((AdMatrixInfo.SplashEndCardTKInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((AdMatrixInfo.SplashEndCardTKInfo) model, jsonObject);
    }
}
