package com.solvavan.riza.app.background.color.gradient;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.RequestMoreScrollListener;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractItemAdapter;
import unnamed.AdapterClickListener;
import unnamed.BackgroundOptionsKt;
import unnamed.BindingHolder;
import unnamed.BrushActionListener;
import unnamed.CategoryHeaderItem;
import unnamed.ColorCategory;
import unnamed.ColorGradientFragmentBase;
import unnamed.ColorSelection;
import unnamed.DimensionUtils2;
import unnamed.GradientCategory;
import unnamed.GradientColor;
import unnamed.GradientListItem;
import unnamed.GradientViewModelFactoryProducer;
import unnamed.GradientViewModelProducer;
import unnamed.ImageAdjustState;
import unnamed.ItemIds;
import unnamed.ItemListAdapter;
import unnamed.ItemListUpdater;
import unnamed.UnlockedCategories;

public final class ColorGradientFragment extends ColorGradientFragmentBase {
    public UnlockedCategories unlockedCategories;

    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new GradientViewModelProducer(this, 0), new GradientViewModelProducer(this, 1), new GradientViewModelFactoryProducer(this));

    public BindingHolder bindingHolder;

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModelLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding((RecyclerView) view, (RecyclerView) view);
        ItemListAdapter itemAdapter = new ItemListAdapter();
        FastAdapter fastAdapter = new FastAdapter();
        ArrayList arrayList = fastAdapter.q;
        // Inserting at index 0 puts this adapter first in the combined list.
        arrayList.add(0, itemAdapter);
        itemAdapter.attachTo(fastAdapter);
        // Each adapter's order becomes its list index. The negative branch is reached only if the
        // counter wraps past Integer.MAX_VALUE.
        int i = 0;
        for (Object obj : arrayList) {
            int i2 = i + 1;
            if (i >= 0) {
                ((AbstractItemAdapter) obj).order = 0 + i;
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        fastAdapter.a();
        BackgroundOptionsKt.setUpSelection(fastAdapter, getViewModel(), null);
        fastAdapter.y = new AdapterClickListener(1, this, fastAdapter);
        RecyclerView recyclerView = binding.recyclerView;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        // Adapter changes never resize the RecyclerView itself, so it can skip re-measuring on
        // updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fastAdapter);
        recyclerView.addOnScrollListener(new RequestMoreScrollListener(new BrushActionListener(this, 8)));
        // 2 dp converted to pixels and truncated to a whole number.
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(2, recyclerView)));
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and the latest
        // value is delivered again when it is recreated.
        getViewModel().gradientCategories.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                // A null value leaves the current list as it is.
                if (obj != null) {
                    List list = (List) obj;
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    for (Object item : list) {
                        // Category positions are 1-based. The second category's header gets
                        // ItemIds.of(2, 0), and its third gradient gets ItemIds.of(2, 3).
                        int i2 = i + 1;
                        if (i >= 0) {
                            GradientCategory gradientCategory = (GradientCategory) item;
                            ColorCategory category = gradientCategory.category;
                            UnlockedCategories unlocked = ColorGradientFragment.this.unlockedCategories;
                            if (unlocked == null) {
                                unlocked = null;
                            }
                            // In an unlocked category the header and every gradient get an
                            // unlocked state copy. Otherwise their states pass through unchanged.
                            boolean contains = unlocked.gradientIds.contains(category.id);
                            if (contains) {
                                category = ColorCategory.withState(category, ImageAdjustState.unlocked(category.state));
                            }
                            // The header takes position 0 of its category, the gradients follow from 1.
                            arrayList.add(new CategoryHeaderItem(ItemIds.of(i2, 0), category));
                            Iterable gradients = (Iterable) gradientCategory.gradients;
                            // Presized to the gradient count, or 10 when the iterable is not a
                            // collection.
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(gradients, 10));
                            int i3 = 0;
                            for (Object gradientItem : gradients) {
                                int i4 = i3 + 1;
                                if (i3 >= 0) {
                                    GradientColor gradientColor = (GradientColor) gradientItem;
                                    // The id depends only on positions, so unlocking does not
                                    // change it.
                                    long itemId = ItemIds.of(i2, i4);
                                    if (contains) {
                                        ImageAdjustState state = ImageAdjustState.unlocked(gradientColor.state);
                                        gradientColor = new GradientColor(gradientColor.gradient, state);
                                    }
                                    GradientDrawable.Orientation orientation = gradientColor.gradient.orientation;
                                    GradientListItem listItem = new GradientListItem();
                                    listItem.color = gradientColor;
                                    listItem.orientation = orientation;
                                    listItem.category = category;
                                    listItem.itemId = itemId;
                                    arrayList2.add(listItem);
                                    i3 = i4;
                                } else {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                            }
                            arrayList.addAll(arrayList2);
                            i = i2;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    // Each emission replaces the whole list: per category, a header and then its
                    // gradients, in input order.
                    ItemListUpdater.setItems(itemAdapter, arrayList);
                }
            }
        });
        // Items are not marked selected while being built here. The selection is applied to the
        // adapter each time it changes.
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                if (obj != null) {
                    BackgroundOptionsKt.applySelection(fastAdapter, (ColorSelection) obj);
                }
            }
        });
    }
}
