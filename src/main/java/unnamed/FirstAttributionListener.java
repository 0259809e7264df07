/*
 * Handles a successful first-attribution response: it parses the bean, marks it code 200, reports
 * the request and runs the package check. A found package name forces the nature flag to true. The
 * bean then goes straight to onLocalAttribution, or first through the AttributionListeners hook
 * via FirstAttributionCallback and FirstAttributionTask.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

// 首次归因接口监听器
public class FirstAttributionListener implements Response.Listener<JSONObject> {
    final AttributionManager manager;

    FirstAttributionListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdLog.debug("ygsdk_USER", "首次归因接口成功 " + response);
        AttributionBean bean = AttributionJsonParser.parseBean(response);
        bean.code = 200;
        String channel = bean.channel;
        boolean isNature = bean.nature;
        manager.reportAttributionRequest("首次归因", channel, isNature, bean.attributionType, bean.attributionSuccess);
        // 首次归因接口成功，执行包名检测
        UserPackageChecker.getInstance().requestPackageCheck(DebugConfig.getApp().getApplicationContext(), packageName -> {
            handleBeanResult(bean, packageName);
        });
    }

    /**
     * Without a hook the verdict passed on is null, so isNatureChannel later falls back to the
     * nature flag.
     */
    private void handleBeanResult(AttributionBean bean, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            bean.nature = true;
        }
        if (DebugConfig.getConfig().getAttributionListeners() == null) {
            manager.onLocalAttribution(bean, null);
        } else {
            DebugConfig.getConfig().getAttributionListeners().process(bean, new FirstAttributionCallback(this, bean));
        }
    }
}
