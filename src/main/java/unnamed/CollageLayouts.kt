package unnamed

/**
 * The layout id at layoutIndex among those the layouts row offers for imageCount images.
 */
fun getCollageLayout(imageCount: Int, layoutIndex: Int): Int = collageLayoutRes(imageCount, layoutIndex)
