package unnamed

/**
 * How the edited photo is saved.
 */
interface SaveOptions
