/*
 * Converts an AdStatusInfo to and from a JSONObject: parseJson fills its boolean, long and int
 * fields with opt* getters, and toJson writes only the fields that are non-zero or true. Because a
 * missing key reads back as false or 0, omitting those values still gives the same model after a
 * round trip. Both public methods cast the model, so another JsonModel type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoConverter
        implements JsonParser2 {
    private static void parseStatusInfo(AdStatusInfo info, JSONObject json) {
        // With null input the model keeps its current values.
        if (json == null) {
            return;
        }
        // Missing or unconvertible keys give false for booleans and 0 for the numeric fields,
        // without throwing.
        info.loadFromCache = json.optBoolean(StringDecoder.decode("", ""));
        info.loadDataTime = json.optLong(StringDecoder.decode("", ""));
        info.downloadFinishTime = json.optLong(StringDecoder.decode("", ""));
        info.downloadType = json.optInt(StringDecoder.decode("", ""));
        info.downloadSize = json.optLong(StringDecoder.decode("", ""));
        info.downloadStatus = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toStatusJson(AdStatusInfo info, JSONObject json) {
        // A given object is filled in place and returned, and matching keys already in it are
        // overwritten.
        if (json == null) {
            json = new JSONObject();
        }
        // Fields are only written when they differ from their default
        if (info.loadFromCache) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.loadFromCache);
        }
        if (info.loadDataTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.loadDataTime);
        }
        if (info.downloadFinishTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.downloadFinishTime);
        }
        if (info.downloadType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.downloadType);
        }
        if (info.downloadSize != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.downloadSize);
        }
        if (info.downloadStatus != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.downloadStatus);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
                                JSONObject json) {
        parseStatusInfo((AdStatusInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
                                   JSONObject json) {
        return toStatusJson((AdStatusInfo) model, json);
    }
}
