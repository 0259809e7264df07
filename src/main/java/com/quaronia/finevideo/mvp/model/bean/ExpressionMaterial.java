/*
 * Describes one material slot: a type code, a stacking order and a placeholder, and once filled, a
 * file path or a text with a length limit. The three-argument constructor sets only those first
 * three fields, so materialPath, maxTextLenght and text stay null or 0 until their setters run.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExpressionMaterial implements Serializable {
    private int materialType;
    private int zIndex;
    private String placeholder;
    private String materialPath;
    private int maxTextLenght;
    private String text;

    public ExpressionMaterial() {
    }

    public ExpressionMaterial(int materialType, int zIndex, String placeholder) {
        this.materialType = materialType;
        this.zIndex = zIndex;
        this.placeholder = placeholder;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    /**
     * The getter is named getZIndex, so bean tools that derive names from getters see a property
     * ZIndex, while the field itself is zIndex.
     */
    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public int getMaxTextLenght() {
        return maxTextLenght;
    }

    public void setMaxTextLenght(int maxTextLenght) {
        this.maxTextLenght = maxTextLenght;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
