package unnamed

/**
 * A holder of state handlers, such as [KeyedStateHandler].
 */
interface StateHandler
