/*
 * Maps a NativeAdInfo to and from a JSONObject holding one child object for its shake settings,
 * leaving the child's own fields to the child model's parseJson and to JsonUtils2.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdInfoJsonParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((AdInfo.NativeAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.NativeAdInfo) jsonModel, json);
    }

    private static void parseFields(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh NativeAdShakeInfo replaces any earlier one on every non-null parse, even when
        // the key is absent and optJSONObject passes the child null.
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the flat fields elsewhere, no default check guards this write.
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), nativeAdInfo.shakeInfo);
        return json;
    }
}
