// Stand-in for the Kuaishou ad SDK's CouponInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds public coupon text fields with no methods; each stays null until assigned.
 */
public class CouponInfo extends ParseableModel {
    public String displayActionWords;
    public String displayBase;
    public String displayDiscount;
    public String displayName;
    public String displayTitle;
    public String displayType;
    public String displayValue;
}
