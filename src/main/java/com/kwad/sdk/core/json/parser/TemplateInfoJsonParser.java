/*
 * Maps an AdLogStats.AdLogStatsItem (a template id and name plus six int counters) to and from a
 * JSONObject whose keys come from StringDecoder.decode. parseJson and toJson cast the model and
 * delegate to readFields and writeFields. Each field is written only when non-empty or non-zero,
 * and restored as "" or 0 when its key is absent. As a result, an item holding only those defaults
 * serializes to an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogStats;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdLogStats.AdLogStatsItem) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdLogStats.AdLogStatsItem) model, json);
    }

    private static void readFields(AdLogStats.AdLogStatsItem adLogStatsItem, JSONObject json) {
        // With a null object nothing is touched, so the item keeps whatever values it already had.
        if (json == null) {
            return;
        }
        adLogStatsItem.templateId = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; it is stored as "" so writeFields will
        // omit it.
        if (JSONObject.NULL.toString().equals(adLogStatsItem.templateId)) {
            adLogStatsItem.templateId = "";
        }
        adLogStatsItem.templateName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adLogStatsItem.templateName)) {
            adLogStatsItem.templateName = "";
        }
        // The counters and duration are all read with optInt, so each is 0 when missing and a
        // fractional value is truncated.
        adLogStatsItem.clickCount = json.optInt(StringDecoder.decode("", ""));
        adLogStatsItem.showCount = json.optInt(StringDecoder.decode("", ""));
        adLogStatsItem.playCount = json.optInt(StringDecoder.decode("", ""));
        adLogStatsItem.closeCount = json.optInt(StringDecoder.decode("", ""));
        adLogStatsItem.skipCount = json.optInt(StringDecoder.decode("", ""));
        adLogStatsItem.duration = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdLogStats.AdLogStatsItem adLogStatsItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String value = adLogStatsItem.templateId;
        // null and "" are both skipped, so a null id reads back as "".
        if (value != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.templateId);
        }
        if ((value = adLogStatsItem.templateName) != null && !value.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.templateName);
        }
        // For example, clickCount 3 and showCount 10 with the other four at 0 add exactly two
        // counter keys.
        if (adLogStatsItem.clickCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.clickCount);
        }
        if (adLogStatsItem.showCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.showCount);
        }
        if (adLogStatsItem.playCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.playCount);
        }
        if (adLogStatsItem.closeCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.closeCount);
        }
        if (adLogStatsItem.skipCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.skipCount);
        }
        if (adLogStatsItem.duration != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adLogStatsItem.duration);
        }
        return json;
    }
}
