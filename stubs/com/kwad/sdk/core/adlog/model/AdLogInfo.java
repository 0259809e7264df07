// Stand-in for the Kuaishou ad SDK's AdLogInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.adlog.model;

import com.kwad.sdk.core.adlog.AdLogStats;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.ParseableModel;

import org.json.JSONObject;

public class AdLogInfo extends ParseableModel {
    public int actionType;
    public int adSourceType;
    public int adStyle;
    public AdTemplate adTemplate;
    public String adnName;
    public int adnScene;
    public int adnType;
    public int adxResult;
    public int clickType;
    public int code;
    public String creativeId;
    public int creativeType;
    public int downloadSource;
    public int downloadStatus;
    public long duration;
    public boolean enabled;
    public long endTime;
    public int errorCode;
    public long expireTime;
    public String extraInfo;
    public JSONObject extraJson;
    public String extraParams;
    public String extraTag;
    public int extraType;
    public int impressionType;
    public int interactionType;
    public int itemCount;
    public int landingType;
    public int materialType;
    public String materialUrl;
    public int orderType;
    public int pageIndex;
    public int pageType;
    public String pageUrl;
    public int playType;
    public int position;
    public double ratio;
    public int reason;
    public String reportExtra;
    public int reportFlag;
    public String reportMessage;
    public int reportType;
    public long requestTime;
    public int resultCode;
    public int retryCount;
    public int sceneType;
    public String sourceTag;
    public int stage;
    public long startTime;
    public AdLogStats.AdLogStatsItem statsItem;
    public int status;
    public int subType;
    public long time;
    public long timestamp;
    public int triggerType;
    public int type;
    public int watchDuration;
}
