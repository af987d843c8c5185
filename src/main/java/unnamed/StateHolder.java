/*
 * Declares attaching an observer, creating a HolderState and reporting an int level.
 */
package unnamed;

public interface StateHolder extends StateHolderBase {
    void attach(StateObserver observer);
    HolderState createState();
    int getLevel();
}
