/*
 * RecyclerView adapter for a grid of brush items. Each cell shows a picture, either a bundled
 * drawable chosen by category and id or the item's preview URL loaded with Glide, plus selection,
 * highlight, lock and premium marks. selectedId and highlightedId are the shared state: their
 * setters trigger partial rebinds with payload 1 or 0, and bindPartial sends each payload to the
 * single matching mark update. A full bind redraws the whole cell. A click is resolved to the item
 * at the holder's current position and handed to the listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function1;

public final class StickerAdapter extends BaseListAdapter {
    /**
     * Receives the clicked item; it is never called with a null item.
     */
    public final Function1 listener;
    /**
     * Starts at -1. Any item whose id equals this value is shown with selectedMark, and every
     * other loaded item is shown with unselectedMark.
     */
    public long selectedId;
    /**
     * Starts at -1. Only the item whose id equals this value shows highlightMark and may show
     * lockBadge.
     */
    public long highlightedId;

    /**
     * Keeps the inflated binding so the bind methods can reach the image and the marks directly.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final StickerItemBinding binding;

        public ItemViewHolder(StickerItemBinding stickerItemBinding) {
            super(stickerItemBinding.getRoot());
            this.binding = stickerItemBinding;
        }

        public final StickerItemBinding getBinding() {
            return this.binding;
        }
    }

    public StickerAdapter(Function1 function1) {
        // Items count as the same item when their ids match, and as unchanged when equals holds.
        // So an edited item that keeps its id is rebound in place instead of being removed and
        // inserted.
        super(15, new DiffUtil.ItemCallback() {
            public boolean contentsEqual(BrushEntity oldItem, BrushEntity uiItem) {
                return Intrinsics.areEqual(oldItem, uiItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object uiItem) {
                return contentsEqual((BrushEntity) oldItem, (BrushEntity) uiItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object uiItem) {
                return idsEqual((BrushEntity) oldItem, (BrushEntity) uiItem);
            }

            public boolean idsEqual(BrushEntity oldItem, BrushEntity uiItem) {
                return oldItem.getId() == uiItem.getId();
            }
        });
        this.listener = function1;
        this.selectedId = -1L;
        this.highlightedId = -1L;
    }

    public final void setSelectedId(long j) {
        // Returning early for an unchanged id avoids rebinding every row.
        if (this.selectedId == j) {
            return;
        }
        this.selectedId = j;
        // payload 1 rebinds only the selection marks
        notifyItemRangeChanged(0, getItemCount(), Integer.valueOf(1));
    }

    public final void setHighlightedId(long j) {
        if (this.highlightedId == j) {
            return;
        }
        this.highlightedId = j;
        // payload 0 rebinds only the highlight marks
        notifyItemRangeChanged(0, getItemCount(), Integer.valueOf(0));
    }

    /**
     * For a loaded item exactly one of selectedMark and unselectedMark is VISIBLE (0) and the
     * other GONE (8); for a null item both are GONE. E.g. with selectedId 7, the row with id 7
     * shows selectedMark and all other rows show unselectedMark.
     */
    public final void bindSelectedState(StickerItemBinding stickerItemBinding, int i) {
        BrushEntity item = (BrushEntity) getItem(i);
        boolean z = item != null && item.getId() == this.selectedId;
        stickerItemBinding.selectedMark.setVisibility(z ? 0 : 8);
        stickerItemBinding.unselectedMark.setVisibility((item != null && !z) ? 0 : 8);
    }

    /**
     * lockBadge shows only on the highlighted item, and only when its type is -29. The && stops
     * getType from being called on a null item, because z is false whenever item is null.
     */
    public final void bindHighlightState(StickerItemBinding stickerItemBinding, int i) {
        BrushEntity item = (BrushEntity) getItem(i);
        boolean z = item != null && item.getId() == this.highlightedId;
        stickerItemBinding.highlightMark.setVisibility(z ? 0 : 8);
        stickerItemBinding.lockBadge.setVisibility((z && item.getType() == -29) ? 0 : 8);
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder holder, int i, Object obj) {
        bindPartial((ItemViewHolder) holder, i, obj);
    }

    /**
     * Payload 0 refreshes only the highlight marks and payload 1 only the selection marks. Any
     * other payload changes nothing, so a new payload value needs its own branch here.
     */
    public void bindPartial(final ItemViewHolder itemViewHolder, final int i, final Object obj) {
        if (Intrinsics.areEqual(obj, 0)) {
            bindHighlightState(itemViewHolder.getBinding(), i);
        } else if (Intrinsics.areEqual(obj, 1)) {
            bindSelectedState(itemViewHolder.getBinding(), i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ItemViewHolder) holder, i);
    }

    /**
     * The base bind runs first. Then any pending Glide request on the image is cleared, so a
     * recycled view does not receive the previous item's picture late.
     */
    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        super.onBindViewHolder(itemViewHolder, i);
        final BrushEntity item = (BrushEntity) getItem(i);
        final StickerItemBinding binding = itemViewHolder.getBinding();
        Glide.with(binding.image).clear(binding.image);
        // A null item hides highlightMark, premiumBadge and unselectedMark, then returns before
        // any image or badge work; selectedMark and lockBadge are not changed here.
        if (item == null) {
            binding.highlightMark.setVisibility(8);
            binding.premiumBadge.setVisibility(8);
            binding.unselectedMark.setVisibility(8);
            return;
        }
        bindHighlightState(binding, i);
        bindSelectedState(binding, i);
        long id = item.getId();
        // Category 3 selects the group drawables, so the same id can map to different pictures.
        // E.g. id 1 gives groupSticker1 with FIT_CENTER in category 3, but sticker1 with CENTER in
        // any other category.
        boolean z = item.getCategory() == 3;
        if (z && id == 0) {
            binding.image.setScaleType(ImageView.ScaleType.CENTER);
            binding.image.setImageResource(R.drawable.groupSticker0);
        } else {
            if (z && id == 1) {
                binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.image.setImageResource(R.drawable.groupSticker1);
            } else {
                if (!z && id == 1) {
                    binding.image.setScaleType(ImageView.ScaleType.CENTER);
                    binding.image.setImageResource(R.drawable.sticker1);
                } else {
                    if (z && id == 4) {
                        binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        binding.image.setImageResource(R.drawable.groupSticker4);
                    } else {
                        if (!z && id == 2) {
                            binding.image.setScaleType(ImageView.ScaleType.CENTER);
                            binding.image.setImageResource(R.drawable.sticker2);
                        } else {
                            if (z && id == 3) {
                                binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                binding.image.setImageResource(R.drawable.groupSticker3);
                            } else {
                                if (!z && id == 3) {
                                    binding.image.setScaleType(ImageView.ScaleType.CENTER);
                                    binding.image.setImageResource(R.drawable.sticker3);
                                } else {
                                    if (z && id == 5) {
                                        binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        binding.image.setImageResource(R.drawable.groupSticker5);
                                    } else {
                                        if (!z && id == 4) {
                                            binding.image.setScaleType(ImageView.ScaleType.CENTER);
                                            binding.image.setImageResource(R.drawable.sticker4);
                                        } else {
                                            if (z && id == 2) {
                                                binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                binding.image.setImageResource(R.drawable.groupSticker2);
                                            } else {
                                                if (!z && id == 5) {
                                                    binding.image.setScaleType(ImageView.ScaleType.CENTER);
                                                    binding.image.setImageResource(R.drawable.sticker5);
                                                } else {
                                                    if (z && id == 6) {
                                                        binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        binding.image.setImageResource(R.drawable.groupSticker6);
                                                    } else {
                                                        // Id 63 outside category 3 uses FIT_CENTER, unlike
                                                        // the other non-group ids in this chain, which use
                                                        // CENTER.
                                                        if (!z && id == 63) {
                                                            binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                            binding.image.setImageResource(R.drawable.sticker63);
                                                        } else {
                                                            // This test and the reserved-id tests below do not
                                                            // check the category, so id 49 matches in any
                                                            // category.
                                                            if (id == 49) {
                                                                binding.image.setScaleType(ImageView.ScaleType.CENTER);
                                                                binding.image.setImageResource(R.drawable.sticker49);
                                                            } else {
                                                                // The ids Long.MIN_VALUE + 1 through Long.MIN_VALUE
                                                                // + 6 map to reservedSticker1 through
                                                                // reservedSticker6, each with FIT_CENTER.
                                                                if (id == -9223372036854775807L) {
                                                                    binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                    binding.image.setImageResource(R.drawable.reservedSticker1);
                                                                } else {
                                                                    if (id == -9223372036854775806L) {
                                                                        binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                        binding.image.setImageResource(R.drawable.reservedSticker2);
                                                                    } else {
                                                                        if (id == -9223372036854775805L) {
                                                                            binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                            binding.image.setImageResource(R.drawable.reservedSticker3);
                                                                        } else {
                                                                            if (id == -9223372036854775804L) {
                                                                                binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                                binding.image.setImageResource(R.drawable.reservedSticker4);
                                                                            } else {
                                                                                if (id == -9223372036854775803L) {
                                                                                    binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                                    binding.image.setImageResource(R.drawable.reservedSticker5);
                                                                                } else {
                                                                                    // Ids that no test in this chain matches fall
                                                                                    // through to a Glide load of getPreviewUrl with the
                                                                                    // default transition. Examples are id 7 in any
                                                                                    // category, or id 0 outside category 3.
                                                                                    if (id == -9223372036854775802L) {
                                                                                        binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                                        binding.image.setImageResource(R.drawable.reservedSticker6);
                                                                                    } else {
                                                                                        ((AppImageRequest) Glide.with(binding.image).load(item.getPreviewUrl()).t()).transition(ImageTransitions.defaultOptions()).into(binding.image);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // premiumBadge is GONE for locked products. Unlocked products show paidBadge when paid and
        // freeBadge otherwise.
        if (!item.getProduct().isUnlocked()) {
            binding.premiumBadge.setVisibility(8);
        } else if (item.getProduct().isPaid()) {
            binding.premiumBadge.setVisibility(0);
            binding.premiumBadge.setImageResource(R.drawable.paidBadge);
        } else {
            binding.premiumBadge.setVisibility(0);
            binding.premiumBadge.setImageResource(R.drawable.freeBadge);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, LayoutInflater layoutInflater, int i) {
        // The click handler is attached once, when the holder is created. It looks up the position
        // only at click time, so rebinding the holder to another item needs no new listener.
        final ItemViewHolder itemViewHolder = new ItemViewHolder(StickerItemBinding.inflate(layoutInflater, viewGroup, false));
        final StickerAdapter stickerAdapter = this;
        itemViewHolder.itemView.setOnClickListener(view -> onItemClicked(itemViewHolder, stickerAdapter, view));
        return itemViewHolder;
    }

    public static final void onItemClicked(ItemViewHolder itemViewHolder, StickerAdapter stickerAdapter, View view) {
        // The position is read when the click happens, not captured at bind time, so the item
        // looked up matches the row as it is now.
        int position = itemViewHolder.getBindingAdapterPosition();
        Function1 function1 = stickerAdapter.listener;
        BrushEntity item = (BrushEntity) stickerAdapter.getItem(position);
        // A null item is ignored rather than passed to the listener.
        if (item == null) {
            return;
        }
        function1.invoke(item);
    }
}
