/*
 * Converts an AdMatrixInfo.RewardVideoTaskInfo to and from a JSONObject under keys produced by
 * StringDecoder.decode. The four integer fields are read with a fallback parsed from a decoded
 * string and are always written back, while templateId is emitted only when non-empty. parseJson
 * and toJson cast the model and forward to the private reader and writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoTaskInfoJsonParser implements JsonParser2
{
    private static void readRewardVideoTaskInfo(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json)
    {
        if (json == null)
        {
            return;
        }
        // optString returns the text "null" for a JSON null, which the next check turns into an
        // empty string.
        rewardVideoTaskInfo.templateId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoTaskInfo.templateId))
        {
            rewardVideoTaskInfo.templateId = "";
        }
        // Each fallback is decoded and parsed on every call; a decoded value that is not a decimal
        // integer throws NumberFormatException.
        rewardVideoTaskInfo.showTime = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoTaskInfo.duration = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoTaskInfo.taskType = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        rewardVideoTaskInfo.thresholdTime = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
    }

    private static JSONObject writeRewardVideoTaskInfo(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json)
    {
        // A null json gets a fresh object; otherwise the caller's object is filled in place and
        // returned.
        JSONObject result = json;
        if (json == null)
        {
            result = new JSONObject();
        }
        if (rewardVideoTaskInfo.templateId != null && !rewardVideoTaskInfo.templateId.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoTaskInfo.templateId);
        }
        // Always written, because a missing key would read back as the parsed fallback instead of
        // the stored value.
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoTaskInfo.showTime);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoTaskInfo.duration);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoTaskInfo.taskType);
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardVideoTaskInfo.thresholdTime);
        return result;
    }

    /**
     * Unchecked cast; a model of a different type throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json)
    {
        readRewardVideoTaskInfo((AdMatrixInfo.RewardVideoTaskInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json)
    {
        return writeRewardVideoTaskInfo((AdMatrixInfo.RewardVideoTaskInfo)jsonModel, json);
    }
}
