package unnamed

/**
 * The server's pro products, payment orders and the payment methods it offers
 * (PaymentRepositoryImpl).
 */
interface PaymentRepository {
    suspend fun fetchProProducts(): Result2<List<ProEntityBase>>

    suspend fun fetchPaymentOrder(productId: String, payType: Int): Result2<PaymentOrder?>

    suspend fun fetchPaymentConfig(): Result2<Any?>

    /** The pro products for the payment screen, as an Outcome (the screen's product action, ActionCollector). */
    suspend fun load(): Outcome<List<ProEntityBase.ProEntity>>
}
