/*
 * Shows paged watermark entities in a RecyclerView, each row with a preview image loaded through
 * Glide, a lock indicator, an edit icon and a selected state. The base pagination adapter gets a
 * page size of 20, a retry callback and a diff callback. A row tap passes this adapter and the
 * tapped entity to selectionCallback. The owner moves the highlighted rows with setEditingId or
 * setSelectedId. Each looks up the old and the new row by id and posts a payload-only change, so
 * onBindPayload updates just the edit icon or the selected state instead of rebinding the whole
 * row.
 */
package com.solvavan.riza.app.background.text.watermark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvavan.riza.app.background.databinding.ListItemTextWatermarkBinding;
import com.solvavan.riza.app.background.views.ListItemSelectionView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sdks.pagination.ui.PaginationListAdapter;

import unnamed.EditingPayload;
import unnamed.SelectionPayload;
import unnamed.WatermarkEntity;

public final class TextWatermarkAdapter extends PaginationListAdapter {

    /**
     * Holds the binding of one row. The constructor turns on the selection edit drawable once,
     * when the holder is created, so neither bind path has to set it again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final @NonNull ListItemTextWatermarkBinding binding;

        public ViewHolder(@NonNull ListItemTextWatermarkBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            binding.selectionView.setShowSelectionEditDrawable(true);
        }
    }

    /**
     * Invoked from the row click listener with this adapter and the tapped entity; a tap whose
     * position yields no entity never reaches it.
     */
    public final @NonNull Function2<TextWatermarkAdapter, WatermarkEntity, Unit> selectionCallback;

    // -1 means no item is being edited / selected
    public long editingId;

    /**
     * Id of the row drawn as selected. It is compared with each item's id in both bind paths and
     * starts at -1, which indexOfId maps to NO_POSITION.
     */
    public long selectedId;

    public TextWatermarkAdapter(
            @NonNull Function0 retryCallback,
            @NonNull Function2<TextWatermarkAdapter, WatermarkEntity, Unit> selectionCallback
    ) {
        // The diff callback matches old and new entities by id, then uses equals to decide whether
        // a matched row must be rebound. An entity that changed but kept its id is updated in
        // place rather than removed and re-inserted.
        super(20, retryCallback, new DiffUtil.ItemCallback<WatermarkEntity>() {

            @Override
            public boolean areItemsTheSame(
                    @NonNull WatermarkEntity oldItem,
                    @NonNull WatermarkEntity newItem
            ) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(
                    @NonNull WatermarkEntity oldItem,
                    @NonNull WatermarkEntity newItem
            ) {
                return oldItem.equals(newItem);
            }
        });
        this.selectionCallback = selectionCallback;
        editingId = -1L;
        selectedId = -1L;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            LayoutInflater inflater,
            int viewType
    ) {
        // Each required child is looked up in turn, and missingId is updated before each lookup.
        // The thrown message therefore names the first child that was not found.
        View view = inflater.inflate(2131558842, parent, false);
        // id of the child view reported when it is missing
        int missingId = 2131362111;
        // This lookup only checks that the card exists; the card is not kept in the binding.
        if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131362111) != null) {
            missingId = 2131362477;
            ListItemSelectionView selectionView = ViewBindings.findChildViewById(view, 2131362477);
            if (selectionView != null) {
                missingId = 2131362478;
                ImageView effectIndicatorImage = ViewBindings.findChildViewById(view, 2131362478);
                if (effectIndicatorImage != null) {
                    missingId = 2131363249;
                    FrameLayout editIcon = ViewBindings.findChildViewById(view, 2131363249);
                    if (editIcon != null) {
                        // The inflated root is cast here, so the row layout's root must be a
                        // ConstraintLayout or a ClassCastException is thrown.
                        ConstraintLayout rootView = (ConstraintLayout) view;
                        var binding = new ListItemTextWatermarkBinding(rootView, selectionView, effectIndicatorImage,
                                editIcon);
                        var viewHolder = new ViewHolder(binding);
                        viewHolder.itemView.setOnClickListener(v -> {
                            // The position is read at click time because the holder is reused for
                            // other positions. getBindingAdapterPosition gives the index within
                            // this adapter even inside a ConcatAdapter with rows ahead of it.
                            var item = (WatermarkEntity) getItem(viewHolder.getBindingAdapterPosition());
                            if (item != null) selectionCallback.invoke(this, item);
                        });
                        return viewHolder;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // The base bind runs first, then the row is filled. For a null item, Glide loads null into
        // the selection view, the indicator shows the second drawable, the edit icon is hidden and
        // the row is deselected.
        var viewHolder = (ViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        var item = (WatermarkEntity) getItem(position);
        var binding = viewHolder.binding;
        Glide.with(binding.selectionView)
                .load(item != null ? item.getPreviewUrl() : null)
                .into(binding.selectionView);
        // Three cases decide the indicator. An unlocked product hides it. A locked product that is
        // unlockable shows the first drawable. Any other locked product, or a missing item, shows
        // the second drawable.
        if (item != null && !item.getProduct().isLocked()) {
            binding.effectIndicatorImage.setVisibility(View.GONE);
        } else if (item != null && item.getProduct().isUnlockable()) {
            binding.effectIndicatorImage.setVisibility(View.VISIBLE);
            binding.effectIndicatorImage.setImageResource(2131231659);
        } else {
            binding.effectIndicatorImage.setVisibility(View.VISIBLE);
            binding.effectIndicatorImage.setImageResource(2131231660);
        }
        binding.editIcon.setVisibility(item != null && item.getId() == editingId ? View.VISIBLE : View.GONE);
        binding.selectionView.setSelected(item != null && item.getId() == selectedId);
    }

    /**
     * Scans the currently loaded items linearly on every call and skips null slots. If two items
     * share an id, the lower index is returned.
     */
    public final int indexOfId(long id) {
        if (id == -1L) return RecyclerView.NO_POSITION;
        var itemCount = getItemCount();
        for (var i = 0; i < itemCount; ++i) {
            var item = (WatermarkEntity) getItem(i);
            if (item != null && item.getId() == id) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * A repeated id is ignored. Otherwise the new id is stored before notifying, so the rebind of
     * both rows reads the updated value: the old row hides its edit icon and the new row shows it.
     * Example: editing moves from id 7 at index 2 to id 9 at index 5, giving notifyItemChanged(2)
     * and notifyItemChanged(5), both with EditingPayload. An id that is absent from the loaded
     * items, or -1, causes no notification.
     */
    public final void setEditingId(long id) {
        if (id == editingId) return;
        var oldId = editingId;
        editingId = id;
        var oldIndex = indexOfId(oldId);
        if (oldIndex >= 0 && oldIndex < getItemCount()) {
            notifyItemChanged(oldIndex, EditingPayload.INSTANCE);
        }
        var newIndex = indexOfId(id);
        if (newIndex >= 0 && newIndex < getItemCount()) {
            notifyItemChanged(newIndex, EditingPayload.INSTANCE);
        }
    }

    /**
     * Follows the same steps as setEditingId, but with SelectionPayload, so only the selected
     * state of the two rows is redrawn.
     */
    public final void setSelectedId(long id) {
        if (id == selectedId) return;
        var oldId = selectedId;
        selectedId = id;
        var oldIndex = indexOfId(oldId);
        if (oldIndex >= 0 && oldIndex < getItemCount()) {
            notifyItemChanged(oldIndex, SelectionPayload.INSTANCE);
        }
        var newIndex = indexOfId(id);
        if (newIndex >= 0 && newIndex < getItemCount()) {
            notifyItemChanged(newIndex, SelectionPayload.INSTANCE);
        }
    }

    // Partial rebind for editing / selection changes
    @Override
    public final void onBindPayload(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Object payload) {
        // Any payload other than these two instances leaves the row unchanged.
        var binding = ((ViewHolder) holder).binding;
        if (payload.equals(EditingPayload.INSTANCE)) {
            var item = (WatermarkEntity) getItem(position);
            binding.editIcon.setVisibility(item != null && item.getId() == editingId ? View.VISIBLE : View.GONE);
        } else if (payload.equals(SelectionPayload.INSTANCE)) {
            var item = (WatermarkEntity) getItem(position);
            binding.selectionView.setSelected(item != null && item.getId() == selectedId);
        }
    }
}
