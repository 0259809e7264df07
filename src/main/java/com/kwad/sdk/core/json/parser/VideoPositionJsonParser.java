/*
 * Copies a WebCardVideoPositionHandler.VideoPosition between a model and a JSONObject. It holds
 * four double ratios followed by five int pixel values: margins, size and border radius. parseJson
 * and toJson cast the model and delegate to the private helpers, which handle the fields in the
 * same order. Writing omits zeros. On read a null object is skipped, and on write it is replaced
 * by a new object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPositionJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((WebCardVideoPositionHandler.VideoPosition) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((WebCardVideoPositionHandler.VideoPosition) model, object);
    }

    private static void readFromJson(WebCardVideoPositionHandler.VideoPosition data, JSONObject object) {
        if (object == null) {
            return;
        }
        // optDouble returns NaN, not 0, for a missing or non-numeric key, so an absent ratio
        // leaves the field as NaN.
        data.leftMarginRation = object.optDouble(StringDecoder.decode("", ""));
        data.topMarginRation = object.optDouble(StringDecoder.decode("", ""));
        data.widthRation = object.optDouble(StringDecoder.decode("", ""));
        data.heightWidthRation = object.optDouble(StringDecoder.decode("", ""));
        // optInt truncates a fractional JSON number, so a width of 12.7 reads as 12.
        data.leftMargin = object.optInt(StringDecoder.decode("", ""));
        data.topMargin = object.optInt(StringDecoder.decode("", ""));
        data.width = object.optInt(StringDecoder.decode("", ""));
        data.height = object.optInt(StringDecoder.decode("", ""));
        data.borderRadius = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebCardVideoPositionHandler.VideoPosition data, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // NaN compares unequal to 0.0d, so a NaN ratio left by a missing key is not skipped here;
        // only an exact zero is left out.
        if (data.leftMarginRation != 0.0d) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.leftMarginRation);
        }
        if (data.topMarginRation != 0.0d) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.topMarginRation);
        }
        if (data.widthRation != 0.0d) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.widthRation);
        }
        if (data.heightWidthRation != 0.0d) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.heightWidthRation);
        }
        // Pixel fields follow the same rule as the ratios: any nonzero value is written, including
        // a negative margin.
        if (data.leftMargin != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.leftMargin);
        }
        if (data.topMargin != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.topMargin);
        }
        if (data.width != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.width);
        }
        if (data.height != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.height);
        }
        if (data.borderRadius != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), data.borderRadius);
        }
        return object;
    }
}
