/*
 * Converts AdMatrixInfo.FullScreenInfo, whose only mapped field is a nested AdInteractionInfo, by
 * passing one sub-object to that model's own parseJson and writing it back with
 * JsonUtils2.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullScreenInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdMatrixInfo.FullScreenInfo fullScreenInfo = (AdMatrixInfo.FullScreenInfo) jsonModel;
        if (json == null) {
            return;
        }
        // Each non-null parse assigns a new AdInteractionInfo, even when optJSONObject finds no
        // object and returns null.
        fullScreenInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        fullScreenInfo.interactionInfo.parseJson(json.optJSONObject(StringDecoder.RYJD1("", "")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        AdMatrixInfo.FullScreenInfo fullScreenInfo = (AdMatrixInfo.FullScreenInfo) jsonModel;
        // The nested model is written without any null check here.
        JsonUtils2.putModel(json, StringDecoder.RYJD1("", ""), fullScreenInfo.interactionInfo);
        return json;
    }
}
