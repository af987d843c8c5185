package com.solvavan.riza.app.pick;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function1;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;
import unnamed.ImageItem;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.jvm.internal.Lambda;
import unnamed.LocalImages;
import kotlin.Unit;

/**
 * Observer for the shown images. Every item gets the same pixel width, fixed once when the
 * activity is created.
 */
public final class CategoryListHandler extends Lambda<Unit>
        implements Function1<List<? extends LocalImages.Image>, Unit> {

        public final ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter;

        public final int columnWidth;

        // Replaces the adapter's items with one item per image
        @Override
        public Unit invoke(List<? extends LocalImages.Image> images) {
            List<? extends LocalImages.Image> it = images;
            Intrinsics.checkNotNullParameter(it, "it");
            // Presized to the list's size, falling back to 10 when the size is unknown. For
            // example, 37 images reserve 37 slots.
            ArrayList<ImageItem> items = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(it, 10));
            for (LocalImages.Image image : it) {
                items.add(new ImageItem(image, columnWidth));
            }
            // The whole item list is replaced on each change. Items are not merged with the old
            // ones.
            IItemAdapter.DefaultImpls.a(categoryAdapter, items, false, 2, null);
            return Unit.INSTANCE;
        }

        public CategoryListHandler(ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter, int columnWidth) {
            super(1);
            this.categoryAdapter = categoryAdapter;
            this.columnWidth = columnWidth;
        }
    }
