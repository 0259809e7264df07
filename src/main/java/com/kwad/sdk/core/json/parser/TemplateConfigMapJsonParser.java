/*
 * Parses and writes the two TemplateConfig entries of SdkConfigData.TemplateConfigMap, each stored
 * under its own nested key. Each entry delegates to TemplateConfig's own parseJson, while writing
 * goes through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateConfigMapJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTemplateConfigMap((SdkConfigData.TemplateConfigMap) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toTemplateConfigMapJson((SdkConfigData.TemplateConfigMap) jsonModel, jsonObject);
    }

    private static void parseTemplateConfigMap(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jsonObject) {
        if (jsonObject != null) {
            // A new TemplateConfig is created even when its key is absent, in which case
            // optJSONObject hands null to parseJson. The field therefore becomes a fresh instance
            // rather than staying unchanged.
            templateConfigMap.couponOpenConfig = new TemplateConfig();
            templateConfigMap.couponOpenConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            templateConfigMap.couponInfoConfig = new TemplateConfig();
            templateConfigMap.couponInfoConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }

    private static JSONObject toTemplateConfigMapJson(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Both entries are passed to putJsonModel unconditionally; no emptiness check is done
        // here.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), templateConfigMap.couponOpenConfig);
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), templateConfigMap.couponInfoConfig);
        return jsonObject;
    }
}
