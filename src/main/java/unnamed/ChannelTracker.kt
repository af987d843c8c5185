package unnamed

import android.content.Context

/**
 * Keeps the install channel that the analytics events carry. init runs at every start, before the
 * user has agreed to the privacy terms, and only remembers the channel; setChannel runs once the
 * user has agreed, and turns reporting on.
 */
object ChannelTracker {
    @Volatile
    var channel: String? = null
        private set

    @Volatile
    var isReporting = false
        private set

    @JvmStatic
    fun init(context: Context, channel: String) {
        this.channel = channel
    }

    @JvmStatic
    fun setChannel(context: Context, channel: String) {
        this.channel = channel
        isReporting = true
    }
}
