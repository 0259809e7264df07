/*
 * load opens the asset, readAll drains it into a UTF-8 string, and parse builds the LocalAdConfig.
 * Any failure on the way yields a fresh default config, whose switch is false and whose type list
 * is empty.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 从 assets 里的 {@value #ASSET_NAME} 读预置策略：
 * {"enabled":true,"types":[{"type":5,"names":["..."],"config":{广告位策略}}]}。
 * 文件不存在或读不了时，预置策略关闭。
 */
public class LocalAdConfigLoader {
    public static final String ASSET_NAME = "ygsdk_local_ad_config.json";

    public LocalAdConfig load(Context context) {
        LocalAdConfig config = new LocalAdConfig();
        // Without a context the default config comes back, switched off and with no types.
        if (context == null) {
            return config;
        }
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            return parse(readAll(in));
        } catch (IOException | JSONException | RuntimeException e) {
            AdLog.d(LocalAdManager.LOCAL_AD_KEY, "没有可用的预置策略：" + e.getMessage());
            return config;
        }
    }

    public LocalAdConfig parse(String text) throws JSONException {
        JSONObject root = new JSONObject(text);
        LocalAdConfig config = new LocalAdConfig();
        config.enabled = root.optBoolean("enabled", false);
        JSONArray types = root.optJSONArray("types");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                // getJSONObject throws for an entry that is not an object, so one bad entry
                // discards the whole file and load returns the default.
                JSONObject item = types.getJSONObject(i);
                LocalAdConfig.TypeConfig typeConfig = new LocalAdConfig.TypeConfig();
                // A missing type reads as 0.
                typeConfig.type = item.optInt("type");
                JSONArray names = item.optJSONArray("names");
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        typeConfig.names.add(names.getString(j));
                    }
                }
                JSONObject strategy = item.optJSONObject("config");
                if (strategy != null) {
                    // The org.json object is written back to text and parsed again with fastjson
                    // to get the bean; without a config key the field stays null.
                    typeConfig.config = JSON.parseObject(strategy.toString(), PositionConfigBean.class);
                }
                config.typeConfigs.add(typeConfig);
            }
        }
        return config;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Decoding only after all bytes are collected keeps a multi-byte character intact when it
        // is split between two reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
