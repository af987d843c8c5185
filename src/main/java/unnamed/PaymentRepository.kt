package unnamed

/**
 * The server's pro products, payment orders and the payment methods it offers
 * (PaymentRepositoryImpl).
 */
interface PaymentRepository {
    suspend fun fetchProProducts(): Result2<List<ProEntityBase>>

    suspend fun fetchPaymentOrder(productId: String, payType: Int): Result2<PaymentOrder?>

    suspend fun fetchPaymentConfig(): Result2<Any?>
}
