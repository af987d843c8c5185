package unnamed

/**
 * How the photo is cropped.
 */
interface CropSpec
