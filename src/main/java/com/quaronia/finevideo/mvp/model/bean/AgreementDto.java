/*
 * Serializable bean carrying one string, firstPurchaseStr, through a setter and a getter; it is
 * null until set.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AgreementDto implements Serializable {
    private String firstPurchaseStr;

    public String getFirstPurchaseStr() {
        return firstPurchaseStr;
    }

    public void setFirstPurchaseStr(String firstPurchaseStr) {
        this.firstPurchaseStr = firstPurchaseStr;
    }
}
