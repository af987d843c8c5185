package unnamed

/**
 * A font the editor offers.
 */
interface FontOption
