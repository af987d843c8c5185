package unnamed

import com.solvavan.riza.R

/** What the legacy pro page (ProViewModel) tells on opening: its dialog's title and message, and its menu's title. */
data class ProMessage(val title: Int, val message: Int, val menuTitle: Int?)

/** A purchase the legacy pro page hands back: the collage's picture path, when it was bought from the collage. */
data class ProPurchase(val path: String?)

/**
 * The legacy pro page's load: a member whom the store knows (ProStateSource) is told so, and its menu no longer
 * offers the purchase; one who has not paid, or an app without a store source, gets nothing to tell.
 */
class ProRepository(private val storeSource: ProStateSource?) {
    suspend fun loadMessage(): ProMessage? =
        if (storeSource?.getProState()?.isPro == true) {
            ProMessage(R.string.pro_member_title, R.string.pro_member_message, R.string.pro_member_title)
        } else {
            null
        }
}
