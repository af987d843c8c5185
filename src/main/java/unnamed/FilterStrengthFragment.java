/*
 * Fragment for editing a canvas border. One FastAdapter shows a width seek bar at position 0 above
 * a paged list of colour swatches, where a no-colour AvatarItem stands for colour id -1. Selecting
 * a swatch, or moving the seek bar, rewrites the view model's canvas-border value with a new
 * colour or width. rotationSnapshot updates push the width back into the seek bar. After each
 * paged list is committed, the selection is restored from the current colour, or the first colour
 * is chosen. Clicking a solid swatch also sets a panel flag depending on whether its product is
 * locked.
 */
package unnamed;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.CustomEventHook;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.Lazy;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import com.solvavan.riza.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.presentation.background.BackgroundViewModel.CanvasBorder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class FilterStrengthFragment extends ScreenFragment {
    /**
     * Resolved on first getViewModel call through the providers passed in the constructor.
     */
    public final Lazy viewModel;

    /**
     * Static accessor used by the anonymous listeners and lambdas below.
     */
    public static final BackgroundViewModel viewModelOf(FilterStrengthFragment fragment) {
        return fragment.getViewModel();
    }

    public FilterStrengthFragment() {
        super(R.layout.fragment_filter_strength);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new ActivityStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    }

    private final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FilterStrengthBinding binding = FilterStrengthBinding.bind(view);

        // Holds only the seek bar item. It comes before pagedAdapter, so the seek bar sits at
        // global position 0, which bindIntensity relies on.
        ItemAdapter effect = new ItemAdapter();
        // The placeholder factory throws, so submitted paged lists must not contain placeholders.
        // Each loaded BorderColorItem becomes a list item through createItem.
        PagedModelAdapter pagedAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new ItemDiffCallback()).build(), (Function1<Integer, IItem>) position -> {
            throw new IllegalStateException("no placeholders");
        }, (Function1<BorderColorItem, IItem>) FilterStrengthFragment::createItem);
        FastAdapter itemFinder = FastAdapter.with((java.util.Collection) CollectionsKt.listOf(new IAdapter[]{effect, pagedAdapter}));
        // Single selection with deselection allowed; the listener below reacts only to new
        // selections.
        final SelectExtension selection = SelectExtensionKt.getSelectExtension(itemFinder);
        selection.setSelectable(true);
        selection.setMultiSelect(false);
        selection.setAllowDeselection(true);
        selection.setSelectionListener(new ISelectionListener<IItem<? extends RecyclerView.ViewHolder>>() {
            public static CanvasBorder withNoBorderColor(CanvasBorder state) {
                return state.copy(null, state.getWidth());
            }

            public static CanvasBorder withItemBorderColor(IItem listItem, CanvasBorder state) {
                return state.copy(colorOf(listItem), state.getWidth());
            }

            @Override
            public void onSelectionChanged(IItem listItem, boolean selected) {
                // Deselecting leaves the border colour unchanged.
                if (!selected) {
                    return;
                }
                // A solid swatch copies its colour into the border, while AvatarItem sets the
                // colour to null; the width is kept in both cases.
                if (listItem instanceof SolidColorListItem) {
                    FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).markEdited();
                    updateBorder(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), (Function1<CanvasBorder, CanvasBorder>) state -> withItemBorderColor(listItem, state));
                } else if (listItem instanceof AvatarItem) {
                    FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).markEdited();
                    updateBorder(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), (Function1<CanvasBorder, CanvasBorder>) state -> withNoBorderColor(state));
                }
            }
        });

        itemFinder.setOnClickListener(new Function4<View, IAdapter, IItem, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view2, IAdapter adapter, IItem listItem, Integer num) {
                // The listener's Boolean is onItemClick's result: true for solid swatches, false
                // otherwise.
                return Boolean.valueOf(onItemClick(FilterStrengthFragment.this, view2, adapter, listItem, num.intValue()));
            }
        });

        itemFinder.addEventHook(new CustomEventHook() {
            public static CanvasBorder withBorderSize(float size, CanvasBorder state) {
                return state.copy(state.getColor(), size);
            }

            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // Only seek-bar holders get the hook; returning null skips binding for every
                // swatch row.
                if (!(viewHolder instanceof CenteredSeekBarItem.ProgressViewHolder)) return null;
                return ((CenteredSeekBarItem.ProgressViewHolder) viewHolder).getSeekBar();
            }

            @Override
            public void attachEvent(View view, RecyclerView.ViewHolder viewHolder) {
                if (view instanceof CenteredSeekBar) {
                    CenteredSeekBar centeredSeekBar = (CenteredSeekBar) view;

                    // Every seek bar change marks the model edited and replaces the width while
                    // keeping the colour.
                    centeredSeekBar.setListener(value -> {
                        FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).markEdited();
                        updateBorder(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), (Function1<CanvasBorder, CanvasBorder>) state -> withBorderSize(value, state));
                        return Unit.INSTANCE;
                    });
                }
            }
        });

        final RecyclerView recyclerView = binding.recyclerView;
        // The seek bar item is reported as the header for this RecyclerView.
        RecyclerViewExtensions.setHeaderPredicate(recyclerView, new Function1<IItem, Boolean>() {
            @Override
            public Boolean invoke(IItem listItem) {
                return Boolean.valueOf(isHeaderItem(listItem));
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemFinder);
        // A 2 dp vertical margin, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2)));
        // With no item animator, the notifyItemChanged calls used for selection and progress
        // redraw without animation.
        recyclerView.setItemAnimator(null);

        String id = getResources().getString(R.string.seek_bar_title);
        // The seek bar starts at progress 0 until rotationSnapshot delivers a width.
        effect.add(new CenteredSeekBarItem[]{new CenteredSeekBarItem(id, true, 0.0f)});

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        getViewModel().rotationSnapshot.observe(getViewLifecycleOwner(), surrounding -> bindIntensity(itemFinder, surrounding));

        LifecycleUtils.addResumeOnceObserverToOwner(getViewLifecycleOwner(), () -> observePagedList(this, pagedAdapter, selection, itemFinder));
    }

    /**
     * Writes the border width into the seek bar item at position 0 only when it differs, so an
     * equal value causes no rebind. Example: width 0.4 against progress 0.0 sets 0.4 and notifies
     * position 0 with a ProgressEvent payload, which allows a partial rebind.
     */
    public static Unit bindIntensity(FastAdapter itemFinder, CanvasBorder surrounding) {
        float borderSizePercent = surrounding.getWidth();
        IItem firstItem = itemFinder.getItem(0);
        CenteredSeekBarItem centeredSeekBarItem = firstItem instanceof CenteredSeekBarItem ? (CenteredSeekBarItem) firstItem : null;
        if (centeredSeekBarItem != null && centeredSeekBarItem.getProgress() != borderSizePercent) {
            centeredSeekBarItem.setProgress(borderSizePercent);
            itemFinder.notifyItemChanged(0, new CenteredSeekBarItem.ProgressEvent(borderSizePercent));
        }
        return Unit.INSTANCE;
    }

    /**
     * Every click marks the model edited. For a solid swatch, a locked product records a "stroke"
     * event and turns the first PanelVisibility flag on, while an unlocked one turns it off. Other
     * item types return false.
     */
    public static boolean onItemClick(FilterStrengthFragment fragment, View view, IAdapter adapter, IItem listItem, int i) {
        fragment.getViewModel().markEdited();
        if (listItem instanceof SolidColorListItem) {
            if (((SolidColorListItem) listItem).color.getProductInfo().isLocked()) {
                fragment.getViewModel().trackEvent("stroke");
                fragment.getViewModel().updateState((Function1<PanelVisibility, PanelVisibility>) state -> withStrokeEnabled(state));
            } else {
                fragment.getViewModel().updateState((Function1<PanelVisibility, PanelVisibility>) state -> withStrokeDisabled(state));
            }
            return true;
        }
        return false;
    }

    public static final boolean isHeaderItem(IItem listItem) {
        return listItem instanceof CenteredSeekBarItem;
    }

    /**
     * Paged border colours are observed with the view lifecycle owner; each emission goes to
     * submitPagedList.
     */
    public static Unit observePagedList(FilterStrengthFragment fragment, PagedModelAdapter pagedAdapter, SelectExtension selection, FastAdapter itemFinder) {
        ((LiveData<PagedList<BorderColorItem>>) (LiveData) fragment.getViewModel().getBorderColors()).observe(fragment.getViewLifecycleOwner(),
                pagedList -> submitPagedList(pagedAdapter, fragment, selection, itemFinder, pagedList));
        return Unit.INSTANCE;
    }

    public static final Unit submitPagedList(PagedModelAdapter pagedAdapter, FilterStrengthFragment fragment, SelectExtension selection, FastAdapter itemFinder, PagedList<BorderColorItem> pagedList) {
        // Selection is restored only in the commit callback, so positions and items match the
        // submitted list.
        pagedAdapter.submitList(pagedList, () -> applyPagedList(fragment, pagedList, pagedAdapter, selection, itemFinder));
        return Unit.INSTANCE;
    }

    /**
     * Returns early if the fragment is detached or the list is null or empty. A border colour of 0
     * selects the first loaded colour. Otherwise, if no item is selected yet, every row is checked
     * for a match. With no border value, nothing is selected.
     */
    public static final void applyPagedList(FilterStrengthFragment fragment, PagedList<BorderColorItem> pagedList, PagedModelAdapter pagedAdapter, SelectExtension selection, FastAdapter itemFinder) {
        if (!fragment.isAdded() || pagedList == null || pagedList.getLoadedCount() == 0) {
            return;
        }
        CanvasBorder borderCanvasBorder = (CanvasBorder) fragment.getViewModel().rotationSnapshot.getValue();
        Integer borderColor = borderCanvasBorder == null ? null : borderCanvasBorder.getColor();

        // No color chosen yet: select the first loaded color.
        if (borderColor != null && borderColor.intValue() == 0 && pagedList.getLoadedCount() != 0) {
            updateBorder(fragment.getViewModel(), new Function1<CanvasBorder, CanvasBorder>() {
                @Override
                public CanvasBorder invoke(CanvasBorder state) {
                    return withFirstItemId(pagedList, state);
                }
            });
            // Index 0 is local to pagedAdapter; getGlobalPosition shifts it past the seek bar, to
            // 1.
            pagedAdapter.getAdapterItem(0).setSelected(true);
            itemFinder.notifyItemChanged(pagedAdapter.getGlobalPosition(0));
        } else if (borderColor != null && selection.getSelections().isEmpty()) {
            Integer finalBorderColor = borderColor;
            // Walks the whole FastAdapter, seek bar included; markItemIfNeeded ignores rows that
            // are not swatches.
            for (int index = 0; index < itemFinder.getItemCount(); index++) {
                markItemIfNeeded(finalBorderColor, itemFinder, itemFinder.getItem(index), index);
            }
        }
    }

    /**
     * A colour of -1 selects the AvatarItem. Any other colour selects the SolidColorListItem whose
     * colour equals it. Items that are already selected are skipped, so there is no redundant
     * notify. A null colour never selects a solid swatch.
     */
    public static final Unit markItemIfNeeded(Integer borderColor, FastAdapter itemFinder, IItem scrollRequest, int position) {
        if ((borderColor != null && borderColor.intValue() == -1) && (scrollRequest instanceof AvatarItem) && !((AvatarItem) scrollRequest).isSelected()) {
            ((AbstractItem) scrollRequest).setSelected(true);
            itemFinder.notifyItemChanged(position);
        } else if ((borderColor == null || borderColor.intValue() != -1) && (scrollRequest instanceof SolidColorListItem)) {
            SolidColorListItem colorItem = (SolidColorListItem) scrollRequest;
            int colorId = colorOf(colorItem);
            if (borderColor != null && colorId == borderColor.intValue() && !colorItem.isSelected()) {
                ((AbstractItem) scrollRequest).setSelected(true);
                itemFinder.notifyItemChanged(position);
            }
        }
        return Unit.INSTANCE;
    }

    public static final CanvasBorder withFirstItemId(PagedList<BorderColorItem> pagedList, CanvasBorder state) {
        // The first element of the list supplies the colour; the caller has already checked that
        // at least one item is loaded.
        return state.copy(((BorderColorItem) CollectionsKt.first(pagedList)).getColor(), state.getWidth());
    }

    public static IItem createItem(BorderColorItem borderColorItem) {
        // Colour id -1 maps to the no-colour AvatarItem, matching the -1 convention in
        // markItemIfNeeded. Every other id becomes a solid swatch with its colour and product.
        return borderColorItem.getColorId() == -1 ? new AvatarItem() : new SolidColorListItem(borderColorItem.getColorId(),
                new ColorModel(new BackgroundStyle.SolidBackground(borderColorItem.getColor(), false), borderColorItem.getProduct()), null);
    }

    public static final PanelVisibility withStrokeEnabled(PanelVisibility state) {
        // Only the first flag changes; the other three are copied over.
        return state.copy(true, state.getSecond(), state.getThird(), state.getFourth());
    }

    public static final PanelVisibility withStrokeDisabled(PanelVisibility state) {
        return state.copy(false, state.getSecond(), state.getThird(), state.getFourth());
    }

    /** The border colour a swatch stands for. */
    public static final int colorOf(IItem item) {
        // The item must be a SolidColorListItem whose selection is a SolidBackground, or the casts
        // throw ClassCastException.
        return ((BackgroundStyle.SolidBackground) ((SolidColorListItem) item).getSelection()).getColor();
    }

    /** The canvas border takes the change. */
    public static final void updateBorder(BackgroundViewModel viewModel, Function1<CanvasBorder, CanvasBorder> update) {
        // A read-modify-write of the LiveData value. setValue must run on the main thread, and
        // observers see only the final result.
        viewModel.getCanvasBorderSource().setValue(update.invoke(viewModel.getCanvasBorderSource().getValue()));
    }
}
