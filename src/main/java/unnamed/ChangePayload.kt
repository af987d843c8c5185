package unnamed

/** The payload of a partial rebind: only an item's state (its download state) changed. */
enum class ChangePayload { STATE }
