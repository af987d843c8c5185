package unnamed

/**
 * Downloads the content files of the photo editor.
 */
interface ResourceDownloader
