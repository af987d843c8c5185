/*
 * Concrete subclass of ListAdapterBase that adds nothing; the host and view-holder factory go
 * straight to the base constructor.
 */
package unnamed;

@SuppressWarnings("all")
public final class ExtendedMapper extends ListAdapterBase {
    public ExtendedMapper(ListAdapterHost listAdapterHost, ViewHolderFactory viewHolderFactory) {
        super(listAdapterHost, viewHolderFactory);
    }
}
