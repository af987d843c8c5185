/*
 * Shows gradient backgrounds as one scrolling list: each category header is followed by its
 * gradients, inside a recycler that is the fragment's root view. onViewCreated wires a single
 * FastAdapter, and two observers of the activity-scoped BackgroundViewModel drive it.
 * gradientCategories rebuilds and replaces the whole item list on every non-null emission, and
 * colorSelection marks the chosen style. Categories unlocked by an ad are rewritten as unlocked
 * before their rows are built. Clicks on some locked gradients are sent to the purchase page, and
 * scrolling can ask the view model for more colours.
 */
package com.solvavan.riza.app.background.color.gradient;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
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

import unnamed.BackgroundCategoryEntity;
import unnamed.BackgroundOptionsKt;
import unnamed.BackgroundStyle;
import unnamed.BorderColorData;
import unnamed.CategoryHeaderItem;
import unnamed.ColorGradientFragmentBase;
import unnamed.ColorModel;
import unnamed.DimensionUtils2;
import unnamed.GradientListItem;
import unnamed.ItemIds;
import unnamed.ProductInfo;
import unnamed.UnlockedCategories;

public final class ColorGradientFragment extends ColorGradientFragmentBase {
    /**
     * Set from outside this class. It is read on every gradientCategories emission, so it must be
     * set before the first list arrives.
     */
    public UnlockedCategories unlockedCategories;

    /**
     * Resolved on the first getViewModel call from the hosting activity's store, so this fragment
     * shares one BackgroundViewModel with the activity and its other fragments. requireActivity
     * throws if this runs while the fragment is detached.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModelLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The root view must be a RecyclerView. It serves both as the binding root and as its
        // recyclerView field, and the cast throws otherwise.
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding((RecyclerView) view, (RecyclerView) view);
        ItemAdapter itemAdapter = new ItemAdapter();
        // The adapter is the first (and only) one of the combined list.
        FastAdapter fastAdapter = FastAdapter.with(itemAdapter);
        BackgroundOptionsKt.setUpSelection(fastAdapter, getViewModel(), null);
        // A locked gradient is not applied: it opens the pro page.
        fastAdapter.setOnPreClickListener((v, adapter, item, position) -> {
            // Diverts the click only when the gradient is locked and its category is not.
            // Returning true consumes the click so selection never sees it; false lets normal
            // click handling run.
            if (item instanceof GradientListItem && ((GradientListItem) item).color.getProductInfo().isLocked()
                    && !((GradientListItem) item).category.getProduct().isLocked()) {
                // The source is set first, so it is already in place when openPurchase runs.
                getViewModel().setPurchaseSource("background");
                getViewModel().openPurchase();
                return true;
            }
            return false;
        });
        RecyclerView recyclerView = binding.recyclerView;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fastAdapter);
        // Gives RequestMoreScrollListener a callback that asks the view model for more colours;
        // when the callback fires is decided by that listener.
        recyclerView.addOnScrollListener(new RequestMoreScrollListener(() -> getViewModel().requestMoreColors()));
        // Adds 2 dp of vertical margin converted to pixels. The int cast truncates, so 5.25 px
        // becomes 5.
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2)));
        // Bound to the view lifecycle, so updates stop when the view is destroyed and restart with
        // a fresh view.
        getViewModel().gradientCategories.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                // A null list is ignored and the current rows stay.
                if (obj != null) {
                    List list = (List) obj;
                    ArrayList arrayList = new ArrayList();
                    int categoryIndex = 0;
                    for (Object item : list) {
                        // Positions are 1-based: the first category is 1, so its header id is
                        // ItemIds.of(1, 0).
                        int categoryPosition = categoryIndex + 1;
                        // The counter goes negative only after int overflow. throwIndexOverflow
                        // then throws, so the throw null after it is never reached.
                        if (categoryIndex >= 0) {
                            BorderColorData gradientCategory = (BorderColorData) item;
                            BackgroundCategoryEntity category = gradientCategory.getCategory();
                            UnlockedCategories unlocked = ColorGradientFragment.this.unlockedCategories;
                            if (unlocked == null) {
                                unlocked = null;
                            }
                            // Ad-unlocked categories are matched by id. On a match, the category
                            // is rebuilt with a new ProductInfo whose first flag is false and
                            // which keeps its unlockable flag, and every gradient in it is rebuilt
                            // the same way below.
                            boolean contains = unlocked.gradientIds.contains(category.getId());
                            if (contains) {
                                category = new BackgroundCategoryEntity(category.getId(), category.getName(), new ProductInfo(false, category.getProduct().isUnlockable()));
                            }
                            // The header takes position 0 of its category, the gradients follow from 1.
                            arrayList.add(new CategoryHeaderItem(ItemIds.of(categoryPosition, 0), category));
                            Iterable gradients = (Iterable) gradientCategory.getColors();
                            // Pre-sized to the colours' size when they form a Collection,
                            // otherwise to 10.
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(gradients, 10));
                            int gradientIndex = 0;
                            for (Object gradientItem : gradients) {
                                int gradientPosition = gradientIndex + 1;
                                if (gradientIndex >= 0) {
                                    ColorModel gradientColor = (ColorModel) gradientItem;
                                    // The third gradient of the second category gets ItemIds.of(2,
                                    // 3), next to that category's header at ItemIds.of(2, 0).
                                    long itemId = ItemIds.of(categoryPosition, gradientPosition);
                                    if (contains) {
                                        gradientColor = new ColorModel(gradientColor.getStyle(), new ProductInfo(false, gradientColor.getProductInfo().isUnlockable()));
                                    }
                                    // Every colour here must carry a GradientBackground style; any
                                    // other style makes this cast throw.
                                    GradientDrawable.Orientation orientation = ((BackgroundStyle.GradientBackground) gradientColor.getStyle()).getDirection();
                                    GradientListItem listItem = new GradientListItem();
                                    listItem.color = gradientColor;
                                    listItem.orientation = orientation;
                                    listItem.category = category;
                                    listItem.itemId = itemId;
                                    arrayList2.add(listItem);
                                    gradientIndex = gradientPosition;
                                } else {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                            }
                            arrayList.addAll(arrayList2);
                            categoryIndex = categoryPosition;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    // Replaces the whole adapter content in one call, with headers and gradients
                    // in source order.
                    itemAdapter.set(arrayList);
                }
            }
        });
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                if (obj != null) {
                    // Each non-null selection goes to applySelection to mark the matching rows; a
                    // null one changes nothing.
                    BackgroundOptionsKt.applySelection(fastAdapter, (BackgroundStyle) obj);
                }
            }
        });
    }
}
