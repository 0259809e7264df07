/*
 * Serializable model of a template config: frame rate, a snap value, a size list and a list of
 * assets. Each Assets entry carries its index, UI index, group, type, duration, UI file, key,
 * name, a list of linked indexes and a ConfigJsonNew.Ui. An asset here can therefore hold the same
 * UI block that ConfigJsonNew uses.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConfigJson implements Serializable {
    private int fps;
    private int snap;
    /**
     * This class checks neither the list's length nor its order, so a reader must confirm it is
     * non-null and long enough before indexing it.
     */
    private List<Integer> size;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<Assets> assets;

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getSnap() {
        return snap;
    }

    public void setSnap(int snap) {
        this.snap = snap;
    }

    public List<Integer> getSize() {
        return size;
    }

    public void setSize(List<Integer> size) {
        this.size = size;
    }

    public List<Assets> getAssets() {
        return assets;
    }

    public void setAssets(List<Assets> assets) {
        this.assets = assets;
    }

    @Keep
    public static class Assets implements Serializable {
        private int assetIndex;
        private int uiIndex;
        private int group;
        private int type;
        /**
         * Kept as a float, so fractional values survive; this class does not fix its unit.
         */
        private float duration;
        private String uiFile;
        private String key;
        private String name;
        /**
         * Holds boxed Integers, so a null entry throws NullPointerException when unboxed to int.
         */
        private List<Integer> link;
        /**
         * Uses ConfigJsonNew's Ui type, so a change to that class also changes what this asset
         * carries.
         */
        private ConfigJsonNew.Ui ui;

        public int getAssetIndex() {
            return assetIndex;
        }

        public void setAssetIndex(int assetIndex) {
            this.assetIndex = assetIndex;
        }

        public int getUiIndex() {
            return uiIndex;
        }

        public void setUiIndex(int uiIndex) {
            this.uiIndex = uiIndex;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public String getUiFile() {
            return uiFile;
        }

        public void setUiFile(String uiFile) {
            this.uiFile = uiFile;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Integer> getLink() {
            return link;
        }

        public void setLink(List<Integer> link) {
            this.link = link;
        }

        public ConfigJsonNew.Ui getUi() {
            return ui;
        }

        public void setUi(ConfigJsonNew.Ui ui) {
            this.ui = ui;
        }
    }
}
