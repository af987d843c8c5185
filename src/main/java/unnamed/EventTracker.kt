package unnamed

/**
 * The app's event log: event(name) names an event, and log records one of its values. Events are
 * written to the app's log; no analytics service is configured in this build.
 */
class EventTracker {
    class Event(val name: String) {
        fun log(value: String) {
            Logger3.d("event $name: $value")
        }
    }

    companion object {
        fun event(name: String): Event = Event(name)

        @JvmStatic
        fun log(name: String, value: String) {
            event(name).log(value)
        }
    }
}
