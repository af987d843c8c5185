/*
 * Observes image list data for the custom-colour list and submits each non-null value to the
 * adapter. Unlike the option-list observer, it leaves the selection alone, and null values are
 * skipped.
 */
package com.solvavan.riza.app.background.image.custom;

import androidx.lifecycle.Observer;

import com.mikepenz.fastadapter.FastAdapter;

import unnamed.ImageListData;
import unnamed.BackgroundOptionsKt;

public final class ImageCustomFragment$setUpCustomColors$$inlined$observeNonNull$1<T> implements Observer {
    public final FastAdapter $adapter;

    public ImageCustomFragment$setUpCustomColors$$inlined$observeNonNull$1(FastAdapter adapter) {
        this.$adapter = adapter;
    }

    @Override
    public final void onChanged(Object t) {
        if (t == null) {
            return;
        }
        ImageListData imageListData = (ImageListData) t;
        BackgroundOptionsKt.submitImageList(this.$adapter, imageListData);
    }
}
