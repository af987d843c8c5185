package unnamed

internal sealed class TransformState() {
  /**
   * Scale runs from startScale at startTime to endScale at endTime.
   */
  class TransformSample(val startScale: Float, val startTime: Long, val endScale: Float, val endTime: Long) : TransformState()

  class TransformDuration(val time: Long) : TransformState()

  data object TransformStarted : TransformState()
}
