/*
 * Single-method callback that receives an exception from the code holding it.
 */
package unnamed;

public interface ExceptionCallback {
    void onError(Exception exception);
}
