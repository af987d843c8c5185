/*
 * Empty abstract base type with only a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractMarker2 {

    public AbstractMarker2() {
    }
}
