package unnamed

import androidx.activity.ComponentActivity

/**
 * Pays an order through the payment app it names. PaymentHandler implements it; the outcome is
 * posted on the event bus as a PaymentResult.
 */
interface PaymentService {

    suspend fun pay(activity: ComponentActivity, order: PaymentOrder)

    sealed class PaymentResult {
        data object PaymentSuccess : PaymentResult()

        data class PaymentError(val message: String) : PaymentResult()
    }
}
