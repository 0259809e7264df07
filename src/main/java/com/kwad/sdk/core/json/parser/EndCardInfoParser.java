/*
 * Copies an EndCardInfo's cardShowPlayCount and cardType between the object and a JSONObject, each
 * under a key from StringDecoder; the public methods cast the model and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class EndCardInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdMatrixInfo.EndCardInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.EndCardInfo) model, jSONObject);
    }

    private static void readFields(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject jSONObject) {
        // A null source leaves both counters unchanged.
        if (jSONObject == null) {
            return;
        }
        // Missing or non-numeric values become 0 through optInt.
        endCardInfo.cardShowPlayCount = jSONObject.optInt(StringDecoder.decode("", ""));
        endCardInfo.cardType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int cardShowPlayCount = endCardInfo.cardShowPlayCount;
        // A value of 0 is left out of the JSON; since optInt reads an absent key as 0, the round
        // trip still gives 0, while for example 3 is written and read back as 3.
        if (cardShowPlayCount != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cardShowPlayCount);
        }
        int cardType = endCardInfo.cardType;
        if (cardType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cardType);
        }
        return jSONObject;
    }
}
