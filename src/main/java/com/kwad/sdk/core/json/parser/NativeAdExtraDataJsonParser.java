/*
 * Reads and writes NativeAdExtraDataImpl's shake flag and two live-display ints against a
 * JSONObject, with keys from StringDecoder. The interface methods cast the JsonModel and delegate
 * to static helpers, so a mismatched model type fails with ClassCastException. Defaults are
 * skipped when writing and restored by optBoolean and optInt when reading, keeping the round trip
 * lossless.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdExtraDataJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    /**
     * Returns early on null; otherwise every field is overwritten, with absent keys giving false
     * or 0.
     */
    private static void parseFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Example: enableShake false, showLiveStatus 2, showLiveStyle 0 yields an object holding a
     * single key for showLiveStatus.
     */
    private static JSONObject writeFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        if (nativeAdExtraDataImpl.enableShake) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), nativeAdExtraDataImpl.enableShake);
        }
        if (nativeAdExtraDataImpl.showLiveStatus != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), nativeAdExtraDataImpl.showLiveStatus);
        }
        if (nativeAdExtraDataImpl.showLiveStyle != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), nativeAdExtraDataImpl.showLiveStyle);
        }
        return jsonObject;
    }
}
