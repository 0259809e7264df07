package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewConfig implements Serializable {
    private String date;
    private String sharePath;
    private boolean vipAlert;
    private List<Ignore> ignore;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public boolean isVipAlert() {
        return vipAlert;
    }

    public void setVipAlert(boolean vipAlert) {
        this.vipAlert = vipAlert;
    }

    public List<Ignore> getIgnore() {
        return ignore;
    }

    public void setIgnore(List<Ignore> ignore) {
        this.ignore = ignore;
    }

    @Keep
    public static class Ignore implements Serializable {
        private int versionCode;
        private String channel;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
