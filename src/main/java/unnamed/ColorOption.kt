package unnamed

/**
 * A colour the editor offers.
 */
interface ColorOption
