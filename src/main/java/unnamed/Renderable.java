/*
 * Marker interface that adds nothing to BaseRenderable.
 */
package unnamed;

public interface Renderable extends BaseRenderable {

}
