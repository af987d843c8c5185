/*
 * Rebuilds the category section of ImageListFragment from each emitted list of categories with
 * their swatches. The output is flat: each category gives a header item followed by its swatch
 * items, with ids from ItemIds.of built from the 1-based category position and a 1-based swatch
 * position, using 0 for the header. Categories whose id is in the fragment's unlocked set are
 * copied as not locked, keeping the unlockable flag, and their swatches are copied the same way.
 * The section is replaced by one set call; any exception leaves it unchanged and shows a toast
 * instead.
 */
package unnamed;

import com.solvavan.riza.R;
import kotlin.collections.CollectionsKt;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SelectionStateObserver implements Observer {

    public final ScopedEffect scopedEffect;
    public final ImageListFragment imageListFragment;
    public final int padding;

    public SelectionStateObserver(ScopedEffect scopedEffect, ImageListFragment imageListFragment, int padding) {
        this.scopedEffect = scopedEffect;
        this.imageListFragment = imageListFragment;
        this.padding = padding;
    }

    @Override
    public final void onChanged(Object value) {
        // A null emission leaves the current items as they are.
        if (value == null) {
            return;
        }
        List frames = (List) value;
        try {
            List result = new ArrayList();
            Iterator frameIterator = ((Iterable) frames).iterator();
            int frameIndex = 0;
            while (frameIterator.hasNext()) {
                Object object = frameIterator.next();
                int framePosition = frameIndex + 1;
                // Guards the counter against int overflow, where it would turn negative.
                if (frameIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                BorderColorData frame = (BorderColorData) object;
                BackgroundCategoryEntity category = frame.getCategory();
                boolean isSelected = this.imageListFragment.getSelectedIds().getUnlockedIds().contains(frame.getCategory().getId());
                if (isSelected) {
                    category = new BackgroundCategoryEntity(category.getId(), category.getName(), new ProductInfo(false, category.getProduct().isUnlockable()));
                }
                // For example, the second category's header gets ItemIds.of(2, 0) and its first
                // swatch gets ItemIds.of(2, 1).
                long categoryId = ItemIds.of(framePosition, 0);
                result.add(new CategoryHeaderItem(categoryId, category));
                Iterable swatches = (Iterable) frame.getColors();
                // Presized to the swatch count, or to 10 when that count is not known.
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(swatches, 10));
                Iterator iterator = swatches.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object object2 = iterator.next();
                    int swatchPosition = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    ColorModel swatch = (ColorModel) object2;
                    long swatchId = ItemIds.of(framePosition, swatchPosition);
                    if (isSelected) {
                        swatch = new ColorModel(swatch.getStyle(), new ProductInfo(false, swatch.getProductInfo().isUnlockable()));
                    }
                    int padding = this.padding;
                    // The badge starts hidden; ImageListFragment turns it on while a load runs.
                    collection.add(new BackgroundSwatchItem(swatchId, swatch, category, padding, false));
                    index = swatchPosition;
                }
                List inList = (List) collection;
                result.addAll(inList);
                frameIndex = framePosition;
            }
            this.scopedEffect.set(result);
        } catch (Exception exception) {
            Toast2.makeText(this.imageListFragment.requireContext(), R.string.o4, 0).show();
        }
    }
}
