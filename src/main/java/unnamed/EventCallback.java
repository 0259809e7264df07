package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 数据事件包外抛
 * */
public interface EventCallback {

    /**
     * 事件返回
     * @param context 上下文
     * @param type 事件类型
     * @param extras 额外的数据
     * */
    void onEvent(Context context, String type, JSONObject extras);

}
