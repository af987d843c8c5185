/*
 * Continuation that casts a completed SegmentationTask's result to RawResult and converts it with
 * ResultConverter.
 */
package unnamed;

public final class TaskResultMapper implements TaskContinuation
{
  public TaskResultMapper(ContinuationHost host)
  {
  }

  @Override
  public final Object then(SegmentationTask task)
  {
    return ResultConverter.convert((RawResult)task.getResult());
  }
}
