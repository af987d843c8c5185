package unnamed

/**
 * The pro screen's view of the signed-in user: whether the server reports a membership, and the
 * user's id an order is placed for (null while nobody is signed in).
 */
data class OrderState(val isPurchased: Boolean, val orderId: String?) {
    fun isPaid(): Boolean = isPurchased

    fun pendingPaymentId(): String? = orderId
}
