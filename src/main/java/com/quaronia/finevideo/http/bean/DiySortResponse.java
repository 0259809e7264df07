/*
 * Wraps one list of DiySortItem, which is null until set. Serializing an instance only succeeds if
 * that list and its items are serializable.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DiySortResponse implements Serializable {
    private List<com.quaronia.finevideo.mvp.model.bean.DiySortItem> list;

    public List<com.quaronia.finevideo.mvp.model.bean.DiySortItem> getList() {
        return list;
    }

    public void setList(List<com.quaronia.finevideo.mvp.model.bean.DiySortItem> list) {
        this.list = list;
    }
}
