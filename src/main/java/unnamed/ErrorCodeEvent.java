/*
 * Event carrying a single integer error code, fixed when it is constructed.
 */
package unnamed;

public final class ErrorCodeEvent extends BaseEvent {
  public final int code;

  public ErrorCodeEvent(int code) {
    this.code = code;
  }
}
