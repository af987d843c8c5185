package com.solvavan.riza.app.background.color.solid;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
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
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import unnamed.AbstractItemAdapter;
import unnamed.AdapterClickListener;
import unnamed.BackgroundOptionsKt;
import unnamed.BaseListItem;
import unnamed.BindingHolder;
import unnamed.BrushActionListener;
import unnamed.CategoryHeaderItem;
import unnamed.ColorCategory;
import unnamed.ColorSelection;
import unnamed.ColorSolidFragmentBase;
import unnamed.DimensionUtils2;
import unnamed.HeaderStateObserver;
import unnamed.ImageAdjustState;
import unnamed.ItemIds;
import unnamed.ItemListAdapter;
import unnamed.ItemListUpdater;
import unnamed.LiveDataObserverKt;
import unnamed.Objects;
import unnamed.PlaceholderColorItem;
import unnamed.SelectionItem;
import unnamed.SolidCategory;
import unnamed.SolidColor;
import unnamed.SolidColorEventHook;
import unnamed.SolidColorListItem;
import unnamed.SolidViewModelFactoryProducer;
import unnamed.SolidViewModelProducer;
import unnamed.UnlockedCategories;

public final class ColorSolidFragment extends ColorSolidFragmentBase {
    public UnlockedCategories unlockedCategories;

    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new SolidViewModelProducer(this, 0), new SolidViewModelProducer(this, 1), new SolidViewModelFactoryProducer(this));

    public BindingHolder bindingHolder;

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModelLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding((RecyclerView) view, (RecyclerView) view);
        // Three adapters in fixed order. The first two are handed to the header-state observer,
        // and only the third holds the category list.
        ItemListAdapter[] itemAdapters = new ItemListAdapter[3];
        ItemListAdapter topAdapter = itemAdapters[0] = new ItemListAdapter();
        ItemListAdapter middleAdapter = itemAdapters[1] = new ItemListAdapter();
        ItemListAdapter colorAdapter = itemAdapters[2] = new ItemListAdapter();
        Collection collection = (Collection) CollectionsKt.listOf(itemAdapters);
        FastAdapter fastAdapter = new FastAdapter();
        ArrayList arrayList = fastAdapter.q;
        arrayList.addAll(collection);
        int size = arrayList.size();
        // Each order equals the adapter's position, so colorAdapter always gets order 2.
        for (int i = 0; i < size; i++) {
            AbstractItemAdapter itemAdapter = (AbstractItemAdapter) arrayList.get(i);
            itemAdapter.attachTo(fastAdapter);
            itemAdapter.order = i;
        }
        fastAdapter.a();
        BackgroundOptionsKt.setUpSelection(fastAdapter, getViewModel(), null);
        fastAdapter.y = new AdapterClickListener(2, this, fastAdapter);
        SolidColorEventHook eventHook = new SolidColorEventHook(this);
        LinkedList eventHooks = fastAdapter.u;
        // The hook list is created on first use. An existing list is kept so hooks already
        // registered stay in place.
        if (eventHooks == null) {
            eventHooks = new LinkedList();
            fastAdapter.u = eventHooks;
        }
        eventHooks.add(eventHook);
        RecyclerView recyclerView = binding.recyclerView;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fastAdapter);
        recyclerView.addOnScrollListener(new RequestMoreScrollListener(new BrushActionListener(this, 9)));
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(2, recyclerView)));
        // The header state drives the first two adapters. The color list is never touched here.
        LiveDataObserverKt.observe(this, getViewModel().headerState, new HeaderStateObserver(topAdapter, this, binding, view, middleAdapter, 7));
        getViewModel().solidCategories.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                if (obj != null) {
                    List list = (List) obj;
                    ArrayList arrayList = new ArrayList();
                    // Read once per emission so freshly built items start with the right mark.
                    // Later changes arrive through the colorSelection observer below.
                    ColorSelection selection = (ColorSelection) ColorSolidFragment.this.getViewModel().colorSelection.getValue();
                    int i = 0;
                    for (Object item : list) {
                        int i2 = i + 1;
                        // Reached only if the counter wraps past Integer.MAX_VALUE.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        SolidCategory solidCategory = (SolidCategory) item;
                        ColorCategory category = solidCategory.category;
                        UnlockedCategories unlocked = ColorSolidFragment.this.unlockedCategories;
                        if (unlocked == null) {
                            unlocked = null;
                        }
                        boolean contains = unlocked.solidIds.contains(category.id);
                        if (contains) {
                            category = ColorCategory.withState(category, ImageAdjustState.unlocked(category.state));
                        }
                        // The header takes position 0 of its category, the colors follow from 1.
                        arrayList.add(new CategoryHeaderItem(ItemIds.of(i2, 0), category));
                        Iterable colors = (Iterable) solidCategory.colors;
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
                        int i3 = 0;
                        for (Object colorItem : colors) {
                            int i4 = i3 + 1;
                            if (i3 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            SolidColor solidColor = (SolidColor) colorItem;
                            BaseListItem listItem;
                            SelectionItem selectionItem;
                            // A color value of -1 stands for a placeholder entry.
                            if (solidColor.color.value == -1) {
                                // Placeholders get no position-based id and never receive the
                                // unlocked state.
                                PlaceholderColorItem placeholder = new PlaceholderColorItem();
                                listItem = placeholder;
                                selectionItem = placeholder;
                            } else {
                                // For example, the first color of the second category gets
                                // ItemIds.of(2, 1), since position 0 belongs to the header.
                                long itemId = ItemIds.of(i2, i4);
                                if (contains) {
                                    ImageAdjustState state = ImageAdjustState.unlocked(solidColor.state);
                                    solidColor = new SolidColor(solidColor.color, state);
                                }
                                SolidColorListItem colorListItem = new SolidColorListItem(itemId, solidColor, category);
                                listItem = colorListItem;
                                selectionItem = colorListItem;
                            }
                            // Items are freshly built, so this only ever sets the mark and never
                            // clears one.
                            if (Objects.areEqual(selectionItem.getSelection(), selection)) {
                                listItem.selected = true;
                            }
                            arrayList2.add(listItem);
                            i3 = i4;
                        }
                        arrayList.addAll(arrayList2);
                        i = i2;
                    }
                    // Only the third adapter is replaced. The first two are left to the
                    // header-state observer.
                    ItemListUpdater.setItems(colorAdapter, arrayList);
                }
            }
        });
        // Keeps marks current when the selection changes after the list was built.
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
