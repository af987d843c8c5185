package unnamed

/**
 * Where the edited photo is shared to.
 */
interface ShareTarget
