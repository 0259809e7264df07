/*
 * Maps a BlockEvent (timing numbers, two names and a list of stack samples) to and from a
 * JSONObject whose keys come from StringDecoder.decode. parseJson and toJson cast the model and
 * hand off to readFields and writeFields. Most fields are omitted on write when zero or empty and
 * read back as 0 or "". The threshold, loop interval and sample list are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((BlockEvent) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((BlockEvent) model, json);
    }

    private static void readFields(BlockEvent blockEvent, JSONObject json) {
        if (json == null) {
            return;
        }
        blockEvent.blockDuration = json.optLong(StringDecoder.decode("", ""));
        // This fallback and the next are parsed from a decoded string on each call, so they need
        // not be zero. That is why writeFields emits both unconditionally: it keeps a stored 0
        // from coming back as the fallback.
        blockEvent.blockTimeThreshold = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        blockEvent.blockLoopInterval = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        blockEvent.calcBlockOverhead = json.optLong(StringDecoder.decode("", ""));
        blockEvent.currentActivity = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null". This maps it, and an actual "null"
        // string, to "".
        if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
            blockEvent.currentActivity = "";
        }
        blockEvent.processName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
            blockEvent.processName = "";
        }
        BlockEvent.BlockEventInfo blockEventInfo;
        // The list is replaced before the array is looked up, so after a read stackTraceSample is
        // not left holding old entries and is empty when the key is missing.
        List<BlockEvent.BlockEventInfo> list = blockEvent.stackTraceSample = new ArrayList<BlockEvent.BlockEventInfo>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                blockEventInfo = new BlockEvent.BlockEventInfo();
                // Each entry gets a fresh BlockEventInfo. optJSONObject returns null for an entry
                // that is not an object, and that null is what reaches parseJson.
                blockEventInfo.parseJson(array.optJSONObject(i));
                list.add(blockEventInfo);
            }
        }
    }

    private static JSONObject writeFields(BlockEvent blockEvent, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (blockEvent.blockDuration != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.blockDuration);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.blockTimeThreshold);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.calcBlockOverhead);
        }
        String value = blockEvent.currentActivity;
        if (value != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.currentActivity);
        }
        if ((value = blockEvent.processName) != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.processName);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), blockEvent.stackTraceSample);
        return json;
    }
}
