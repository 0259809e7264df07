/*
 * Collects the account's identity, access token, membership state and profile fields into one
 * Serializable object with plain getters and setters. Nothing is derived here: expiry appears in
 * three independent forms (vipExpireTime, vipExpireTimeStr, vipExpireDay) that this class never
 * reconciles. The profile fields overlap those UpdateUserRequest sends, except district, which has
 * no counterpart here.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 登录/用户详情返回的用户信息
 */
@Keep
public class LoginResponse implements Serializable {
    private String userId;
    /**
     * Stored as given, with no expiry or format check in this class.
     */
    private String accessToken;
    private int registerType;
    private int vip;
    private String vipExpireTime;
    private String vipExpireTimeStr;
    /**
     * A long, unlike the two expiry strings, and 0 until set.
     */
    private long vipExpireDay;
    /**
     * A boxed Integer, unlike the other numbers, so it can be null. Unboxing getIsAutoRenewal()
     * into an int while it is null throws NullPointerException.
     */
    private Integer isAutoRenewal;
    private String vipContext;
    private String avatarUrl;
    private String nickname;
    /**
     * A primitive int, so an unset gender reads 0 and can't be told apart from an explicit 0.
     */
    private int gender;
    private String province;
    private String city;
    private String describe;
    private String phone;
    /**
     * Defaults to 0. Because the field is private with one setter, it changes only when
     * setCollectCount is called or the field is written reflectively.
     */
    private int collectCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getVipExpireTimeStr() {
        return vipExpireTimeStr;
    }

    public void setVipExpireTimeStr(String vipExpireTimeStr) {
        this.vipExpireTimeStr = vipExpireTimeStr;
    }

    public long getVipExpireDay() {
        return vipExpireDay;
    }

    public void setVipExpireDay(long vipExpireDay) {
        this.vipExpireDay = vipExpireDay;
    }

    public Integer getIsAutoRenewal() {
        return isAutoRenewal;
    }

    public void setIsAutoRenewal(Integer isAutoRenewal) {
        this.isAutoRenewal = isAutoRenewal;
    }

    public String getVipContext() {
        return vipContext;
    }

    public void setVipContext(String vipContext) {
        this.vipContext = vipContext;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
