/*
 * Carries one classify entry as plain fields with read-only getters, filled by the full
 * constructor and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step: they write and read the same ten values in the same order.
 * getItemType exposes itemType_2 as the row type.
 */
package com.quaronia.finevideo.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * AI 特效的一个分类（风格）条目，第一个默认条目表示原图
 */
@Keep
public class AIEffectClassifyInfoItem implements Parcelable, MultiItemEntity {
    private int actionType;
    private String bgUrl;
    private String bgUrlSmall;
    private String classifyUrl;
    private String name;
    private String redirectUrl;
    private int lockType;
    private String id;
    private int itemType_2;
    private int templateType;

    /**
     * The no-arg constructor leaves every String null and every int 0.
     */
    public AIEffectClassifyInfoItem() {
    }

    public AIEffectClassifyInfoItem(int actionType, String bgUrl, String bgUrlSmall, String classifyUrl, String name,
                                    String redirectUrl, int lockType, String id, int itemType_2, int templateType) {
        this.actionType = actionType;
        this.bgUrl = bgUrl;
        this.bgUrlSmall = bgUrlSmall;
        this.classifyUrl = classifyUrl;
        this.name = name;
        this.redirectUrl = redirectUrl;
        this.lockType = lockType;
        this.id = id;
        this.itemType_2 = itemType_2;
        this.templateType = templateType;
    }

    protected AIEffectClassifyInfoItem(Parcel in) {
        // Reads in exactly the order writeToParcel writes: int, five strings, int, string, int,
        // int. Reordering either side, or adding a field to only one of them, shifts every later
        // value.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionType);
        dest.writeString(bgUrl);
        dest.writeString(bgUrlSmall);
        dest.writeString(classifyUrl);
        dest.writeString(name);
        dest.writeString(redirectUrl);
        dest.writeInt(lockType);
        dest.writeString(id);
        dest.writeInt(itemType_2);
        dest.writeInt(templateType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * It must be public, static and named CREATOR, since Parcel looks up that field to rebuild the
     * object.
     */
    public static final Creator<AIEffectClassifyInfoItem> CREATOR = new Creator<AIEffectClassifyInfoItem>() {
        @Override
        public AIEffectClassifyInfoItem createFromParcel(Parcel in) {
            return new AIEffectClassifyInfoItem(in);
        }

        @Override
        public AIEffectClassifyInfoItem[] newArray(int size) {
            return new AIEffectClassifyInfoItem[size];
        }
    };

    public int getActionType() {
        return actionType;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getBgUrlSmall() {
        return bgUrlSmall;
    }

    public String getClassifyUrl() {
        return classifyUrl;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getLockType() {
        return lockType;
    }

    public String getId() {
        return id;
    }

    public int getItemType_2() {
        return itemType_2;
    }

    /**
     * MultiItemEntity requires this method; it returns the same value as getItemType_2.
     */
    @Override
    public int getItemType() {
        return itemType_2;
    }

    public int getTemplateType() {
        return templateType;
    }
}
