/*
 * Used through ValueMapper's forward: the order's channel subtype picks the request, and its
 * fields are copied across in the order that request takes.
 */
package unnamed

import com.solvavan.riza.data.data.PaymentOrderData

/** The server's order, per channel, as the request its payment SDK takes. */
class ResultConverter : ValueMapper<PaymentOrderData?, PaymentOrder>() {
    /**
     * A null order fails here with IllegalStateException. The WeChat timestamp is the only field
     * converted, to its decimal string.
     */
    override fun forward(value: PaymentOrderData?): PaymentOrder = when (val order = checkNotNull(value)) {
        is PaymentOrderData.AliPay -> PaymentOrder.AlipayRequest(order.payStr)
        is PaymentOrderData.WeChat -> PaymentOrder.WeChatRequest(
            order.appId, order.partnerId, order.prepayId, order.packageName, order.noncestr,
            order.timestamp.toString(), order.sign
        )
        is PaymentOrderData.Qq -> PaymentOrder.QqRequest(
            order.appId, order.bargainorId, order.tokenId, order.pubAcc, order.nonce, order.sign
        )
    }
}
