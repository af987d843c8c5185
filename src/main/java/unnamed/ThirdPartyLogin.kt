package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * Signs the user in with QQ (the QQ open SDK) or WeChat (the WeChat open SDK). A user QQ signs in
 * is posted on the event bus as a UserEntity, where the sign-in screen picks it up.
 */
class ThirdPartyLogin private constructor() {

    fun loginQq(activity: Activity) {
        Tencent.setIsPermissionGranted(true)
        Tencent.createInstance("YOUR_QQ_APP_ID", activity, "${activity.packageName}.fileprovider")
            ?.login(activity, "get_simple_userinfo", QqLoginListener(activity))
    }

    fun loginWeChat(activity: Activity) {
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = activity.packageName
        })
    }

    /** Hands QQ's answer to a sign-in request back to the QQ SDK. */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
        Tencent.onActivityResultData(requestCode, resultCode, data, QqLoginListener(activity))
    }

    private class QqLoginListener(private val activity: Activity) : IUiListener {
        override fun onComplete(response: Any?) {
            val openId = (response as? JSONObject)?.optString("openid").orEmpty()
            if (openId.isEmpty()) return
            EventBus.getDefault().post(UserEntity(id = openId, name = openId, iconUrl = null, from = 2))
        }

        override fun onError(error: UiError) {
            Toast2.create(activity, error.errorMessage, Toast.LENGTH_SHORT).show()
        }

        override fun onCancel() {
        }

        override fun onWarning(code: Int) {
        }
    }

    companion object {
        @JvmField
        val shared = ThirdPartyLogin()
    }
}
