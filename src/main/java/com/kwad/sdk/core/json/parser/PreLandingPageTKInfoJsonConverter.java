/*
 * Copies the single int preLandingPageShowType of a PreLandingPageTKInfo model to and from a
 * JSONObject. When the key is missing, parsing takes its fallback from a decoded string rather
 * than 0, and writing always emits the field.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class PreLandingPageTKInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    private static void parseJson(com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback is built with new Integer on a decoded string, which throws
        // NumberFormatException if that string is not a whole number, even when the key is
        // present.
        preLandingPageTKInfo.preLandingPageShowType = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""), new Integer(unnamed.StringDecoder.RYJD1("", "")).intValue());
    }

    private static JSONObject toJson(com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        // Written without a zero check, unlike most converters here, so a 0 is kept on the next
        // parse instead of turning into the fallback.
        com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), preLandingPageTKInfo.preLandingPageShowType);
        return jSONObject;
    }
}
