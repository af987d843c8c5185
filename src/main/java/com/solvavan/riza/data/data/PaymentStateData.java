package com.solvavan.riza.data.data;

import unnamed.g77;
import unnamed.k77;

@k77(generateAdapter = true)
final public class PaymentStateData {
    public final int weChatPay;
    public final int qqPay;
    public final int aliPay;

    public PaymentStateData(@g77(name = "wechatPay") int weChatPay, @g77(name = "qqPay") int qqPay, @g77(name = "aliPay") int aliPay) {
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

    final public PaymentStateData copy(@g77(name = "wechatPay") int weChatPay, @g77(name = "qqPay") int qqPay, @g77(name = "aliPay") int aliPay) {
        return new PaymentStateData(weChatPay, qqPay, aliPay);
    }

    @Override
    final public String toString() {
        return new StringBuilder("PaymentStateData(").append("weChatPay=").append(this.weChatPay).append(", ").append("qqPay=").append(this.qqPay).append(", ").append("aliPay=").append(this.aliPay).append(")").toString();
    }

    @Override
    final public int hashCode() {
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
        if (!(this.weChatPay == ((PaymentStateData) o).weChatPay)) {
            return (false);
        }
        if (!(this.qqPay == ((PaymentStateData) o).qqPay)) {
            return (false);
        }
        return (this.aliPay == ((PaymentStateData) o).aliPay);
    }

    @g77(name = "wechatPay")
    public static void getWeChatPay$annotations() {
    }

    @g77(name = "qqPay")
    public static void getQqPay$annotations() {
    }

    @g77(name = "aliPay")
    public static void getAliPay$annotations() {
    }
}
