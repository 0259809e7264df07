/*
 * Holds a list of LampsBean records. Each record names a user, a head image address, a time and a
 * package, all as strings. The outer class only stores and returns the list.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RecentVipRecordResponse implements Serializable {
    /**
     * Null until set, and neither copied on set nor copied on get, so the caller's list is shared.
     */
    private List<LampsBean> lamps;

    public List<LampsBean> getLamps() {
        return lamps;
    }

    public void setLamps(List<LampsBean> lamps) {
        this.lamps = lamps;
    }

    @Keep
    public static class LampsBean implements Serializable {
        private String userName;
        private String userHeadUrl;
        /**
         * timeMinutes is a String, not a number, so any arithmetic on it needs parsing, which
         * fails on non-numeric text.
         */
        private String timeMinutes;
        private String vipPackage;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public String getTimeMinutes() {
            return timeMinutes;
        }

        public void setTimeMinutes(String timeMinutes) {
            this.timeMinutes = timeMinutes;
        }

        public String getVipPackage() {
            return vipPackage;
        }

        public void setVipPackage(String vipPackage) {
            this.vipPackage = vipPackage;
        }
    }
}
