/*
 * Copies bid fields between an AdBid and a JSONObject in both directions: parseJson reads creative
 * id, ecpm, bid ecpm, win notice URL and material id, and toJson writes them back. Both entry
 * points cast the generic model to AdBid, so any other model type throws ClassCastException. Zero
 * numbers and empty strings are left out on write and read back as 0 or "", so a round trip keeps
 * the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBidParser implements JsonParser2 {

    /**
     * A null object leaves the model untouched; missing numeric keys become 0 and missing string
     * keys become "".
     */
    private static void fillFields(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adBid.creativeId = jsonObject.optLong(StringDecoder.decode("", ""));
        adBid.ecpm = jsonObject.optLong(StringDecoder.decode("", ""));
        adBid.bidEcpm = jsonObject.optInt(StringDecoder.decode("", ""));
        adBid.winNoticeUrl = jsonObject.optString(StringDecoder.decode("", ""));
        // optString reports a JSON null as the text "null", so that text is mapped back to "",
        // which also blanks a real "null" value.
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns it.
     */
    private static JSONObject buildJson(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Fields equal to 0, null or "" are skipped, matching the defaults fillFields gives to
        // absent keys.
        if (adBid.creativeId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), adBid.creativeId);
        }
        if (adBid.ecpm != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), adBid.ecpm);
        }
        if (adBid.bidEcpm != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), adBid.bidEcpm);
        }
        String winNoticeUrl = adBid.winNoticeUrl;
        if (winNoticeUrl != null && !winNoticeUrl.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), adBid.winNoticeUrl);
        }
        String materialId = adBid.materialId;
        if (materialId != null && !materialId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), adBid.materialId);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((AdBid) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((AdBid) model, jsonObject);
    }
}
