/*
 * Converts a PhotoInfo to and from a JSONObject: one string field plus two nested models, BaseInfo
 * and VideoInfo. The nested models are read through their own parseJson and written through
 * JsonUtils2.putJsonModel. As with the other parsers, parseJson and toJson cast the generic model
 * and delegate to private static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PhotoInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parse((PhotoInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((PhotoInfo) jsonModel, jSONObject);
    }

    private static void parse(PhotoInfo photoInfo, JSONObject jSONObject) {
        // A null source leaves the string and both nested models unchanged.
        if (jSONObject == null) {
            return;
        }
        // Maps the text "null", which optString produces for a JSON null, back to an empty string.
        photoInfo.mOriginJString = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(photoInfo.mOriginJString)) {
            photoInfo.mOriginJString = "";
        }
        // New nested models replace any earlier ones on every parse. Both fields are therefore
        // non-null afterwards, even when their key is missing and optJSONObject hands null to
        // their parseJson.
        photoInfo.baseInfo = new PhotoInfo.BaseInfo();
        photoInfo.baseInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        photoInfo.videoInfo = new PhotoInfo.VideoInfo();
        photoInfo.videoInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(PhotoInfo photoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(photoInfo.mOriginJString == null || photoInfo.mOriginJString.equals(""))) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), photoInfo.mOriginJString);
        }
        // The nested models are passed without a null check here, so how a null model is written
        // depends on putJsonModel.
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), photoInfo.baseInfo);
        JsonUtils2.putJsonModel(jSONObject, StringDecoder.decode("", ""), photoInfo.videoInfo);
        return jSONObject;
    }
}
