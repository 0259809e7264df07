/*
 * Wraps a list of RankListBean, each naming an entry by id, name and cover address and tagging it
 * with two int codes, templateType and templateLockType. The list is null until set, and each bean
 * is filled purely by setters with no cross-check between fields.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RankListResponse implements Serializable {
    private List<RankListBean> list;

    public List<RankListBean> getList() {
        return list;
    }

    public void setList(List<RankListBean> list) {
        this.list = list;
    }

    @Keep
    public static class RankListBean implements Serializable {
        private String id;
        private String name;
        private String coverUrl;
        private int templateType;
        /**
         * Separate from templateType. Both default to 0 when unset, so a 0 here can't be told from
         * an unset value.
         */
        private int templateLockType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public int getTemplateLockType() {
            return templateLockType;
        }

        public void setTemplateLockType(int templateLockType) {
            this.templateLockType = templateLockType;
        }
    }
}
