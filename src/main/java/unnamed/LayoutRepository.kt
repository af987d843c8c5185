package unnamed

/**
 * The layouts of the photo editor.
 */
interface LayoutRepository
