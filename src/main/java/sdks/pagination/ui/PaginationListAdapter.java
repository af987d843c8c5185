package sdks.pagination.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Requests the next page from onLoadMore when a full bind comes within prefetchDistance items of
 * the end of the list.
 */
public abstract class PaginationListAdapter<Entity, ViewHolder extends RecyclerView.ViewHolder> extends ListAdapter<Entity, ViewHolder> {

    public final int prefetchDistance;
    public Function0<Unit> onLoadMore;

    /**
     * onLoadMore may be null or set later; while it is null, no loading is requested.
     */
    public PaginationListAdapter(
            int prefetchDistance,
            Function0<Unit> onLoadMore,
            DiffUtil.ItemCallback<Entity> diffCallback
    ) {
        this(prefetchDistance, diffCallback);
        this.onLoadMore = onLoadMore;
    }

    public PaginationListAdapter(
            int prefetchDistance,
            DiffUtil.ItemCallback<Entity> diffCallback
    ) {
        super(diffCallback);
        this.prefetchDistance = prefetchDistance;
        // RecyclerView waits to restore saved scroll state until the adapter has items, so a
        // restored position survives while the first page is empty.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
    }

    /**
     * Implement this to provide the ViewHolder for items of the List.
     *
     * @param parent   The ViewGroup that is asking for a ViewHolder
     * @param inflater The LayoutInflater instance that can be used to inflate
     *                 the views
     * @param viewType An Integer that can be used to dispatch the type of view to
     *                 create
     * @return The created ViewHolder
     */
    public abstract RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            LayoutInflater inflater,
            int viewType
    );

    /**
     * Override this to perform partial binds.
     *
     * @param holder  The ViewHolder to bind to
     * @param payload The Payload to use for partial binds
     */
    public void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 20 items and prefetchDistance 5, binding positions 15 to 19 leaves 5 down to 1
        // items, so each of those binds calls onLoadMore. The callback must tolerate repeated
        // calls.
        final int remainingItemCount = getItemCount() - position;
        if (remainingItemCount <= prefetchDistance && onLoadMore != null) {
            onLoadMore.invoke();
        }
    }

    @Override
    public final Entity getItem(int position) {
        // Out-of-range positions, including -1, return null instead of an index exception from the
        // backing list.
        if (position < 0 || position >= getItemCount()) return null;
        return super.getItem(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A non-empty payload list is a partial bind. Each payload is passed in order, and the
        // two-argument bind with its load-more check is skipped.
        if (!((Collection) payloads).isEmpty()) {
            for (Object payload : payloads) {
                onBindPayload(holder, position, payload);
            }
        } else {
            super.onBindViewHolder((ViewHolder) holder, position, payloads);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) createViewHolder(parent, LayoutInflater.from(parent.getContext()), viewType);
    }

    /** The position of the first item that matches, or -1 when none does. */
    public final int indexOfFirst(Function1<? super Entity, Boolean> predicate) {
        List<Entity> items = getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (predicate.invoke(items.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
