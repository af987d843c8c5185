/*
 * Every connection callback here has an empty body. NONE is a shared instance that overrides none
 * of them and so ignores every event; it can be used wherever a listener is required but no
 * reaction is wanted.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Route

/**
 * Empty event listener. Using this allows sub classes to only override the events they want.
 */
abstract class NoOpEventListener {

    open fun onConnectFailed(route: Route, call: Call, ioe: IOException?) {
    }

    open fun onConnectStart(route: Route, call: Call) {
    }
    
    open fun onRouteConnected(handle: Connection, route: Route, call: Call) {
    }

    open fun onConnectionAcquired(handle: Connection, call: Call) {}

    open fun onCallConnectionReleased(handle: Connection, call: Call) {}

    open fun onConnectionReleased(handle: Connection) {
    }

    open fun onConnectionClosed(handle: Connection) {
    }

    companion object {

        val NONE: NoOpEventListener = object : NoOpEventListener() {
        }

    }
}
