package com.quaronia.finevideo.module.splash.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * AB 实验分组
 */
@Keep
public class ABValueResponse implements Serializable {
    private int changeHairAbValue;
    private int newUserVideoAbValue;
    private int newUserPurchasePopAbValue;
    private int complianceProcessAbValue;
    private int vipPurchasePageAbValue;
    private int eid0000542;
    private int eid0000547;

    public int getChangeHairAbValue() {
        return changeHairAbValue;
    }

    public void setChangeHairAbValue(int changeHairAbValue) {
        this.changeHairAbValue = changeHairAbValue;
    }

    public int getNewUserVideoAbValue() {
        return newUserVideoAbValue;
    }

    public void setNewUserVideoAbValue(int newUserVideoAbValue) {
        this.newUserVideoAbValue = newUserVideoAbValue;
    }

    public int getNewUserPurchasePopAbValue() {
        return newUserPurchasePopAbValue;
    }

    public void setNewUserPurchasePopAbValue(int newUserPurchasePopAbValue) {
        this.newUserPurchasePopAbValue = newUserPurchasePopAbValue;
    }

    public int getComplianceProcessAbValue() {
        return complianceProcessAbValue;
    }

    public void setComplianceProcessAbValue(int complianceProcessAbValue) {
        this.complianceProcessAbValue = complianceProcessAbValue;
    }

    public int getVipPurchasePageAbValue() {
        return vipPurchasePageAbValue;
    }

    public void setVipPurchasePageAbValue(int vipPurchasePageAbValue) {
        this.vipPurchasePageAbValue = vipPurchasePageAbValue;
    }

    public int getEid0000542() {
        return eid0000542;
    }

    public void setEid0000542(int eid0000542) {
        this.eid0000542 = eid0000542;
    }

    public int getEid0000547() {
        return eid0000547;
    }

    public void setEid0000547(int eid0000547) {
        this.eid0000547 = eid0000547;
    }
}
