package unnamed

/**
 * An order the server created, in the shape its payment app takes (PaymentOrderData's channels).
 * PaymentHandler hands each to its SDK.
 */
sealed class PaymentOrder {
    data class AlipayRequest(val orderInfo: String) : PaymentOrder()

    data class WeChatRequest(
        val appId: String,
        val partnerId: String,
        val prepayId: String,
        val packageValue: String,
        val nonceStr: String,
        val timeStamp: String,
        val sign: String
    ) : PaymentOrder()

    data class QqRequest(
        val appId: String,
        val bargainorId: String,
        val tokenId: String,
        val pubAcc: String,
        val nonce: String,
        val sig: String
    ) : PaymentOrder()
}
