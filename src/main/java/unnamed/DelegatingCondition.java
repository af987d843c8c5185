/*
 * ParentWrapper subclass that holds one TiffOutputRoot, fixed at construction.
 */
package unnamed;

public final class DelegatingCondition extends ParentWrapper {
    public final TiffOutputRoot condition;

    public DelegatingCondition(TiffOutputRoot root) {
        this.condition = root;
    }
}
