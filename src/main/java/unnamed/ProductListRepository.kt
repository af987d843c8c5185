package unnamed

/**
 * The server's pro products for the payment screen, as an Outcome.
 */
class ProductListRepository(private val repository: PaymentRepository) {

    suspend fun processAsync(): Outcome<List<ProEntityBase.ProEntity>> =
        when (val result = repository.fetchProProducts()) {
            is Result2.Success -> Outcome.Success(result.data.filterIsInstance<ProEntityBase.ProEntity>())
            is Result2.Failure -> Outcome.Failure(result.exception)
        }
}
