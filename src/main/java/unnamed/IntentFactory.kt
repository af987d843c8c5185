package unnamed

import android.content.Intent

/**
 * The legacy screens' navigator (ProActivity): the collage a purchase hands back and the store's subscription
 * management. ActivityInjector builds it on the app's CameraConfig.
 */
interface IntentFactory {
    fun intentCollage(path: String, purchaseSource: String?, isCloudDrafts: Boolean): Intent

    fun intentSubscription(): Intent
}
