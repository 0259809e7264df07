/*
 * Maps an AdInfo.CallBackStrategyInfo (two millisecond ints and two switches) to and from a
 * JSONObject keyed by StringDecoder.decode results. parseJson and toJson cast the model and
 * delegate to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CallBackStrategyInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdInfo.CallBackStrategyInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdInfo.CallBackStrategyInfo) model, json);
    }

    private static void readFields(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Unlike the switches, a missing millisecond value falls back to an int parsed from a
        // decoded string on each call, not to 0.
        callBackStrategyInfo.impressionCheckMs = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        callBackStrategyInfo.callBackAdvanceMs = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        callBackStrategyInfo.serverCheckSwitch = json.optBoolean(StringDecoder.decode("", ""));
        callBackStrategyInfo.rewardAdvanceSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both millisecond values are written even when 0, because an omitted key would read back
        // as the parsed fallback instead of 0.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), callBackStrategyInfo.impressionCheckMs);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), callBackStrategyInfo.callBackAdvanceMs);
        // Switches are written only when true; a missing key reads back as false.
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return json;
    }
}
