package unnamed

/**
 * Creates the server order for a pro product, paid through the chosen app (1 Alipay, 2 WeChat,
 * 3 QQ). A response that names no payment app fails.
 */
class OrderRepository(private val repository: PaymentRepository) {

    suspend fun processAsync(params: Params): Outcome<PaymentOrder> =
        when (val result = repository.fetchPaymentOrder(params.productId, params.selectedPaymentMethod)) {
            is Result2.Success -> result.data?.let { Outcome.Success(it) }
                ?: Outcome.Failure(IllegalStateException("No payment order"))
            is Result2.Failure -> Outcome.Failure(result.exception)
        }

    data class Params(val productId: String, val selectedPaymentMethod: Int)
}
