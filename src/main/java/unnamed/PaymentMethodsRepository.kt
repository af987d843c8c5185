package unnamed

/**
 * The payment apps the server offers (PaymentRepository.fetchPaymentConfig, mapped by DataMapper),
 * as an Outcome.
 */
class PaymentMethodsRepository(private val repository: PaymentRepository) {

    suspend fun processAsync(): Outcome<PaymentMethods> =
        when (val result = repository.fetchPaymentConfig()) {
            is Result2.Success -> (result.data as? PaymentMethods)?.let { Outcome.Success(it) }
                ?: Outcome.Failure(IllegalStateException("No payment config"))
            is Result2.Failure -> Outcome.Failure(result.exception)
        }
}
