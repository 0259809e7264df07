// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): request body encoding and request signing (Base64 and SHA-256 here; the SDK's keys can't be had).
package com.yao.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

public class Convert {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The decoded text, or null when the text is not an encoded body. */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String signParams(JSONObject params) {
        return sha256(params.toString());
    }

    public static String signStrong(JSONObject params) {
        return sha256("strong:" + params);
    }

    public static String signWeak(JSONObject params) {
        return sha256("weak:" + params);
    }

    public static String signRequestBody(String body) {
        return sha256(body);
    }

    public static String signWebDevice(String deviceId) {
        return sha256("web:" + deviceId);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
