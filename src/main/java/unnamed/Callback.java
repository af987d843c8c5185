/*
 * Single-method listener handed a CallbackEvent on each invoke.
 */
package unnamed;

public interface Callback {
    void invoke(CallbackEvent event);
}
