package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        return idsEqual((BorderColorItem) obj, (BorderColorItem) obj2);
    }

    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        return contentsEqual((BorderColorItem) obj, (BorderColorItem) obj2);
    }

    public boolean idsEqual(BorderColorItem o, BorderColorItem o2) {
        return o.getColorId() == o2.getColorId();
    }

    public boolean contentsEqual(BorderColorItem o, BorderColorItem o2) {
        return Intrinsics.areEqual(o, o2);
    }
}
