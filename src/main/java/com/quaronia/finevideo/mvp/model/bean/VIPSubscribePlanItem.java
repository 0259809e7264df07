/*
 * Describes one purchasable plan. It holds a commodity id, name and property, a unit price,
 * display strings for daily and total amounts, a document text, a special tag, raw config JSON,
 * compliance text, a deduction amount, a countdown, payment channels and an agreement object. All
 * fields are filled and read through accessors and nothing is derived. The display strings are
 * stored as given rather than computed from unitPrice. PayChannel is a nested holder for one
 * channel code.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VIPSubscribePlanItem implements Serializable {
    private String commodityId;
    private String commodityName;
    private String commodityProperty;
    /**
     * unitPrice is stored separately from showDayAmountStr and showTotalAmountStr, so changing it
     * does not update those strings.
     */
    private double unitPrice;
    private String showDayAmountStr;
    private String showTotalAmountStr;
    private String showDoc;
    private int specialTag;
    /**
     * configJson is kept as an unparsed string; any reader must parse it and handle text that is
     * not valid JSON.
     */
    private String configJson;
    private String complianceCopywrite;
    /**
     * deductionMoney is a String, unlike unitPrice, so arithmetic with it needs parsing first.
     */
    private String deductionMoney;
    /**
     * countDown is a long with no unit fixed here, and this class never decrements it.
     */
    private long countDown;
    /**
     * Null when no channels arrive. The list is stored as given, not copied.
     */
    private List<PayChannel> payChannel;
    private AgreementDto agreementDto;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityProperty() {
        return commodityProperty;
    }

    public void setCommodityProperty(String commodityProperty) {
        this.commodityProperty = commodityProperty;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getShowDayAmountStr() {
        return showDayAmountStr;
    }

    public void setShowDayAmountStr(String showDayAmountStr) {
        this.showDayAmountStr = showDayAmountStr;
    }

    public String getShowTotalAmountStr() {
        return showTotalAmountStr;
    }

    public void setShowTotalAmountStr(String showTotalAmountStr) {
        this.showTotalAmountStr = showTotalAmountStr;
    }

    public String getShowDoc() {
        return showDoc;
    }

    public void setShowDoc(String showDoc) {
        this.showDoc = showDoc;
    }

    public int getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public String getComplianceCopywrite() {
        return complianceCopywrite;
    }

    public void setComplianceCopywrite(String complianceCopywrite) {
        this.complianceCopywrite = complianceCopywrite;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public List<PayChannel> getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(List<PayChannel> payChannel) {
        this.payChannel = payChannel;
    }

    public AgreementDto getAgreementDto() {
        return agreementDto;
    }

    public void setAgreementDto(AgreementDto agreementDto) {
        this.agreementDto = agreementDto;
    }

    /**
     * Holds only a channel code per channel; anything else shown for a channel must come from the
     * caller.
     */
    @Keep
    public static class PayChannel implements Serializable {
        private String channelCode;

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }
    }
}
