/*
 * Converts an AdMatrixInfo.RotateInfo to and from a JSONObject: two string fields plus four nested
 * models, a DownloadTexts and three RotateDegreeInfo objects x, y and z. parseJson normalises the
 * strings and builds each nested model fresh, handing it the matching sub-object to parse itself.
 * toJson writes the non-empty strings and passes every nested model to JsonUtils2.putModel under
 * its key. The nested x, y and z are the model type that RotateDegreeInfoConverter handles.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            rotateInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
            String titleNullText = JSONObject.NULL.toString();
            String title = rotateInfo.title;
            // optString's text for a JSON null, "null", is stored as "", and subTitle gets the
            // same check.
            if (titleNullText.equals(title)) {
                title = "";
            }
            rotateInfo.title = title;
            rotateInfo.subTitle = jsonObject.optString(StringDecoder.decode("", ""));
            String subTitleNullText = JSONObject.NULL.toString();
            String subTitle = rotateInfo.subTitle;
            if (subTitleNullText.equals(subTitle)) {
                subTitle = "";
            }
            rotateInfo.subTitle = subTitle;
            // A new DownloadTexts replaces any earlier one on every parse, even when optJSONObject
            // returns null because the key is missing or not an object.
            rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
            rotateInfo.downloadTexts.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            // x, y and z each get a new RotateDegreeInfo before parsing, so after parseJson with a
            // non-null object none of the four nested fields is null.
            rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
            rotateInfo.x.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
            rotateInfo.y.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
            rotateInfo.z.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }

    private static JSONObject toJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String title = rotateInfo.title;
        if (!(title == null || title.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rotateInfo.title);
        }
        String subTitle = rotateInfo.subTitle;
        if (!(subTitle == null || subTitle.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rotateInfo.subTitle);
        }
        // Unlike the strings above, nested models are passed on with no null or empty check here.
        com.kwad.sdk.utils.JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), rotateInfo.downloadTexts);
        com.kwad.sdk.utils.JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), rotateInfo.x);
        com.kwad.sdk.utils.JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), rotateInfo.y);
        com.kwad.sdk.utils.JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), rotateInfo.z);
        return jsonObject;
    }
}
