/*
 * Subclass of jug implementing j3h; its constructor ignores the bag argument and passes nag.D() to
 * jug.
 */
package unnamed;

public final class hag extends jug implements j3h {

    public hag(bag bag) {
        super(nag.D());
    }

}
