/*
 * Copies a PatchEcInfo model to and from a JSONObject: nine string fields holding an item id,
 * picture and item links, prices, commission amounts and two link values, plus one integer
 * platform code. The public parseJson and toJson only cast the generic JsonModel and delegate to
 * private static methods. Reading uses opt accessors, so an absent key gives an empty string or 0.
 * Writing leaves out exactly those default values, so parsing the output of toJson rebuilds the
 * same model, except that null strings come back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PatchEcInfoParser implements JsonParser2 {
    /**
     * Casts to PatchEcInfo, so passing any other JsonModel subtype throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parse((AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel, jSONObject);
    }

    /**
     * Returns the object that toJson filled: the caller's object if one was passed, otherwise a
     * new one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel, jSONObject);
    }

    private static void parse(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jSONObject) {
        // A null source leaves all ten fields as they were.
        if (jSONObject == null) {
            return;
        }
        // optString turns a JSON null into the text "null", and this check maps it back to an
        // empty string. Each later string field repeats the check, so a real value "null" is also
        // emptied.
        patchEcInfo.strongStyleItemId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemId)) {
            patchEcInfo.strongStyleItemId = "";
        }
        patchEcInfo.strongStylePicUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePicUrl)) {
            patchEcInfo.strongStylePicUrl = "";
        }
        patchEcInfo.strongStyleItemUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemUrl)) {
            patchEcInfo.strongStyleItemUrl = "";
        }
        // Prices and commission amounts are kept as the text received. optString turns a JSON
        // number into its text form as well, so either form arrives here as a string, and no
        // numeric parsing or rounding happens.
        patchEcInfo.strongStyleItemPrice = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemPrice)) {
            patchEcInfo.strongStyleItemPrice = "";
        }
        patchEcInfo.strongStylePriceAfterComm = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePriceAfterComm)) {
            patchEcInfo.strongStylePriceAfterComm = "";
        }
        patchEcInfo.strongStyleUserCommAmountBuying = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountBuying)) {
            patchEcInfo.strongStyleUserCommAmountBuying = "";
        }
        patchEcInfo.strongStyleUserCommAmountSharing = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountSharing)) {
            patchEcInfo.strongStyleUserCommAmountSharing = "";
        }
        patchEcInfo.nebulaKwaiLink = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.nebulaKwaiLink)) {
            patchEcInfo.nebulaKwaiLink = "";
        }
        patchEcInfo.linkCode = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.linkCode)) {
            patchEcInfo.linkCode = "";
        }
        // optInt returns 0 when the key is missing or the value is not numeric.
        patchEcInfo.platformTypeCode = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jSONObject) {
        // When no target object is given a new one is created, so the result is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are skipped, and parse turns the missing key back into an empty
        // string. All string fields below use this rule.
        if (!(patchEcInfo.strongStyleItemId == null || patchEcInfo.strongStyleItemId.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemId);
        }
        if (!(patchEcInfo.strongStylePicUrl == null || patchEcInfo.strongStylePicUrl.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePicUrl);
        }
        if (!(patchEcInfo.strongStyleItemUrl == null || patchEcInfo.strongStyleItemUrl.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemUrl);
        }
        if (!(patchEcInfo.strongStyleItemPrice == null || patchEcInfo.strongStyleItemPrice.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemPrice);
        }
        if (!(patchEcInfo.strongStylePriceAfterComm == null || patchEcInfo.strongStylePriceAfterComm.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePriceAfterComm);
        }
        if (!(patchEcInfo.strongStyleUserCommAmountBuying == null || patchEcInfo.strongStyleUserCommAmountBuying.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountBuying);
        }
        if (!(patchEcInfo.strongStyleUserCommAmountSharing == null || patchEcInfo.strongStyleUserCommAmountSharing.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountSharing);
        }
        if (!(patchEcInfo.nebulaKwaiLink == null || patchEcInfo.nebulaKwaiLink.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.nebulaKwaiLink);
        }
        if (!(patchEcInfo.linkCode == null || patchEcInfo.linkCode.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.linkCode);
        }
        // A 0 is left out because parse reads the missing key back as 0.
        if (patchEcInfo.platformTypeCode != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.platformTypeCode);
        }
        return jSONObject;
    }
}
