/*
 * Converts a request-info model to and from an org.json JSONObject, field by field, under keys
 * produced by StringDecoder.decode. The two public methods cast the generic JsonModel and delegate
 * to static helpers: populateFromJson reads every field with the opt* getters, and serializeToJson
 * writes them back. Reading turns missing text into an empty string and missing numbers into 0.
 * Writing leaves out empty text and zero numbers, so a round trip gives back those same defaults.
 * The array field is the one value written with no emptiness check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Stateless, so one instance can serve any number of models. Each call works only on the model and
 * JSONObject passed to it.
 */
public final class RequestInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException when the model is not a RequestInfo, so callers must
        // pair this converter with that model type.
        populateFromJson((com.kwad.sdk.core.request.model.RequestInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Uses the same cast as parseJson. The returned object is the one passed in, or a new one
        // if null was given.
        return serializeToJson((com.kwad.sdk.core.request.model.RequestInfo) jsonModel, jsonObject);
    }

    // optString yields the text "null" for JSON null values; such values are stored as empty strings.
    private static void populateFromJson(com.kwad.sdk.core.request.model.RequestInfo requestInfo, JSONObject jsonObject) {
        // A null source leaves every field of the model as it was, rather than resetting fields to
        // defaults.
        if (jsonObject == null) {
            return;
        }
        // Each text field follows the same pattern. A missing key gives an empty string from
        // optString. A JSON null or the literal text "null" also ends up as an empty string. So
        // after parsing, a text field is never null.
        requestInfo.aux = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.aux)) {
            requestInfo.aux = "";
        }
        requestInfo.firstText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.firstText)) {
            requestInfo.firstText = "";
        }
        requestInfo.secondText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.secondText)) {
            requestInfo.secondText = "";
        }
        requestInfo.thirdText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.thirdText)) {
            requestInfo.thirdText = "";
        }
        requestInfo.fourthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.fourthText)) {
            requestInfo.fourthText = "";
        }
        requestInfo.fifthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.fifthText)) {
            requestInfo.fifthText = "";
        }
        requestInfo.sixthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.sixthText)) {
            requestInfo.sixthText = "";
        }
        requestInfo.seventhText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.seventhText)) {
            requestInfo.seventhText = "";
        }
        // optInt returns 0 when the key is missing or its value cannot be read as a number. A
        // numeric field is therefore 0 both when the key is absent and when it is explicitly 0.
        requestInfo.firstNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.secondNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.eighthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.eighthText)) {
            requestInfo.eighthText = "";
        }
        requestInfo.ninthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.ninthText)) {
            requestInfo.ninthText = "";
        }
        requestInfo.thirdNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.fourthNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.fifthNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.sixthNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.tenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.tenthText)) {
            requestInfo.tenthText = "";
        }
        requestInfo.eleventhText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.eleventhText)) {
            requestInfo.eleventhText = "";
        }
        requestInfo.twelfthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.twelfthText)) {
            requestInfo.twelfthText = "";
        }
        requestInfo.seventhNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.thirteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.thirteenthText)) {
            requestInfo.thirteenthText = "";
        }
        requestInfo.fourteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.fourteenthText)) {
            requestInfo.fourteenthText = "";
        }
        requestInfo.fifteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.fifteenthText)) {
            requestInfo.fifteenthText = "";
        }
        requestInfo.sixteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.sixteenthText)) {
            requestInfo.sixteenthText = "";
        }
        // optJSONArray returns null when the key is missing or the value is not an array. This
        // field gets no "null"-text cleanup, so it may stay null after parsing.
        requestInfo.valueArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        requestInfo.seventeenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.seventeenthText)) {
            requestInfo.seventeenthText = "";
        }
        requestInfo.eighthNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        requestInfo.eighteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.eighteenthText)) {
            requestInfo.eighteenthText = "";
        }
        requestInfo.nineteenthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.nineteenthText)) {
            requestInfo.nineteenthText = "";
        }
        requestInfo.twentiethText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.twentiethText)) {
            requestInfo.twentiethText = "";
        }
        // optLong defaults to 0L the same way. That zero is also what serializeToJson treats as
        // "not set".
        requestInfo.longValue = jsonObject.optLong(StringDecoder.decode("", ""));
        requestInfo.twentyFirstText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.twentyFirstText)) {
            requestInfo.twentyFirstText = "";
        }
        requestInfo.twentySecondText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestInfo.twentySecondText)) {
            requestInfo.twentySecondText = "";
        }
    }

    /**
     * Writes the fields in the same order populateFromJson reads them. Each text or number is
     * added only when it holds a non-default value.
     */
    private static JSONObject serializeToJson(com.kwad.sdk.core.request.model.RequestInfo requestInfo, JSONObject jsonObject) {
        // With no target supplied, a fresh object is built. Otherwise the fields are added into
        // the caller's object, which also gets returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty strings are skipped. For example, parsing a document without this key
        // stores "", and serializing then omits the key again instead of writing an empty value.
        if (requestInfo.aux != null && !requestInfo.aux.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.aux);
        }
        if (requestInfo.firstText != null && !requestInfo.firstText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.firstText);
        }
        if (requestInfo.secondText != null && !requestInfo.secondText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.secondText);
        }
        if (requestInfo.thirdText != null && !requestInfo.thirdText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.thirdText);
        }
        if (requestInfo.fourthText != null && !requestInfo.fourthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fourthText);
        }
        if (requestInfo.fifthText != null && !requestInfo.fifthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fifthText);
        }
        if (requestInfo.sixthText != null && !requestInfo.sixthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.sixthText);
        }
        if (requestInfo.seventhText != null && !requestInfo.seventhText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.seventhText);
        }
        // Zero is skipped. For example, firstNumber = 5 is written as 5, but firstNumber = 0
        // produces no key. Parsing that output gives 0 again through optInt's default.
        if (requestInfo.firstNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.firstNumber);
        }
        if (requestInfo.secondNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.secondNumber);
        }
        if (requestInfo.eighthText != null && !requestInfo.eighthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.eighthText);
        }
        if (requestInfo.ninthText != null && !requestInfo.ninthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.ninthText);
        }
        if (requestInfo.thirdNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.thirdNumber);
        }
        if (requestInfo.fourthNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fourthNumber);
        }
        if (requestInfo.fifthNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fifthNumber);
        }
        if (requestInfo.sixthNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.sixthNumber);
        }
        if (requestInfo.tenthText != null && !requestInfo.tenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.tenthText);
        }
        if (requestInfo.eleventhText != null && !requestInfo.eleventhText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.eleventhText);
        }
        if (requestInfo.twelfthText != null && !requestInfo.twelfthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.twelfthText);
        }
        if (requestInfo.seventhNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.seventhNumber);
        }
        if (requestInfo.thirteenthText != null && !requestInfo.thirteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.thirteenthText);
        }
        if (requestInfo.fourteenthText != null && !requestInfo.fourteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fourteenthText);
        }
        if (requestInfo.fifteenthText != null && !requestInfo.fifteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.fifteenthText);
        }
        if (requestInfo.sixteenthText != null && !requestInfo.sixteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.sixteenthText);
        }
        // Unlike the other fields, the array is passed to putValue without any null or empty
        // check. This includes the null that optJSONArray can leave after parsing.
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.valueArray);
        if (requestInfo.seventeenthText != null && !requestInfo.seventeenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.seventeenthText);
        }
        if (requestInfo.eighthNumber != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.eighthNumber);
        }
        if (requestInfo.eighteenthText != null && !requestInfo.eighteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.eighteenthText);
        }
        if (requestInfo.nineteenthText != null && !requestInfo.nineteenthText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.nineteenthText);
        }
        if (requestInfo.twentiethText != null && !requestInfo.twentiethText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.twentiethText);
        }
        // A long of 0L is left out, matching optLong's default when the key is later read back.
        if (requestInfo.longValue != 0L) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.longValue);
        }
        if (requestInfo.twentyFirstText != null && !requestInfo.twentyFirstText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.twentyFirstText);
        }
        if (requestInfo.twentySecondText != null && !requestInfo.twentySecondText.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), requestInfo.twentySecondText);
        }
        // The same instance that received the values is returned, so the caller can chain on it or
        // keep filling it.
        return jsonObject;
    }
}
