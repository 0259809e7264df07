/*
 * Converts a ComponentDetail (name, enabled flag and a list of ClassFieldInfo entries) to and from
 * JSON. The list is built by creating one ClassFieldInfo per array element and letting it parse
 * itself. When serializing, empty names and false flags are left out, but the field list is always
 * written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.component.model.info.ClassFieldInfo;
import com.kwad.sdk.component.model.info.ComponentDetail;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ComponentInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseComponent((ComponentDetail) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toComponentJson((ComponentDetail) jsonModel, jsonObject);
    }

    private static void parseComponent(ComponentDetail componentDetail, JSONObject jsonObject) {
        if (jsonObject != null) {
            componentDetail.name = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(componentDetail.name)) {
                componentDetail.name = "";
            }
            componentDetail.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
            // The list is replaced on every parse with a non-null JSONObject, so a missing array
            // leaves an empty list rather than the previous contents.
            componentDetail.fields = new ArrayList();
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassFieldInfo classFieldInfo = new ClassFieldInfo();
                    // optJSONObject returns null for an element that is not an object, yet the new
                    // entry is still added, so the list length always equals the array length.
                    classFieldInfo.parseJson(jsonArray.optJSONObject(i));
                    componentDetail.fields.add(classFieldInfo);
                }
            }
        }
    }

    private static JSONObject toComponentJson(ComponentDetail componentDetail, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (componentDetail.name != null && !componentDetail.name.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), componentDetail.name);
        }
        // false is optBoolean's default for a missing key, so omitting it still reads back as
        // false.
        if (componentDetail.enabled) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), componentDetail.enabled);
        }
        // Unlike the scalar fields, the list is passed through with no null or empty check.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), componentDetail.fields);
        return jsonObject;
    }
}
