/*
 * Turns a list of gallery photos into photo grid items and puts them into an item adapter, as a
 * LiveData observer callback; every item gets the column width fixed when the handler is built.
 */
package com.solvavan.riza.app.pick;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.jvm.internal.Lambda;
import unnamed.GalleryRepository;
import kotlin.Unit;

public final class CategoryListHandler extends Lambda<Unit>
        implements Function1<List<? extends GalleryRepository.GalleryPhoto>, Unit> {

        public final ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter;

        public final int columnWidth;

        // Replaces the adapter's items with one item per image
        @Override
        public Unit invoke(List<? extends GalleryRepository.GalleryPhoto> images) {
            List<? extends GalleryRepository.GalleryPhoto> it = images;
            Intrinsics.checkNotNullParameter(it, "it");
            // The list is presized to the input's size when the input is a collection, and to 10
            // otherwise.
            ArrayList<ImageItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
            for (GalleryRepository.GalleryPhoto image : it) {
                items.add(new ImageItem(image, columnWidth));
            }
            // set swaps out every existing item, album items included, for the photo items; the
            // raw cast is needed because a list of ImageItem is not a list of IItem to the generic
            // types.
            categoryAdapter.set((List) items);
            return Unit.INSTANCE;
        }

        public CategoryListHandler(ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter, int columnWidth) {
            super(1);
            this.categoryAdapter = categoryAdapter;
            this.columnWidth = columnWidth;
        }
    }
