/*
 * Wraps a list of dictionary entries, each a code and value string plus a selection flag. The list
 * field is null until set, so callers iterating getDictList must handle null as well as empty.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DictResponse implements Serializable {
    private List<DictListBean> dictList;

    public List<DictListBean> getDictList() {
        return dictList;
    }

    public void setDictList(List<DictListBean> dictList) {
        this.dictList = dictList;
    }

    @Keep
    public static class DictListBean implements Serializable {
        private String code;
        private String value;
        /**
         * The field is isSelect but the accessors are isSelect() and setSelect(), so bean-style
         * tools see a property named select.
         */
        private boolean isSelect;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
