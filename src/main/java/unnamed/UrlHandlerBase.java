/*
 * Base for handlers that act on one JSON navigation command.
 */
package unnamed;

import android.content.Context;

/**
 * SDK 页面跳转指令（一段 JSON）的处理者：认得的指令处理后返回 true。
 */
public abstract class UrlHandlerBase {
    public abstract boolean handleUrl(Context context, String json);
}
