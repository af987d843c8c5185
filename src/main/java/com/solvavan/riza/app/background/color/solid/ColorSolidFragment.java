/*
 * Shows solid background colours as one list built from three stacked adapters: top rows, middle
 * rows, then category headers with their colours. onViewCreated builds the FastAdapter and its
 * hooks, and three observers of the activity-scoped BackgroundViewModel fill it. getStyles feeds
 * the top and middle adapters through HomeAdFragment.updateListState, solidCategories rebuilds the
 * colour adapter on every non-null emission, and colorSelection marks the chosen style. As a
 * SolidColorPage, the fragment hands the HomeAdFragment helpers its ad router and its ad-unlocked
 * ids. Placeholder rows open a colour picker, and the picked colour is applied straight to the
 * view model.
 */
package com.solvavan.riza.app.background.color.solid;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.color.custom.ToBeFilledItem$ViewHolder;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import unnamed.BackgroundCategoryEntity;
import unnamed.BackgroundOptionsKt;
import unnamed.BackgroundStyle;
import unnamed.BorderColorData;
import unnamed.CategoryHeaderItem;
import unnamed.ColorModel;
import unnamed.ColorPickerDialogs;
import unnamed.ColorSolidFragmentBase;
import unnamed.DialogHelper;
import unnamed.DimensionUtils2;
import unnamed.HomeAdFragment;
import unnamed.ItemIds;
import unnamed.PlaceholderColorItem;
import unnamed.ProductInfo;
import unnamed.ScrollListener;
import unnamed.SelectionItem;
import unnamed.SolidColorPage;
import unnamed.SolidColorListItem;
import unnamed.UnlockedCategories;

public final class ColorSolidFragment extends ColorSolidFragmentBase implements SolidColorPage {
    /**
     * Set from outside this class. It is read on each solidCategories emission and by
     * getUnlockedIds, so it must be set before either runs.
     */
    public UnlockedCategories unlockedCategories;
    /**
     * Set from outside this class and returned unchanged by getAdRouter.
     */
    public DialogHelper adRouter;

    /**
     * Resolved from the hosting activity's store on first use, so other fragments of the same
     * activity get this same BackgroundViewModel.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final DialogHelper getAdRouter() {
        // Gives the SolidColorPage helpers the DialogHelper stored in adRouter.
        return adRouter;
    }

    /** The solid categories unlocked by a rewarded ad, kept by the editor for its colour pages. */
    @Override
    public final Collection<Long> getUnlockedIds() {
        return unlockedCategories.solidIds;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding((RecyclerView) view, (RecyclerView) view);
        // The order is fixed: the combined list shows all rows of index 0, then 1, then 2, and
        // click positions run across all three.
        ItemAdapter[] itemAdapters = new ItemAdapter[3];
        ItemAdapter topAdapter = itemAdapters[0] = new ItemAdapter();
        ItemAdapter middleAdapter = itemAdapters[1] = new ItemAdapter();
        ItemAdapter colorAdapter = itemAdapters[2] = new ItemAdapter();
        Collection collection = (Collection) CollectionsKt.listOf(itemAdapters);
        // FastAdapter.with keeps the collection's order, so topAdapter rows come first and the
        // colours last.
        FastAdapter fastAdapter = FastAdapter.with(collection);
        BackgroundOptionsKt.setUpSelection(fastAdapter, getViewModel(), null);
        // A locked colour is not selected: the page's click step takes it (a rewarded ad or the pro page for its category).
        fastAdapter.setOnPreClickListener((kotlin.jvm.functions.Function4<View, IAdapter, IItem, Integer, Boolean>) (v, adapter, item, position) -> item instanceof SolidColorListItem
                && ((SolidColorListItem) item).color.getProductInfo().isLocked() && HomeAdFragment.handleItemClick(this, fastAdapter, v, adapter, item, position));
        // SolidColorEventHook gets this page as its SolidColorPage, which gives it access to the
        // ad router and the unlocked ids.
        fastAdapter.addEventHook(new HomeAdFragment.SolidColorEventHook(this));
        // The swatch of a colour still to be chosen opens the colour picker; the colour picked
        // becomes the canvas background.
        fastAdapter.addEventHook(new ClickEventHook() {
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // Only rows held by ToBeFilledItem$ViewHolder get this click listener; returning
                // null leaves all other rows unbound.
                return viewHolder instanceof ToBeFilledItem$ViewHolder ? viewHolder.itemView : null;
            }

            @Override
            public void onClick(View v, int position, FastAdapter adapter, IItem item) {
                // Any other item type in such a row is ignored.
                if (!(item instanceof PlaceholderColorItem)) return;
                PlaceholderColorItem placeholder = (PlaceholderColorItem) item;
                // The picker opens on the last picked colour, or on -1 when nothing was picked
                // yet.
                ColorPickerDialogs.showColorPicker(requireContext(), placeholder.picked != null ? placeholder.picked.getColor() : -1, color -> {
                    // Stored on the placeholder so that reopening the picker starts from it. Each
                    // list rebuild creates new placeholders, so the stored pick is lost then.
                    placeholder.picked = new BackgroundStyle.SolidBackground((Integer) color, true);
                    // The pick is applied directly; the list is not rebuilt here.
                    getViewModel().applyStyle(placeholder.picked);
                    return Unit.INSTANCE;
                });
            }
        });
        RecyclerView recyclerView = binding.recyclerView;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fastAdapter);
        // Each scroll event goes to HomeAdFragment.onScrolled together with this page.
        recyclerView.addOnScrollListener(new ScrollListener(listener -> HomeAdFragment.onScrolled(this, listener)));
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2)));
        // The switch row and the solid styles under it.
        getViewModel().getStyles().observe(getViewLifecycleOwner(), styles -> HomeAdFragment.updateListState(topAdapter, this, binding, view, middleAdapter, styles));
        // Rebuilds only colorAdapter; the top and middle adapters are left to the getStyles
        // observer.
        getViewModel().solidCategories.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                if (obj != null) {
                    List list = (List) obj;
                    ArrayList arrayList = new ArrayList();
                    // Read once per rebuild, so new rows start with the current selection already
                    // marked, before colorSelection fires again.
                    BackgroundStyle selection = ColorSolidFragment.this.getViewModel().colorSelection.getValue();
                    int categoryIndex = 0;
                    for (Object item : list) {
                        int categoryPosition = categoryIndex + 1;
                        // The counter goes negative only after int overflow, and
                        // throwIndexOverflow then throws.
                        if (categoryIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        BorderColorData solidCategory = (BorderColorData) item;
                        BackgroundCategoryEntity category = solidCategory.getCategory();
                        UnlockedCategories unlocked = ColorSolidFragment.this.unlockedCategories;
                        if (unlocked == null) {
                            unlocked = null;
                        }
                        // Ad-unlocked categories are matched by id. On a match, the category and
                        // its colours get a new ProductInfo with a false first flag and their
                        // original unlockable flag.
                        boolean contains = unlocked.solidIds.contains(category.getId());
                        if (contains) {
                            category = new BackgroundCategoryEntity(category.getId(), category.getName(), new ProductInfo(false, category.getProduct().isUnlockable()));
                        }
                        // The header takes position 0 of its category, the colors follow from 1.
                        arrayList.add(new CategoryHeaderItem(ItemIds.of(categoryPosition, 0), category));
                        Iterable colors = (Iterable) solidCategory.getColors();
                        // Pre-sized to the colours' size when they form a Collection, otherwise to
                        // 10.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
                        int colorIndex = 0;
                        for (Object colorItem : colors) {
                            int colorPosition = colorIndex + 1;
                            if (colorIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // Each colour must carry a SolidBackground style; the isUnspecified
                            // check below casts to it and throws otherwise.
                            ColorModel solidColor = (ColorModel) colorItem;
                            IItem listItem;
                            SelectionItem selectionItem;
                            // A color value of -1 stands for a placeholder entry.
                            if (((BackgroundStyle.SolidBackground) solidColor.getStyle()).isUnspecified()) {
                                // Placeholder rows get no item id and no unlock rewrite, but
                                // colorPosition still advances, so a colour after a leading
                                // placeholder gets ItemIds.of(c, 2).
                                PlaceholderColorItem placeholder = new PlaceholderColorItem();
                                listItem = placeholder;
                                selectionItem = placeholder;
                            } else {
                                // For example, the third colour of the second category gets
                                // ItemIds.of(2, 3).
                                long itemId = ItemIds.of(categoryPosition, colorPosition);
                                if (contains) {
                                    solidColor = new ColorModel(solidColor.getStyle(), new ProductInfo(false, solidColor.getProductInfo().isUnlockable()));
                                }
                                SolidColorListItem colorListItem = new SolidColorListItem(itemId, solidColor, category);
                                listItem = colorListItem;
                                selectionItem = colorListItem;
                            }
                            // Objects.equals accepts a null on either side, and two nulls count as
                            // equal.
                            if (java.util.Objects.equals(selectionItem.getSelection(), selection)) {
                                listItem.setSelected(true);
                            }
                            arrayList2.add(listItem);
                            colorIndex = colorPosition;
                        }
                        arrayList.addAll(arrayList2);
                        categoryIndex = categoryPosition;
                    }
                    // Replaces only the colour adapter's content; the top and middle rows stay.
                    colorAdapter.set(arrayList);
                }
            }
        });
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                if (obj != null) {
                    // applySelection gets the combined FastAdapter, so it can see rows from all
                    // three adapters.
                    BackgroundOptionsKt.applySelection(fastAdapter, (BackgroundStyle) obj);
                }
            }
        });
    }
}
