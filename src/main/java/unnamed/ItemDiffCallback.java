/*
 * DiffUtil callback for BorderColorItem lists: items count as the same when their colour ids
 * match, and contents count as the same when the items are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return idsEqual((BorderColorItem) oldItem, (BorderColorItem) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return contentsEqual((BorderColorItem) oldItem, (BorderColorItem) newItem);
    }

    public boolean idsEqual(BorderColorItem oldItem, BorderColorItem newItem) {
        return oldItem.getColorId() == newItem.getColorId();
    }

    public boolean contentsEqual(BorderColorItem oldItem, BorderColorItem newItem) {
        // Intrinsics.areEqual compares with equals and is null-tolerant.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
