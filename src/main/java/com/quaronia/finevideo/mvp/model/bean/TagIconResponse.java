/*
 * Carries a list of tab entries. Each TabItemBean has an integer id, type and sort key, a name,
 * two icon strings, an integer hidden flag, a compose name and a red-point id. Nothing here sorts
 * the list by sort or drops hidden tabs, so callers that need either must do it themselves.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TagIconResponse implements Serializable {
    private List<TabItemBean> list;

    public List<TabItemBean> getList() {
        return list;
    }

    public void setList(List<TabItemBean> list) {
        this.list = list;
    }

    @Keep
    public static class TabItemBean implements Serializable {
        private int tabid;
        private int tabType;
        /**
         * sort is stored as it arrives; equal values give no defined order unless the caller
         * breaks ties.
         */
        private int sort;
        private String tabName;
        /**
         * beforeTabIcon and afterTabIcon are separate strings, and either may be null on its own.
         */
        private String beforeTabIcon;
        private String afterTabIcon;
        /**
         * isHidden is an int rather than a boolean, so getIsHidden() returns the raw number and
         * callers decide which values count as hidden.
         */
        private int isHidden;
        private String composeName;
        private String redPointId;

        public int getTabid() {
            return tabid;
        }

        public void setTabid(int tabid) {
            this.tabid = tabid;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public String getBeforeTabIcon() {
            return beforeTabIcon;
        }

        public void setBeforeTabIcon(String beforeTabIcon) {
            this.beforeTabIcon = beforeTabIcon;
        }

        public String getAfterTabIcon() {
            return afterTabIcon;
        }

        public void setAfterTabIcon(String afterTabIcon) {
            this.afterTabIcon = afterTabIcon;
        }

        public int getIsHidden() {
            return isHidden;
        }

        public void setIsHidden(int isHidden) {
            this.isHidden = isHidden;
        }

        public String getComposeName() {
            return composeName;
        }

        public void setComposeName(String composeName) {
            this.composeName = composeName;
        }

        public String getRedPointId() {
            return redPointId;
        }

        public void setRedPointId(String redPointId) {
            this.redPointId = redPointId;
        }
    }
}
