/*
 * Final BaseStub subclass whose only constructor takes an AbstractPlaceholder.
 */
package unnamed;

public final class DelegatingStub extends BaseStub {

    public DelegatingStub(final AbstractPlaceholder abstractPlaceholder) {
    }
}
