/*
 * Converts a PlayDetailInfo to and from a JSONObject: one integer type and six nested models, one
 * of which has the PatchAdInfo type that PatchAdInfoParser reads and writes. Parsing creates each
 * nested model and lets it read its own sub-object, and writing hands each one to
 * JsonUtils2.putJsonModel. The whole structure is therefore read and written by walking down
 * through the nested models' own parseJson and JsonUtils2.putJsonModel. The interface methods only
 * cast and delegate to the private static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayDetailInfoParser implements JsonParser2 {
    /**
     * Casts to PlayDetailInfo, so passing any other JsonModel subtype throws ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parse((AdStyleInfo.PlayDetailInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo) jsonModel, jSONObject);
    }

    private static void parse(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jSONObject) {
        // A null source returns before any nested model is replaced, so earlier nested objects
        // survive.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or the value is not numeric.
        playDetailInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
        // Each nested model is replaced by a new instance before it reads its sub-object. All six
        // fields are therefore non-null after parsing, even when a key is absent and optJSONObject
        // passes null.
        playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
        playDetailInfo.detailWebCardInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        playDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
        playDetailInfo.detailTopToolBarInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        playDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
        playDetailInfo.actionBarInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        playDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
        playDetailInfo.patchAdInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
        playDetailInfo.detailCommonInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        playDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
        playDetailInfo.drawAdInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jSONObject) {
        // When no target object is given a new one is created, so the result is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A type of 0 is left out because parse reads a missing key back as 0.
        if (playDetailInfo.type != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), playDetailInfo.type);
        }
        // Nested models are written without a null check, so a model that was never parsed or set
        // relies on putJsonModel for null handling.
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.detailWebCardInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.detailTopToolBarInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.actionBarInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.patchAdInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.detailCommonInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), playDetailInfo.drawAdInfo);
        return jSONObject;
    }
}
