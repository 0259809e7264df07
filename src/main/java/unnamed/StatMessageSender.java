/*
 * Reports a message statistic by starting a service whose action and package come from
 * ServiceConfig, passing the app package, message id and a type code; any exception is logged and
 * swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class StatMessageSender {
    public static final String TYPE_KEY = "type";

    public void sendMessageStat(Context trackListActivity, String messageID) {
        // 通过启动服务上报消息统计
        try {
            Intent intent = new Intent();
            intent.setAction(ServiceConfig.getInstance().getServiceAction(trackListActivity));
            intent.setPackage(ServiceConfig.getInstance().getServicePackage(trackListActivity));
            intent.putExtra("appPackage", trackListActivity.getPackageName());
            intent.putExtra("messageID", messageID);
            // Stored under the same key that TYPE_KEY holds.
            intent.putExtra("type", 12312);
            trackListActivity.startService(intent);
        } catch (Exception e) {
            AdLog.error("statisticMessage--Exception" + e.getMessage());
        }
    }
}
