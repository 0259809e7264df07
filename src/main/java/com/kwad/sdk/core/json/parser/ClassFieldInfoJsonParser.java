/*
 * Converts a ClassFieldInfo, including its nested children, to and from a JSONObject. parseJson
 * and toJson cast the model and hand it to two private static helpers, one for each direction.
 * Reading fills the string fields, a list of modifier strings and a children list, where each
 * child parses its own sub-object, so nesting recurses through ClassFieldInfo.parseJson. Writing
 * skips null or empty strings but always passes the modifiers and children lists to
 * JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.reflection.config.model.ClassFieldInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link ClassFieldInfo}, including its nested children, from and to JSON.
 */
public final class ClassFieldInfoJsonParser implements JsonParser2 {
  /**
   * The cast means a model that is not a ClassFieldInfo fails with ClassCastException before any
   * field is read.
   */
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((ClassFieldInfo) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((ClassFieldInfo) model, jSONObject);
  }

  /**
   * A null JSONObject returns at once and leaves every field of the model as it was, including the
   * old modifiers and children lists.
   */
  private static void readFields(ClassFieldInfo ClassFieldInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    ClassFieldInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
    // optString returns "" for a missing key, but a JSON null comes back as the text "null", so
    // this check turns that into "" and keeps the literal out of name.
    if (JSONObject.NULL.toString().equals(ClassFieldInfo.name)) {
      ClassFieldInfo.name = "";
    }
    ClassFieldInfo.type = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(ClassFieldInfo.type)) {
      ClassFieldInfo.type = "";
    }
    ClassFieldInfo.desc = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(ClassFieldInfo.desc)) {
      ClassFieldInfo.desc = "";
    }
    // The list is replaced even when the array is absent, so a parse never keeps entries from an
    // earlier state. Each element is cast to String, so the array is expected to hold only JSON
    // strings.
    ClassFieldInfo.modifiers = new ArrayList();
    JSONArray jSONArray1 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
    // i starts at 0 here and serves only as the index of the children loop further down.
    int i = 0;
    if (jSONArray1 != null) {
      for (int i1 = 0; i1 < jSONArray1.length(); i1++) {
        ClassFieldInfo.modifiers.add((String) jSONArray1.opt(i1));
      }
    }
    ClassFieldInfo.fieldName = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(ClassFieldInfo.fieldName)) {
      ClassFieldInfo.fieldName = "";
    }
    ClassFieldInfo.className = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(ClassFieldInfo.className)) {
      ClassFieldInfo.className = "";
    }
    // A child is added for every array slot, including a slot that is not an object, for which
    // optJSONObject yields null.
    ClassFieldInfo.children = new ArrayList();
    JSONArray jSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
    if (jSONArray2 != null) {
      for (; i < jSONArray2.length(); i++) {
        ClassFieldInfo ClassFieldInfo1 = new ClassFieldInfo();
        ClassFieldInfo1.parseJson(jSONArray2.optJSONObject(i));
        ClassFieldInfo.children.add(ClassFieldInfo1);
      }
    }
  }

  /**
   * Fills the caller's object, or a new one when it is null, and returns it. For example, with
   * name "" and type "int", only the type key is written.
   */
  private static JSONObject writeFields(ClassFieldInfo ClassFieldInfo, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    if (ClassFieldInfo.name != null && !ClassFieldInfo.name.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.name);
    }
    if (ClassFieldInfo.type != null && !ClassFieldInfo.type.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.type);
    }
    if (ClassFieldInfo.desc != null && !ClassFieldInfo.desc.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.desc);
    }
    // Unlike the strings, modifiers is written without an empty check, so an empty list still goes
    // to putValue.
    JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.modifiers);
    if (ClassFieldInfo.fieldName != null && !ClassFieldInfo.fieldName.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.fieldName);
    }
    if (ClassFieldInfo.className != null && !ClassFieldInfo.className.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.className);
    }
    JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), ClassFieldInfo.children);
    return jSONObject1;
  }
}
