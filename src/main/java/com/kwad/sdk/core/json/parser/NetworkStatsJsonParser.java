/*
 * Serializes a network statistics record of seventeen long counters, seven int values, a result
 * code and two text fields to and from a JSONObject under JsonParser2. parseJson casts to
 * NetworkStats and reads every field in a fixed order with optLong, optInt or optString. toJson
 * casts and writes the same fields in the same order, leaving out any that are 0 or empty. Since
 * absent keys read back as 0 or "", a record written and then parsed comes back with the same
 * values, and each key comes from a StringDecoder.decode call made at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkStats;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkStatsJsonParser implements JsonParser2 {
    /**
     * With a null json nothing is read and the stats object keeps what it had; otherwise all
     * twenty-seven fields are assigned.
     */
    private static void parseFrom(NetworkStats networkStats, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing key or a value that cannot be read as a number, so
        // statLong1 becomes 0 rather than keeping an earlier value.
        networkStats.statLong1 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong2 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong3 = json.optLong(StringDecoder.decode("", ""));
        // Int fields are read with optInt, so a value that is present but not numeric also gives
        // 0.
        networkStats.statInt1 = json.optInt(StringDecoder.decode("", ""));
        networkStats.statLong4 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong5 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong6 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong7 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong8 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong9 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong10 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong11 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong12 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong13 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong14 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong15 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statLong16 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statInt2 = json.optInt(StringDecoder.decode("", ""));
        // optString gives "" for a missing key, so together with the check below statText1 is
        // never null after parsing.
        networkStats.statText1 = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(networkStats.statText1)) {
            networkStats.statText1 = "";
        }
        networkStats.statInt3 = json.optInt(StringDecoder.decode("", ""));
        // result is read as an int like the stat values and follows the same rule: a missing key
        // yields 0.
        networkStats.result = json.optInt(StringDecoder.decode("", ""));
        networkStats.statLong17 = json.optLong(StringDecoder.decode("", ""));
        networkStats.statText2 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkStats.statText2)) {
            networkStats.statText2 = "";
        }
        networkStats.statInt4 = json.optInt(StringDecoder.decode("", ""));
        networkStats.statInt5 = json.optInt(StringDecoder.decode("", ""));
        networkStats.statInt6 = json.optInt(StringDecoder.decode("", ""));
        networkStats.statInt7 = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the given object when one is passed, so entries already in it stay unless the
     * same key is written here; a null argument gets a new JSONObject.
     */
    private static JSONObject writeTo(NetworkStats networkStats, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long statLong1 = networkStats.statLong1;
        // Example: statLong1 = 0 is skipped, json has no entry for it, and parseFrom later reads
        // it back as 0 through optLong's default.
        if (statLong1 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong1);
        }
        long statLong2 = networkStats.statLong2;
        if (statLong2 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong2);
        }
        long statLong3 = networkStats.statLong3;
        if (statLong3 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong3);
        }
        int statInt1 = networkStats.statInt1;
        // Int fields use the same check, so a negative value is still written; only exactly 0 is
        // dropped.
        if (statInt1 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt1);
        }
        long statLong4 = networkStats.statLong4;
        if (statLong4 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong4);
        }
        long statLong5 = networkStats.statLong5;
        if (statLong5 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong5);
        }
        long statLong6 = networkStats.statLong6;
        if (statLong6 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong6);
        }
        long statLong7 = networkStats.statLong7;
        if (statLong7 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong7);
        }
        long statLong8 = networkStats.statLong8;
        if (statLong8 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong8);
        }
        long statLong9 = networkStats.statLong9;
        if (statLong9 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong9);
        }
        long statLong10 = networkStats.statLong10;
        if (statLong10 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong10);
        }
        long statLong11 = networkStats.statLong11;
        if (statLong11 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong11);
        }
        long statLong12 = networkStats.statLong12;
        if (statLong12 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong12);
        }
        long statLong13 = networkStats.statLong13;
        if (statLong13 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong13);
        }
        long statLong14 = networkStats.statLong14;
        if (statLong14 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong14);
        }
        long statLong15 = networkStats.statLong15;
        if (statLong15 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong15);
        }
        long statLong16 = networkStats.statLong16;
        if (statLong16 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong16);
        }
        int statInt2 = networkStats.statInt2;
        if (statInt2 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt2);
        }
        String statText1 = networkStats.statText1;
        // Both null and "" count as empty and are left out; after a parse the field is "" in
        // either case.
        if (statText1 != null && !statText1.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), networkStats.statText1);
        }
        int statInt3 = networkStats.statInt3;
        if (statInt3 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt3);
        }
        int result = networkStats.result;
        // A result of 0 is left out like any other zero, so a reader cannot tell a stored 0 from a
        // missing key.
        if (result != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), result);
        }
        long statLong17 = networkStats.statLong17;
        if (statLong17 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statLong17);
        }
        String statText2 = networkStats.statText2;
        if (statText2 != null && !statText2.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), networkStats.statText2);
        }
        int statInt4 = networkStats.statInt4;
        if (statInt4 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt4);
        }
        int statInt5 = networkStats.statInt5;
        if (statInt5 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt5);
        }
        int statInt6 = networkStats.statInt6;
        if (statInt6 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt6);
        }
        int statInt7 = networkStats.statInt7;
        if (statInt7 != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), statInt7);
        }
        // Returns the object that was passed in, or the new one, with at most twenty-seven entries
        // added.
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if model is not a NetworkStats.
        return writeTo((NetworkStats) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        // Same cast rule as toJson; parseFrom then does the field-by-field read.
        parseFrom((NetworkStats) model, json);
    }
}
