/*
 * Converts a TachikomaScene's scene integer to and from a JSONObject, writing the key only when
 * scene is not 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaScene;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link TachikomaScene} from and to JSON.
 */
public final class TachikomaSceneJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((TachikomaScene) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((TachikomaScene) model, jSONObject);
  }

  /**
   * A null object leaves scene unchanged. An object without the key sets it to 0.
   */
  private static void readFields(TachikomaScene TachikomaScene, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optInt gives 0 for a missing or non-numeric value.
    TachikomaScene.scene = jSONObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(TachikomaScene TachikomaScene, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    // A scene of 0 is omitted, and the missing key reads back as 0, so parsing the output restores
    // the same value.
    if (TachikomaScene.scene != 0) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), TachikomaScene.scene);
    }
    return jSONObject1;
  }
}
