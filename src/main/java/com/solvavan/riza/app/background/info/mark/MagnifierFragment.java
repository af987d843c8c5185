/*
 * Drives the magnifier page from two activity-scoped ViewModels. BackgroundViewModel holds the
 * strength, the selected shape and the selected colour, and BackgroundMagnifierViewModel supplies
 * paged colour entities and the entitlement. Input from the preset list, the slider, the shape row
 * and the swatch grid is written into BackgroundViewModel. Flows collected from it push values
 * back into the views, marking the matching preset, slider position and shape. The paged list is
 * collected only after the view first resumes, and after each list is committed the swatch
 * matching the selected colour is marked again.
 */
package com.solvavan.riza.app.background.info.mark;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import com.solvavan.riza.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import unnamed.AvatarItem;
import unnamed.BackgroundMagnifierColorEntity;
import unnamed.BackgroundStyle;
import unnamed.ColorModel;
import unnamed.CoroutineScope3;
import unnamed.LifecycleCoroutines;
import unnamed.LifecycleUtils;
import unnamed.MagnifierBinding;
import unnamed.MagnifierShape;
import unnamed.PanelVisibility;
import unnamed.ProductInfo;
import unnamed.ScopedEffect;
import unnamed.ScreenFragment;
import unnamed.SelectionItem;
import unnamed.SolidColorListItem;

/**
 * The magnifier page has a strength row with a slider, plus a grid holding the shape row and
 * colour swatches. All state is read from and written to BackgroundViewModel and BackgroundMagnifierViewModel.
 */
public final class MagnifierFragment extends ScreenFragment {

    /**
     * Both resolve lazily on the first getValue through the supplier classes. Those use the
     * activity's store, factory and default extras, so the instances are shared with the
     * activity's other fragments.
     */
    public final Lazy editorViewModel;
    public final Lazy shapeViewModel;

    public MagnifierFragment() {
        super(R.layout.u);

        editorViewModel =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                        new EditorStoreSupplier(this),
                        new EditorExtrasSupplier(null, this),
                        new EditorFactorySupplier(this));
        shapeViewModel =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(BackgroundMagnifierViewModel.class),
                        new ShapeStoreSupplier(this),
                        new ShapeExtrasSupplier(null, this),
                        new ShapeFactorySupplier(this));
    }

    /**
     * Resolving the lazy goes through requireActivity, so this works only while the fragment is
     * attached.
     */
    private BackgroundViewModel getEditor() {
        return (BackgroundViewModel) editorViewModel.getValue();
    }

    public final BackgroundMagnifierViewModel getShapeViewModel() {
        return (BackgroundMagnifierViewModel) shapeViewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MagnifierBinding binding = MagnifierBinding.bind(view);

        // strength
        RecyclerView strengthList = binding.strengthList;
        ScopedEffect<MagnifierScaleItem> effect = new ScopedEffect<>();
        FastAdapter strengthAdapter = FastAdapter.Companion.with(effect);
        SelectExtension strengthSelection = SelectExtensionKt.getSelectExtension(strengthAdapter);
        // Single selection keeps at most one strength preset marked at a time.
        strengthSelection.setSelectable(true);
        strengthSelection.setMultiSelect(false);
        strengthSelection.setSelectionListener(
                new ISelectionListener() {
                    @Override
                    public void onSelectionChanged(IItem item, boolean selected) {
                        handleSelection((MagnifierScaleItem) item, selected);
                    }

                    // Acts only when an item becomes selected, so the deselection of the previous
                    // preset is ignored. The preset's value goes to setStrength. The slider is
                    // disabled for preset 0 and enabled for every other preset.
                    public void handleSelection(MagnifierScaleItem item, boolean selected) {
                        if (selected) {
                            float strength = item.getValue();
                            getEditor().setStrength(strength);
                            binding.strengthSlider.setEnabled(!(strength == 0f));
                        }
                    }
                });
        strengthList.setAdapter(strengthAdapter);
        // The nonzero presets lie on the slider's line: 1.3, 1.6, 1.9 and 2.1 match progress 0.6,
        // 0.75, 0.9 and 1.0. Preset 0 maps to progress -0.05.
        List<MagnifierScaleItem> strengthItems =
                Arrays.asList(
                        new MagnifierScaleItem(0f, ""),
                        new MagnifierScaleItem(1.3f, "1"),
                        new MagnifierScaleItem(1.6f, "2"),
                        new MagnifierScaleItem(1.9f, "3"),
                        new MagnifierScaleItem(2.1f, "4"));
        effect.set(strengthItems);
        // The preset marks follow getStrengthChanges, while the slider follows getStrength. The
        // slider writes getStrength directly instead of calling setStrength.
        LifecycleCoroutines.collect(this, getEditor().getStrengthChanges(), (Function1<Float, Unit>) strength -> updateStrengthItems(strengthAdapter, strength));
        binding.strengthSlider.setListener(progress -> setStrengthFromSlider(this, progress));
        LifecycleCoroutines.collect(this, getEditor().getStrength(), (Function1<Float, Unit>) strength -> updateSliderProgress(binding, strength));

        // shape row and colors
        RecyclerView shapeList = binding.shapeList;
        // The shape row reports picks here. The written value is then seen by the collector on
        // getSelectedShape below.
        MagnifierShapeSelector.OnShapeSelectedListener onShapeSelectedListener = new MagnifierShapeSelector.OnShapeSelectedListener() {
            @Override
            public void onShapeSelected(MagnifierShape shape) {
                getEditor().getSelectedShape().setValue(shape);
            }
        };
        // Placeholders throw, so the paged lists from getItemsFlow must be built without them.
        // createRowItem turns each loaded entity into a row item, and ItemDiffCallback matches
        // entities by id and compares them by equality.
        PagedModelAdapter pagedAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new ItemDiffCallback()).build(), (Function1<Integer, IItem>) position -> {
            throw new IllegalStateException("no placeholders");
        }, (Function1<BackgroundMagnifierColorEntity, IItem>) item -> createRowItem(onShapeSelectedListener, this, item));
        FastAdapter shapeAdapter = FastAdapter.Companion.with(pagedAdapter);
        SelectExtension shapeSelection = SelectExtensionKt.getSelectExtension(shapeAdapter);
        shapeSelection.setSelectable(true);
        shapeSelection.setMultiSelect(false);
        // Deselection is allowed, but the listener below reacts only to selections, so clearing a
        // swatch leaves the selected colour unchanged.
        shapeSelection.setAllowDeselection(true);
        shapeSelection.setSelectionListener(new ISelectionListener() {
            @Override
            public void onSelectionChanged(IItem item, boolean selected) {
                // Only SelectionItem rows set the colour, and their selection must be a
                // SolidBackground for the cast. The shape row and other items are ignored.
                if (selected && (item instanceof SelectionItem)) {
                    getEditor().getSelectedColor().setValue(((BackgroundStyle.SolidBackground) ((SelectionItem) item).getSelection()).getColor());
                }
            }
        });
        // Every click also sets the first field of the panel state: true, with a tracked event,
        // for a locked swatch, and false for anything else. Returning true reports the click as
        // handled.
        shapeAdapter.setOnClickListener((Function4<View, IAdapter, IItem, Integer, Boolean>) (view1, adapter, item, position) -> onItemClick(this, view1, adapter, item, position));
        // Five spans match ItemSpanSizeLookup, which gives the shape row all five spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(shapeList.getContext(), 5);
        gridLayoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(shapeAdapter));
        shapeList.setLayoutManager(gridLayoutManager);
        shapeList.setAdapter(shapeAdapter);
        LifecycleCoroutines.collect(this, getEditor().getSelectedShape(), (Function1<MagnifierShape, Unit>) shape -> updateShapeSelection(shapeAdapter, shape));
        // Collection of the paged list starts once the view lifecycle first reaches the resumed
        // state.
        LifecycleUtils.addResumeOnceObserverToOwner(getViewLifecycleOwner(), () -> observeList(this, pagedAdapter, shapeAdapter));
    }

    /**
     * collectLatest drops the handling of an older list as soon as a newer one arrives.
     */
    private static Unit observeList(MagnifierFragment fragment, PagedModelAdapter pagedAdapter, FastAdapter shapeAdapter) {
        LifecycleCoroutines.collectLatest(fragment, fragment.getShapeViewModel().getItemsFlow(), (Function1<PagedList, Unit>) pagedList -> submitList(pagedAdapter, fragment, shapeAdapter, pagedList));
        return Unit.INSTANCE;
    }

    private static Unit submitList(PagedModelAdapter pagedAdapter, MagnifierFragment fragment, FastAdapter shapeAdapter, PagedList pagedList) {
        // The callback runs after the new list is committed, so the selection marks are applied to
        // the rows the adapter now holds.
        pagedAdapter.submitList(pagedList, () -> refreshSelection(fragment, pagedList, shapeAdapter));
        return Unit.INSTANCE;
    }

    private static void refreshSelection(MagnifierFragment fragment, PagedList pagedList, FastAdapter shapeAdapter) {
        // Stops when the fragment is detached, because getEditorOf resolves the ViewModel through
        // requireActivity.
        if (!fragment.isAdded()) {
            return;
        }
        // an empty page must not clear the current color selection
        if (pagedList != null && pagedList.getLoadedCount() == 0) {
            return;
        }
        // The selected colour must already hold a non-null value, or the cast and unboxing fail.
        int selectedColor = ((Number) getEditorOf(fragment).getSelectedColor().getValue()).intValue();
        for (int index = 0; index < shapeAdapter.getItemCount(); index++) {
            bindColorItem(selectedColor, shapeAdapter, shapeAdapter.getItem(index), index);
        }
    }

    /**
     * A row counts as selected only if it is a SelectionItem whose selection is a SolidBackground
     * with exactly the selected colour. A row is rebound only when its mark changes, so unchanged
     * rows are not redrawn.
     */
    private static Unit bindColorItem(int selectedColor, FastAdapter shapeAdapter, IItem item, int index) {
        boolean isSelected;
        if (item instanceof SelectionItem) {
            BackgroundStyle style = ((SelectionItem) item).getSelection();
            BackgroundStyle.SolidBackground solidBackground;
            if (style instanceof BackgroundStyle.SolidBackground) {
                solidBackground = (BackgroundStyle.SolidBackground) style;
            } else {
                solidBackground = null;
            }
            isSelected = solidBackground != null && solidBackground.getColor() == selectedColor;
        } else {
            isSelected = false;
        }
        if (isSelected != item.isSelected()) {
            item.setSelected(isSelected);
            shapeAdapter.notifyItemChanged(index);
        }
        return Unit.INSTANCE;
    }

    private static BackgroundViewModel getEditorOf(MagnifierFragment magnifierFragment) {
        return magnifierFragment.getEditor();
    }

    private static IItem createRowItem(MagnifierShapeSelector.OnShapeSelectedListener onShapeSelectedListener, MagnifierFragment fragment, BackgroundMagnifierColorEntity backgroundItem) {
        // The entity with this reserved id becomes the shape row. It is built with the shape
        // selected at that moment, and later shape changes reach it through bindShapeItem.
        if (backgroundItem.getId() == 9223372036854775802L) {
            return new ShapeAdapter((MagnifierShape) getEditorOf(fragment).getSelectedShape().getValue(), onShapeSelectedListener);
        } else {
            // An entity with colour -1 becomes an AvatarItem instead of a swatch.
            if (backgroundItem.getColor() == -1) {
                return new AvatarItem();
            } else {
                long id = backgroundItem.getId();
                // For isSentinelId entities the lock comes from the current entitlement: locked
                // when one exists and is not active, unlocked when it is null. Other entities keep
                // their own product info.
                CoroutineScope3 entitlement = backgroundItem.isSentinelId()
                        ? (CoroutineScope3) fragment.getShapeViewModel().getEntitlement().getValue()
                        : null;
                return new SolidColorListItem(
                        id,
                        new ColorModel(
                                new BackgroundStyle.SolidBackground(backgroundItem.getColor(), false),
                                backgroundItem.isSentinelId() ?
                                        new ProductInfo(entitlement != null && !entitlement.isActive(), false) :
                                        backgroundItem.getProduct()),
                        null);
            }
        }
    }

    private static boolean onItemClick(MagnifierFragment fragment, View view, IAdapter itemAdapter, IItem item, int index) {
        // Locked means the swatch's ProductInfo reports isLocked. Items that are not swatches,
        // such as the shape row, count as unlocked.
        if ((item instanceof SolidColorListItem) && ((SolidColorListItem) item).color.getProductInfo().isLocked()) {
            getEditorOf(fragment).trackEvent("magnifier");
            getEditorOf(fragment).updateState((MagnifierFragment::enableOption));
        } else {
            getEditorOf(fragment).updateState((MagnifierFragment::disableOption));
        }
        return true;
    }

    /**
     * Both helpers rebuild the state with only the first field changed and keep the other three.
     */
    private static PanelVisibility enableOption(PanelVisibility state) {
        return state.copy(true, state.getSecond(), state.getThird(), state.getFourth());
    }

    private static PanelVisibility disableOption(PanelVisibility state) {
        return state.copy(false, state.getSecond(), state.getThird(), state.getFourth());
    }

    private static Unit updateStrengthItems(FastAdapter strengthAdapter, float strength) {
        for (int index = 0; index < strengthAdapter.getItemCount(); index++) {
            bindStrengthItem(strength, strengthAdapter, (MagnifierScaleItem) strengthAdapter.getItem(index), index);
        }
        return Unit.INSTANCE;
    }

    private static Unit bindStrengthItem(float strength, FastAdapter strengthAdapter, MagnifierScaleItem strengthItem, int index) {
        // Uses exact float equality: a preset is marked only when the emitted value equals its
        // own. For example, 1.6 marks the third preset and 1.7 marks none.
        boolean isSelected = strengthItem.getValue() == strength;
        if (isSelected != strengthItem.isSelected() ) {
            strengthItem.setSelected(isSelected);
            strengthAdapter.notifyItemChanged(index);
        }
        return Unit.INSTANCE;
    }

    private static Unit setStrengthFromSlider(MagnifierFragment fragment, float progress) {
        // Linear map from slider to strength. Progress 0.6 gives 1.3, 0.9 gives 1.9 and 1 gives
        // 2.1. updateSliderProgress must stay its inverse.
        float strength = progress * 2.0f + 0.1f;
        // Progress 0 gives 0.1, so the slider alone never reaches preset 0.
        getEditorOf(fragment).getStrength().setValue(strength);
        return Unit.INSTANCE;
    }

    /**
     * Collected from getStrength. A null emission would fail when the subtraction unboxes it.
     */
    private static Unit updateSliderProgress(MagnifierBinding binding, Float strength) {
        // Inverse of setStrengthFromSlider, for example strength 1.6 gives progress 0.75.
        float progress = (strength - 0.1f) / 2.0f;
        binding.strengthSlider.setProgress(progress);
        return Unit.INSTANCE;
    }

    private static Unit updateShapeSelection(FastAdapter shapeAdapter, MagnifierShape shape) {
        for (int index = 0; index < shapeAdapter.getItemCount(); index++) {
            bindShapeItem(shape, shapeAdapter, shapeAdapter.getItem(index), index);
        }
        return Unit.INSTANCE;
    }

    /**
     * Only the shape row is touched, and only when its shape differs. The shape is sent as a
     * NewShape payload, so the row can update in place instead of being fully rebound.
     */
    private static Unit bindShapeItem(MagnifierShape shape, FastAdapter shapeAdapter, IItem item, int index) {
        if (item instanceof ShapeAdapter) {
            if (((ShapeAdapter) item).getShape() != shape) {
                ShapeAdapter.NewShape payload = new ShapeAdapter.NewShape(shape);
                shapeAdapter.notifyItemChanged(index, payload);
            }
        }
        return Unit.INSTANCE;
    }
}
