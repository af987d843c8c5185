package unnamed

/** A flag shared between callbacks: set once the owner has stopped. */
class StoppedFlagHolder {
    @JvmField
    var stopped: Boolean = false
}
