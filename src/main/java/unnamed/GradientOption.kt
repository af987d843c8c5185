package unnamed

/**
 * A gradient the editor offers.
 */
interface GradientOption
