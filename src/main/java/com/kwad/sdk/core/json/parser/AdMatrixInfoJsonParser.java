/*
 * Maps an ad matrix model to and from JSON: a styles object and an ad data object nested under
 * their own keys, plus a list of tags. Reading delegates each nested object to its own parseJson.
 * Writing sends the nested models through JsonUtils2.putModel and the tag list through putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdMatrixInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdMatrixInfo) jsonModel, dstObject);
    }

    private static void readFields(AdMatrixInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // New Styles and AdDataV2 instances are always created before parsing, even when the key
        // is absent. In that case optJSONObject hands null to parseJson.
        baseAdTemplate.styles = new AdMatrixInfo.Styles();
        baseAdTemplate.styles.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        baseAdTemplate.adDataV2 = new AdMatrixInfo.AdDataV2();
        baseAdTemplate.adDataV2.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // Like the nested models, the tag list is rebuilt on every read, and an absent array
        // leaves it empty.
        baseAdTemplate.tag = new ArrayList();
        JSONArray tagArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                AdMatrixInfo.MatrixTag data = new AdMatrixInfo.MatrixTag();
                // An entry that is not an object still produces a MatrixTag, parsed from null.
                data.parseJson(tagArray.optJSONObject(i));
                baseAdTemplate.tag.add(data);
            }
        }
    }

    private static JSONObject writeFields(AdMatrixInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), baseAdTemplate.styles);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), baseAdTemplate.adDataV2);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.tag);
        return json;
    }
}
