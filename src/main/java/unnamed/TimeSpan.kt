/*
 * Stores a raw Long with an infinite flag and precomputes its quotient and remainder by ten.
 */
package unnamed

class TimeSpan(
  val rawValue: Long,
  val infiniteFlag: Boolean
) {
  /**
   * For example, rawValue 127 gives wholeUnits 12 and remainder 7, while -13 gives -1 and -3.
   */
  val wholeUnits: Long = rawValue / 10
  val remainder: Long = rawValue % 10

  companion object {
    private val MAX = TimeSpan(Long.MAX_VALUE, false)
    private val INFINITE = TimeSpan(Long.MAX_VALUE / 2, true)

    val MaxValue: TimeSpan
      get() = MAX

    val InfiniteValue: TimeSpan
      get() = INFINITE
  }
}
