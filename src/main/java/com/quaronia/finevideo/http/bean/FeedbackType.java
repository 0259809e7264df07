/*
 * Holds one feedback category as a code and value string, with a selection flag that the
 * two-argument constructor leaves false.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FeedbackType implements Serializable {
    private String code;
    private String value;
    private boolean isSelect;

    /**
     * Declared explicitly because adding the two-argument constructor removes Java's implicit
     * no-argument one.
     */
    public FeedbackType() {
    }

    public FeedbackType(String code, String value) {
        this.code = code;
        this.value = value;
    }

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
