package unnamed

import com.solvavan.riza.data.data.PaymentStateData

/** The server's payment config: a flag of 1 offers that payment app. */
class DataMapper : ValueMapper<PaymentStateData, PaymentMethods>() {
    override fun forward(value: PaymentStateData): PaymentMethods =
        PaymentMethods(value.weChatPay == 1, value.qqPay == 1, value.aliPay == 1)
}
