/*
 * Holds one user review shown with the VIP subscription: the reviewer's avatar and nickname, the
 * review text, an image tag, a time string and a list of review images. Each field has a plain
 * getter and setter. Nothing is checked or derived, and every field stays null until it is set.
 * @Keep keeps the class and its members through code shrinking. Serializable lets an instance be
 * written with Java serialization, for example into Intent or Bundle extras.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VipSubscribeEvaluationItem implements Serializable {
    private String headImg;
    private String nickname;
    private String evaluateContent;
    private String imgTag;
    private String ctime;
    private List<String> evaluateImgs;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public List<String> getEvaluateImgs() {
        return evaluateImgs;
    }

    public void setEvaluateImgs(List<String> evaluateImgs) {
        this.evaluateImgs = evaluateImgs;
    }
}
