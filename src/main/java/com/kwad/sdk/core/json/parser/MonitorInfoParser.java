/*
 * Fills a MonitorInfo from JSON and writes it back. The fields are four string lists, a list of
 * MonitorInfo2 entries each parsed by its own parseJson, two ints and a double with fallback
 * defaults, and one more int. toJson writes the lists and the three defaulted numbers on every
 * call, and skips only the last int when it is 0. Each list is replaced by a new ArrayList on
 * every parse of a non-null object. A missing key therefore gives an empty list rather than null,
 * and earlier contents are dropped.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.ParseableModel;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MonitorInfoParser
        implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMonitorInfo((MonitorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toMonitorInfoJson((MonitorInfo) model, json);
    }

    private static void parseMonitorInfo(MonitorInfo info, JSONObject json) {
        if (json == null) {
            return;
        }

        // The loop casts each element to String, so an element that is a number or an object
        // throws ClassCastException.
        info.firstStrings = new ArrayList();
        JSONArray firstArray = json.optJSONArray(StringDecoder.decode("", ""));
        int index;
        if (firstArray != null) {
            for (index = 0; index < firstArray.length(); ++index) {
                info.firstStrings.add((String) firstArray.opt(index));
            }
        }

        info.secondStrings = new ArrayList();
        JSONArray secondArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (secondArray != null) {
            for (index = 0; index < secondArray.length(); ++index) {
                info.secondStrings.add((String) secondArray.opt(index));
            }
        }

        info.thirdStrings = new ArrayList();
        JSONArray thirdArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (thirdArray != null) {
            for (index = 0; index < thirdArray.length(); ++index) {
                info.thirdStrings.add((String) thirdArray.opt(index));
            }
        }

        info.fourthStrings = new ArrayList();
        JSONArray fourthArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (fourthArray != null) {
            for (index = 0; index < fourthArray.length(); ++index) {
                info.fourthStrings.add((String) fourthArray.opt(index));
            }
        }

        info.monitorItems = new ArrayList();
        // Each array element becomes a new MonitorInfo2. optJSONObject yields null for an element
        // that is not an object, and that null is passed straight to parseJson.
        JSONArray itemArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (itemArray != null) {
            for (index = 0; index < itemArray.length(); ++index) {
                ParseableModel monitorInfo2 = new MonitorInfo2();
                monitorInfo2.parseJson(
                        itemArray.optJSONObject(index));
                ((List) info.monitorItems).add(monitorInfo2);
            }
        }

        // When the key is absent, the decoded fallback text is parsed into a number on every call.
        // Fallback text that is not a valid number throws NumberFormatException.
        info.firstIntValue = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        info.secondIntValue = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        info.doubleValue = json.optDouble(StringDecoder.decode("", ""), (new Double(StringDecoder.decode("", ""))).doubleValue());
        info.extraIntValue = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toMonitorInfoJson(MonitorInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // These entries are written even when a list is empty or a number is 0. A reread therefore
        // keeps the 0 instead of falling back to the default used for absent keys.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.firstStrings);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.secondStrings);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.thirdStrings);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.fourthStrings);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.monitorItems);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.firstIntValue);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.secondIntValue);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.doubleValue);
        if (info.extraIntValue != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.extraIntValue);
        }

        return json;
    }
}
