/*
 * DiffUtil callback for font items: identity is the font id and contents use full equality, so an
 * item whose id is unchanged but whose data changed is rebound in place rather than removed and
 * reinserted.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class FontDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(final Object other1, final Object other2) {
        return itemsSame((TextFontItem) other1, (TextFontItem) other2);
    }
    
    public boolean itemsSame(final TextFontItem item1, final TextFontItem item2) {
        return item1.getFontId() == item2.getFontId();
    }

    @Override
    public boolean areContentsTheSame(final Object other1, final Object other2) {
        return contentsEqual((TextFontItem) other1, (TextFontItem) other2);
    }
    
    public boolean contentsEqual(final TextFontItem item1, final TextFontItem item2) {
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
        return Intrinsics.areEqual(item1, item2);
    }

}
