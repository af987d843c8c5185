package unnamed

/**
 * Loads the background images of the photo editor.
 */
interface BackgroundImageLoader
