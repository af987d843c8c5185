/*
 * Shows a paged grid of brush items in a RecyclerView, picking each thumbnail from a fixed table
 * of bundled drawables or loading its preview URL with Glide, and overlaying lock, type and
 * selection marks. A tap passes the item under the row to the listener, and the host feeds chosen
 * ids back through setSelectedId and setSelectedTypeId. Those setters trigger partial rebinds with
 * payload 1 or 0, which onBindPayload routes to bindSelectionState or bindTypeState so the
 * thumbnail is not reloaded. A full bind through onBindViewHolder runs both mark binders plus the
 * thumbnail and lock logic.
 */
package com.solvavan.riza.app.background.draw;

import com.bumptech.glide.RequestBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemBackgroundDrawBrushBinding;

import sdks.pagination.ui.PaginationListAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.BrushEntity;
import unnamed.ProductInfo;

public final class DrawBrushAdapter extends PaginationListAdapter {
    public final Function1<BrushEntity, Unit> listener;
    /**
     * Id of the item that shows the select indicator and loading spinner; it starts at -1, which
     * marks nothing unless some item has id -1.
     */
    public long selectedId;
    /**
     * Id of the item that shows the type marks; it starts at -1 in the same way as selectedId.
     */
    public long selectedTypeId;

    public DrawBrushAdapter(Function1<BrushEntity, Unit> listener) {
        // Items count as the same row when their ids match and as unchanged when equals holds, so
        // an entity edited under the same id is rebound in place rather than removed and
        // re-inserted.
        super(15, new DiffUtil.ItemCallback() {
            @Override
            public final boolean areContentsTheSame(Object oldObject, Object newObject) {
                BrushEntity oldItem = (BrushEntity) oldObject;
                BrushEntity newItem = (BrushEntity) newObject;
                return oldItem.equals(newItem);
            }

            @Override
            public final boolean areItemsTheSame(Object oldObject, Object newObject) {
                BrushEntity oldItem = (BrushEntity) oldObject;
                BrushEntity newItem = (BrushEntity) newObject;
                return oldItem.getId() == newItem.getId();
            }
        });
        this.listener = listener;
        selectedId = -1;
        selectedTypeId = -1;
    }

    /**
     * Returns early when the id is unchanged, so repeated calls cause no rebind; otherwise every
     * row is notified, because the old and new selected rows are not tracked by position.
     */
    public final void setSelectedId(long id) {
        if (selectedId == id) {
            return;
        }
        selectedId = id;
        // payload 1 rebinds only the selection marks
        notifyItemRangeChanged(0, getItemCount(), 1);
    }

    /**
     * Same pattern as setSelectedId, but for the type marks, so only bindTypeState runs on each
     * row.
     */
    public final void setSelectedTypeId(long id) {
        if (selectedTypeId == id) {
            return;
        }
        selectedTypeId = id;
        // payload 0 rebinds only the type marks
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    /**
     * Holds the binding built in createViewHolder so binds reach the child views without looking
     * them up again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ListItemBackgroundDrawBrushBinding binding;

        public ViewHolder(ListItemBackgroundDrawBrushBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    /**
     * Clearing Glide first cancels any pending load on a recycled view, so an earlier item's
     * preview cannot land on this row. A null item is a placeholder row; for it only the
     * unselected lock, texture badge and spinner are hidden and no thumbnail is set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        BrushEntity item = (BrushEntity) getItem(position);
        ListItemBackgroundDrawBrushBinding binding = ((ViewHolder) viewHolder).binding;
        ShapeableImageView shapeableImageView = binding.imageTexture;
        ImageView imageViewLock = binding.imageTextureSelect;
        Glide.with(shapeableImageView).clear(shapeableImageView);
        if (item != null) {
            bindTypeState(binding, position);
            bindSelectionState(binding, position);
            long id = item.getId();
            // Category 3 and the id together pick the drawable, and the same id can map to
            // different images: id 2 in category 3 uses FIT_CENTER, while id 2 in any other
            // category uses CENTER with another drawable.
            boolean isBrush = item.getCategory() == 3;
            // Any id that matches no branch, including id 0 outside category 3, falls through to a
            // Glide load of the preview URL, center-cropped with a cross-fade.
            if (isBrush && id == 0) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231273);
            } else if (isBrush && id == 1) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231274);
            } else if (!isBrush && id == 1) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231981);
            } else if (isBrush && id == 4) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231270);
            } else if (!isBrush && id == 2) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231982);
            } else if (isBrush && id == 3) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231275);
            } else if (!isBrush && id == 3) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231983);
            } else if (isBrush && id == 5) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231269);
            } else if (!isBrush && id == 4) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231968);
            } else if (isBrush && id == 2) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231272);
            } else if (!isBrush && id == 5) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231970);
            } else if (isBrush && id == 6) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231271);
            } else if (!isBrush && id == 63) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231969);
            } else if (id == 49) {
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER);
                shapeableImageView.setImageResource(2131231974);
            } else if (id == -9223372036854775807L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231978);
            } else if (id == -9223372036854775806L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231979);
            } else if (id == -9223372036854775805L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231977);
            } else if (id == -9223372036854775804L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231975);
            } else if (id == -9223372036854775803L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231980);
            } else if (id == -9223372036854775802L) {
                shapeableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                shapeableImageView.setImageResource(2131231976);
            } else {
                ((RequestBuilder) Glide.with(shapeableImageView).load(item.getPreviewUrl()).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(shapeableImageView);
            }
            // A locked product shows one of two badge drawables depending on isUnlockable, and an
            // unlocked one hides the badge. Each branch returns, so the placeholder reset below
            // runs only for null items.
            ProductInfo imageAdjustState = item.getProduct();
            if (imageAdjustState.isLocked()) {
                if (imageAdjustState.isUnlockable()) {
                    imageViewLock.setVisibility(View.VISIBLE);
                    imageViewLock.setImageResource(2131231659);
                    return;
                }
                imageViewLock.setVisibility(View.VISIBLE);
                imageViewLock.setImageResource(2131231660);
                return;
            }
            imageViewLock.setVisibility(View.GONE);
            return;
        }
        binding.imageUnselectedLock.setVisibility(View.GONE);
        imageViewLock.setVisibility(View.GONE);
        binding.pbLoading.setVisibility(View.GONE);
    }

    @Override
    public final void onBindPayload(RecyclerView.ViewHolder viewHolder, int position, Object payload) {
        ListItemBackgroundDrawBrushBinding binding = ((ViewHolder) viewHolder).binding;
        // The payload must be a boxed Integer for these equals checks to pass; any payload other
        // than 0 or 1 leaves the row unchanged.
        if (payload.equals(0)) {
            bindTypeState(binding, position);
        } else if (payload.equals(1)) {
            bindSelectionState(binding, position);
        }
    }

    /**
     * imageUnselectedLock follows the type selection alone, while imageLock also needs type -29.
     * When selected is false the || short-circuits, so getType is read only for a non-null item.
     */
    public final void bindTypeState(ListItemBackgroundDrawBrushBinding binding, int position) {
        BrushEntity item = (BrushEntity) getItem(position);
        boolean selected = item != null && item.getId() == selectedTypeId;
        binding.imageUnselectedLock.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.imageLock.setVisibility(!selected || item.getType() != -29 ? View.GONE : View.VISIBLE);
    }

    /**
     * The select indicator and the loading spinner always share one visibility tied to selectedId;
     * a null item counts as not selected.
     */
    public final void bindSelectionState(ListItemBackgroundDrawBrushBinding binding, int position) {
        BrushEntity item = (BrushEntity) getItem(position);
        boolean selected = item != null && item.getId() == selectedId;
        binding.viewTextSelectIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.pbLoading.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Each required child is looked up in turn, with id updated to the one being checked, so the
     * exception names the first view found missing. image_magic_cut must be present but is not
     * kept in the binding.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        View root = layoutInflater.inflate(R.layout.list_item_background_draw_brush, parent, false);
        int id = R.id.image_lock;
        ImageView imageLock = (ImageView) ViewBindings.findChildViewById(root, R.id.image_lock);
        if (imageLock != null) {
            id = R.id.image_magic_cut;
            if (((MaterialCardView) ViewBindings.findChildViewById(root, R.id.image_magic_cut)) != null) {
                id = R.id.image_texture;
                ShapeableImageView imageTexture = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.image_texture);
                if (imageTexture != null) {
                    id = R.id.image_texture_select;
                    ImageView imageTextureSelect = (ImageView) ViewBindings.findChildViewById(root, R.id.image_texture_select);
                    if (imageTextureSelect != null) {
                        id = R.id.image_unselected_lock;
                        ImageView imageUnselectedLock = (ImageView) ViewBindings.findChildViewById(root, R.id.image_unselected_lock);
                        if (imageUnselectedLock != null) {
                            id = R.id.pb_loading;
                            CircularProgressIndicator pbLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(root, R.id.pb_loading);
                            if (pbLoading != null) {
                                id = R.id.view_text_select_indicator;
                                View viewTextSelectIndicator = ViewBindings.findChildViewById(root, R.id.view_text_select_indicator);
                                if (viewTextSelectIndicator != null) {
                                    ViewHolder holder = new ViewHolder(new ListItemBackgroundDrawBrushBinding((ConstraintLayout) root, imageLock, imageTexture, imageTextureSelect, imageUnselectedLock, pbLoading, viewTextSelectIndicator));
                                    // The position is read at click time, so a holder moved by
                                    // diffs or paging still reports its current item; null
                                    // placeholder items are not passed to the listener.
                                    holder.itemView.setOnClickListener(v -> {
                                        BrushEntity item = (BrushEntity) getItem(holder.getBindingAdapterPosition());
                                        if (item != null) {
                                            listener.invoke(item);
                                        }
                                    });
                                    return holder;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
