/*
 * Starts a payment with the Alipay, WeChat or QQ SDK, depending on the order's type. Only the
 * Alipay path waits for an outcome. It runs the SDK call on the injected coroutine context, maps
 * the returned status code to a PaymentResult, and posts that result, or any exception's message,
 * to the default EventDispatcher. The WeChat and QQ paths copy the order's fields into an SDK
 * request and return once it is handed off, posting nothing.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.pay.PayApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import unnamed.PaymentOrder.AlipayRequest
import unnamed.PaymentOrder.QqRequest
import unnamed.PaymentOrder.WeChatRequest
import unnamed.PaymentService.PaymentResult

class PaymentHandler(val paymentContext: CoroutineContext) : PaymentService {

    /**
     * The when is the function's value, so it must cover every PaymentOrder subtype; a new order
     * type needs a branch here.
     */
    override suspend fun pay(activity: ComponentActivity, order: PaymentOrder) = when (order) {
        is AlipayRequest -> payWithAlipay(activity, order)
        is WeChatRequest -> payWithWeChat(activity, order)
        is QqRequest -> payWithQq(activity, order)
    }

    suspend fun payWithAlipay(activity: Activity, request: AlipayRequest) {
        try {
            // The Alipay SDK call blocks, so it runs on the injected context
            withContext(paymentContext) {
                val paymentResult = PayTask(activity).payV2(
                    request.orderInfo, true
                )
                // A missing resultStatus key becomes the string "null", which falls to the else
                // branch and is reported as an unknown error with that text.
                val status = paymentResult["resultStatus"].toString()
                // Only 9000 counts as success. 8000 and 6004 use hard-coded messages, 4000 and
                // 6001 use string resources, and any other code is reported together with its
                // value.
                val result = when (status) {
                    "9000" -> {
                        PaymentResult.PaymentSuccess
                    }
                    "8000" -> {
                        PaymentResult.PaymentError("订单处理中，请重启应用")
                    }
                    "4000" -> {
                        PaymentResult.PaymentError(activity.getString(R.string.alipay_error_4000))
                    }
                    "6001" -> {
                        PaymentResult.PaymentError(activity.getString(R.string.alipay_error_6001))
                    }
                    "6004" -> {
                        PaymentResult.PaymentError("支付结果未知，请重启应用")
                    }
                    else -> {
                        PaymentResult.PaymentError("未知错误 " + status)
                    }
                }
                EventDispatcher.getDefault().post(result)
            }
        } catch (e: Exception) {
            EventDispatcher.getDefault().post(PaymentResult.PaymentError(e.message.toString()))
        }
    }

    fun payWithQq(context: Context, request: QqRequest) {
        val api = OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID")
        // Without QQ installed, the user sees a toast and no request is sent.
        if (!api.isMobileQQInstalled) {
            ToastCompat.makeText(context, "没有安装QQ", Toast.LENGTH_SHORT).show()
            return
        }
        val payApi = PayApi().apply {
            appId = request.appId
            // serialNumber and timeStamp come from two separate clock reads, so they may differ by
            // a millisecond.
            serialNumber = System.currentTimeMillis().toString()
            callbackScheme = "qwallet.example.payapp"
            tokenId = request.tokenId
            pubAcc = request.pubAcc
            nonce = request.nonce
            timeStamp = System.currentTimeMillis()
            bargainorId = request.bargainorId
            sig = request.sig
            sigType = "MD5"
        }
        api.execApi(payApi)
    }

    fun payWithWeChat(context: Context, request: WeChatRequest) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, null as String?)
        // The API is created without an app id and then registered with one, before sendReq uses
        // it.
        api.registerApp("YOUR_WECHAT_APP_ID")
        val req = PayReq()
        req.appId = request.appId
        req.partnerId = request.partnerId
        req.prepayId = request.prepayId
        req.packageValue = request.packageValue
        req.nonceStr = request.nonceStr
        req.timeStamp = request.timeStamp
        req.sign = request.sign
        api.sendReq(req)
    }

}
