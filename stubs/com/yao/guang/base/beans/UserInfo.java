// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the user record its account server answers with.
package com.yao.guang.base.beans;

public class UserInfo {
    private String userId;
    private String deviceId;
    private String currentCity;
    private String aliUserId;
    private long ctime;
    private long currentTimeStamp;
    private int mustangUserNum;
    private boolean bindAliFlag;
    private boolean bindWeixinFlag;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getCurrentCity() { return currentCity; }
    public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }
    public String getAliUserId() { return aliUserId; }
    public void setAliUserId(String aliUserId) { this.aliUserId = aliUserId; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public long getCurrentTimeStamp() { return currentTimeStamp; }
    public void setCurrentTimeStamp(long currentTimeStamp) { this.currentTimeStamp = currentTimeStamp; }
    public int getMustangUserNum() { return mustangUserNum; }
    public void setMustangUserNum(int mustangUserNum) { this.mustangUserNum = mustangUserNum; }
    public boolean isBindAliFlag() { return bindAliFlag; }
    public void setBindAliFlag(boolean bindAliFlag) { this.bindAliFlag = bindAliFlag; }
    public boolean isBindWeixinFlag() { return bindWeixinFlag; }
    public void setBindWeixinFlag(boolean bindWeixinFlag) { this.bindWeixinFlag = bindWeixinFlag; }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", deviceId=" + deviceId + ", aliUserId=" + aliUserId + ", ctime=" + ctime + "}";
    }
}
