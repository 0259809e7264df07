/*
 * Maps a CommercialEventInfo name and value to and from a JSONObject. Both are strings: reading
 * gives "" for a missing key or a "null" value, and writing leaves out any that is null or empty,
 * which reads back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventInfoJson implements JsonParser2 {
    /**
     * Returns without change on a null json. Otherwise both fields are set.
     */
    private static void fillFromJson(com.kwad.sdk.commercial.event.CommercialEventInfo eventInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        eventInfo.eventName = json.optString(StringDecoder.decode("", ""));
        // Covers JSON null, which optString renders as "null".
        if (JSONObject.NULL.toString().equals(eventInfo.eventName)) {
            eventInfo.eventName = "";
        }
        eventInfo.eventValue = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(eventInfo.eventValue)) {
            eventInfo.eventValue = "";
        }
    }

    /**
     * Fills a passed-in object, or a new one when none is given, and returns it. Empty fields add
     * nothing and leave existing keys in place.
     */
    private static JSONObject toJson(com.kwad.sdk.commercial.event.CommercialEventInfo eventInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String eventName = eventInfo.eventName;
        if (eventName != null && !eventName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), eventInfo.eventName);
        }
        String eventValue = eventInfo.eventValue;
        if (eventValue != null && !eventValue.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), eventInfo.eventValue);
        }
        return json;
    }

    /**
     * The cast selects the private static overload. A different model type throws
     * ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((com.kwad.sdk.commercial.event.CommercialEventInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.sdk.commercial.event.CommercialEventInfo) jsonModel, json);
    }
}
