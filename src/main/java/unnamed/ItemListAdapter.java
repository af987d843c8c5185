/*
 * Paged RecyclerView adapter that shows items as rows with a label and a selection indicator, and
 * tracks one selected item by id. DiffUtil treats items with equal ids as the same row and uses
 * equals to decide whether the contents changed. A row click looks up the row's current item and
 * passes it to the callback. Changing the selected id notifies only the old and the new row with
 * SelectionPayload. Binding that payload refreshes only the selection state and leaves the label
 * as it is.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import sdks.pagination.ui.PaginationListAdapter;

public final class ItemListAdapter extends PaginationListAdapter {
    public final Function1 onItemClick;
    public long selectedId;

    public ItemListAdapter(Function1 onItemClick) {
        // Matching ids make DiffUtil update a row in place instead of removing and inserting it,
        // and the content check then decides whether the row needs rebinding.
        super(15, new DiffUtil.ItemCallback() {
            public boolean contentsSame(Item item1, Item item2) {
                return Intrinsics.areEqual(item1, item2);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return contentsSame((Item) oldItem, (Item) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return itemsSame((Item) oldItem, (Item) newItem);
            }

            public boolean itemsSame(Item item1, Item item2) {
                return item1.getId() == item2.getId();
            }
        });
        this.onItemClick = onItemClick;
        // -1 matches no row unless an item really has id -1, so the adapter starts with nothing
        // selected.
        this.selectedId = -1L;
    }

    /**
     * A null item never matches, so rows without a loaded item are never taken as selected.
     */
    public static boolean isSelectedItem(long id, Item item) {
        return item != null && item.getId() == id;
    }

    public static boolean wasSelectedItem(long id, Item item) {
        return item != null && item.getId() == id;
    }

    public static final void onItemClicked(ItemListAdapter adapter, ItemViewHolder viewHolder, View view) {
        Function1 onItemClick = adapter.onItemClick;
        // The position is read when the click happens, not when the row was bound, so a recycled
        // or moved holder still reports the item it now shows. A null item is ignored.
        Item item = (Item) adapter.getItem(viewHolder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        onItemClick.invoke(item);
    }

    public void bindItemPayload(ItemViewHolder viewHolder, int position, Object payload) {
        // Only SelectionPayload is handled here, and any other payload changes nothing in the row.
        if (Intrinsics.areEqual(payload, SelectionPayload.INSTANCE)) {
            updateSelection(viewHolder.getBinding(), (Item) getItem(position));
        }
    }

    public void bindItemView(ItemViewHolder itemViewHolder, int position) {
        super.onBindViewHolder(itemViewHolder, position);
        Item item = (Item) getItem(position);
        ItemRowBinding binding = itemViewHolder.getBinding();
        // A null item clears the label text instead of leaving the text of a recycled row.
        binding.label.setText(item != null ? item.getName() : null);
        updateSelection(binding, item);
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder viewHolder, int position, Object payload) {
        bindItemPayload((ItemViewHolder) viewHolder, position, payload);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup viewGroup, LayoutInflater layoutInflater, int viewType) {
        ItemRowBinding binding = ItemRowBinding.inflate(layoutInflater, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(binding);
        ItemListAdapter adapter = this;
        // The listener is set once per holder when it is created. It captures the holder rather
        // than a position, which stays correct as the holder is rebound.
        itemViewHolder.itemView.setOnClickListener(view -> onItemClicked(adapter, itemViewHolder, view));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemView((ItemViewHolder) viewHolder, position);
    }

    public final void updateSelection(ItemRowBinding binding, Item item) {
        boolean selected = true;
        // A row is selected only when its item is not null and its id equals selectedId.
        if (item == null || item.getId() != this.selectedId) {
            selected = false;
        }
        binding.label.setSelected(selected);
        // GONE, unlike INVISIBLE, also removes the indicator from the layout when the row is not
        // selected.
        binding.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public final void setSelectedId(long id) {
        long previousId = this.selectedId;
        // Setting the id that is already selected returns at once without any notifications.
        if (id != previousId) {
            this.selectedId = id;
            // The old id is kept in previousId because selectedId is already updated when the previous row
            // is looked up.
            int previousIndex = indexOfFirst((Function1<Item, Boolean>) item -> wasSelectedItem(previousId, item));
            // The range check skips the notification when no row holds the old id or the index
            // lies outside the current item count.
            if (previousIndex >= 0 && previousIndex < getItemCount()) {
                notifyItemChanged(previousIndex, SelectionPayload.INSTANCE);
            }
            // For example, moving from id 7 to id 42 notifies the row of 7, which loses its
            // selection, and then the row of 42, which gains it, both with SelectionPayload.
            int newIndex = indexOfFirst((Function1<Item, Boolean>) item -> isSelectedItem(id, item));
            if (newIndex >= 0 && newIndex < getItemCount()) {
                notifyItemChanged(newIndex, SelectionPayload.INSTANCE);
            }
        }
    }

    /**
     * Holder that keeps the row binding, so binding reaches the label and the indicator directly.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemRowBinding binding;

        public ItemViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemRowBinding getBinding() {
            return this.binding;
        }
    }
}
