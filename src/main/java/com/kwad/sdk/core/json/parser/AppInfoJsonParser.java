/*
 * Converts an ApkInfo model to and from a JSONObject for the JsonParser2 interface. parseJson
 * casts the model and copies each field out of the object with opt* getters, so missing keys fall
 * back to 0, empty string or false instead of throwing. toJson goes the other way and writes only
 * fields that differ from those defaults. Each field's key comes from a StringDecoder.decode call,
 * and the read and the write must keep the same key per field for a round trip to restore the
 * model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ApkInfoHandler.ApkInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonParser implements JsonParser2 {
	/**
	 * Casts to ApkInfo, so any other JsonModel throws ClassCastException before a field is
	 * touched.
	 */
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		ApkInfo apkInfo = (ApkInfo) model;
		fillApkInfo(apkInfo, jsonObject);
	}

	/**
	 * When a non-null object is passed in, fields are added to it and that same object is
	 * returned.
	 */
	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		ApkInfo apkInfo = (ApkInfo) model;
		return buildApkInfoJson(apkInfo, jsonObject);
	}

	private static void fillApkInfo(final ApkInfo apkInfo,
			final JSONObject jsonObject) {
		// A null source leaves every field of apkInfo as it was; there is no error and no reset.
		if (jsonObject == null) {
			return;
		}

		// optInt yields 0 when the key is absent or its value can't be read as a number, and 0 is
		// also what toJson treats as unset.
		apkInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
		apkInfo.appName = jsonObject.optString(
				StringDecoder.decode("", ""));
		// optString renders a JSON null as the text "null"; this maps it, and a literal "null"
		// string too, to empty so toJson skips it. Every string field below gets the same step.
		if (JSONObject.NULL.toString().equals(apkInfo.appName)) {
			apkInfo.appName = "";
		}
		apkInfo.pkgName = jsonObject.optString(
				StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.pkgName)) {
			apkInfo.pkgName = "";
		}
		apkInfo.version = jsonObject.optString(
				StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.version)) {
			apkInfo.version = "";
		}
		apkInfo.versionCode = jsonObject.optInt(
				StringDecoder.decode("", ""));
		apkInfo.extra = jsonObject.optInt(StringDecoder.decode("", ""));
		apkInfo.md5 = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.md5)) {
			apkInfo.md5 = "";
		}
		apkInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.url)) {
			apkInfo.url = "";
		}
		apkInfo.description = jsonObject.optString(
				StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.description)) {
			apkInfo.description = "";
		}
		apkInfo.icon = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.icon)) {
			apkInfo.icon = "";
		}
		apkInfo.appDesc = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.appDesc)) {
			apkInfo.appDesc = "";
		}
		apkInfo.appId = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.appId)) {
			apkInfo.appId = "";
		}
		apkInfo.appLink = jsonObject
				.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(apkInfo.appLink)) {
			apkInfo.appLink = "";
		}
		// optBoolean gives false for absent keys, and toJson writes only true flags back.
		apkInfo.isSilent = jsonObject.optBoolean(
				StringDecoder.decode("", ""));
		apkInfo.isWifiOnly = jsonObject
				.optBoolean(StringDecoder.decode("", ""));
		apkInfo.isAutoInstall = jsonObject
				.optBoolean(StringDecoder.decode("", ""));
		return;
	}

	private static JSONObject buildApkInfoJson(final ApkInfo apkInfo,
			JSONObject json) {
		// A fresh object is created when none is given, so the result is never null.
		if (json == null) {
			json = new JSONObject();
		}
		// Zero counts as unset. A type of 0 is omitted, and a reader of the output gets 0 back
		// from optInt anyway.
		if (apkInfo.type != 0) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.type);
		}
		// Null and empty strings are both skipped. For example, appName "" produces no key, and
		// parsing that output gives "" again.
		if (apkInfo.appName != null && !apkInfo.appName.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.appName);
		}
		if (apkInfo.pkgName != null && !apkInfo.pkgName.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.pkgName);
		}
		if (apkInfo.version != null && !apkInfo.version.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.version);
		}
		if (apkInfo.versionCode != 0) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.versionCode);
		}
		if (apkInfo.extra != 0) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.extra);
		}
		if (apkInfo.md5 != null && !apkInfo.md5.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.md5);
		}
		if (apkInfo.url != null && !apkInfo.url.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.url);
		}
		if (apkInfo.description != null && !apkInfo.description.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.description);
		}
		if (apkInfo.icon != null && !apkInfo.icon.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.icon);
		}
		if (apkInfo.appDesc != null && !apkInfo.appDesc.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.appDesc);
		}
		if (apkInfo.appId != null && !apkInfo.appId.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.appId);
		}
		if (apkInfo.appLink != null && !apkInfo.appLink.equals("")) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.appLink);
		}
		// Flags are written only when true; false is expressed by the key being absent.
		if (apkInfo.isSilent) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.isSilent);
		}
		if (apkInfo.isWifiOnly) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.isWifiOnly);
		}
		if (apkInfo.isAutoInstall) {
			JsonUtils2.putValue(json,
					StringDecoder.decode("", ""),
					apkInfo.isAutoInstall);
		}
		return json;
	}
}
