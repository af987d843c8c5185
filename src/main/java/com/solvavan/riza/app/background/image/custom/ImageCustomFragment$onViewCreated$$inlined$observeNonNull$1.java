/*
 * Observes image list data for the overlay option list. Each non-null value is first submitted to
 * the adapter, and only then is its selection applied, so the selection lands on the newly
 * submitted items. Null values are ignored.
 */
package com.solvavan.riza.app.background.image.custom;

import androidx.lifecycle.Observer;

import com.mikepenz.fastadapter.FastAdapter;

import unnamed.ImageListData;
import unnamed.BackgroundOptionsKt;

public final class ImageCustomFragment$onViewCreated$$inlined$observeNonNull$1<T> implements Observer {
    public final FastAdapter $adapter;

    public ImageCustomFragment$onViewCreated$$inlined$observeNonNull$1(FastAdapter adapter) {
        this.$adapter = adapter;
    }

    @Override
    public final void onChanged(Object t) {
        if (t == null) {
            return;
        }
        ImageListData imageListData = (ImageListData) t;
        BackgroundOptionsKt.submitImageList(this.$adapter, imageListData);
        BackgroundOptionsKt.applySelection(this.$adapter, imageListData.getSelection());
    }
}
