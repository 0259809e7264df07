/*
 * Converts a CommercialEventInfo to and from a JSONObject. parseJson and toJson only cast the
 * model and pass it to the private static read and write helpers. Reading copies one int and three
 * strings, and turns a JSON null into an empty string. Writing skips any field still at 0, null or
 * empty, so a value that was missing when read is left out again when written back. Both helpers
 * take their keys from StringDecoder.decode, so a key must match on both sides for a field to
 * round-trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast ties this parser to CommercialEventInfo; passing any other JsonModel throws
        // ClassCastException.
        readCommercialEventInfo((CommercialEventInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeCommercialEventInfo((CommercialEventInfo) jsonModel, jSONObject);
    }

    private static void readCommercialEventInfo(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
        // A null source returns at once and leaves every field of the model as it was, rather than
        // resetting it.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, which is the same value the
        // writer treats as unset.
        commercialEventInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialEventInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null, so that text is folded to empty here. A
        // real string value "null" is emptied too.
        if (JSONObject.NULL.toString().equals(commercialEventInfo.url)) {
            commercialEventInfo.url = "";
        }
        commercialEventInfo.clickUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.clickUrl)) {
            commercialEventInfo.clickUrl = "";
        }
        commercialEventInfo.landingUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.landingUrl)) {
            commercialEventInfo.landingUrl = "";
        }
    }

    private static JSONObject writeCommercialEventInfo(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
        // With a null target the writer builds and returns a fresh object; otherwise it adds keys
        // to the caller's object and returns that same object.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (commercialEventInfo.status != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEventInfo.status);
        }
        if (commercialEventInfo.url != null && !commercialEventInfo.url.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEventInfo.url);
        }
        if (commercialEventInfo.clickUrl != null && !commercialEventInfo.clickUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEventInfo.clickUrl);
        }
        if (commercialEventInfo.landingUrl != null && !commercialEventInfo.landingUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEventInfo.landingUrl);
        }
        return jSONObject;
    }
}
