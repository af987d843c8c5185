/*
 * Interface for any object that can report one integer count.
 */
package unnamed;

public interface CountProvider {
    int getCount();
}
