/*
 * Maps a BlockMonitorInfo (two strings and two flags) to and from a JSONObject keyed by
 * StringDecoder.decode results. parseJson and toJson cast the model and delegate to readFields and
 * writeFields. These omit "", null and false on write, and restore "" and false on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockMonitorInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockExceptionJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((BlockMonitorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((BlockMonitorInfo) model, json);
    }

    private static void readFields(BlockMonitorInfo blockMonitorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        blockMonitorInfo.blockType = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as "null"; it is mapped to "", the same as a
        // missing key.
        if (JSONObject.NULL.toString().equals(blockMonitorInfo.blockType)) {
            blockMonitorInfo.blockType = "";
        }
        blockMonitorInfo.errorMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockMonitorInfo.errorMsg)) {
            blockMonitorInfo.errorMsg = "";
        }
        // optBoolean yields false when the key is missing.
        blockMonitorInfo.isMainProcess = json.optBoolean(StringDecoder.decode("", ""));
        blockMonitorInfo.isForeground = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(BlockMonitorInfo blockMonitorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String value = blockMonitorInfo.blockType;
        // A null string and "" are both omitted, so a null field reads back as "", not null.
        if (value != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockMonitorInfo.blockType);
        }
        if ((value = blockMonitorInfo.errorMsg) != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockMonitorInfo.errorMsg);
        }
        // Only true is written; false is left to optBoolean's default on read.
        if (blockMonitorInfo.isMainProcess) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockMonitorInfo.isMainProcess);
        }
        if (blockMonitorInfo.isForeground) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockMonitorInfo.isForeground);
        }
        return json;
    }
}
