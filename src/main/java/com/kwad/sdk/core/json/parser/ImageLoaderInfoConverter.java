/*
 * Converts an ImageLoaderInfo, three integer counts and a double duration, to and from a
 * JSONObject. The public methods cast the model and delegate to the private helpers. Every field
 * written is guarded by a non-zero check, so a model whose counts and duration are all zero
 * produces an empty object, or leaves a passed-in object unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class ImageLoaderInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((ImageLoaderInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((ImageLoaderInfo) jsonModel, jsonObject);
    }

    private static void fillFromJson(ImageLoaderInfo imageLoaderInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt gives 0 for a missing or non-numeric count, which matches the non-zero rule
            // used when writing.
            imageLoaderInfo.totalCount = jsonObject.optInt(StringDecoder.decrypt("", ""));
            imageLoaderInfo.failedCount = jsonObject.optInt(StringDecoder.decrypt("", ""));
            imageLoaderInfo.successCount = jsonObject.optInt(StringDecoder.decrypt("", ""));
            // duration is read with optDouble, so a value like 12.5 keeps its fraction; when
            // writing, only a value exactly equal to 0.0 is omitted.
            imageLoaderInfo.duration = jsonObject.optDouble(StringDecoder.decrypt("", ""));
        }
    }

    private static JSONObject toJsonObject(ImageLoaderInfo imageLoaderInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int totalCount = imageLoaderInfo.totalCount;
        if (totalCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), totalCount);
        }
        int failedCount = imageLoaderInfo.failedCount;
        if (failedCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), failedCount);
        }
        int successCount = imageLoaderInfo.successCount;
        if (successCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), successCount);
        }
        double duration = imageLoaderInfo.duration;
        if (duration != 0.0d) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), duration);
        }
        return jsonObject;
    }
}
