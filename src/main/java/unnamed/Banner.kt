package unnamed

/**
 * A banner of the photo editor's save result page: its id, its picture and what a tap on it does
 * (a link shown in the app's web page or in the browser, an app link, or the pro page).
 */
data class Banner(val id: Long, val image: String?, val action: Action?) {
    interface Action {
        /** Opens the pro page. */
        object Pro : Action
    }
}

/** Opens the url in the app's web page. */
data class InAppLinkAction(val url: String?) : Banner.Action

/** Opens the url in the browser. */
data class LinkAction(val url: String?) : Banner.Action

/** Opens the app link (riza://) through the main screen. */
data class DeepLinkAction(val uri: String) : Banner.Action
