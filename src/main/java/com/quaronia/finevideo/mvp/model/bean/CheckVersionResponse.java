/*
 * Serializable answer to a version check. It holds a flag saying whether an update is offered and,
 * in the nested Config, what that update is: version name and code, download URL, size as text, an
 * MD5 of the APK, a description and a forceUpdate code. Neither class checks or compares anything.
 * config stays null until set, so a reader must check it before use.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CheckVersionResponse implements Serializable {
    /**
     * false until set, so an object that never received a value reads as "no update".
     */
    private boolean isUpdateFlag;
    private Config config;

    public boolean isUpdateFlag() {
        return isUpdateFlag;
    }

    public void setUpdateFlag(boolean isUpdateFlag) {
        this.isUpdateFlag = isUpdateFlag;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Keep
    public static class Config implements Serializable {
        private String versionName;
        private int versionCode;
        private String downUrl;
        /**
         * Held as a String rather than a number, so a reader must parse it before doing any
         * arithmetic on it.
         */
        private String size;
        /**
         * Stored exactly as given; nothing in this class hashes a file or compares against this
         * value.
         */
        private String apkMd5;
        private String description;
        /**
         * An int code rather than a boolean; the meaning of each value rests with the code that
         * reads it.
         */
        private int forceUpdate;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getApkMd5() {
            return apkMd5;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
