/*
 * Builds the magnifier panel from two lists and a slider. The scale list offers five preset
 * strengths and the slider a continuous one. Both write strength into BackgroundViewModel, and the
 * collected strength flows mark the matching preset and move the slider back. The shape list is a
 * five-column grid fed by paged colour entities from BackgroundMagnifierViewModel. In that grid,
 * one fixed entry becomes the shape selector row and the others become colour cells. Selecting a
 * cell sets the selected colour, and tapping a locked cell requests pro. Further collectors keep
 * the shape row and the colour marks in step with the view model.
 */
package com.solvavan.riza.app.background.info.mark;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import com.solvavan.riza.R;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.databinding.FragmentMarkBinding;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;

import unnamed.AvatarItem;
import unnamed.BackgroundMagnifierColorEntity;
import unnamed.BackgroundStyle;
import unnamed.ColorModel;
import unnamed.CoroutineScope3;
import unnamed.LifecycleCoroutines;
import unnamed.LifecycleUtils;
import unnamed.MagnifierShape;
import unnamed.PanelVisibility;
import unnamed.ProductInfo;
import unnamed.ScopedEffect;
import unnamed.ScreenFragment;
import unnamed.SelectionItem;
import unnamed.SolidColorListItem;

public final class InfoMarkFragment extends ScreenFragment {

    public InfoMarkFragment() {
        super(R.layout.fragment_mark);
    }

    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new EditorStoreSupplier(this), new EditorExtrasSupplier(null, this), new EditorFactorySupplier(this));

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    /**
     * Read by the static helpers through getValue; it supplies the entitlement for sentinel
     * colours and the flow of paged colour entities.
     */
    public final Lazy magnifierViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundMagnifierViewModel.class), new ShapeStoreSupplier(this), new ShapeExtrasSupplier(null, this), new ShapeFactorySupplier(this));

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // missingId is set to each id just before its lookup, so when a lookup returns null the
        // exception names the first view that was not found.
        int missingId = 2131363279;
        RecyclerView shapeList = (RecyclerView) ViewBindings.findChildViewById(view, 2131363279);
        if (shapeList != null) {
            missingId = 2131363280;
            RecyclerView scaleList = (RecyclerView) ViewBindings.findChildViewById(view, 2131363280);
            if (scaleList != null) {
                missingId = 2131363758;
                CenteredSeekBar selectedScaleSeekBar = (CenteredSeekBar) ViewBindings.findChildViewById(view, 2131363758);
                if (selectedScaleSeekBar != null) {
                    FragmentMarkBinding binding = new FragmentMarkBinding((NestedScrollView) view, shapeList, scaleList, selectedScaleSeekBar);

                    // The scale presets have their own FastAdapter, apart from the shape grid, so
                    // a preset selection and a colour selection never clear each other.
                    ScopedEffect itemAdapter = new ScopedEffect();
                    FastAdapter fastAdapter = FastAdapter.Companion.with(itemAdapter);
                    SelectExtension selectExtension = SelectExtensionKt.getSelectExtension(fastAdapter);
                    selectExtension.setSelectable(true);
                    selectExtension.setMultiSelect(false);
                    // Single selection; the listener casts to MagnifierScaleItem, the only item
                    // type this adapter receives.
                    selectExtension.setSelectionListener((ISelectionListener) (item, selected) -> onScaleSelected(this, binding, (MagnifierScaleItem) item, selected));
                    scaleList.setAdapter(fastAdapter);
                    // List order is display order: 0.0 unlabelled, then 1.3, 1.6, 1.9 and 2.1
                    // labelled 1 to 4.
                    itemAdapter.setNewList(CollectionsKt.listOf(new MagnifierScaleItem[]{new MagnifierScaleItem(0.0f, ""), new MagnifierScaleItem(1.3f, "1"), new MagnifierScaleItem(1.6f, "2"), new MagnifierScaleItem(1.9f, "3"), new MagnifierScaleItem(2.1f, "4")}), false);
                    // Each value from getStrengthChanges re-marks the presets by exact float
                    // equality, so a strength such as 1.1, which matches no preset, leaves all of
                    // them unmarked.
                    LifecycleCoroutines.collect(this, this.getViewModel().getStrengthChanges(), (Function1<Float, Unit>) strength -> updateScaleItems(fastAdapter, strength));
                    // Slider progress maps to strength as progress times 2 plus 0.1: progress 0
                    // gives 0.1 and progress 0.5 gives 1.1.
                    selectedScaleSeekBar.setListener(progress -> setStrengthFromSlider(this, progress));
                    // The reverse mapping places the slider: strength 1.3 sets progress (1.3 -
                    // 0.1) / 2 = 0.6.
                    LifecycleCoroutines.collect(this, this.getViewModel().getStrength(), (Function1<Float, Unit>) strength -> updateSliderProgress(binding, strength));

                    // The shape row reports a picked shape straight into selectedShape, and the
                    // collector further down sends that value back to the row.
                    MagnifierShapeSelector.OnShapeSelectedListener shapeItemCallback = shape -> getViewModel().getSelectedShape().setValue(shape);
                    // Each loaded entity becomes a grid item through createShapeItem; the throwing
                    // function would only serve placeholder positions, which these pages do not
                    // carry.
                    PagedModelAdapter shapeAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new InfoMarkFragment$onViewCreated$4$itemAdapter$1()).build(), (Function1<Integer, IItem>) position -> {
                        throw new IllegalStateException("no placeholders");
                    }, (Function1<BackgroundMagnifierColorEntity, IItem>) item -> createShapeItem(shapeItemCallback, this, item));
                    FastAdapter shapeFastAdapter = FastAdapter.Companion.with(shapeAdapter);
                    SelectExtension shapeSelectExtension = SelectExtensionKt.getSelectExtension(shapeFastAdapter);
                    shapeSelectExtension.setSelectable(true);
                    shapeSelectExtension.setMultiSelect(false);
                    // Deselection is allowed, but onShapeItemSelected acts only on selections, so
                    // clearing a colour cell leaves the selected colour in the view model
                    // unchanged.
                    shapeSelectExtension.setAllowDeselection(true);
                    shapeSelectExtension.setSelectionListener((ISelectionListener) (item, selected) -> onShapeItemSelected(this, item, selected));
                    shapeFastAdapter.setOnClickListener((Function4<View, IAdapter, IItem, Integer, Boolean>) (v, adapter, item, position) -> onShapeItemClick(this, item));
                    // Five spans per line; the span lookup widens the shape row to all five, so
                    // colour cells fill the lines after it.
                    GridLayoutManager layoutManager = new GridLayoutManager(shapeList.getContext(), 5);
                    layoutManager.setSpanSizeLookup(new InfoMarkFragment$onViewCreated$4$3$1(shapeFastAdapter));
                    shapeList.setLayoutManager(layoutManager);
                    shapeList.setAdapter(shapeFastAdapter);

                    // Only the shape row is touched, through a NewShape payload, so colour cells
                    // are not rebound when the shape changes.
                    LifecycleCoroutines.collect(this, this.getViewModel().getSelectedShape(), (Function1<MagnifierShape, Unit>) shape -> updateShapeItem(shapeFastAdapter, shape));

                    // The paged colours are collected only once the view first resumes, not as
                    // soon as it is created.
                    LifecycleUtils.addResumeOnceObserverToOwner(getViewLifecycleOwner(), () -> observeShapes(this, shapeAdapter, shapeFastAdapter));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // recorded id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /** A preset strength picked: the lens takes it; the slider is off at 0. */
    private static Unit onScaleSelected(InfoMarkFragment fragment, FragmentMarkBinding binding, MagnifierScaleItem item, boolean selected) {
        // Deselection is ignored, so strength and slider keep their last values when a preset
        // loses its selection.
        if (selected) {
            fragment.getViewModel().setStrength(item.getValue());
            binding.selectedScaleSeekBar.setEnabled(item.getValue() != 0f);
        }
        return Unit.INSTANCE;
    }

    /** Marks the preset equal to the strength; only rows that flip are rebound. */
    private static Unit updateScaleItems(FastAdapter fastAdapter, float strength) {
        for (int index = 0; index < fastAdapter.getItemCount(); index++) {
            MagnifierScaleItem item = (MagnifierScaleItem) fastAdapter.getItem(index);
            // Only rows whose flag disagrees with the new strength are touched: moving from 1.3 to
            // 1.6 rebinds exactly those two rows.
            if ((item.getValue() == strength) != item.isSelected()) {
                item.setSelected(item.getValue() == strength);
                fastAdapter.notifyItemChanged(index);
            }
        }
        return Unit.INSTANCE;
    }

    /** The slider's progress to the strength, the inverse of updateSliderProgress. */
    private static Unit setStrengthFromSlider(InfoMarkFragment fragment, float progress) {
        fragment.getViewModel().getStrength().setValue(progress * 2.0f + 0.1f);
        return Unit.INSTANCE;
    }

    private static Unit updateSliderProgress(FragmentMarkBinding binding, Float strength) {
        binding.selectedScaleSeekBar.setProgress((strength - 0.1f) / 2.0f);
        return Unit.INSTANCE;
    }

    /** The shape row for the fixed entry, the eyedropper for colour -1, else a colour swatch. */
    private static IItem createShapeItem(MagnifierShapeSelector.OnShapeSelectedListener listener, InfoMarkFragment fragment, BackgroundMagnifierColorEntity entity) {
        // The fixed id marks the entry that becomes the shape selector row; it is built with the
        // shape current at creation, and later shape changes reach it as payloads.
        if (entity.getId() == 9223372036854775802L) {
            return new ShapeAdapter(fragment.getViewModel().getSelectedShape().getValue(), listener);
        }
        if (entity.getColor() == -1) {
            return new AvatarItem();
        }
        // The entitlement is read only for sentinel-id entities; all others keep the product info
        // they carry.
        CoroutineScope3 entitlement = entity.isSentinelId()
                ? (CoroutineScope3) ((BackgroundMagnifierViewModel) fragment.magnifierViewModel.getValue()).getEntitlement().getValue()
                : null;
        return new SolidColorListItem(entity.getId(), new ColorModel(new BackgroundStyle.SolidBackground(entity.getColor(), false),
                entity.isSentinelId() ? new ProductInfo(entitlement != null && !entitlement.isActive(), false) : entity.getProduct()), null);
    }

    private static Unit onShapeItemSelected(InfoMarkFragment fragment, IItem item, boolean selected) {
        // The cast assumes every SelectionItem in this grid carries a SolidBackground, whose
        // colour becomes the selected colour.
        if (selected && item instanceof SelectionItem) {
            fragment.getViewModel().getSelectedColor().setValue(((BackgroundStyle.SolidBackground) ((SelectionItem) item).getSelection()).getColor());
        }
        return Unit.INSTANCE;
    }

    /** A locked colour asks for pro ("magnifier"); any other tap takes that request back. */
    private static boolean onShapeItemClick(InfoMarkFragment fragment, IItem item) {
        boolean locked = item instanceof SolidColorListItem && ((SolidColorListItem) item).color.getProductInfo().isLocked();
        if (locked) {
            fragment.getViewModel().trackEvent("magnifier");
        }
        // On every tap, the first PanelVisibility component becomes the locked flag and the other
        // three are copied unchanged.
        fragment.getViewModel().updateState((Function1<PanelVisibility, PanelVisibility>) state -> state.copy(locked, state.getSecond(), state.getThird(), state.getFourth()));
        // Returning true reports the click as handled to FastAdapter.
        return true;
    }

    private static Unit updateShapeItem(FastAdapter shapeAdapter, MagnifierShape shape) {
        for (int index = 0; index < shapeAdapter.getItemCount(); index++) {
            IItem item = shapeAdapter.getItem(index);
            // The shapes are compared by reference, so a row already holding the same shape object
            // gets no payload.
            if (item instanceof ShapeAdapter && ((ShapeAdapter) item).getShape() != shape) {
                shapeAdapter.notifyItemChanged(index, new ShapeAdapter.NewShape(shape));
            }
        }
        return Unit.INSTANCE;
    }

    /** The server's colours page in; the selected colour is marked again once a page is in. */
    private static Unit observeShapes(InfoMarkFragment fragment, PagedModelAdapter shapeAdapter, FastAdapter shapeFastAdapter) {
        // collectLatest drops the work for an older PagedList when a newer one arrives, so only
        // the latest list is submitted and marked.
        LifecycleCoroutines.collectLatest(fragment, ((BackgroundMagnifierViewModel) fragment.magnifierViewModel.getValue()).getItemsFlow(),
                (Function1<PagedList, Unit>) pagedList -> {
                    shapeAdapter.submitList(pagedList, () -> {
                        // The commit callback may run after the fragment is removed, or for a list
                        // with nothing loaded; in either case the marks are left as they are.
                        if (!fragment.isAdded() || pagedList == null || pagedList.getLoadedCount() == 0) {
                            return;
                        }
                        // The selected colour is unboxed to int, so getSelectedColor must hold a
                        // value by the time the first non-empty page commits.
                        int color = fragment.getViewModel().getSelectedColor().getValue();
                        for (int index = 0; index < shapeFastAdapter.getItemCount(); index++) {
                            IItem item = shapeFastAdapter.getItem(index);
                            BackgroundStyle style = item instanceof SelectionItem ? ((SelectionItem) item).getSelection() : null;
                            // An item that is not a SelectionItem, or whose selection is not a
                            // SolidBackground, ends up unselected; matching uses the exact colour
                            // int.
                            boolean selected = style instanceof BackgroundStyle.SolidBackground && ((BackgroundStyle.SolidBackground) style).getColor() == color;
                            // As with the scale presets, only rows whose flag flips are changed
                            // and rebound.
                            if (selected != item.isSelected()) {
                                item.setSelected(selected);
                                shapeFastAdapter.notifyItemChanged(index);
                            }
                        }
                    });
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }
}
