/*
 * Converts an AdMatrixInfo.RewardVideoInteractInfo to and from a JSONObject, using keys produced
 * by StringDecoder.decode. Five integer fields are read with a fallback parsed from a decoded
 * string and are always written, while the other scalar fields are skipped on output when they
 * hold 0, null or an empty string. The nested styleInfo is read through
 * AdMatrixInfo.StyleInfo.parseJson and written through JsonUtils2.putModel. parseJson and toJson
 * only cast the model and forward to the private pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoInteractInfoJsonParser implements JsonParser2
{
    /**
     * A null object returns immediately and keeps the model unchanged, including its styleInfo.
     */
    private static void readRewardVideoInteractInfo(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json)
    {
        if (json == null)
        {
            return;
        }
        rewardVideoInteractInfo.templateId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.templateId))
        {
            rewardVideoInteractInfo.templateId = "";
        }
        // When the key is missing or not numeric, optInt returns the fallback, which is decoded
        // and parsed with new Integer on every call; a decoded value that is not a decimal integer
        // makes this line throw NumberFormatException.
        rewardVideoInteractInfo.showTime = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoInteractInfo.duration = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoInteractInfo.rewardTime = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoInteractInfo.intervalShow = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoInteractInfo.dayMaxLimit = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        // style has no fallback, so a missing key gives 0.
        rewardVideoInteractInfo.style = json.optInt(StringDecoder.decode("", ""));
        rewardVideoInteractInfo.successfulMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.successfulMsg))
        {
            rewardVideoInteractInfo.successfulMsg = "";
        }
        rewardVideoInteractInfo.errorMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.errorMsg))
        {
            rewardVideoInteractInfo.errorMsg = "";
        }
        // A new StyleInfo replaces any earlier one even when the key is absent; optJSONObject
        // returns null when the value is missing or not an object, and that null is what parseJson
        // receives.
        rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
        rewardVideoInteractInfo.styleInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeRewardVideoInteractInfo(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json)
    {
        JSONObject result = json;
        if (json == null)
        {
            result = new JSONObject();
        }
        if (rewardVideoInteractInfo.templateId != null && !rewardVideoInteractInfo.templateId.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.templateId);
        }
        // These five fields are written unconditionally: the reader substitutes its fallback for a
        // missing key, so skipping a 0 here would not read back as 0.
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.showTime);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.duration);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.rewardTime);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.intervalShow);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.dayMaxLimit);
        if (rewardVideoInteractInfo.style != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.style);
        }
        if (rewardVideoInteractInfo.successfulMsg != null && !rewardVideoInteractInfo.successfulMsg.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.successfulMsg);
        }
        if (rewardVideoInteractInfo.errorMsg != null && !rewardVideoInteractInfo.errorMsg.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.errorMsg);
        }
        // Written last, after all scalar fields; what happens for a null styleInfo is decided by
        // putModel.
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), rewardVideoInteractInfo.styleInfo);
        return result;
    }

    /**
     * Unchecked cast; any other JsonModel type throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json)
    {
        readRewardVideoInteractInfo((AdMatrixInfo.RewardVideoInteractInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json)
    {
        return writeRewardVideoInteractInfo((AdMatrixInfo.RewardVideoInteractInfo)jsonModel, json);
    }
}
