package unnamed

/**
 * What the photo editor's text view models read their materials with.
 */
interface BackgroundDependencies
