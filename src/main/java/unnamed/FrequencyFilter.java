/*
 * Skips a share of CSJ ad requests for configured user groups on ad positions that CSJ answered
 * earlier the same day with error 20001 and the exact limit notice. onAdEvent adds a position to
 * the blacklist on that error and removes it on any other event; shouldFilter consults the list.
 * Both reset the list when the day of month changes. The filter stays inactive until
 * setFilterConfig receives a non-empty group list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * CSJ 平台 20001 限填充策略的过滤器，按人群id和每日黑名单按比例跳过
 */

public class FrequencyFilter implements AdFilter2 {

    public final int adSlotId = 20001;
    public final String strategyNotice = "该代码位请求量过大且消耗过低，因此填充率控制在10%以内，该策略每日生效，如果当天该代码位的消耗上涨或请求量小于5000，则次日不会命中该策略";
    public int skipPercent;
    public List<String> userGroupIds;//过滤人群id集合，为空时该策略过滤器不工作
    public boolean enabled;

    public FrequencyFilter() {
        enabled = false;
    }

    /**
     * CSJ 平台的二次过滤
     * 返回值，过滤原因码，0 表示不过滤
     */
    @Override
    public int shouldFilter(String adPosition, String platformId, String userGroupId, boolean fromNetwork, boolean fromCache) {
        if (!enabled) {
            return 0;
        }
        if (!"CSJ".equals(platformId)) {
            return 0;
        }
        //人群id有效，且在配置中
        if (fromCache || fromNetwork || TextUtils.isEmpty(userGroupId) || userGroupIds == null || !userGroupIds.contains(userGroupId)) {
            return 0;
        }
        resetDailyIfNeeded();
        if (!blacklist.contains(normalizeKey(adPosition))) {
            return 0;
        }
        // nextInt(100) yields 0 to 99, so skipPercent 10 filters about one request in ten, 0 never
        // filters and 100 or more always does; code 5 names this filter as the reason.
        boolean filter = new Random().nextInt(100) < skipPercent;
        if (filter) {
            AdLog.d("AdFrequency2", "限填充，上次在黑名单，命中过滤，" + adPosition);
            return 5;
        } else {
            AdLog.d("AdFrequency2", "限填充，上次在黑名单，没有命中过滤，" + adPosition);
        }
        return 0;
    }

    public void setFilterConfig(int skipPercent, List<String> userGroupIds) {
        this.skipPercent = skipPercent;
        this.userGroupIds = userGroupIds;
        enabled = userGroupIds != null && userGroupIds.size() > 0;
        String ids = userGroupIds != null ? userGroupIds.toString() : "空";
        AdLog.d("AdFrequency2", "策略2(20001无填充)：拿到配置" + skipPercent + "%跳过，过滤人群id：" + ids + "，" + (enabled ? "开启" : "关闭") + "策略过滤");
    }

    /** ----------------- 内部跳过黑名单操作 ------------------- */
    public int currentDay = -1;
    public Set<String> blacklist = new HashSet<>();

    public final String normalizeKey(String adPositionId) {
        return adPositionId;
    }

    public final void resetDailyIfNeeded() {
        Calendar calendar = Calendar.getInstance();
        // 获取日期字段：使用 Calendar.DAY_OF_MONTH 获取月中的天数
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Only the day of month is compared, and the first call just records the day without
        // clearing.
        if (currentDay == -1) {
            // 第一次初始化
            currentDay = today;
        } else if (currentDay != today) {
            // 新的一天，清空黑名单
            blacklist.clear();
            currentDay = today;
        }
    }

    @Override
    public void onAdEvent(String stateDesc, String adPosition, String platformId, int errCode, String errMsg) {
        if (!enabled) {
            return;
        }
        if (!"CSJ".equals(platformId)) {
            return;
        }
        resetDailyIfNeeded();
        // The message must equal strategyNotice exactly; any other event for the position, success
        // or a different error, takes it off the list.
        if (errCode == 20001 && strategyNotice.equals(errMsg)) {
            if (blacklist.add(normalizeKey(adPosition))) {
                // 首次加入黑名单
                AdLog.d("AdFrequency2", "限填充，加入黑名单，" + adPosition + "   " + stateDesc);
            }
        } else {
            if (blacklist.remove(normalizeKey(adPosition))) {
                AdLog.d("AdFrequency2", "限填充，离开黑名单，" + adPosition + "   " + stateDesc + errCode + "  " + errMsg);
            }
        }
    }

    @Override
    public void onAdLoadNotify(String adPosition, String stateDesc, String platformId) {

    }
}
