package unnamed

/** The server's ad switch as the share sheet reads it: with adsDisabled, it shows no interstitial. */
class AdConfig(@JvmField val adsDisabled: Boolean)
