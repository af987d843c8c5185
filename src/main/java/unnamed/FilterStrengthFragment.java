package unnamed;

import com.mikepenz.fastadapter.items.AbstractItem;
import kotlin.Lazy;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import com.solvavan.riza.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.filter.CenteredSeekBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import unnamed.BackgroundOptions.Surrounding;

public final class FilterStrengthFragment extends BaseLayoutFragment {
    public final Lazy viewModel;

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

        MutableItemAdapter effect = new Effect();
        PagedAdapter pagedAdapter = new PagedAdapter(new AsyncDifferConfig.Builder(new ItemDiffCallback()).build(), null, (Function1<BorderColorItem, ScrollRequest>) FilterStrengthFragment::createItem, 2, null);
        ItemFinder itemFinder = ItemFinder.Companion.with(CollectionsKt.listOf(new SubAdapter[]{effect, pagedAdapter}));
        final SelectionHelper selection = SelectionHelpers.get(itemFinder);
        selection.setSelectable(true);
        selection.setMultiSelect(false);
        selection.setAllowDeselection(true);
        selection.setSelectionListener(new SelectionListener() {
            public static Surrounding withNoBorderColor(Surrounding state) {
                return Surrounding.copyWithDefaults$default(state, 0.0f, 0.0f, -1, 0.0f, 11, null);
            }

            public static Surrounding withItemBorderColor(ScrollRequest listItem, Surrounding state) {
                return Surrounding.copyWithDefaults$default(state, 0.0f, 0.0f, ((ColorItem) listItem).getColorData().getColor().getId(), 0.0f, 11, null);
            }

            @Override
            public void onSelectionChanged(ScrollRequest listItem, boolean selected) {
                if (!selected) {
                    return;
                }
                if (listItem instanceof ColorItem) {
                    FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).pushUndoState();
                    BackgroundViewModel.updateSurrounding$default(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), false, (Function1<Surrounding, Surrounding>) state -> withItemBorderColor(listItem, state), 1, null);
                } else if (listItem instanceof AvatarItem) {
                    FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).pushUndoState();
                    BackgroundViewModel.updateSurrounding$default(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), false, (Function1<Surrounding, Surrounding>) state -> withNoBorderColor(state), 1, null);
                }
            }
        });

        itemFinder.setOnClickListener(new Function4<View, SubAdapter, ScrollRequest, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view2, SubAdapter adapter, ScrollRequest listItem, Integer num) {
                return Boolean.valueOf(onItemClick(FilterStrengthFragment.this, view2, adapter, listItem, num.intValue()));
            }
        });

        itemFinder.addEventHook(new ViewHolderBinder() {
            public static Surrounding withBorderSize(float size, Surrounding state) {
                return Surrounding.copyWithDefaults$default(state, 0.0f, size, 0, 0.0f, 13, null);
            }

            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (!(viewHolder instanceof CenteredSeekBarItem.ProgressViewHolder)) return null;
                return ((CenteredSeekBarItem.ProgressViewHolder) viewHolder).getSeekBar();
            }

            @Override
            public void attachEvent(View view, RecyclerView.ViewHolder viewHolder) {
                if (view instanceof CenteredSeekBar) {
                    CenteredSeekBar centeredSeekBar = (CenteredSeekBar) view;

                    centeredSeekBar.setListener(value -> {
                        FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this).pushUndoState();
                        BackgroundViewModel.updateSurrounding$default(FilterStrengthFragment.viewModelOf(FilterStrengthFragment.this), false, (Function1<Surrounding, Surrounding>) state -> withBorderSize(value, state), 1, null);
                        return Unit.a;
                    });
                }
            }
        });

        final RecyclerView recyclerView = binding.recyclerView;
        RecyclerViewExtensions.setHeaderPredicate(recyclerView, new Function1<ScrollRequest, Boolean>() {
            @Override
            public Boolean invoke(ScrollRequest listItem) {
                return Boolean.valueOf(isHeaderItem(listItem));
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemFinder);
        recyclerView.addItemDecoration(new SpacingDecoration((int) DimensionUtils2.dp(recyclerView, 2)));
        recyclerView.setItemAnimator(null);

        String id = getResources().getString(R.string.seek_bar_title);
        effect.setItems(new CenteredSeekBarItem[]{new CenteredSeekBarItem(id, true, 0.0f, 4, null)});

        LifecycleCoroutines.observe(this, getViewModel().getSurrounding(), new Function1<Surrounding, Unit>() {
            @Override
            public Unit invoke(Surrounding surrounding) {
                return bindIntensity(itemFinder, surrounding);
            }
        });

        LifecycleUtils.addResumeOnceObserverToOwner(getViewLifecycleOwner(), () -> observePagedList(this, pagedAdapter, selection, itemFinder));
    }

    public static Unit bindIntensity(ItemFinder itemFinder, Surrounding surrounding) {
        float borderSizePercent = surrounding.getBorderSizePercent();
        ScrollRequest firstItem = itemFinder.getItem(0);
        CenteredSeekBarItem centeredSeekBarItem = firstItem instanceof CenteredSeekBarItem ? (CenteredSeekBarItem) firstItem : null;
        if (centeredSeekBarItem != null && centeredSeekBarItem.getProgress() != borderSizePercent) {
            centeredSeekBarItem.setProgress4(borderSizePercent);
            itemFinder.notifyItemChanged(0, new CenteredSeekBarItem.ProgressEvent(borderSizePercent));
        }
        return Unit.a;
    }

    public static boolean onItemClick(FilterStrengthFragment fragment, View view, SubAdapter adapter, ScrollRequest listItem, int i) {
        fragment.getViewModel().pushUndoState();
        if (listItem instanceof ColorItem) {
            if (((ColorItem) listItem).getColorData().getAccess().isLocked()) {
                fragment.getViewModel().trackFeature("stroke");
                fragment.getViewModel().updateUiState((Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) state -> withStrokeEnabled(state));
            } else {
                fragment.getViewModel().updateUiState((Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) state -> withStrokeDisabled(state));
            }
            return true;
        }
        return false;
    }

    public static final boolean isHeaderItem(ScrollRequest listItem) {
        return listItem instanceof CenteredSeekBarItem;
    }

    public static Unit observePagedList(FilterStrengthFragment fragment, PagedAdapter pagedAdapter, SelectionHelper selection, ItemFinder itemFinder) {
        LifecycleCoroutines.observeNullable(fragment, fragment.getViewModel().getBorderColors(), new Function1<PagedList<BorderColorItem>, Unit>() {
            @Override
            public Unit invoke(PagedList<BorderColorItem> pagedList) {
                return submitPagedList(pagedAdapter, fragment, selection, itemFinder, pagedList);
            }
        });
        return Unit.a;
    }

    public static final Unit submitPagedList(PagedAdapter pagedAdapter, FilterStrengthFragment fragment, SelectionHelper selection, ItemFinder itemFinder, PagedList<BorderColorItem> pagedList) {
        pagedAdapter.submitList(pagedList, () -> applyPagedList(fragment, pagedList, pagedAdapter, selection, itemFinder));
        return Unit.a;
    }

    public static final void applyPagedList(FilterStrengthFragment fragment, PagedList<BorderColorItem> pagedList, PagedAdapter pagedAdapter, SelectionHelper selection, ItemFinder itemFinder) {
        if (!FragmentChecks.isActive(fragment) || pagedList == null || pagedList.getLoadedCount() == 0) {
            return;
        }
        Surrounding borderSurrounding = (Surrounding) fragment.getViewModel().getSurrounding().getValue();
        Integer borderColor = borderSurrounding == null ? null : borderSurrounding.getBorderColor();

        // No color chosen yet: select the first loaded color.
        if (borderColor != null && borderColor.intValue() == 0 && pagedList.getLoadedCount() != 0) {
            BackgroundViewModel.updateSurrounding$default(fragment.getViewModel(), false, new Function1<Surrounding, Surrounding>() {
                @Override
                public Surrounding invoke(Surrounding state) {
                    return withFirstItemId(pagedList, state);
                }
            }, 1, null);
            pagedAdapter.getAdapterItem(0).setSelected(true);
            itemFinder.notifyItemChanged(0);
        } else if (borderColor != null && selection.getSelections().isEmpty()) {
            Integer finalBorderColor = borderColor;
            ItemIterations.forEachIndexed(itemFinder, new Function2<ScrollRequest, Integer, Unit>() {
                @Override
                public Unit invoke(ScrollRequest listItem, Integer num) {
                    return markItemIfNeeded(finalBorderColor, itemFinder, listItem, num.intValue());
                }
            });
        }
    }

    public static final Unit markItemIfNeeded(Integer num, ItemFinder itemFinder, ScrollRequest scrollRequest, int i) {
        if ((num != null && num.intValue() == -1) && (scrollRequest instanceof AvatarItem) && !((AvatarItem) scrollRequest).isSelected()) {
            ((AbstractItem) scrollRequest).setSelected(true);
            itemFinder.notifyItemChanged(i);
        } else if ((num == null || num.intValue() != -1) && (scrollRequest instanceof ColorItem)) {
            ColorItem colorItem = (ColorItem) scrollRequest;
            int colorId = colorItem.getColorData().getColor().getId();
            if (num != null && colorId == num.intValue() && !colorItem.isSelected()) {
                ((AbstractItem) scrollRequest).setSelected(true);
                itemFinder.notifyItemChanged(i);
            }
        }
        return Unit.a;
    }

    public static final Surrounding withFirstItemId(PagedList<BorderColorItem> pagedList, Surrounding state) {
        return Surrounding.copyWithDefaults$default(state, 0.0f, 0.0f, ((BorderColorItem) CollectionsKt.first(pagedList)).getColorId(), 0.0f, 11, null);
    }

    public static ScrollRequest createItem(BorderColorItem borderColorItem) {
        return borderColorItem.getColorId() == -1 ? new AvatarItem() : new ColorItem(-1L, borderColorItem.getColorData(), null, 4, null);
    }

    public static final BackgroundViewModel.UiState withStrokeEnabled(BackgroundViewModel.UiState state) {
        return BackgroundViewModel.UiState.copy$default(state, false, true, false, false, 13, null);
    }

    public static final BackgroundViewModel.UiState withStrokeDisabled(BackgroundViewModel.UiState state) {
        return BackgroundViewModel.UiState.copy$default(state, false, false, false, false, 13, null);
    }
}
