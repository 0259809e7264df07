/*
 * Copies the fields of a PatchAdInfo model to and from a JSONObject: the weak-style and
 * strong-style texts, links, timings, close flags and an integer type. The two interface methods
 * only cast the generic JsonModel and pass it to private static parse and toJson, which hold all
 * the logic. Parsing uses the org.json opt accessors, so a missing key falls back to a default
 * instead of throwing. Writing leaves out strings that are null or empty and numbers that are 0,
 * so those fields come back at their defaults when the output is parsed again.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PatchAdInfoParser implements JsonParser2 {
    /**
     * Casts to PatchAdInfo, so passing any other JsonModel subtype throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parse((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, jSONObject);
    }

    /**
     * Uses the same cast as parseJson and returns the object that toJson filled: the caller's
     * object if one was passed, otherwise a new one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, jSONObject);
    }

    private static void parse(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jSONObject) {
        // A null source leaves every field of the model as it was, so values from field
        // initializers or an earlier parse stay in place.
        if (jSONObject == null) {
            return;
        }
        // optString returns an empty string for a missing key but turns a JSON null into the text
        // "null", and the check below maps that back to an empty string. Every string field below
        // follows the same pattern, so a real string value "null" is emptied too.
        patchAdInfo.weakStyleIcon = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleIcon)) {
            patchAdInfo.weakStyleIcon = "";
        }
        patchAdInfo.weakStyleTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleTitle)) {
            patchAdInfo.weakStyleTitle = "";
        }
        patchAdInfo.weakStyleDownloadingTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleDownloadingTitle)) {
            patchAdInfo.weakStyleDownloadingTitle = "";
        }
        patchAdInfo.weakStyleAdMark = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleAdMark)) {
            patchAdInfo.weakStyleAdMark = "";
        }
        // optLong and optInt return 0 when the key is missing or the value cannot be read as a
        // number.
        patchAdInfo.weakStyleAppearTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // If the value is missing or not a boolean, the fallback is the decoded string parsed by
        // the Boolean(String) constructor. That constructor gives true only for "true" in any
        // letter case, and false for anything else, including null.
        patchAdInfo.weakStyleEnableClose = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        patchAdInfo.typePortrait = jSONObject.optInt(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleCardUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleCardUrl)) {
            patchAdInfo.strongStyleCardUrl = "";
        }
        patchAdInfo.strongStyleAppearTime = jSONObject.optLong(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleTitle)) {
            patchAdInfo.strongStyleTitle = "";
        }
        patchAdInfo.strongStyleSubTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleSubTitle)) {
            patchAdInfo.strongStyleSubTitle = "";
        }
        patchAdInfo.strongStyleAdMark = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleAdMark)) {
            patchAdInfo.strongStyleAdMark = "";
        }
        // Uses the same fallback rule as weakStyleEnableClose.
        patchAdInfo.strongStyleEnableClose = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        patchAdInfo.weakStyleShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jSONObject) {
        // When no target object is given a new one is created, so this method never returns null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are left out instead of written, and parse reads a missing key
        // back as an empty string. Every string field below follows this rule.
        if (!(patchAdInfo.weakStyleIcon == null || patchAdInfo.weakStyleIcon.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleIcon);
        }
        if (!(patchAdInfo.weakStyleTitle == null || patchAdInfo.weakStyleTitle.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleTitle);
        }
        if (!(patchAdInfo.weakStyleDownloadingTitle == null || patchAdInfo.weakStyleDownloadingTitle.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleDownloadingTitle);
        }
        if (!(patchAdInfo.weakStyleAdMark == null || patchAdInfo.weakStyleAdMark.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAdMark);
        }
        // A 0 is left out because parse reads the missing key back as 0, so the value still
        // survives a round trip.
        if (patchAdInfo.weakStyleAppearTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAppearTime);
        }
        // Both close flags are always written, so a false value is stored explicitly instead of
        // being replaced by the decoded default when the JSON is read again.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleEnableClose);
        if (patchAdInfo.typePortrait != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.typePortrait);
        }
        if (!(patchAdInfo.strongStyleCardUrl == null || patchAdInfo.strongStyleCardUrl.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleCardUrl);
        }
        if (patchAdInfo.strongStyleAppearTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAppearTime);
        }
        if (!(patchAdInfo.strongStyleTitle == null || patchAdInfo.strongStyleTitle.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleTitle);
        }
        if (!(patchAdInfo.strongStyleSubTitle == null || patchAdInfo.strongStyleSubTitle.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleSubTitle);
        }
        if (!(patchAdInfo.strongStyleAdMark == null || patchAdInfo.strongStyleAdMark.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAdMark);
        }
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleEnableClose);
        if (patchAdInfo.weakStyleShowTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleShowTime);
        }
        if (patchAdInfo.strongStyleShowTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleShowTime);
        }
        return jSONObject;
    }
}
