/*
 * List adapter that reports each submitted list to its listener.
 */
package unnamed;

import java.util.List;

public final class ListAdapterBinder extends ListAdapterBase {
    public final ListAdapterHost owner;

    public ListAdapterBinder(ListAdapterHost listAdapterHost, ViewHolderFactory viewHolderFactory) {
        super(listAdapterHost, viewHolderFactory);
        this.owner = listAdapterHost;
    }

    @Override
    public final void submitList(List list) {
        super.submitList(list);
        // This runs after super.submitList, so the event is built from the owning host and the
        // list the base has just taken.
        listener.onListChanged(ListAdapterHost.buildEvent(this.owner, list));
    }
}
