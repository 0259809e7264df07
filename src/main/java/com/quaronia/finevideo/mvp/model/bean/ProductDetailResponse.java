/*
 * Wraps one VipProduct, which holds a product id and name, a price and a point count. The outer
 * object only passes the inner one through, and nothing links price to points.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ProductDetailResponse implements Serializable {
    /**
     * Null when absent, so callers of getVipProduct() must check it before reading fields.
     */
    private VipProduct vipProduct;

    public VipProduct getVipProduct() {
        return vipProduct;
    }

    public void setVipProduct(VipProduct vipProduct) {
        this.vipProduct = vipProduct;
    }

    @Keep
    public static class VipProduct implements Serializable {
        private String productId;
        private String productName;
        /**
         * price is a double, so an amount such as 0.1 is not exact in binary; format it for
         * display rather than comparing it for equality.
         */
        private double price;
        private int point;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
