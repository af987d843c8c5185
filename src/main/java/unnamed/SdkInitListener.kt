package unnamed

/**
 * Told by the SDK set-up when the install channel is one the SDKs do not support.
 */
interface SdkInitListener {
    fun onUnsupportedChannel(channel: String)
}
