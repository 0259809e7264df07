/*
 * Wraps the home list's classify entries, each ClassifyListBean carrying an id, a name, a numeric
 * type and an icon string. All of them are filled through setters with no checks.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HomeListInfo implements Serializable {
    /**
     * Null until set, and to callers an empty list and a null one are distinct states.
     */
    private List<ClassifyListBean> classifyList;

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    @Keep
    public static class ClassifyListBean implements Serializable {
        private String id;
        private String name;
        /**
         * A primitive int, so an entry that never had setType called reports 0 rather than null.
         */
        private int type;
        private String icon;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
