/*
 * Paged list adapter that shows the stickers of one category and draws per-sticker state on each
 * cell. That state covers the image, a badge driven by the item's adjust flag, an overlay for the
 * item whose id equals selectedId, a selection check and a favourite badge. Full binds draw
 * everything. setSelectionMode, setSelectedId and setSelectedMode store the new state and notify
 * with a payload, so onBindPayload redraws only the affected part. Clicks and long clicks on a
 * cell go to listener objects built with this adapter and the holder.
 */
package com.solvavan.riza.app.background.sticker2;

import com.bumptech.glide.RequestBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.a;
import com.solvavan.riza.app.background.databinding.LayoutItemLoadingBinding;
import com.solvavan.riza.app.background.databinding.ListItemStickerBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sdks.pagination.ui.PaginationListAdapter;

import unnamed.EditingPayload;
import unnamed.ErrorReporter;
import unnamed.FavoritePayload;
import unnamed.FunctionReferenceAdapter;
import unnamed.ImageAdjustState;
import unnamed.StickerCategory;
import unnamed.StickerItem;
import unnamed.StickerLongClickListener;
import unnamed.StickerViewClickListener;
import unnamed.StickerViewLongClickListener;
import unnamed.VisibilityPayload;

public final class StickerAdapter extends PaginationListAdapter {
    public boolean selectionMode;
    public boolean favoriteMode;
    public boolean selectedMode;
    public final StickerCategory category;
    /**
     * Id of the sticker shown as selected; -1 means none, and both updateSelectedIndicator and
     * indexOfItemId treat it as no match.
     */
    public long selectedId;
    public final Function2 onStickerClick;
    public final Function2 onStickerLongClick;
    public final Function1 onCategoryClick;
    
    public StickerAdapter(Function0 onLoadMore, StickerCategory category, Function2 onStickerClick) {
        // Delegates with no long-click listener and no category callback, so those two fields stay
        // null.
        this(onLoadMore, category, onStickerClick, null, null);
    }
    
    public StickerAdapter(Function0 onLoadMore, StickerCategory category, Function2 onStickerClick, StickerLongClickListener onStickerLongClick, FunctionReferenceAdapter onCategoryClick) {
        // Passes 20, the load-more callback and the sticker diff callback to
        // PaginationListAdapter.
        super(20, onLoadMore, new StickerAdapter$1());
        this.category = category;
        this.onStickerClick = onStickerClick;
        this.onStickerLongClick = onStickerLongClick;
        this.onCategoryClick = onCategoryClick;
        this.selectedId = -1L;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Every position returns the same value, which is also the layout onCreateItemViewHolder
        // inflates, so all cells share one view type.
        return 2131558828;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder stickerHolder = (ViewHolder) holder;
        super.onBindViewHolder(stickerHolder, position);
        // The item can be null, and each read below checks for it. A null item loads a null URL
        // and gets neither the badge nor the selected overlay.
        StickerItem item = (StickerItem) this.getItem(position);
        ListItemStickerBinding binding = stickerHolder.binding;
        ((RequestBuilder) a.e(binding.image).load(item != null ? item.url : null).placeholder(2131231820)).into(binding.image);
        ImageView premiumBadge = binding.premiumBadge;
        // When the category's settings hide badges, the badge is gone for every item, whatever its
        // adjust state.
        if (this.category.settings.hideBadge) {
            premiumBadge.setVisibility(8);
        } else {
            boolean enabled;
            if (item != null) {
                ImageAdjustState adjust = item.adjust;
                if (adjust != null) {
                    enabled = adjust.enabled;
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the badge shows only for an item with a
            // non-null adjust whose enabled flag is true.
            premiumBadge.setVisibility(enabled ? 0 : 8);
        }
        updateSelectedIndicator(binding, item);
        binding.selectionCheck.setVisibility(this.selectionMode ? 0 : 8);
        // Position, not the item, decides the favourite badge, so only the first cell can show it.
        updateFavoriteBadge(binding, position);
    }
    
    @Override
    public final void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
        ListItemStickerBinding binding = ((ViewHolder) holder).binding;
        // Each payload redraws only its own part; a payload that matches none of the three leaves
        // the cell unchanged.
        if (payload.equals(EditingPayload.SELECTION)) {
            updateSelectedIndicator(binding, (StickerItem) this.getItem(position));
        } else if (payload.equals(VisibilityPayload.INSTANCE)) {
            binding.selectionCheck.setVisibility(this.selectionMode ? 0 : 8);
        } else if (payload.equals(FavoritePayload.INSTANCE)) {
            updateFavoriteBadge(binding, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View view = inflater.inflate(2131558828, parent, false);
        // Tracks the ID being looked up, so the error message names the first child that is
        // missing.
        int missingId = 2131362038;
        ImageView selectionCheck = (ImageView) ViewBindings.findChildViewById(view, 2131362038);
        if (selectionCheck != null) {
            missingId = 2131362424;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131362424);
            if (image != null) {
                missingId = 2131362450;
                ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(view, 2131362450);
                if (premiumBadge != null) {
                    missingId = 2131363909;
                    TextView favoriteBadge = (TextView) ViewBindings.findChildViewById(view, 2131363909);
                    if (favoriteBadge != null) {
                        missingId = 2131364099;
                        View overlayView = ViewBindings.findChildViewById(view, 2131364099);
                        if (overlayView != null) {
                            FrameLayout overlayLayout = (FrameLayout) overlayView;
                            // The overlay child is wrapped in its own loading-layout binding and
                            // passed to the sticker binding with the other views.
                            LayoutItemLoadingBinding overlayBinding = new LayoutItemLoadingBinding(overlayLayout);
                            ConstraintLayout root = (ConstraintLayout) view;
                            ListItemStickerBinding binding = new ListItemStickerBinding(root, selectionCheck, image,
                                    premiumBadge, favoriteBadge, overlayBinding);
                            ViewHolder holder = new ViewHolder(binding);
                            // The item view and the selection check use the same click listener
                            // class, told apart by its last argument.
                            holder.itemView.setOnClickListener(new StickerViewClickListener(this, holder, 0));
                            holder.itemView.setOnLongClickListener(new StickerViewLongClickListener(1, this, holder));
                            holder.binding.selectionCheck.setOnClickListener(new StickerViewClickListener(this, holder, 1));
                            return holder;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource entry name of
        // missingId.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
    
    public final void updateSelectedIndicator(ListItemStickerBinding binding, StickerItem item) {
        View overlay = binding.selectedOverlay.root;
        long selectedId = this.selectedId;
        boolean selected;
        // Example: with selectedId 42, the overlay shows only on the item whose id is 42. With
        // selectedId -1 it shows nowhere, even on an item whose id is -1.
        if ((selectedId != -1) && item != null && ((selectedId == item.id))) {
            selected = true;
        } else {
            selected = false;
        }
        overlay.setVisibility((selected ? 0 : 8));
    }
    
    public final void updateFavoriteBadge(ListItemStickerBinding binding, int position) {
        // Both modes must be on; then position 0 alone gets the badge, and every other cell hides
        // it.
        if (this.favoriteMode && this.selectedMode) {
            binding.favoriteBadge.setVisibility(position == 0 ? 0 : 8);
        } else {
            binding.favoriteBadge.setVisibility(8);
        }
    }
    
    public final void setSelectionMode(boolean mode) {
        // The same value returns early, so repeated calls don't rebind every cell.
        if (mode == this.selectionMode) return;
        this.selectionMode = mode;
        // Only the check visibility is redrawn across all loaded items, through the
        // VisibilityPayload branch of onBindPayload.
        this.notifyItemRangeChanged(0, this.getItemCount(), VisibilityPayload.INSTANCE);
    }
    
    public final void setSelectedId(long selectedId) {
        EditingPayload editingPayload = EditingPayload.SELECTION;
        long previousId = this.selectedId;
        if (previousId == selectedId) return;
        // The new id is stored before notifying, because the rebind reads this.selectedId to
        // decide which cell shows the overlay.
        this.selectedId = selectedId;
        // Example: moving from id 5 at index 2 to id 9 at index 4 notifies indexes 2 and 4 with
        // the SELECTION payload. Selecting -1 finds no index and only clears the old cell, and an
        // id not among the loaded items is skipped.
        int previousIndex = this.indexOfItemId(previousId);
        if (previousIndex >= 0 && previousIndex < this.getItemCount()) {
            this.notifyItemChanged(previousIndex, editingPayload);
        }
        int index = this.indexOfItemId(selectedId);
        if (index >= 0 && index < this.getItemCount()) {
            this.notifyItemChanged(index, editingPayload);
        }
    }

    public final void setSelectedMode(boolean mode) {
        if (mode == this.selectedMode) return;
        this.selectedMode = mode;
        // All loaded cells redraw just their favourite badge, through the FavoritePayload branch.
        this.notifyItemRangeChanged(0, this.getItemCount(), FavoritePayload.INSTANCE);
    }
    
    /**
     * Scans the loaded items in order and returns the first index whose item has this id. An id of
     * -1 returns at once, and -1 is also the result when nothing matches.
     */
    public final int indexOfItemId(long id) {
        if (id == -1) {
            return -1;
        }
        int size = this.getItemCount();
        for (int index = 0; index < size; ++index) {
            StickerItem item = (StickerItem) this.getItem(index);
            if (item != null && item.id == id) {
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Keeps the full sticker binding, so binds and payload updates reach child views without
     * further lookups.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ListItemStickerBinding binding;
        
        public ViewHolder(ListItemStickerBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
