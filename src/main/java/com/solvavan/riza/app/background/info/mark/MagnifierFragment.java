package com.solvavan.riza.app.background.info.mark;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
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

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import unnamed.ArrayUtils;
import unnamed.AvatarItem;
import unnamed.BackgroundItem;
import unnamed.BackgroundStyle;
import unnamed.BackgroundViewModel;
import unnamed.BaseEffect;
import unnamed.ColorItem;
import unnamed.CoroutineScope3;
import unnamed.FragmentStates;
import unnamed.ItemFinder;
import unnamed.LayoutUtil;
import unnamed.LifecycleCoroutines;
import unnamed.LifecycleUtils;
import unnamed.MagnifierBinding;
import unnamed.MagnifierShape;
import unnamed.PagedAdapter;
import unnamed.ProductContent;
import unnamed.ProductInfo;
import unnamed.ProductItem;
import unnamed.ScopedEffect;
import unnamed.ScreenFragment;
import unnamed.ScrollRequest;
import unnamed.SelectionExtensions;
import unnamed.SelectionListener;
import unnamed.StrengthItem;
import unnamed.ToolViewModel;

/**
 * The magnifier page has a strength row with a slider, plus a grid holding the shape row and
 * colour swatches. All state is read from and written to BackgroundViewModel and ToolViewModel.
 */
public final class MagnifierFragment extends ScreenFragment {

    public final Lazy editorViewModel;
    public final Lazy shapeViewModel;

    public MagnifierFragment() {
        super(R.layout.u);

        // Both view models come from the activity's store, so every fragment in the same activity
        // shares these instances.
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
                        Reflection.getOrCreateKotlinClass(ToolViewModel.class),
                        new ShapeStoreSupplier(this),
                        new ShapeExtrasSupplier(null, this),
                        new ShapeFactorySupplier(this));
    }

    private BackgroundViewModel getEditor() {
        return (BackgroundViewModel) editorViewModel.getValue();
    }

    public final ToolViewModel getShapeViewModel() {
        return (ToolViewModel) shapeViewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MagnifierBinding binding = MagnifierBinding.bind(view);

        // strength
        RecyclerView strengthList = binding.strengthList;
        BaseEffect effect = new ScopedEffect();
        ItemFinder strengthAdapter = ItemFinder.DEFAULT.create(effect);
        SelectExtension strengthSelection = SelectionExtensions.attach(strengthAdapter);
        strengthSelection.setSelectable(true);
        strengthSelection.setMultiSelect(false);
        strengthSelection.setSelectionListener(
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(ScrollRequest item, boolean selected) {
                        handleSelection((StrengthItem) item, selected);
                    }

                    public void handleSelection(StrengthItem item, boolean selected) {
                        if (selected) {
                            float strength = item.getValue();
                            getEditor().setStrength(strength);
                            // A strength of 0 disables the slider. Any other preset enables it
                            // again.
                            binding.strengthSlider.setEnabled(!(strength == 0f));
                        }
                    }
                });
        strengthList.setAdapter(strengthAdapter);
        // Preset strengths; the first one has an empty label. bindStrengthItem selects by exact
        // float match, so a slider value between presets marks none of them.
        List<StrengthItem> strengthItems =
                ArrayUtils.asList(
                        new StrengthItem(0f, ""),
                        new StrengthItem(1.3f, "1"),
                        new StrengthItem(1.6f, "2"),
                        new StrengthItem(1.9f, "3"),
                        new StrengthItem(2.1f, "4"));
        effect.setItems(strengthItems);
        LifecycleCoroutines.collect(this, getEditor().getStrengthChanges(), (Function1<Float, Unit>) strength -> updateStrengthItems(strengthAdapter, strength));
        binding.strengthSlider.setListener(progress -> setStrengthFromSlider(this, progress));
        LifecycleCoroutines.collect(this, getEditor().getStrength(), (Function1<Float, Unit>) strength -> updateSliderProgress(binding, strength));

        // shape row and colors
        RecyclerView shapeList = binding.shapeList;
        MagnifierShapeSelector.OnShapeSelectedListener onShapeSelectedListener = new MagnifierShapeSelector.OnShapeSelectedListener() {
            @Override
            public void onShapeSelected(MagnifierShape shape) {
                getEditor().getSelectedShape().setValue(shape);
            }
        };
        // Each page entry is turned into a grid item by createRowItem. Diffing compares the
        // underlying BackgroundItems through ItemDiffCallback.
        PagedAdapter pagedAdapter = new PagedAdapter(new AsyncDifferConfig.Builder(new ItemDiffCallback()).build(), null,
                (Function1<BackgroundItem, ScrollRequest>) item -> createRowItem(onShapeSelectedListener, this, item), 2, null);
        ItemFinder shapeAdapter = ItemFinder.DEFAULT.create(pagedAdapter);
        SelectExtension shapeSelection = SelectionExtensions.attach(shapeAdapter);
        shapeSelection.setSelectable(true);
        shapeSelection.setMultiSelect(false);
        // Single selection that can also be cleared. Only selecting a ColorItem writes the colour;
        // deselecting leaves the stored colour unchanged.
        shapeSelection.setAllowDeselection(true);
        shapeSelection.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(ScrollRequest item, boolean selected) {
                if (selected && (item instanceof ColorItem)) {
                    getEditor().getSelectedColor().setValue(((BackgroundStyle.SolidBackground) ((ColorItem) item).getStyle()).getColor());
                }
            }
        });
        shapeAdapter.setOnItemClickListener((Function4<View, ItemAdapter, ScrollRequest, Integer, Boolean>) (view1, adapter, item, position) -> onItemClick(this, view1, adapter, item, position));
        // Five columns. ItemSpanSizeLookup gives the shape row all five, so the swatches fill rows
        // of five.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(shapeList.getContext(), 5);
        gridLayoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(shapeAdapter));
        shapeList.setLayoutManager(gridLayoutManager);
        shapeList.setAdapter(shapeAdapter);
        // Shape changes from any source are pushed into the shape row through bindShapeItem.
        LifecycleCoroutines.collect(this, getEditor().getSelectedShape(), (Function1<MagnifierShape, Unit>) shape -> updateShapeSelection(shapeAdapter, shape));
        // Collection of the list starts at the first resume of the view, not at creation.
        LifecycleUtils.addResumeOnceObserverToOwner(getViewLifecycleOwner(), () -> observeList(this, pagedAdapter, shapeAdapter));
    }

    private static Unit observeList(MagnifierFragment fragment, PagedAdapter pagedAdapter, ItemFinder shapeAdapter) {
        // A newer list cancels the handling of a previous one that is still in progress.
        LifecycleCoroutines.collectLatest(fragment, fragment.getShapeViewModel().getItemsFlow(), (Function1<PagedList, Unit>) pagedList -> submitList(pagedAdapter, fragment, shapeAdapter, pagedList));
        return Unit.INSTANCE;
    }

    private static Unit submitList(PagedAdapter pagedAdapter, MagnifierFragment fragment, ItemFinder shapeAdapter, PagedList pagedList) {
        // Selection is reapplied in the commit callback, after the new list is in the adapter, so
        // the indices refer to the new items.
        pagedAdapter.submitList(pagedList, () -> refreshSelection(fragment, pagedList, shapeAdapter));
        return Unit.INSTANCE;
    }

    private static void refreshSelection(MagnifierFragment fragment, PagedList pagedList, ItemFinder shapeAdapter) {
        // The callback can arrive after the fragment is no longer active; in that case nothing is
        // touched.
        if (!FragmentStates.isActive(fragment)) {
            return;
        }
        // an empty page must not clear the current color selection
        if (pagedList != null && pagedList.getLoadedCount() == 0) {
            return;
        }
        // Expects selectedColor to hold a non-null number.
        int selectedColor = ((Number) getEditorOf(fragment).getSelectedColor().getValue()).intValue();
        LayoutUtil.forEachItem(shapeAdapter, (Function2<ScrollRequest, Integer, Unit>) (item, index) -> bindColorItem(selectedColor, shapeAdapter, item, index));
    }

    /**
     * A swatch is selected only when it is a ColorItem whose SolidBackground has exactly the
     * selected colour. Everything else is cleared, including the shape row. Only rows whose state
     * flips are rebound.
     */
    private static Unit bindColorItem(int selectedColor, ItemFinder shapeAdapter, ScrollRequest item, int index) {
        boolean isSelected;
        if (item instanceof ColorItem) {
            BackgroundStyle style = ((ColorItem) item).getStyle();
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
        BackgroundViewModel backgroundViewModel = magnifierFragment.getEditor();
        return backgroundViewModel;
    }

    /**
     * Maps a page entry to a grid item. The entry with this fixed id becomes the shape row, colour
     * -1 becomes an AvatarItem, and anything else becomes a ProductItem swatch.
     */
    private static ScrollRequest createRowItem(MagnifierShapeSelector.OnShapeSelectedListener onShapeSelectedListener, MagnifierFragment fragment, BackgroundItem backgroundItem) {
        if (backgroundItem.getId() == 9223372036854775802L) {
            return new ShapeAdapter(null, onShapeSelectedListener, 1, null);
        } else {
            if (backgroundItem.getColor() == -1) {
                return new AvatarItem();
            } else {
                long id = backgroundItem.getId();
                // Entitlement is read only for isSentinelId entries, and their locked flag comes
                // from it; a missing entitlement value leaves the swatch unlocked. Other entries
                // keep their own product info.
                CoroutineScope3 entitlement = backgroundItem.isSentinelId()
                        ? (CoroutineScope3) getEditorOf(fragment).getEntitlement().getValue()
                        : null;
                return new ProductItem(
                        id,
                        new ProductContent(
                                new BackgroundStyle.SolidBackground(backgroundItem.getColor(), false, 2, null),
                                backgroundItem.isSentinelId() ?
                                        new ProductInfo(entitlement != null && !entitlement.isEntitled(), false, 2, null) :
                                        backgroundItem.getProduct()),
                        null,
                        4,
                        null);
            }
        }
    }

    private static boolean onItemClick(MagnifierFragment fragment, View view, ItemAdapter itemAdapter, ScrollRequest item, int index) {
        // A locked product logs "magnifier" and sets the first state flag; any other click clears
        // that flag. The method always returns true.
        if ((item instanceof ProductItem) && ((ProductItem) item).getContent().getProductInfo().isLocked()) {
            getEditorOf(fragment).trackEvent("magnifier");
            getEditorOf(fragment).updateState((MagnifierFragment::enableOption));
        } else {
            getEditorOf(fragment).updateState((MagnifierFragment::disableOption));
        }
        return true;
    }

    /**
     * Differs from disableOption only in the first flag: true here, false there.
     */
    private static BackgroundViewModel.State enableOption(BackgroundViewModel.State state) {
        return BackgroundViewModel.State.copy(state, true, false, false, false, 14, null);
    }

    private static BackgroundViewModel.State disableOption(BackgroundViewModel.State state) {
        return BackgroundViewModel.State.copy(state, false, false, false, false, 14, null);
    }

    private static Unit updateStrengthItems(ItemFinder strengthAdapter, float strength) {
        LayoutUtil.forEachItem(strengthAdapter, (Function2<StrengthItem, Integer, Unit>) ((strengthItem, index) -> bindStrengthItem(strength, strengthAdapter, strengthItem, index)));
        return Unit.INSTANCE;
    }

    private static Unit bindStrengthItem(float strength, ItemFinder strengthAdapter, StrengthItem strengthItem, int index) {
        // Only rows whose selection flips are notified.
        boolean isSelected = strengthItem.getValue() == strength;
        if (isSelected != strengthItem.isSelected() ) {
            strengthItem.setSelected(isSelected);
            strengthAdapter.notifyItemChanged(index);
        }
        return Unit.INSTANCE;
    }

    private static Unit setStrengthFromSlider(MagnifierFragment fragment, float progress) {
        // Linear map from slider to strength. Progress 6 gives 1.3, 9 gives 1.9 and 10 gives 2.1.
        // updateSliderProgress must stay its inverse.
        float strength = progress * 0.2f + 0.1f;
        getEditorOf(fragment).getStrength().setValue(strength);
        return Unit.INSTANCE;
    }

    private static Unit updateSliderProgress(MagnifierBinding binding, Float strength) {
        // Inverse of setStrengthFromSlider, for example strength 1.6 gives progress 7.5.
        float progress = (strength - 0.1f) / 0.2f;
        binding.strengthSlider.setProgress(progress);
        return Unit.INSTANCE;
    }

    private static Unit updateShapeSelection(ItemFinder shapeAdapter, MagnifierShape shape) {
        LayoutUtil.forEachItem(shapeAdapter, (Function2<ScrollRequest, Integer, Unit>) (item, index) -> bindShapeItem(shape, shapeAdapter, item, index));
        return Unit.INSTANCE;
    }

    private static Unit bindShapeItem(MagnifierShape shape, ItemFinder shapeAdapter, ScrollRequest item, int index) {
        if (item instanceof ShapeAdapter) {
            // Rows already showing the shape are skipped, so a click in the selector does not
            // rebind its own row. The payload lets the row update in place instead of being fully
            // rebound.
            if (((ShapeAdapter) item).getShape() != shape) {
                ShapeAdapter.NewShape payload = new ShapeAdapter.NewShape(shape);
                shapeAdapter.notifyItemChanged(index, payload);
            }
        }
        return Unit.INSTANCE;
    }
}
