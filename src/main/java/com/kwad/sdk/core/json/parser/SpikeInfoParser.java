/*
 * Converts an AdProductInfo.SpikeInfo to and from JSON: an end time as a long and sold and
 * original stock counts as ints. parseJson and toJson cast the model to SpikeInfo before calling
 * the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SpikeInfoParser implements JsonParser2 {

    /**
     * Null input is a no-op; missing keys give 0 for every field.
     */
    private static void fillFields(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        spikeInfo.endTime = jsonObject.optLong(StringDecoder.decode("", ""));
        spikeInfo.soldStock = jsonObject.optInt(StringDecoder.decode("", ""));
        spikeInfo.originalStock = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each field is written only when nonzero, so a SpikeInfo with endTime 0, soldStock 0 and
        // originalStock 50 yields a single entry.
        if (spikeInfo.endTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), spikeInfo.endTime);
        }
        if (spikeInfo.soldStock != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), spikeInfo.soldStock);
        }
        if (spikeInfo.originalStock != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), spikeInfo.originalStock);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((AdProductInfo.SpikeInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((AdProductInfo.SpikeInfo) model, jsonObject);
    }
}
