/*
 * Implements PaymentRepository over a PaymentApi created from Retrofit anew on each call. Each
 * fetch runs its request inside CoroutineScopeUtils.runIn and converts the response. It returns
 * Result2.Success, or on any thrown Exception prints the stack trace and returns Result2.Failure
 * carrying mapError's result. load reuses fetchProProducts and narrows the result to an Outcome.
 */
package unnamed

import android.content.Context
import com.solvavan.riza.data.data.PaymentOrderData
import com.squareup.moshi.Moshi
import org.json.JSONObject
import retrofit2.Retrofit

class PaymentRepositoryImpl(
    private val context: Context,
    private val serviceFactory: Retrofit,
    private val dataMapper: DataMapper,
    private val converter: ResultConverter,
    private val productCache: AppSettings
) : PaymentRepository {

    override suspend fun fetchProProducts(): Result2<List<ProEntityBase>> {
        return try {
            val data = CoroutineScopeUtils.runIn {
                if (productCache.get<Any?>() != null) {
                    checkNotNull(productCache.get<Any?>())
                    throw NullPointerException()
                }
                // Each API product becomes a ProEntity built from its id, name, price and origin
                // price.
                serviceFactory.create(PaymentApi::class.java).proProducts().map {
                    ProEntityBase.ProEntity(it.productId, it.productName, it.price, it.originPrice)
                }
            }
            Result2.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Failure(mapError(e, context))
        }
    }

    /**
     * Keeps only ProEntity items, so other ProEntityBase subtypes are dropped. A failure passes
     * its exception through unchanged.
     */
    override suspend fun load(): Outcome<List<ProEntityBase.ProEntity>> =
        when (val result = fetchProProducts()) {
            is Result2.Success -> Outcome.Success(result.data.filterIsInstance<ProEntityBase.ProEntity>())
            is Result2.Failure -> Outcome.Failure(result.exception)
        }

    override suspend fun fetchPaymentOrder(
        productId: String,
        payType: Int
    ): Result2<PaymentOrder?> {
        return try {
            // A null body makes !! throw NullPointerException, which the catch below turns into
            // Failure.
            val jsonResult = CoroutineScopeUtils.runIn {
                serviceFactory.create(PaymentApi::class.java)
                    .paymentOrder(productId, payType).execute().body()!!.string()
            }
            val jsonObject = JSONObject(jsonResult)
            val moshi = Moshi.Builder().build()
            // The first matching key wins in this order, so a payload with both payStr and
            // partnerid is parsed as AliPay. A payload with none of these keys gives
            // Success(null), not Failure.
            val orderData = when {
                jsonObject.has("payStr") -> moshi.adapter(PaymentOrderData.AliPay::class.java)
                jsonObject.has("partnerid") -> moshi.adapter(PaymentOrderData.WeChat::class.java)
                jsonObject.has("bargainorId") -> moshi.adapter(PaymentOrderData.Qq::class.java)
                else -> null
            }
            // A null fromJson result also ends as Success(null). Otherwise converter maps the
            // parsed PaymentOrderData to a PaymentOrder.
            val paymentOrder = orderData?.fromJson(jsonResult)?.let {
                Values.mapValue<PaymentOrderData?, PaymentOrder>(it, converter)
            }
            Result2.Success(paymentOrder)
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Failure(mapError(e, context))
        }
    }

    override suspend fun fetchPaymentConfig(): Result2<Any?> {
        return try {
            val data = CoroutineScopeUtils.runIn {
                // body() may be null here, and it is passed to mapValue as is, without the !! used
                // in fetchPaymentOrder.
                Values.mapValue(
                    serviceFactory.create(PaymentApi::class.java).paymentConfig().execute().body(),
                    dataMapper
                )
            }
            Result2.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Failure(mapError(e, context))
        }
    }
}
