package unnamed;

import com.solvavan.riza.R;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SelectionStateObserver implements Observer {

    public final u57 scopedEffect;
    public final ImageListFragment imageListFragment;
    public final int padding;

    public SelectionStateObserver(u57 scopedEffect, ImageListFragment imageListFragment, int padding) {
        this.scopedEffect = scopedEffect;
        this.imageListFragment = imageListFragment;
        this.padding = padding;
    }

    @Override
    public final void onChanged(Object value) {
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
                if (frameIndex < 0) {
                    gi2.y();
                }
                FrameItem frame = (FrameItem) object;
                BackgroundCategoryEntity category = frame.getCategory();
                boolean isSelected = this.imageListFragment.getSelectedIds().getIds().contains(frame.getCategory().getId());
                if (isSelected) {
                    category = BackgroundCategoryEntity.copy$default(category, 0L, null, ProductInfo.copy$default(category.getProduct(), false, false, 2, null), 3, null);
                }
                long categoryId = IdGenerator.makeId(framePosition, 0);
                result.add(new CategoryItem(categoryId, category));
                Iterable swatches = (Iterable) frame.getSwatches();
                Collection collection = new ArrayList(hi2.z(swatches, 10));
                Iterator iterator = swatches.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object object2 = iterator.next();
                    int swatchPosition = index + 1;
                    if (index < 0) {
                        gi2.y();
                    }
                    SwatchModel swatch = (SwatchModel) object2;
                    long swatchId = IdGenerator.makeId(framePosition, swatchPosition);
                    if (isSelected) {
                        swatch = SwatchModel.copy$default(swatch, null, ProductInfo.copy$default(swatch.getProduct(), false, false, 2, null), 1, null);
                    }
                    int padding = this.padding;
                    collection.add(new SwatchItem2(swatchId, swatch, category, padding, false, 16, null));
                    index = swatchPosition;
                }
                List inList = (List) collection;
                result.addAll(inList);
                frameIndex = framePosition;
            }
            g55.a.f(this.scopedEffect, result);
        } catch (Exception exception) {
            Toast2.makeText(this.imageListFragment.requireContext(), R.string.o4, 0).show();
        }
    }
}
