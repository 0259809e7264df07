/*
 * Models an image configuration: a width and a height, a file name, a stacking order, and a list
 * of layers. Each layer is placed by a bound list and styled by rotation, colours, alpha, font
 * size, alignment and a text limit. At the top level only the layer list has a setter, so width,
 * height, fileName and zIndex are set only by code that fills the fields directly. Each LayersBean
 * is a flat holder read and written through its accessors; no method combines or checks layer
 * values.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ImageConfigJson implements Serializable {
    /**
     * Width and height are floats, so fractional sizes pass through unrounded; each is 0 when
     * absent.
     */
    private float width;
    private float height;
    private String fileName;
    private int zIndex;
    /**
     * Null until filled, so callers that iterate the layers must handle null as well as an empty
     * list.
     */
    private List<LayersBean> layers;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getFileName() {
        return fileName;
    }

    public int getZIndex() {
        return zIndex;
    }

    public List<LayersBean> getLayers() {
        return layers;
    }

    public void setLayers(List<LayersBean> layers) {
        this.layers = layers;
    }

    /**
     * Each layer has its own zIndex field, separate from the image's zIndex above.
     */
    @Keep
    public static class LayersBean implements Serializable {
        private int zIndex;
        private String placeholder;
        /**
         * Stored as boxed Integers, so an element may be null and unboxing it would throw. The
         * list has no fixed length here, so callers must check its size before indexing.
         */
        private List<Integer> bound;
        private float rotate;
        private int form;
        private String nomalImg;
        private int align;
        private float bgalpha;
        private String bgcolor;
        private String color;
        private float fontSize;
        /**
         * Nothing in this class enforces max; setText accepts text of any length whatever max
         * holds.
         */
        private int max;
        private String text;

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

        public List<Integer> getBound() {
            return bound;
        }

        public void setBound(List<Integer> bound) {
            this.bound = bound;
        }

        public float getRotate() {
            return rotate;
        }

        public void setRotate(float rotate) {
            this.rotate = rotate;
        }

        public int getForm() {
            return form;
        }

        public void setForm(int form) {
            this.form = form;
        }

        public String getNomalImg() {
            return nomalImg;
        }

        public void setNomalImg(String nomalImg) {
            this.nomalImg = nomalImg;
        }

        public int getAlign() {
            return align;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        public float getBgalpha() {
            return bgalpha;
        }

        public void setBgalpha(float bgalpha) {
            this.bgalpha = bgalpha;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public float getFontSize() {
            return fontSize;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
