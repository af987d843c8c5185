package unnamed

/**
 * Loads the effects of the photo editor.
 */
interface BackgroundEffectLoader
