/*
 * Reads and writes a NativeAdShakeInfo's acceleration int and enable flag against a JSONObject,
 * with keys from StringDecoder. parseJson and toJson cast the JsonModel and delegate to static
 * helpers. Zero and false are left out when writing, and optInt and optBoolean give back exactly
 * those values for absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdShakeInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    /**
     * Null input returns without touching the model; a missing key resets its field.
     */
    private static void parseFields(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdShakeInfo.acceleration = json.optInt(StringDecoder.decode("", ""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        // Only zero is skipped, so a negative acceleration is still written; for example
        // acceleration 0 with enableShake true writes just the flag.
        if (nativeAdShakeInfo.acceleration != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), nativeAdShakeInfo.acceleration);
        }
        if (nativeAdShakeInfo.enableShake) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), nativeAdShakeInfo.enableShake);
        }
        return jsonObject;
    }
}
