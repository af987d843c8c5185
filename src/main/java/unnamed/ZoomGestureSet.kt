/*
 * Packs three gesture switches into the low bits of one Int: bit 0 is pinch zoom, bit 1 scroll
 * zoom and bit 2 pan. The private constructor limits values to the four companion constants.
 */
package unnamed

@JvmInline
value class ZoomGestureSet private constructor(private val flags: Int) {
  val hasZoom : Boolean get() = hasPinchZoom || hasScrollZoom
  val hasScrollZoom : Boolean get() = (flags and 0b010) != 0
  val hasPinchZoom : Boolean get() = (flags and 0b001) != 0
  val hasPan : Boolean get() = (flags and 0b100) != 0

  companion object {
    val ALL = ZoomGestureSet(0b111)
    val ZOOM = ZoomGestureSet(0b011)
    val PAN  = ZoomGestureSet(0b100)
    val NONE = ZoomGestureSet(0b000)
  }

  override fun toString(): String {
    return "EnabledZoomGestures(zoom=$hasZoom, pan=$hasPan)"
  }
}
