/*
 * Fluent builder entry point for the order object that pay consumes. It sets only the order number
 * and expiry, leaving the key, package and timestamp for later.
 */
package com.pelvevia.pay;

import android.text.TextUtils;

public final class PelveviaOrderInfo {
    public static Builder pay() {
        return new Builder();
    }

    public static final class Builder {
        private String orderId = "";
        private int expireTime = 30;

        Builder() {
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder expireTime(int expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public OtherPayInfo build() {
            OtherPayInfo payInfo = new OtherPayInfo();
            // A null or empty order id leaves orderNo null, and the crypto helper then drops that
            // key from the JSON.
            if (!TextUtils.isEmpty(orderId)) {
                payInfo.orderNo = orderId;
            }

            // Expiry is clamped to at least 30: 10 becomes 30, 45 stays 45, and a negative value
            // also becomes 30.
            if (expireTime > 30) {
                payInfo.expireTime = expireTime;
            } else {
                payInfo.expireTime = 30;
            }

            return payInfo;
        }
    }
}
