/*
 * Rebuilds the background list each time the observed category list changes. For each category it
 * emits a header item followed by one swatch item per color, then replaces the ScopedEffect's
 * items with a single set call. Categories whose id is in the fragment's unlocked ids get their
 * header and swatches rewritten as not locked, keeping the unlockable flag. An exception thrown
 * before set leaves the items unchanged and shows a load-failed toast.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import com.solvavan.riza.R;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ItemListObserver implements Observer {
    public final ScopedEffect itemsEffect;
    public final EffectListFragment fragment;
    public final int itemHeight;

    public ItemListObserver(ScopedEffect itemsEffect, EffectListFragment fragment, int itemHeight) {
        this.itemsEffect = itemsEffect;
        this.fragment = fragment;
        this.itemHeight = itemHeight;
    }

    @Override
    public final void onChanged(Object it) {
        // A null value is ignored rather than clearing the list.
        if (it == null) return;
        List list = (List) it;
        try {
            final List newItems = new ArrayList();
            int i = 0;
            for (Object bgObj : (Iterable) list) {
                
                // Category indices start at 1. The first category's header gets ItemIds.of(1, 0),
                // and its swatches get ItemIds.of(1, 1), ItemIds.of(1, 2) and so on.
                int idx = i + 1;
                // The index can only go negative after int overflow, which
                // CollectionsKt.throwIndexOverflow reports.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    
                }
                final BorderColorData bg = (BorderColorData) bgObj;
                BackgroundCategoryEntity category = bg.getCategory();
                boolean selected = fragment.getSelectedIds().getUnlockedIds().contains(bg.getCategory().getId());
                if (selected) {
                    category = new BackgroundCategoryEntity(category.getId(), category.getName(),
                            new ProductInfo(false, category.getProduct().isUnlockable()));
                }
                newItems.add(new CategoryHeaderItem(ItemIds.of(idx, 0), category));
                Iterable swatches = (Iterable) bg.getColors();
                // The list is presized from the colors' count, or 10 when the colors are not a
                // Collection.
                Collection newSwatches = new ArrayList(CollectionsKt.collectionSizeOrDefault(swatches, 10));
                int j = 0;
                Iterator it2 = swatches.iterator();
                while (it2.hasNext()) {
                    int swatchIdx = j + 1;
                    if (j < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    ColorModel swatch = (ColorModel) it2.next();
                    long id = ItemIds.of(idx, swatchIdx);
                    if (selected) {
                        swatch = new ColorModel(swatch.getStyle(),
                                new ProductInfo(false, swatch.getProductInfo().isUnlockable()));
                    }
                    // Each swatch starts without a badge and carries the category as possibly
                    // rewritten above, so unlocked categories yield unlocked swatches.
                    newSwatches.add(new BackgroundSwatchItem(id, swatch, category, itemHeight, false));
                    j = swatchIdx;
                }
                newItems.addAll(newSwatches);
                i = idx;
            }
            itemsEffect.set(newItems);
        } catch (Exception e) {
            Toast2.makeText(fragment.requireContext(), R.string.LOAD_FAILED, 0).show();
        }
    }
}
