/*
 * Holds three integers, keyed wechatPay, qqPay and aliPay in JSON, with equality, hashing and
 * toString covering all three. PaymentStateDataJsonAdapter builds it from JSON and writes it back
 * through the getters.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
final public class PaymentStateData {
    public final int weChatPay;
    public final int qqPay;
    public final int aliPay;

    public PaymentStateData(@Json(name = "wechatPay") int weChatPay, @Json(name = "qqPay") int qqPay, @Json(name = "aliPay") int aliPay) {
        super();
        this.weChatPay = weChatPay;
        this.qqPay = qqPay;
        this.aliPay = aliPay;
    }

    public final int getWeChatPay() {
        return weChatPay;
    }

    public final int getQqPay() {
        return qqPay;
    }

    public final int getAliPay() {
        return aliPay;
    }

    /**
     * Returns a new instance built from the three arguments and leaves this object unchanged.
     */
    final public PaymentStateData copy(@Json(name = "wechatPay") int weChatPay, @Json(name = "qqPay") int qqPay, @Json(name = "aliPay") int aliPay) {
        return new PaymentStateData(weChatPay, qqPay, aliPay);
    }

    @Override
    final public String toString() {
        return new StringBuilder("PaymentStateData(").append("weChatPay=").append(this.weChatPay).append(", ").append("qqPay=").append(this.qqPay).append(", ").append("aliPay=").append(this.aliPay).append(")").toString();
    }

    @Override
    final public int hashCode() {
        // Integer.hashCode(x) returns x, so the result is (w*31+q)*31+a. For (1, 0, 1) that is
        // (31+0)*31+1 = 962.
        return (Integer.hashCode(this.weChatPay) * 31 + Integer.hashCode(this.qqPay)) * 31 + Integer.hashCode(this.aliPay);
    }

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }
        if (!(o instanceof PaymentStateData)) {
            return (false);
        }
        // The fields are compared with == because they are primitives. The first difference ends
        // the comparison.
        if (!(this.weChatPay == ((PaymentStateData) o).weChatPay)) {
            return (false);
        }
        if (!(this.qqPay == ((PaymentStateData) o).qqPay)) {
            return (false);
        }
        return (this.aliPay == ((PaymentStateData) o).aliPay);
    }

    @Json(name = "wechatPay")
    public static void getWeChatPay$annotations() {
    }

    @Json(name = "qqPay")
    public static void getQqPay$annotations() {
    }

    @Json(name = "aliPay")
    public static void getAliPay$annotations() {
    }
}
