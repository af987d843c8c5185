/*
 * Callback interface taking a string name and a double value each call.
 */
package unnamed;

public interface ValueCallback2 {
    void onValue(String name, double value);
}
