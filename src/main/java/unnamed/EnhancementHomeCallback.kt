package unnamed

/** The host of the enhancement home screen, told when the user has bought pro there. */
interface EnhancementHomeCallback {
    fun onPurchasedPro()
}
