package unnamed

import androidx.compose.ui.unit.IntSize

/**
 * Describes an image region: a viewport size, a base tile and foreground tiles keyed by Int.
 */
data class ImageRegionTileGrid(
	val viewportSize: IntSize,
	val base: ImageRegionTile,
	val foreground: Map<Int, ImageRegionTile>,
)
{
	companion object
}
