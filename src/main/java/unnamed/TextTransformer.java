/*
 * Puts the app name in place of every placeholder; null or placeholder-free text returns
 * unchanged, without looking the name up.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/**
 * SDK 文案里的占位符 {app_name} 换成应用名。
 */
public class TextTransformer {
    public static final String APP_NAME = "{app_name}";

    private TextTransformer() {
    }

    public static String transform(String text) {
        if (text == null || !text.contains(APP_NAME)) {
            return text;
        }
        return text.replace(APP_NAME, AppUtils.getAppName());
    }
}
