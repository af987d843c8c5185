/*
 * Holds the minimum, maximum and total times in microseconds as plain fields. Each setter stores
 * its value as given, without comparing it to the other fields.
 */
package unnamed;

public class TimeStats extends StatsBase {
  public long minTimeUs;
  public long maxTimeUs;
  public long totalTimeUs;

  public long getMaxTimeUs() {
    return maxTimeUs;
  }

  public long getMinTimeUs() {
    return minTimeUs;
  }

  public long getTotalTimeUs() {
    return totalTimeUs;
  }

  public void setMaxTimeUs(long maxTime) {
    this.maxTimeUs = maxTime;
  }

  public void setMinTimeUs(long minTime) {
    this.minTimeUs = minTime;
  }

  public void setTotalTimeUs(long totalTime) {
    this.totalTimeUs = totalTime;
  }
}
