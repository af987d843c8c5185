/*
 * Value pairing an id and color with product info.
 */
package unnamed

data class BackgroundMagnifierColorEntity(
  val id: Long,
  val color: Int,
  val product: ProductInfo,
) {

  /**
   * True for exactly three ids: Long.MAX_VALUE minus 4, 3 and 2.
   */
  val isSentinelId: Boolean
    get() = id in Long.MAX_VALUE - 4 until Long.MAX_VALUE - 1

  companion object
}
