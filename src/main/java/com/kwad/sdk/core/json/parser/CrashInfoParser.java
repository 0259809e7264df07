/*
 * Reads and writes a CrashInfo, which holds three lists of stack text and a crash time. parseJson
 * and toJson cast the model and delegate to private static helpers. Reading rebuilds each list
 * from a JSON array and reads the time with a parsed fallback. Writing puts all four fields with
 * no default check, unlike the other parsers in this package.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readCrashInfo((CrashInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeCrashInfo((CrashInfo) jsonModel, jSONObject);
    }

    private static void readCrashInfo(CrashInfo crashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each list is replaced rather than appended to, so a second parse does not duplicate
        // entries. A missing array leaves an empty list, not null.
        crashInfo.javaStacks = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i7 = 0; i7 < optJSONArray2.length(); i7++) {
                // Every element must be a String. A number or a nested value makes the cast throw
                // ClassCastException, which ends the parse with the later lists unset.
                crashInfo.javaStacks.add((String) optJSONArray2.opt(i7));
            }
        }
        crashInfo.nativeStacks = new ArrayList<>();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray3 != null) {
            for (int i8 = 0; i8 < optJSONArray3.length(); i8++) {
                crashInfo.nativeStacks.add((String) optJSONArray3.opt(i8));
            }
        }
        crashInfo.threadStacks = new ArrayList<>();
        JSONArray optJSONArray4 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray4 != null) {
            for (int i9 = 0; i9 < optJSONArray4.length(); i9++) {
                crashInfo.threadStacks.add((String) optJSONArray4.opt(i9));
            }
        }
        // The fallback for a missing or non-numeric time is parsed from a decoded string on every
        // call. new Double throws NumberFormatException if that text is not a number.
        crashInfo.crashTime = jSONObject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
    }

    private static JSONObject writeCrashInfo(CrashInfo crashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The lists and the time are written even when empty or zero, so an empty list still
        // appears under its key.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.javaStacks);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.nativeStacks);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.threadStacks);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashTime);
        return jSONObject;
    }
}
