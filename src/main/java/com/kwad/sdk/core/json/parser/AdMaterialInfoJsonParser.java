/*
 * Fills and serializes the material part of an ad's info: a material type, a voice flag, a list of
 * material features and a derivative type. readFields builds each feature by creating a
 * MaterialFeature and letting it parse its own array entry. writeFields hands the whole list to
 * JsonUtils2.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMaterialInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdInfo.AdMaterialInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdInfo.AdMaterialInfo) jsonModel, dstObject);
    }

    private static void readFields(AdInfo.AdMaterialInfo baseAdTemplate, JSONObject json) {
        // A null source leaves every field as it was, including the feature list.
        if (json == null) {
            return;
        }
        baseAdTemplate.materialType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        baseAdTemplate.videoVoice = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        // The list is replaced before the array is checked. A missing or non-array value therefore
        // ends with an empty list, not the old list and not null.
        baseAdTemplate.materialFeatureList = new ArrayList();
        JSONArray materialFeatureListArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (materialFeatureListArray != null) {
            for (int i = 0; i < materialFeatureListArray.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature data = new AdInfo.AdMaterialInfo.MaterialFeature();
                // optJSONObject returns null for an entry that is not an object. Such an entry is
                // still parsed and added, so the list length matches the array length.
                data.parseJson(materialFeatureListArray.optJSONObject(i));
                baseAdTemplate.materialFeatureList.add(data);
            }
        }
        // Read with a default of 0, matching writeFields, which omits the key when the value is 0.
        baseAdTemplate.derivativeMaterialType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.AdMaterialInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // These three keys are written unconditionally, so output of this method always carries
        // them, whatever their values.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.materialType);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.videoVoice);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.materialFeatureList);
        if (baseAdTemplate.derivativeMaterialType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.derivativeMaterialType);
        }
        return json;
    }
}
