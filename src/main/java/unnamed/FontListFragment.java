/*
 * Shows a paged grid of fonts and keeps one item highlighted to match the selection in the
 * activity-scoped BackgroundViewModel. onViewCreated wraps a PagedModelAdapter in a FastAdapter
 * with a select extension, then wires clicks, selection and view model observers. On the view's
 * first resume it posts loadPagedList, which observes the PollingViewModel results; after each
 * submit the highlight is restored from shareState or warningState. Highlight and selection flags
 * live on FontListItem, and each change is followed by notifyItemChanged for that position.
 */
package unnamed;

import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import com.solvavan.riza.R;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

@SuppressWarnings("PMD.GodClass")
public final class FontListFragment extends BaseFragment {

    /**
     * Unlocked font ids read by toItem and extended by markAdded; it must be set before items are
     * built, because toItem dereferences it.
     */
    public SelectedIds selectedIds;

    /**
     * Shows rewarded ads for unlockable fonts; it must be set before such a font is clicked.
     */
    public DialogHelper premiumGate;

    /**
     * Store, extras and factory all come from the hosting activity, so this BackgroundViewModel is
     * shared with anything else in that activity that requests the same class.
     */
    public final Lazy fontListViewModelLazy;
    public final Lazy pickerViewModelLazy;

    public FontListFragment() {
        super(R.layout.fragmentFontList);

        fontListViewModelLazy =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                        new ActivityStoreProvider(this),
                        new CreationExtrasProvider(null, this),
                        new ViewModelFactoryProvider(this)
                );
        // The owner chain resolves to this fragment itself, so the PollingViewModel lives in the
        // fragment's own store rather than the activity's.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Unsynchronized lazy, so it must be read from a single thread.
        Lazy storeOwnerLazy =
                LazyKt.lazy(
                        LazyThreadSafetyMode.NONE,
                        new OwnerProvider(fragmentProvider)
                );
        pickerViewModelLazy =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(PollingViewModel.class),
                        new StoreOwnerProvider(storeOwnerLazy),
                        new CreationExtrasProvider(null, this),
                        new ViewModelFactoryProvider(this)
                );
    }

    /**
     * View.post defers the load until the current callback has returned and the recycler view
     * already has its adapter.
     */
    public static Unit scheduleLoad(
            final RecyclerView recyclerView,
            final FontListFragment fragment,
            final PagedModelAdapter adapter,
            final ListBinding binding) {
        recyclerView.post(() -> loadPagedList(fragment, adapter, binding));
        return Unit.INSTANCE;
    }

    /**
     * The third constructor argument says whether the font id is already among the unlocked ids,
     * so rebuilt items keep the state set by markAdded.
     */
    public static FontListItem toItem(final FontListFragment fragment, final TextFontItem item) {
        return new FontListItem(
                item,
                false,
                fragment.getSelectedIds().getUnlockedIds().contains(item.getFontId()));
    }

    /**
     * Ignores the emitted value and recomputes the highlight from the view models' current values,
     * so that shareState keeps precedence over warningState.
     */
    public static Unit onFontsChanged(
            final FontListFragment fragment,
            final ListBinding binding,
            final ShareState state) {
        restoreSelection(fragment, binding);
        return Unit.INSTANCE;
    }

    /**
     * Only items that are currently highlighted are cleared and notified, which avoids rebinding
     * untouched positions.
     */
    public static Unit resetItemStates(final FastAdapter finder) {
        LayoutUtil.forEachItem(
                finder,
                (Function2<FontListItem, Integer, Unit>) (item, position) -> clearHighlight(finder, item, position));
        return Unit.INSTANCE;
    }

    /**
     * Uses the same recomputation as onFontsChanged, whichever of the two states changed.
     */
    public static Unit onSelectionChanged(
            final FontListFragment fragment,
            final ListBinding binding,
            final WarningState watermarkState) {
        restoreSelection(fragment, binding);
        return Unit.INSTANCE;
    }

    /**
     * Clears every highlight first. On Success the loaded data is posted to selectionEvents; on
     * Failure the id of the last posted font detail is highlighted again, with Long.MIN_VALUE as
     * the fallback when no detail exists.
     */
    public static Unit handleEvent(
            final FontListFragment fragment,
            final ListBinding binding,
            final LoadResult result) {
        fragment.unhighlightAll(binding);
        if (result instanceof LoadResult.Success) {
            fragment.getFontListViewModel().selectionEvents.postEvent(((LoadResult.Success) result).getData());
        } else {
            // Any other LoadResult subtype throws, so a new subtype must be given its own branch
            // here.
            if (!(result instanceof LoadResult.Failure)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            OneShotEvent selectEvent =
                    (OneShotEvent) fragment.getFontListViewModel().selectionEvents.getValue();
            TextFontDetail fontDetail = selectEvent != null ? (TextFontDetail) selectEvent.getContent() : null;
            fragment.highlightId(binding, fontDetail != null ? fontDetail.getId() : Long.MIN_VALUE);
        }
        return Unit.INSTANCE;
    }

    public static Unit updateSelectionById(final long id, final FastAdapter finder) {
        LayoutUtil.forEachMatching(
                finder,
                (Function1<FontListItem, Boolean>) item -> matchesId(id, item));
        return Unit.INSTANCE;
    }

    /**
     * Returning true consumes the click before the select extension sees it; only a disabled item
     * returns false and is left to default handling.
     */
    @SuppressWarnings("PMD.UnusedFormalParameter")
    public static boolean onItemClick(
            final FontListFragment fragment,
            final FastAdapter finder,
            final View v,
            final IAdapter holder,
            final FontListItem item,
            final int position) {
        if (item.isDisabled()) {
            return false;
        }
        // Unlockable fonts are granted in the rewarded-ad callback; all others open the purchase
        // flow tagged with the source "font".
        if (item.getItem().getProduct().isUnlockable()) {
            fragment.getPremiumGate().showRewardedAd(
                    fragment.requireActivity(),
                    () -> markAdded(fragment, item, finder, position));
        } else {
            fragment.getFontListViewModel().setPurchaseSource("font");
            fragment.getFontListViewModel().openPurchase();
        }
        return true;
    }

    public static Unit showToast(final FontListFragment fragment, final String msg) {
        Toast2.makeText(
                        fragment.requireContext(),
                        ErrorMessage.of(msg),
                        Toast.LENGTH_LONG)
                .show();
        return Unit.INSTANCE;
    }

    /**
     * Highlights the item at the given position and rebinds only that position.
     */
    public static Unit selectItemAt(final int position, final FastAdapter finder) {
        LayoutUtil.forEachItemAt(
                finder,
                position,
                (Function1<FontListItem, Unit>) item -> markSelected(finder, position, item));
        return Unit.INSTANCE;
    }

    public static final PollingViewModel getPickerViewModelOf(final FontListFragment fragment) {
        return fragment.getPickerViewModel();
    }

    public static final void selectPosition(
            final FontListFragment fragment,
            final ListBinding binding,
            final int position) {
        fragment.scrollToItem(binding, position);
    }

    private BackgroundViewModel getFontListViewModel() {
        return (BackgroundViewModel) this.fontListViewModelLazy.getValue();
    }

    public static final Unit markSelected(
            final FastAdapter finder,
            final int position,
            final FontListItem item) {
        item.setHighlighted(true);
        finder.notifyItemChanged(position);
        return Unit.INSTANCE;
    }

    /**
     * The id is added to the unlocked set before the item is flagged, so an item rebuilt later by
     * toItem comes back in the same state.
     */
    public static final Unit markAdded(
            final FontListFragment fragment,
            final FontListItem item,
            final FastAdapter finder,
            final int position) {
        fragment.getSelectedIds().getUnlockedIds().add(item.getItem().getFontId());
        item.setSelected(true);
        finder.notifyItemChanged(position);
        return Unit.INSTANCE;
    }

    /** Fragment がアタッチされているとき、ページングリストを監視してアダプタに反映する。 */
    public static final void loadPagedList(
            final FontListFragment fragment,
            final PagedModelAdapter adapter,
            final ListBinding binding) {
        // The posted runnable can run after the fragment is detached; the observer is bound to the
        // view lifecycle, so it stops when the view is destroyed.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getPickerViewModel().getResults().observe(
                fragment.getViewLifecycleOwner(),
                results -> onPagedListChanged(adapter, fragment, binding, results));
    }

    public static final Unit onPagedListChanged(
            final PagedModelAdapter adapter,
            final FontListFragment fragment,
            final ListBinding binding,
            final PagedList results) {
        // The commit callback runs after the differ has applied the new list, so the highlight is
        // restored on the items actually displayed.
        adapter.submitList(
                results,
                () -> onListLoaded(fragment, results, binding));
        return Unit.INSTANCE;
    }

    public static final void onListLoaded(
            final FontListFragment fragment,
            final PagedList results,
            final ListBinding binding) {
        if (!fragment.isAdded()) {
            return;
        }
        // A null or empty page has nothing to match, so the highlight is left as it is.
        if (results == null || results.getLoadedCount() == 0) {
            return;
        }
        restoreSelection(fragment, binding);
    }

    /**
     * A non-null shareState wins even when its selection is null, which gives Long.MIN_VALUE.
     * warningState is consulted only when shareState holds no value.
     */
    public static final void restoreSelection(
            final FontListFragment fragment,
            final ListBinding binding) {
        final long fontId;
        ShareState state = fragment.getFontListViewModel().shareState.getValue();
        if (state != null) {
            SelectionRef font = state.selection;
            fontId = (font != null) ? font.id : Long.MIN_VALUE;
        } else {
            WarningState watermarkState = fragment.getFontListViewModel().warningState.getValue();
            SelectionRef font = watermarkState != null ? watermarkState.selection : null;
            fontId = (font != null) ? font.id : Long.MIN_VALUE;
        }
        fragment.highlightId(binding, fontId);
    }

    public static final boolean matchesId(final long id, final FontListItem item) {
        return item.getItem().getFontId() == id;
    }

    public static final Unit clearHighlight(
            final FastAdapter finder,
            final FontListItem item,
            final int position) {
        if (item.isHighlighted()) {
            item.setHighlighted(false);
            finder.notifyItemChanged(position);
        }
        return Unit.INSTANCE;
    }

    public final DialogHelper getPremiumGate() {
        DialogHelper premiumGate = this.premiumGate;
        if (premiumGate != null) {
            return premiumGate;
        }
        return null;
    }

    public final SelectedIds getSelectedIds() {
        SelectedIds selectedIds = this.selectedIds;
        if (selectedIds != null) {
            return selectedIds;
        }
        return null;
    }

    public final PollingViewModel getPickerViewModel() {
        return (PollingViewModel) this.pickerViewModelLazy.getValue();
    }

    /** ハイライトをすべて解除し、指定位置の項目をハイライトする。 */
    public final void scrollToItem(
            final ListBinding binding,
            final int position) {

        unhighlightAll(binding);
        LayoutUtil.withItemFinder(
                binding.recyclerView,
                (Function1<FastAdapter, Unit>) finder -> selectItemAt(position, finder));
    }

    public final void highlightId(final ListBinding binding, final long id) {
        LayoutUtil.withItemFinder(binding.recyclerView, (Function1<FastAdapter, Unit>) finder -> FontListFragment.updateSelectionById(id, finder));
    }

    public final void unhighlightAll(final ListBinding binding) {
        LayoutUtil.withItemFinder(binding.recyclerView, (Function1<FastAdapter, Unit>) FontListFragment::resetItemStates);
    }

    /** 表示中のハイライトをすべて解除する。 */
    @Override
    public void onPause() {
        super.onPause();
        // getView is null once the view is destroyed, and then there are no items to clear.
        final View v = getView();
        if (v == null) {
            return;
        }
        ListBinding binding = ListBinding.of(v);
        unhighlightAll(binding);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        ListBinding binding = ListBinding.of(view);
        ListBinding binding2 = binding;
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerView recyclerView2 = recyclerView;
        AsyncDifferConfig adapterConfig =
                new AsyncDifferConfig.Builder(new FontDiffCallback()).build();
        PagedModelAdapter<TextFontItem, FontListItem> fontAdapter =
                new PagedModelAdapter<>(
                        adapterConfig,
                        position -> {
                            throw new RuntimeException("No item found at position");
                        },
                        (Function1<TextFontItem, FontListItem>) item -> toItem(this, item));
        FastAdapter<FontListItem> finder = FastAdapter.with(fontAdapter);
        SelectExtension<FontListItem> controller = SelectExtensionKt.getSelectExtension(finder);
        // Multi-select lets several unlocked items stay flagged at once, and disallowing
        // deselection means a tap never clears a flag.
        controller.setSelectable(true);
        controller.setMultiSelect(true);
        controller.setSelectWithItemUpdate(false);
        controller.setAllowDeselection(false);
        controller.setSelectionListener(
                new ISelectionListener<FontListItem>() {

                    @Override
                    public void onSelectionChanged(final FontListItem scrollRequest, final boolean selected) {
                        onItemSelectedChange(scrollRequest, selected);
                    }

                    // Only transitions to selected act: the item's adapter position is highlighted
                    // and polling starts for its font id.
                    public void onItemSelectedChange(final FontListItem item, final boolean selected) {
                        if (selected) {
                            FontListFragment.selectPosition(FontListFragment.this, binding2, finder.getPosition(item));
                            FontListFragment.getPickerViewModelOf(FontListFragment.this).startPolling(item.getItem().getFontId());
                        }
                    }

                });
        finder.setOnPreClickListener(
                (Function4<View, IAdapter<FontListItem>, FontListItem, Integer, Boolean>) (v, holder, item, position) ->
                        onItemClick(FontListFragment.this, finder, v, holder, item, position));

        recyclerView2.setAdapter(finder);
        // 52dp の項目を 5 列並べたときの列間の余白
        recyclerView2.addItemDecoration(
                new GridSpacingItemDecoration(
                        (Resources.getSystem().getDisplayMetrics().widthPixels
                                - ResourceUtils.getDimensionPixelSize(requireContext(), R.dimen.screenHorizontalPadding) * 2
                                - (int) DimensionUtils2.dpToPx(this, 52) * 5) / 4));
        // Each LoadResult from the polling view model's event channel is handled by handleEvent
        // with this view's binding.
        EventObservers.observeEventInFragment(
                this,
                getPickerViewModel().getEventChannel(),
                (Function1<LoadResult, Unit>) result -> handleEvent(FontListFragment.this, binding2, result));
        getFontListViewModel().shareState.observe(getViewLifecycleOwner(),
                new FunctionObserver((Function1<ShareState, Unit>) state -> onFontsChanged(this, binding, state)));
        getFontListViewModel().warningState.observe(getViewLifecycleOwner(),
                new FunctionObserver((Function1<WarningState, Unit>) state -> onSelectionChanged(this, binding, state)));
        // The load is scheduled only on the first resume of the view lifecycle.
        LifecycleUtils.addResumeOnceObserverToOwner(
                getViewLifecycleOwner(),
                () ->
                        scheduleLoad(recyclerView2, FontListFragment.this, fontAdapter, binding2));
        // Polling errors are shown as long toasts built from the error string.
        getPickerViewModel().observeErrors(
                getViewLifecycleOwner(),
                (Function1<String, Unit>) errorMessage -> showToast(FontListFragment.this, errorMessage));

    }
}
