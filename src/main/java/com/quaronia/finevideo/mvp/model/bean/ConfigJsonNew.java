/*
 * Serializable model of a template config in a second layout: frame rate, a snap value, a list of
 * assets and a list of UI groups. Each asset holds only its key, its name and a Ui block. The
 * index, group, type, duration and links that ConfigJson.Assets keeps flat live inside that Ui,
 * which ConfigJson.Assets also reuses. Sizes move from the top level into each UiGroup, and Ui
 * adds an editSize list.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConfigJsonNew implements Serializable {
    private int fps;
    private int snap;
    private List<Assets> assets;
    /**
     * The field keeps its underscore name, so its accessors are getUi_group and setUi_group.
     */
    private List<UiGroup> ui_group;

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

    public List<Assets> getAssets() {
        return assets;
    }

    public void setAssets(List<Assets> assets) {
        this.assets = assets;
    }

    public List<UiGroup> getUi_group() {
        return ui_group;
    }

    public void setUi_group(List<UiGroup> ui_group) {
        this.ui_group = ui_group;
    }

    @Keep
    public static class Assets implements Serializable {
        private String key;
        private String name;
        private Ui ui;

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

        public Ui getUi() {
            return ui;
        }

        public void setUi(Ui ui) {
            this.ui = ui;
        }
    }

    @Keep
    public static class Ui implements Serializable {
        private int index;
        /**
         * Nothing in these classes ties this int to a position in ui_group, so any lookup by it
         * must check bounds.
         */
        private int group;
        private int type;
        private float duration;
        private String f;
        private List<Integer> link;
        /**
         * Like link, a list of boxed Integers that stays null until set; its length is not checked
         * here.
         */
        private List<Integer> editSize;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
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

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        public List<Integer> getLink() {
            return link;
        }

        public void setLink(List<Integer> link) {
            this.link = link;
        }

        public List<Integer> getEditSize() {
            return editSize;
        }

        public void setEditSize(List<Integer> editSize) {
            this.editSize = editSize;
        }
    }

    @Keep
    public static class UiGroup implements Serializable {
        /**
         * Each group carries its own size list, whereas ConfigJson keeps one size list at the top
         * level.
         */
        private List<Integer> size;

        public List<Integer> getSize() {
            return size;
        }

        public void setSize(List<Integer> size) {
            this.size = size;
        }
    }
}
