/*
 * Converts a PackageInfo's six string fields, two int fields and one boolean flag to and from a
 * JSONObject. The read helper maps JSON null strings to "" and lets missing keys fall back to "",
 * 0 or false. The write helper emits only values that differ from those defaults, so a written
 * object parses back to the same state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.packages.model.PackageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link PackageInfo} from and to JSON.
 */
public final class PackageInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((PackageInfo) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((PackageInfo) model, jSONObject);
  }

  /**
   * A null object returns early and leaves every field unchanged.
   */
  private static void readFields(PackageInfo PackageInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    PackageInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
    // A JSON null reads as the text "null", which is replaced with "" so that the write step later
    // skips the field.
    if (JSONObject.NULL.toString().equals(PackageInfo.appName)) {
      PackageInfo.appName = "";
    }
    PackageInfo.appId = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(PackageInfo.appId)) {
      PackageInfo.appId = "";
    }
    PackageInfo.iconUrl = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(PackageInfo.iconUrl)) {
      PackageInfo.iconUrl = "";
    }
    PackageInfo.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(PackageInfo.packageUrl)) {
      PackageInfo.packageUrl = "";
    }
    PackageInfo.version = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(PackageInfo.version)) {
      PackageInfo.version = "";
    }
    PackageInfo.md5 = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(PackageInfo.md5)) {
      PackageInfo.md5 = "";
    }
    // Missing or non-numeric values give 0. A missing or non-boolean autoInstall gives false.
    PackageInfo.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
    PackageInfo.packageType = jSONObject.optInt(StringDecoder.decode("", ""));
    PackageInfo.autoInstall = jSONObject.optBoolean(StringDecoder.decode("", ""));
  }

  /**
   * Writes into the given object, or into a new one when it is null. For example, loadType 0,
   * packageType 2 and autoInstall false produce only the packageType key.
   */
  private static JSONObject writeFields(PackageInfo PackageInfo, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    if (PackageInfo.appName != null && !PackageInfo.appName.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.appName);
    }
    if (PackageInfo.appId != null && !PackageInfo.appId.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.appId);
    }
    if (PackageInfo.iconUrl != null && !PackageInfo.iconUrl.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.iconUrl);
    }
    if (PackageInfo.packageUrl != null && !PackageInfo.packageUrl.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.packageUrl);
    }
    if (PackageInfo.version != null && !PackageInfo.version.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.version);
    }
    if (PackageInfo.md5 != null && !PackageInfo.md5.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.md5);
    }
    if (PackageInfo.loadType != 0) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.loadType);
    }
    if (PackageInfo.packageType != 0) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.packageType);
    }
    // Only a true flag is written, because a missing key already reads back as false.
    if (PackageInfo.autoInstall) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PackageInfo.autoInstall);
    }
    return jSONObject1;
  }
}
