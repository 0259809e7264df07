/*
 * Converts a SceneInfo to and from a JSONObject: a scene id string plus a list of PackageInfo
 * entries. Each entry parses its own sub-object through PackageInfo.parseJson. Writing skips an
 * empty id but always passes the package list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.packages.model.PackageInfo;
import com.kwad.sdk.packages.model.SceneInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link SceneInfo} from and to JSON.
 */
public final class SceneInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((SceneInfo) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((SceneInfo) model, jSONObject);
  }

  private static void readFields(SceneInfo SceneInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    SceneInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
    // a JSON null comes back as the text "null"
    if (JSONObject.NULL.toString().equals(SceneInfo.sceneId)) {
      SceneInfo.sceneId = "";
    }
    // The list is rebuilt on every parse, so an absent array leaves it empty rather than keeping
    // old entries.
    SceneInfo.packageList = new ArrayList();
    JSONArray jSONArray1 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
    if (jSONArray1 != null) {
      for (int i = 0; i < jSONArray1.length(); i++) {
        PackageInfo packageInfo = new PackageInfo();
        // A slot that is not an object gives null from optJSONObject, yet a PackageInfo is still
        // added for it.
        packageInfo.parseJson(jSONArray1.optJSONObject(i));
        SceneInfo.packageList.add(packageInfo);
      }
    }
  }

  private static JSONObject writeFields(SceneInfo SceneInfo, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    if (SceneInfo.sceneId != null && !SceneInfo.sceneId.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), SceneInfo.sceneId);
    }
    // Unlike sceneId, packageList has no null or empty check before it is handed to putValue.
    JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), SceneInfo.packageList);
    return jSONObject1;
  }
}
