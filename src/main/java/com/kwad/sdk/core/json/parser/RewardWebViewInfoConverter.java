/*
 * Maps a RewardWebViewInfo to and from a JSONObject for the JsonParser2 interface, through casting
 * public methods and private static helpers. parseJson fills five string fields and three numeric
 * ones (status and timeType as int, durationMs as long), each from a key given by
 * StringDecoder.decode. It turns a JSON null in any string into "". toJson walks the same fields
 * in the same order and writes only non-empty strings and non-zero numbers into the target, so
 * values at their defaults are absent from the output and come back as "" or 0 when parsed again.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebViewInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((RewardWebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RewardWebViewInfo) jsonModel, jsonObject);
    }

    private static void parseJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // With a null object nothing is read and the model keeps its current values. A non-null
        // object with no matching keys still resets every field to "" or 0.
        if (jsonObject != null) {
            rewardWebViewInfo.event = jsonObject.optString(StringDecoder.decode("", ""));
            String eventNullText = JSONObject.NULL.toString();
            String event = rewardWebViewInfo.event;
            // JSONObject.NULL.toString() is "null", the text optString gives for a JSON null. This
            // check, repeated for each string field below, stores "" instead, which also clears a
            // genuine "null" string.
            if (eventNullText.equals(event)) {
                event = "";
            }
            rewardWebViewInfo.event = event;
            rewardWebViewInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
            rewardWebViewInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
            String urlNullText = JSONObject.NULL.toString();
            String url = rewardWebViewInfo.url;
            if (urlNullText.equals(url)) {
                url = "";
            }
            rewardWebViewInfo.url = url;
            rewardWebViewInfo.source = jsonObject.optString(StringDecoder.decode("", ""));
            String sourceNullText = JSONObject.NULL.toString();
            String source = rewardWebViewInfo.source;
            if (sourceNullText.equals(source)) {
                source = "";
            }
            rewardWebViewInfo.source = source;
            rewardWebViewInfo.sceneId = jsonObject.optString(StringDecoder.decode("", ""));
            String sceneIdNullText = JSONObject.NULL.toString();
            String sceneId = rewardWebViewInfo.sceneId;
            if (sceneIdNullText.equals(sceneId)) {
                sceneId = "";
            }
            rewardWebViewInfo.sceneId = sceneId;
            rewardWebViewInfo.pageType = jsonObject.optString(StringDecoder.decode("", ""));
            String pageTypeNullText = JSONObject.NULL.toString();
            String pageType = rewardWebViewInfo.pageType;
            if (pageTypeNullText.equals(pageType)) {
                pageType = "";
            }
            rewardWebViewInfo.pageType = pageType;
            // optLong keeps the full 64-bit range for the duration; missing or non-numeric input
            // reads as 0.
            rewardWebViewInfo.durationMs = jsonObject.optLong(StringDecoder.decode("", ""));
            rewardWebViewInfo.timeType = jsonObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // A null target is replaced by a new object; a given one is filled in place and returned,
        // and the keys it already held are not removed.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String event = rewardWebViewInfo.event;
        // Null and "" are both skipped, matching what parseJson produces for an absent key.
        if (!(event == null || event.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.event);
        }
        // A status of 0 is not written, so after a round trip it cannot be told apart from a
        // missing status. The same holds for durationMs and timeType below.
        if (rewardWebViewInfo.status != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.status);
        }
        String url = rewardWebViewInfo.url;
        if (!(url == null || url.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.url);
        }
        String source = rewardWebViewInfo.source;
        if (!(source == null || source.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.source);
        }
        String sceneId = rewardWebViewInfo.sceneId;
        if (!(sceneId == null || sceneId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.sceneId);
        }
        String pageType = rewardWebViewInfo.pageType;
        if (!(pageType == null || pageType.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.pageType);
        }
        if (rewardWebViewInfo.durationMs != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.durationMs);
        }
        if (rewardWebViewInfo.timeType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rewardWebViewInfo.timeType);
        }
        return jsonObject;
    }
}
