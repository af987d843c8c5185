package unnamed

/**
 * An outline the editor offers.
 */
interface StrokeOption
