package unnamed

/** The payment apps the server offers for a pro order. */
data class PaymentMethods(
    val wechatEnabled: Boolean,
    val qqEnabled: Boolean,
    val alipayEnabled: Boolean
)
