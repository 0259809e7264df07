/*
 * Fills and serializes the template list of AdMatrixInfo.Styles. Each array element is parsed by
 * its own MatrixTemplate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StylesJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseStyles((AdMatrixInfo.Styles) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toStylesJson((AdMatrixInfo.Styles) jsonModel, jsonObject);
    }

    private static void parseStyles(AdMatrixInfo.Styles styles, JSONObject jsonObject) {
        if (jsonObject != null) {
            // The list is reset before the array is read, so a missing array leaves an empty list
            // and never carries over stale entries.
            styles.templateList = new ArrayList();
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                    // For a non-object element, optJSONObject passes null here, and the template
                    // is still appended at index i.
                    matrixTemplate.parseJson(jsonArray.optJSONObject(i));
                    styles.templateList.add(matrixTemplate);
                }
            }
        }
    }

    private static JSONObject toStylesJson(AdMatrixInfo.Styles styles, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The list is written unconditionally, even when it is empty.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), styles.templateList);
        return jsonObject;
    }
}
