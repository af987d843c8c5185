package com.solvavan.riza.app.background.text.font;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.FragmentTextOptionsBinding;
import com.solvavan.riza.domain.util.LifecycleUtilsKt;
import com.solvavan.riza.presentation.background.BackgroundTextViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;

import sdks.tools.arch.SingleLiveEvent;

import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.DialogHelper;
import unnamed.DimensionUtils2;
import unnamed.EventObservers;
import unnamed.FontListItem;
import unnamed.GridSpacingItemDecoration;
import unnamed.LoadResult;
import unnamed.SelectedIds;
import unnamed.SelectionRef;
import unnamed.ShareState;
import unnamed.TextFontItem;
import unnamed.Toast2;
import unnamed.WarningState;

/**
 * Font picker page. It shows fonts in a paged list and mirrors the current selection from
 * BackgroundViewModel's share or warning state.
 */
public final class TextFontFragment extends BaseFragment {

    public final Lazy viewModel;
    public final Lazy textViewModel;
    /** The rewarded ad a locked font asks for (the editor hands it on). */
    public DialogHelper imageLoader;
    /** The fonts unlocked by an ad (the editor hands them on). */
    public SelectedIds dataBinding;

    public TextFontFragment() {
        super(R.layout.fragment_text_options);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        // The owner is resolved once through `lazy`. The store, factory and creation-extras
        // producers below all share that one instance, so they always point at the same owner.
        Lazy<ViewModelStoreOwner> lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this);
        this.textViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextViewModel.class),
                () -> lazy.getValue().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    /**
     * The selected id comes from shareState. warningState is consulted only when shareState has no
     * value. A shareState without a selection does not fall back to the warning. Long.MIN_VALUE
     * stands for "nothing selected", so no row matches unless a font's id is Long.MIN_VALUE.
     */
    public static final void updateItemSelection(TextFontFragment textFontFragment, FragmentTextOptionsBinding fragmentTextOptionsBinding) {
        long selectedId;
        ShareState state = (ShareState) textFontFragment.getViewModel().shareState.getValue();
        if (state != null) {
            SelectionRef textStyleItem = state.selection;
            selectedId = textStyleItem != null ? textStyleItem.id : Long.MIN_VALUE;
        } else {
            WarningState warning = (WarningState) textFontFragment.getViewModel().warningState.getValue();
            if (warning != null) {
                SelectionRef warningState = warning.selection;
                selectedId = warningState != null ? warningState.id : Long.MIN_VALUE;
            } else {
                selectedId = Long.MIN_VALUE;
            }
        }
        // This expects the FastAdapter installed in onViewCreated.
        FastAdapter adapter = (FastAdapter) fragmentTextOptionsBinding.recyclerView.getAdapter();
        int count = adapter.getItemCount();
        boolean isSelected;
        for (int i = 0; i < count; i++) {
            FontListItem item = (FontListItem) adapter.getItem(i);
            // Positions with no item yet are skipped.
            if (item == null) continue;
            isSelected = item.getItem().getFontId() == selectedId;
            // Only rows whose flag actually flips are notified, so unchanged rows are not rebound.
            if (item.highlighted != isSelected) {
                item.highlighted = isSelected;
                adapter.notifyItemChanged(i);
            }
        }
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        View view = this.getView();
        if (view != null) {
            // The fragment's root view is the RecyclerView itself, the same assumption
            // onViewCreated makes.
            RecyclerView recyclerView = (RecyclerView) view;
            FastAdapter adapter = (FastAdapter) recyclerView.getAdapter();
            int count = adapter.getItemCount();
            // Clear any highlight still pending on the items
            for (int i = 0; i < count; i++) {
                FontListItem fontItem = (FontListItem) adapter.getItem(i);
                if (fontItem == null) continue;
                if (fontItem.highlighted) {
                    fontItem.highlighted = false;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The RecyclerView serves as both the binding root and the list.
        FragmentTextOptionsBinding binding = new FragmentTextOptionsBinding((RecyclerView) view, (RecyclerView) view);
        DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
            @Override
            public final boolean areItemsTheSame(Object a, Object b) {
                // Fonts match by id. Any other field difference counts as a content change and
                // triggers a rebind.
                return ((TextFontItem) a).getFontId() == ((TextFontItem) b).getFontId();
            }

            @Override
            public final boolean areContentsTheSame(Object a, Object b) {
                return ((TextFontItem) a).equals((TextFontItem) b);
            }
        };
        // AsyncDifferConfig computes list diffs off the main thread before they are dispatched.
        PagedModelAdapter pagedAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(diffCallback).build(), position -> { throw new RuntimeException("No item found at position"); },
                item -> new FontListItem((TextFontItem) item, false, this.dataBinding.getUnlockedIds().contains(((TextFontItem) item).getFontId())));
        FastAdapter mainAdapter = new FastAdapter();
        mainAdapter.addAdapter(0, pagedAdapter);
        pagedAdapter.setFastAdapter(mainAdapter);
        // Give every adapter its position in the list
        int index = 0;
        for (Object obj : CollectionsKt.listOf(pagedAdapter)) {
            int pos = index;
            index++;
            // index goes negative only if the int wraps past Integer.MAX_VALUE adapters.
            if (pos < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((IAdapter) obj).setOrder(pos);
        }
        mainAdapter.notifyAdapterDataSetChanged();
        SelectExtension config = SelectExtensionKt.getSelectExtension(mainAdapter);
        config.setSelectable(true);
        // Single selection: tapping the already selected font keeps it selected.
        config.setAllowDeselection(false);
        config.setSelectOnLongClick(false);
        // A font selected is loaded; the result comes in the text view model's events.
        config.setSelectionListener((ISelectionListener<FontListItem>) (item, selected) -> { if (selected) ((BackgroundTextViewModel) this.textViewModel.getValue()).loadFont(item.getItem().getFontId()); });
        mainAdapter.setOnPreClickListener((v, a, item, position) -> onFontClick(mainAdapter, (FontListItem) item, (int) position));
        ((RecyclerView) view).setAdapter(mainAdapter);
        ((RecyclerView) view).addItemDecoration(new GridSpacingItemDecoration(((Resources.getSystem().getDisplayMetrics().widthPixels - this.requireContext().getResources().getDimensionPixelSize(R.dimen.background_options_horizontal_margin) * 2) - (int) DimensionUtils2.dpToPx(this, 52) * 5) / 4));
        Lazy textViewModel = this.textViewModel;
        EventObservers.observeEventInFragment(this, ((BackgroundTextViewModel) textViewModel.getValue()).events, result -> onFontLoaded(binding, (LoadResult) result));
        LiveData liveData = this.getViewModel().shareState;
        // Both states are observed because either one can define the selected font.
        liveData.observe(this.getViewLifecycleOwner(), state -> updateItemSelection(this, binding));
        LiveData liveData2 = this.getViewModel().warningState;
        liveData2.observe(this.getViewLifecycleOwner(), state -> updateItemSelection(this, binding));
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        RecyclerView recyclerView = (RecyclerView) view;
        // Once resumed, after the queued layout work, the paged fonts go to the list; once the list
        // is committed, the selected font's row is marked.
        kotlin.jvm.functions.Function0 resumeAction = () -> recyclerView.post(() -> ((BackgroundTextViewModel) textViewModel.getValue()).pagedData.getData().observe(this.getViewLifecycleOwner(),
                list -> pagedAdapter.submitList((PagedList) list, () -> updateItemSelection(this, binding))));
        Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
        // resumeAction is deferred until the view lifecycle reaches RESUMED.
        LifecycleUtilsKt.runOnceOnResume(lifecycle, resumeAction);
        BackgroundTextViewModel viewModel = (BackgroundTextViewModel) textViewModel.getValue();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        // Observers from this owner are dropped first, so a re-created view does not stack a
        // second observer.
        viewModel.getErrorMessage().removeObservers(owner);
        // The observer is attached only if no other active observer remains, so the
        // single-delivery event never has two receivers.
        if (!viewModel.getErrorMessage().hasActiveObservers()) {
            SingleLiveEvent pendingData = viewModel.getErrorMessage();
            pendingData.observe(owner, message -> Toast2.makeText(this.requireContext(), String.valueOf(message), Toast.LENGTH_LONG).show());
        }
    }

    /** A free font (or one the user has) goes on to selection; a locked one asks for the ad or the pro page. */
    private boolean onFontClick(FastAdapter adapter, FontListItem item, int position) {
        if (item.isDisabled()) return false;
        if (item.getItem().getProduct().isUnlockable()) {
            this.imageLoader.showRewardedAd(this.requireActivity(), () -> {
                this.dataBinding.getUnlockedIds().add(item.getItem().getFontId());
                item.setSelected(true);
                adapter.notifyItemChanged(position);
                return Unit.INSTANCE;
            });
        } else {
            this.getViewModel().setPurchaseSource("font");
            this.getViewModel().openPurchase();
        }
        return true;
    }

    /** A loaded font goes to the editor; on a failure the row of the layer's font is marked again. */
    private Unit onFontLoaded(FragmentTextOptionsBinding binding, LoadResult result) {
        if (result instanceof LoadResult.Success) {
            this.getViewModel().selectionEvents.postEvent(((LoadResult.Success) result).getData());
        } else {
            updateItemSelection(this, binding);
        }
        return Unit.INSTANCE;
    }
}
