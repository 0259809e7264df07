/*
 * Converts a RewardMonitorInfo between its fields and a JSONObject, one key per field, with each
 * key produced at run time by StringDecoder.decode. Reading copies each listed field through the
 * JSONObject opt accessors, so a missing or mistyped key yields the type's default instead of an
 * exception. Writing mirrors the reader but skips any field holding 0, false, null or an empty
 * string, so only values that differ from those defaults are emitted. The two public methods cast
 * the generic JsonModel and hand it to the private reader or writer, and no state is kept between
 * calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardMonitorInfoJsonParser implements JsonParser2
{
    /**
     * Fills the given model in place; when json is non-null, every field below is assigned, so a
     * key absent from the object resets its field to 0, false or the empty string rather than
     * keeping an earlier value.
     */
    private static void readRewardMonitorInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject json)
    {
        // A null object returns at once and leaves every field of the model as it was, rather than
        // resetting them.
        if (json == null)
        {
            return;
        }
        // optInt and optLong return 0 when the key is missing or its value cannot be coerced to a
        // number, for example "abc" gives 0, while a numeric string such as "12" is converted to
        // 12.
        rewardMonitorInfo.loadType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.loadStatus = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.adCount = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.loadDataDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.downloadDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.totalDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.downloadType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.downloadSize = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.creativeId = json.optLong(StringDecoder.decode("", ""));
        // optString returns an empty string for a missing key, but for an explicit JSON null it
        // returns the text "null", which the following check clears.
        rewardMonitorInfo.videoUrl = json.optString(StringDecoder.decode("", ""));
        // Turns the text "null" back into an empty string so a JSON null reads as no value; for
        // {key: null} optString gives "null" and the field ends as "". A real string value "null"
        // is cleared the same way.
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.videoUrl))
        {
            rewardMonitorInfo.videoUrl = "";
        }
        rewardMonitorInfo.videoDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.dataLoadInterval = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.dataDownloadInterval = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.adSceneType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.renderDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.currentDuration = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.pageStatus = json.optInt(StringDecoder.decode("", ""));
        // Same null-to-empty rule as videoUrl; it is repeated after every optString read in this
        // method.
        rewardMonitorInfo.subStage = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.subStage))
        {
            rewardMonitorInfo.subStage = "";
        }
        rewardMonitorInfo.launchFrom = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.launchFrom))
        {
            rewardMonitorInfo.launchFrom = "";
        }
        rewardMonitorInfo.rewardType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.taskType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.taskStep = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.posId = json.optLong(StringDecoder.decode("", ""));
        rewardMonitorInfo.materialType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.materialRenderType = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.materialRenderType))
        {
            rewardMonitorInfo.materialRenderType = "";
        }
        rewardMonitorInfo.operationType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.tkRenderType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.callbackType = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.callbackType))
        {
            rewardMonitorInfo.callbackType = "";
        }
        // optBoolean gives false for a missing key and also accepts the strings "true" and "false"
        // in any letter case.
        rewardMonitorInfo.enableRewardLayoutOptimise = json.optBoolean(StringDecoder.decode("", ""));
        rewardMonitorInfo.enableFullscreenLayoutOptimise = json.optBoolean(StringDecoder.decode("", ""));
        rewardMonitorInfo.rewardTaskType = json.optInt(StringDecoder.decode("", ""));
        rewardMonitorInfo.interceptReason = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.interceptReason))
        {
            rewardMonitorInfo.interceptReason = "";
        }
    }

    /**
     * Returns the object it wrote into: the caller's own object when one is passed, which is then
     * modified in place, or a new object when json is null.
     */
    private static JSONObject writeRewardMonitorInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject json)
    {
        JSONObject result = json;
        if (json == null)
        {
            result = new JSONObject();
        }
        // Each field is written only when it differs from its default; the reader maps a missing
        // key back to that same default, so numeric and boolean fields survive a write followed by
        // a read. For example adCount 0 emits no key, and reading the result sets adCount back to
        // 0.
        if (rewardMonitorInfo.loadType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.loadType);
        }
        if (rewardMonitorInfo.loadStatus != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.loadStatus);
        }
        if (rewardMonitorInfo.adCount != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.adCount);
        }
        if (rewardMonitorInfo.loadDataDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.loadDataDuration);
        }
        if (rewardMonitorInfo.downloadDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.downloadDuration);
        }
        if (rewardMonitorInfo.totalDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.totalDuration);
        }
        if (rewardMonitorInfo.downloadType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.downloadType);
        }
        if (rewardMonitorInfo.downloadSize != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.downloadSize);
        }
        if (rewardMonitorInfo.creativeId != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.creativeId);
        }
        // The null test must come first because equals on a null field would throw; an empty
        // string is then skipped just as a zero number is.
        if (rewardMonitorInfo.videoUrl != null && !rewardMonitorInfo.videoUrl.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.videoUrl);
        }
        if (rewardMonitorInfo.videoDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.videoDuration);
        }
        if (rewardMonitorInfo.dataLoadInterval != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.dataLoadInterval);
        }
        if (rewardMonitorInfo.dataDownloadInterval != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.dataDownloadInterval);
        }
        if (rewardMonitorInfo.adSceneType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.adSceneType);
        }
        if (rewardMonitorInfo.renderDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.renderDuration);
        }
        if (rewardMonitorInfo.currentDuration != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.currentDuration);
        }
        if (rewardMonitorInfo.pageStatus != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.pageStatus);
        }
        if (rewardMonitorInfo.subStage != null && !rewardMonitorInfo.subStage.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.subStage);
        }
        if (rewardMonitorInfo.launchFrom != null && !rewardMonitorInfo.launchFrom.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.launchFrom);
        }
        if (rewardMonitorInfo.rewardType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.rewardType);
        }
        if (rewardMonitorInfo.taskType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.taskType);
        }
        if (rewardMonitorInfo.taskStep != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.taskStep);
        }
        if (rewardMonitorInfo.posId != 0L)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.posId);
        }
        if (rewardMonitorInfo.materialType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.materialType);
        }
        if (rewardMonitorInfo.materialRenderType != null && !rewardMonitorInfo.materialRenderType.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.materialRenderType);
        }
        if (rewardMonitorInfo.operationType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.operationType);
        }
        if (rewardMonitorInfo.tkRenderType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.tkRenderType);
        }
        if (rewardMonitorInfo.callbackType != null && !rewardMonitorInfo.callbackType.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.callbackType);
        }
        // Booleans are emitted only when true, so false always appears as an absent key.
        if (rewardMonitorInfo.enableRewardLayoutOptimise)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.enableRewardLayoutOptimise);
        }
        if (rewardMonitorInfo.enableFullscreenLayoutOptimise)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.enableFullscreenLayoutOptimise);
        }
        if (rewardMonitorInfo.rewardTaskType != 0)
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.rewardTaskType);
        }
        if (rewardMonitorInfo.interceptReason != null && !rewardMonitorInfo.interceptReason.equals(""))
        {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), rewardMonitorInfo.interceptReason);
        }
        // No key is ever removed, so when the caller's object already holds a key for a field that
        // is now at its default, that older value remains in the result.
        return result;
    }

    /**
     * The cast is unchecked, so passing a JsonModel of any other type throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json)
    {
        readRewardMonitorInfo((RewardMonitorInfo)jsonModel, json);
    }

    /**
     * Same unchecked cast as parseJson; the returned object is the one the writer filled.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json)
    {
        return writeRewardMonitorInfo((RewardMonitorInfo)jsonModel, json);
    }
}
