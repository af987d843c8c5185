/*
 * Callback that is given the magnifier fragment whenever its mark changes.
 */
package unnamed;

public interface MarkListener {
    void onMarkChanged(com.solvavan.riza.app.background.info.mark.MagnifierFragment magnifier);
}
