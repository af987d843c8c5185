package unnamed

import kotlin.coroutines.CoroutineContext
import retrofit2.Retrofit

/**
 * Tells the server of a Google Play purchase, so that it can check it and credit the user; a
 * failed call throws, and the worker sends it again.
 */
class PurchaseRepository(
    context: CoroutineContext,
    private val apiProvider: Retrofit
) : SuspendableAction(context) {

    override suspend fun process(input: Any?): Any? {
        val purchase = input as GooglePlayPurchase
        return apiCall {
            apiProvider.create(PaymentApi::class.java)
                .trackGooglePlayPurchase(purchase.token, purchase.order, purchase.sku, purchase.time)
                .execute()
        }
    }
}
