/*
 * Maps an ad's reward settings: skip and reward times, a landing page value, two switches and a
 * nested callback strategy model. The times are always written and are read with decoded
 * fallbacks. The landing page value and the switches are written only when nonzero or true and are
 * read with 0 and false defaults, so omission and the default agree. The nested model is always
 * recreated and parses its own object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRewardInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdInfo.AdRewardInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdInfo.AdRewardInfo) jsonModel, dstObject);
    }

    private static void readFields(AdInfo.AdRewardInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both times fall back to numbers parsed from decoded strings when the key is missing or
        // not numeric.
        baseAdTemplate.skipShowTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        baseAdTemplate.rewardTime = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // A missing key gives 0, the same value writeFields treats as not worth writing.
        baseAdTemplate.showLandingPage = json.optInt(StringDecoder.decode("", ""));
        baseAdTemplate.rewardVideoEndCardSwitch = json.optBoolean(StringDecoder.decode("", ""));
        baseAdTemplate.recommendAggregateSwitch = json.optBoolean(StringDecoder.decode("", ""));
        // Recreated on each read, so an absent key still yields a non-null CallBackStrategyInfo
        // that was given null to parse.
        baseAdTemplate.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
        baseAdTemplate.callBackStrategyInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdInfo.AdRewardInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.skipShowTime);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.rewardTime);
        if (baseAdTemplate.showLandingPage != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.showLandingPage);
        }
        // Example: a rewardVideoEndCardSwitch of false writes no key, and optBoolean returns false
        // when reading the missing key.
        if (baseAdTemplate.rewardVideoEndCardSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.rewardVideoEndCardSwitch);
        }
        if (baseAdTemplate.recommendAggregateSwitch) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.recommendAggregateSwitch);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), baseAdTemplate.callBackStrategyInfo);
        return json;
    }
}
