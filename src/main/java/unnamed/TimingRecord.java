/*
 * Abstract holder of four public mutable long timing values, with no methods.
 */
package unnamed;

public abstract class TimingRecord {
  public long start;
  public long end;
  public long lastUpdate;
  public long total;
}
