/*
 * Wraps a single integer whose field and accessors share the class's name; it is 0 when unset.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OpenSystemNotifyRewardPoint implements Serializable {
    private int openSystemNotifyRewardPoint;

    public int getOpenSystemNotifyRewardPoint() {
        return openSystemNotifyRewardPoint;
    }

    public void setOpenSystemNotifyRewardPoint(int openSystemNotifyRewardPoint) {
        this.openSystemNotifyRewardPoint = openSystemNotifyRewardPoint;
    }
}
