package com.solvavan.riza.app.background.info.mark;

import com.mikepenz.fastadapter.select.SelectExtension;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.databinding.FragmentMarkBinding;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.domain.util.LifecycleUtilsKt$doOnResumed$1;
import com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;

import unnamed.AdapterObserver;
import unnamed.ErrorReporter;
import unnamed.FastAdapterFactory;
import unnamed.InfoMarkBaseFragment;
import unnamed.ItemClickListener;
import unnamed.ListItemAdapter;
import unnamed.LiveDataObserverKt;
import unnamed.MagnifierViewModelFactorySource;
import unnamed.MarkShapeSelectionListener;
import unnamed.MarkViewModelFactorySource;
import unnamed.MarkViewModelSource;
import unnamed.ModelItemFactory;
import unnamed.PendingAction;
import unnamed.ScaleOption;
import unnamed.SelectionCallback;
import unnamed.SelectionExtensions;
import unnamed.ShapeItemCallback;
import unnamed.ValueCallback;

/**
 * Mark options screen with two independent lists: a fixed list of scales with a seek bar, and a
 * paged grid of shapes.
 */
public final class InfoMarkFragment extends InfoMarkBaseFragment {

    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new MarkViewModelSource(this, 0), new MarkViewModelSource(this, 1), new MarkViewModelFactorySource(this));

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    /**
     * A second view model, kept apart from the shared background view model.
     */
    public final Lazy magnifierViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundMagnifierViewModel.class), new MarkViewModelSource(this, 2), new MarkViewModelSource(this, 3), new MagnifierViewModelFactorySource(this));

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // Holds the id of the view being looked up, so if a lookup fails the report names that
        // first missing child and later lookups are skipped.
        int missingId = 2131363279;
        RecyclerView shapeList = (RecyclerView) ViewBindings.findChildViewById(view, 2131363279);
        if (shapeList != null) {
            missingId = 2131363280;
            RecyclerView scaleList = (RecyclerView) ViewBindings.findChildViewById(view, 2131363280);
            if (scaleList != null) {
                missingId = 2131363758;
                CenteredSeekBar selectedScaleSeekBar = (CenteredSeekBar) ViewBindings.findChildViewById(view, 2131363758);
                if (selectedScaleSeekBar != null) {
                    // The binding expects the root view to be a NestedScrollView.
                    FragmentMarkBinding binding = new FragmentMarkBinding((NestedScrollView) view, shapeList, scaleList, selectedScaleSeekBar);

                    ListItemAdapter itemAdapter = new ListItemAdapter();
                    FastAdapter fastAdapter = FastAdapterFactory.create(itemAdapter);
                    SelectExtension selectExtension = SelectionExtensions.of(fastAdapter);
                    selectExtension.isSelectable = true;
                    // Unlike the shape list, allowDeselection is left at its default here.
                    selectExtension.multiSelect = false;
                    selectExtension.selectionListener = new SelectionCallback(11, this, false, binding);
                    scaleList.setAdapter(fastAdapter);
                    // Five fixed scales in display order: the first has factor 0.0, the rest are
                    // labelled 1 to 4 with factors rising from 1.3 to 2.1.
                    itemAdapter.setNewList(CollectionsKt.listOf(new ScaleOption[]{new ScaleOption(0.0f, ""), new ScaleOption(1.3f, "1"), new ScaleOption(1.6f, "2"), new ScaleOption(1.9f, "3"), new ScaleOption(2.1f, "4")}));
                    LiveDataObserverKt.observe(this, this.getViewModel().saturationChanges, new AdapterObserver(5, fastAdapter));
                    selectedScaleSeekBar.setListener(new ValueCallback(this, 15));
                    LiveDataObserverKt.observe(this, this.getViewModel().shadowAlpha, new ValueCallback(binding, 16));

                    ShapeItemCallback shapeItemCallback = new ShapeItemCallback(this, 17);
                    PagedModelAdapter shapeAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new InfoMarkFragment$onViewCreated$4$itemAdapter$1()).build(), new ModelItemFactory(14, shapeItemCallback, this));
                    FastAdapter shapeFastAdapter = FastAdapterFactory.create(shapeAdapter);
                    SelectExtension shapeSelectExtension = SelectionExtensions.of(shapeFastAdapter);
                    shapeSelectExtension.isSelectable = true;
                    shapeSelectExtension.multiSelect = false;
                    shapeSelectExtension.allowDeselection = true;
                    shapeSelectExtension.selectionListener = new MarkShapeSelectionListener(this);
                    shapeFastAdapter.y = new ItemClickListener(this, 4);
                    // Five columns; the span lookup gives full-span items a whole row and other
                    // items one cell.
                    GridLayoutManager layoutManager = new GridLayoutManager(shapeList.getContext(), 5);
                    layoutManager.setSpanSizeLookup(new InfoMarkFragment$onViewCreated$4$3$1(shapeFastAdapter));
                    shapeList.setLayoutManager(layoutManager);
                    shapeList.setAdapter(shapeFastAdapter);

                    LiveDataObserverKt.observe(this, this.getViewModel().shapeType, new AdapterObserver(6, shapeFastAdapter));

                    LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                    // Tied to the view's lifecycle so it is not kept for a view that has been
                    // destroyed.
                    PendingAction resumeAction = new PendingAction(4, this, shapeAdapter, shapeFastAdapter);
                    Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
                    LifecycleUtilsKt$doOnResumed$1 doOnResumed = new LifecycleUtilsKt$doOnResumed$1(lifecycle, resumeAction);
                    lifecycle.addObserver(doOnResumed);
                    // Reached only when all three child views exist; the return skips the
                    // missing-view report.
                    return;
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
