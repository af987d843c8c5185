/*
 * Fragment showing two lists: an item list backed by ItemListViewModel, and a list of text styles
 * tracked by SelectionTracker and tied to BackgroundViewModel. onCreate resets the main selection
 * and applies any pending color scheme. onViewCreated wires both recyclers to paginated sources
 * and observes the view models with the view's lifecycle owner, so the observers go away with the
 * view. Tapping an item records it in the main view model. Tapping a style selects it, shows a
 * rewarded ad or opens a purchase, depending on whether the style is locked.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.frame.FunctionObserver;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class SelectionFragment extends BaseFragment {

    /**
     * ItemListViewModel kept in the store of the owner built from ViewModelStoreOwnerProvider; it
     * is created on the first getMainViewModel call.
     */
    public final Lazy mainViewModel;
    /**
     * BackgroundViewModel taken from ActivityStoreProvider's store; neither lazy builds anything
     * until it is first read.
     */
    public final Lazy detailViewModel;
    public DialogHelper dialogHost;

    public SelectionFragment() {
        super(R.layout.fragmentSelection);
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // NONE mode skips locking, so the owner must first be resolved from a single thread.
        Lazy viewModelStoreOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // The store comes from that owner, while the extras and the factory come from the
        // activity's defaults.
        Lazy viewModelStore = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ItemListViewModel.class), new OwnerStoreProvider(viewModelStoreOwner), new ActivityExtrasProvider(null, this), new ActivityFactoryProvider(this));
        this.mainViewModel = viewModelStore;
        this.detailViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new ActivityStoreProvider(this), new ActivityExtrasProvider(null, this), new ActivityFactoryProvider(this));
    }

    /**
     * Returns null while dialogHost is unassigned. onRowAction calls methods on the result, so
     * dialogHost must be set before a locked, unlockable style is tapped.
     */
    public final DialogHelper getDialogHost() {
        DialogHelper dialogHelper = this.dialogHost;
        if (dialogHelper != null) {
            return dialogHelper;
        }
        return null;
    }

    public final ItemListViewModel getMainViewModel() {
        return (ItemListViewModel) this.mainViewModel.getValue();
    }

    private final BackgroundViewModel getDetailViewModel() {
        return (BackgroundViewModel) this.detailViewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the value this class also passes elsewhere when no id is selected.
        getMainViewModel().loadSelectedItem(-1L);
        // A pending color scheme is applied once and then cleared, so a later onCreate does not
        // apply it again.
        if (getDetailViewModel().colorSchemeHolder != null) {
            getDetailViewModel().selectStyle(getDetailViewModel().colorSchemeHolder);
            getDetailViewModel().colorSchemeHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentBinding bind = FragmentBinding.bind(view);
        bind.clearButton.setOnClickListener(v -> onClearClicked(this, v));
        RecyclerSetup.configure(bind.itemRecycler);
        // Item taps go to selectItem, which stores both the item and its id in the main view
        // model.
        ItemListAdapter itemListAdapter = new ItemListAdapter((Function1<Item, Unit>) item -> selectItem(this, item));
        bind.itemRecycler.setAdapter(itemListAdapter);
        ConcatAdapterHelper helper = ConcatAdapterHelper.INSTANCE;
        ConcatAdapterHelper.PaginationBinder.withPagination$default(ConcatAdapterHelper.buildConcatAdapter$default(helper, bind.itemRecycler, null, itemListAdapter, null, null, 0, 58, null), getViewLifecycleOwner(), getMainViewModel().getItemSource(), null, null, null, 28, null);
        getMainViewModel().getSelectedItem().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<Item, Unit>) item -> highlightItem(itemListAdapter, item)));
        // Each new selected id scrolls the item list to that item and then clears the selection.
        getMainViewModel().getSelectedId().observe(getViewLifecycleOwner(), new ScrollToSelectedObserver(itemListAdapter, bind, this));
        SelectionTracker selectionTracker = new SelectionTracker((Function2<SelectionTracker, TextStyleEntity, Unit>) (tracker, textStyle) -> onRowAction(this, tracker, textStyle));
        ConcatAdapterHelper.PaginationBinder adapterBinderOps = ConcatAdapterHelper.buildConcatAdapter$default(helper, bind.listRecycler, null, selectionTracker, null, null, 0, 58, null);
        // Each new page source scrolls the style list to the top and then rebinds pagination to
        // that source.
        getMainViewModel().getSelectedSource().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<PaginationEntity, Unit>) page -> scrollListToTop(bind, adapterBinderOps, this, page)));
        // A picked sticker result clears the tracker's selection by selecting -1.
        getDetailViewModel().pickedStickerResult().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<Result2, Unit>) result -> resetSelectionId(selectionTracker, result)));
        // Changes to the share state copy the state's style id into the tracker.
        getDetailViewModel().shareState.observe(getViewLifecycleOwner(), new FunctionObserver((Function1<ShareState, Unit>) editorState -> updateSelectedId(selectionTracker, editorState)));
    }

    public static Unit highlightItem(ItemListAdapter itemListAdapter, Item item) {
        // The item must be non-null, because getId is called on it directly.
        itemListAdapter.setSelectedId(item.getId());
        return Unit.INSTANCE;
    }

    public static void onClearClicked(SelectionFragment selectionFragment, View view) {
        // Clearing happens only while a share state exists; otherwise the click has no effect.
        if (selectionFragment.getDetailViewModel().shareState.getValue() != null) {
            selectionFragment.getDetailViewModel().selectStyle(null);
        }
    }

    public static Unit selectItem(SelectionFragment selectionFragment, Item item) {
        selectionFragment.getMainViewModel().selectItem(item);
        selectionFragment.getMainViewModel().selectId(item.getId());
        return Unit.INSTANCE;
    }

    public static Unit resetSelectionId(SelectionTracker selectionTracker, Result2 result) {
        selectionTracker.select(-1L);
        return Unit.INSTANCE;
    }

    public static Unit onRowAction(SelectionFragment selectionFragment, SelectionTracker tracker, TextStyleEntity textStyle) {
        // There are three cases. A locked but unlockable style shows a rewarded ad and calls
        // markSelected when the ad completes. Any other locked style sets the purchase source to
        // "type" and opens the purchase. An unlocked style is selected in both the tracker and the
        // detail view model.
        if (textStyle.getProduct().isLocked()) {
            if (textStyle.getProduct().isUnlockable()) {
                selectionFragment.getDialogHost().showRewardedAd(selectionFragment.requireActivity(), () -> markSelected(selectionFragment, textStyle));
            } else {
                selectionFragment.getDetailViewModel().setPurchaseSource("type");
                selectionFragment.getDetailViewModel().openPurchase();
            }
        } else {
            tracker.select(textStyle.getId());
            selectionFragment.getDetailViewModel().selectStyle(textStyle);
        }
        return Unit.INSTANCE;
    }

    public static Unit updateSelectedId(SelectionTracker selectionTracker, ShareState editorState) {
        Long style;
        long styleId;
        // A null state and a null style id both map to -1, the same value resetSelectionId uses.
        if (editorState != null && (style = editorState.styleId) != null) {
            styleId = style;
        } else {
            styleId = -1L;
        }
        selectionTracker.selectSilently(styleId);
        return Unit.INSTANCE;
    }

    public static Unit scrollListToTop(FragmentBinding fragmentBinding, ConcatAdapterHelper.PaginationBinder adapterBinderOps, SelectionFragment selectionFragment, PaginationEntity paginationPayload) {
        // Scrolling comes before rebinding, so the new source is shown from its first row.
        fragmentBinding.listRecycler.scrollToPosition(0);
        ConcatAdapterHelper.PaginationBinder.withPagination$default(adapterBinderOps, selectionFragment.getViewLifecycleOwner(), paginationPayload, null, null, null, 28, null);
        return Unit.INSTANCE;
    }

    public static final ItemListViewModel getMainViewModelFrom(SelectionFragment selectionFragment) {
        return selectionFragment.getMainViewModel();
    }

    public static final Unit markSelected(SelectionFragment selectionFragment, TextStyleEntity textStyleEntity) {
        // Called from the rewarded-ad callback in onRowAction; it refreshes the main view model's
        // entry for the style's id rather than selecting the style.
        selectionFragment.getMainViewModel().refreshItem(textStyleEntity.getId());
        return Unit.INSTANCE;
    }
}
