/*
 * Builds ad-event payloads as JSON and hands them to an event tracker, and separately sends error
 * statistics through a request helper. Each public report method fixes an operation code and
 * funnels into buildAndReportAd. That method collects the placement, source, style, caller fields
 * and extra parameters, plus the user's current city and the show and click counters. sendEvent
 * then turns the operation code into an event name, lifts the extra parameters to the top level
 * and tracks the event. A single shared instance, created on the first getInstance call, holds the
 * application context used for the counters and tracking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AdStatisticsReporter instance;
    public Context context;
    public StatisticsRequester requester;

    /**
     * Both fields take the application context, so the shared instance does not keep the caller's
     * own context alive.
     */
    public AdStatisticsReporter(Context context) {
        this.context = context.getApplicationContext();
        this.requester = new StatisticsRequester(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AdStatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatisticsReporter.class) {
                if (instance == null) {
                    instance = new AdStatisticsReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Operation codes are 0 show, 1 click, 2 SDK, 3 video show, 4 app download, 5 pre-download and
     * 6 close. The WithExtras variants and reportAdClose also pass a second map of extra
     * parameters.
     */
    public void reportAdShow(AdPlacement adPlacement, String str, String str2, int i, Map<String, Object> map) {
        reportAdInternal(adPlacement.getPlacementId(), str, str2, i, 0, adPlacement, map);
    }

    public void reportAdClick(AdPlacement adPlacement, String str, String str2, int i, Map<String, Object> map) {
        reportAdInternal(adPlacement.getPlacementId(), str, str2, i, 1, adPlacement, map);
    }

    public void reportAdSdk(String str, String str2, String str3, int i, Map<String, Object> map) {
        reportAdInternal(str, str2, str3, i, 2, null, map);
    }

    public void reportAppDownload(String str, String str2, String str3, int i, Map<String, Object> map) {
        reportAdInternal(str, str2, str3, i, 4, null, map);
    }

    public void reportAdPreDownload(String str, String str2, int i, Map<String, Object> map) {
        // The ad source is fixed to one literal here, so callers pass only the placement and
        // source id.
        reportAdInternal(str, "Mustang", str2, i, 5, null, map);
    }

    public void reportAdVideoShow(String str, String str2, String str3, int i, Map<String, Object> map) {
        reportAdInternal(str, str2, str3, i, 3, null, map);
    }

    public void reportAdClose(AdPlacement adPlacement, String str, String str2, int i, Map<String, Object> map, Map<String, Object> map2) {
        buildAndReportAd(adPlacement.getPlacementId(), str, str2, i, 6, adPlacement, map, map2);
    }

    public void reportAdShowWithExtras(AdPlacement adPlacement, String str, String str2, int i, Map<String, Object> map, Map<String, Object> map2) {
        buildAndReportAd(adPlacement.getPlacementId(), str, str2, i, 0, adPlacement, map, map2);
    }

    public void reportAdClickWithExtras(AdPlacement adPlacement, String str, String str2, int i, Map<String, Object> map, Map<String, Object> map2) {
        buildAndReportAd(adPlacement.getPlacementId(), str, str2, i, 1, adPlacement, map, map2);
    }

    public final void reportAdInternal(String str, String str2, String str3, int i, int i2, AdPlacement adPlacement, Map<String, Object> map) {
        buildAndReportAd(str, str2, str3, i, i2, adPlacement, map, null);
    }

    /**
     * str is the placement id, str2 the ad source, str3 the source id, i the style and i2 the
     * operation code; entries of map go to the top level and entries of map2 go under extraParam.
     */
    public final void buildAndReportAd(String str, String str2, String str3, int i, int i2, AdPlacement adPlacement, Map<String, Object> map, Map<String, Object> map2) {
        int i3;
        JSONObject jSONObject = new JSONObject();
        try {
            // Non-numeric or null ids fall back to -1, e.g. "12" gives 12 and "abc" gives -1.
            i3 = Integer.parseInt(str);
        } catch (Exception unused) {
            i3 = -1;
        }
        try {
            jSONObject.put("adPlacement", i3);
            jSONObject.put("adSource", str2);
            jSONObject.put("operation", i2);
            jSONObject.put("ad_source_id", str3);
            // Styles of zero or below are sent as an empty string, e.g. 3 gives "3" and 0 gives
            // "".
            jSONObject.put("ad_style", i > 0 ? String.valueOf(i) : "");
            // Picks one of two fixed labels, the first only when the source is exactly "commonad".
            jSONObject.put("adMode", TextUtils.equals(str2, "commonad") ? "\u901a\u7528\u5e7f\u544a" : "SDK\u5e7f\u544a");
            // Caller entries are written after the fixed keys, so a caller key such as "operation"
            // replaces the fixed value.
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
            if (map2 == null) {
                // A supplied map2 is written to directly, so the caller's map gains the
                // ad_location entry.
                map2 = new HashMap<>();
            }
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
            // With no user info the location is stored as null.
            map2.put("ad_location", userInfo != null ? userInfo.getCurrentCity() : null);
            jSONObject.put("extraParam", new JSONObject(map2));
            AdActionCounter adActionCounter = ServiceLocator.get(AdActionCounter.class);
            int showTimes = adActionCounter.getShowTimes(this.context);
            // Counters are added only when positive, so zero counts leave their keys out.
            if (showTimes > 0) {
                jSONObject.put("adShowTimes", showTimes);
            }
            int clickTimes = adActionCounter.getClickTimes(this.context);
            if (clickTimes > 0) {
                jSONObject.put("adClickTimes", clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jSONObject, i2);
    }

    public final void sendEvent(@NonNull JSONObject jSONObject, int i) {
        String str;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            // Only codes 0, 1, 3, 4, 5 and 6 have names; any other code, such as 2
                            // from reportAdSdk, gives an empty name, and the method returns
                            // without tracking.
                            str = i != 6 ? "" : "ad_close";
                        } else {
                            str = "self_custom_ad_pre_donwload";
                        }
                    } else {
                        str = "self_custom_app_download";
                    }
                } else {
                    str = "ad_video_show";
                }
            } else {
                str = "ad_click";
            }
        } else {
            str = "ad_show";
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Flatten the extra parameters into the top-level event payload
        JSONObject optJSONObject = jSONObject.optJSONObject("extraParam");
        // Extra keys are copied after the fixed ones, so an extra key with the same name as a
        // top-level key overwrites it; ad_location reaches the top level this way.
        if (optJSONObject != null) {
            jSONObject.remove("extraParam");
            try {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    jSONObject.put(next, optJSONObject.opt(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventTracker.getInstance().trackEvent(this.context, str, jSONObject);
    }

    /**
     * Results only reach the log: success and failure each write one fixed message, and the
     * failure message adds the Volley error text.
     */
    public void reportErrorStatistics(int i, String str, String str2, String str3, String str4) {
        this.requester.requestStatistics(i, str, str2, str3, str4, jSONObject -> onStatsSuccess(jSONObject), volleyError -> onStatsError(volleyError));
    }

    public static void onStatsSuccess(JSONObject jSONObject) {
        AdLog.info(null, "\u9519\u8bef\u7edf\u8ba1\u8bf7\u6c42\u8fd4\u56de\u6b63\u5e38");
    }

    public static void onStatsError(VolleyError volleyError) {
        AdLog.error(null, "\u9519\u8bef\u7edf\u8ba1\u8bf7\u6c42\u8fd4\u56de\u5f02\u5e38 " + volleyError.getMessage());
    }
}
