/*
 * Serializes AdStyleInfo.PlayDetailInfo.DetailWebCardInfo to and from a JSONObject. The public
 * JsonParser2 methods cast the model and call static helpers. parseJson assigns all eight fields
 * from keys given by StringDecoder.decode, replacing absent numbers with 0 and absent strings with
 * "". toJson writes a field only when it differs from that default, so parse and serialize agree
 * on every value except an explicit 0 or "" in the input.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailWebCardInfoParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing a model of any other type throws ClassCastException at this cast.
        parseJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject jSONObject) {
        // Null input returns without touching the model, so earlier values survive.
        if (jSONObject == null) {
            return;
        }
        // optInt and optLong give 0 for a missing or unconvertible key, and every numeric field
        // below follows this rule.
        detailWebCardInfo.style = jSONObject.optInt(StringDecoder.decode("", ""));
        detailWebCardInfo.maxTimeOut = jSONObject.optLong(StringDecoder.decode("", ""));
        // typeLandscape and typePortrait are read as long values, and the same holds for
        // cardShowTime further down.
        detailWebCardInfo.typeLandscape = jSONObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.typePortrait = jSONObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null", and here it is turned into "",
        // so cardUrl never holds that text. The same is done for cardData.
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        detailWebCardInfo.cardData = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject jSONObject) {
        // Without a target object a new one is created; otherwise fields are added to the given
        // object, which is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each numeric field is written only when it is non-zero; for example, a maxTimeOut of 0
        // produces no key, and parseJson later restores it as 0.
        if (detailWebCardInfo.style != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.typePortrait);
        }
        // Null and empty strings are both skipped, because parseJson never leaves null in these
        // fields but does produce "".
        if (detailWebCardInfo.cardUrl != null && !detailWebCardInfo.cardUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.cardUrl);
        }
        if (detailWebCardInfo.cardData != null && !detailWebCardInfo.cardData.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.cardShowTime);
        }
        if (detailWebCardInfo.cardType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailWebCardInfo.cardType);
        }
        // The returned object is either the caller's own or the one created above, never a copy.
        return jSONObject;
    }
}
