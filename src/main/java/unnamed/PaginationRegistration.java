/*
 * Binder returned by buildConcatAdapter. withPagination points the list adapter's load-more at the
 * entity, drops any previous registration, and registers new listeners. Item lists go to onItems
 * and then submitList, and onSubmitted runs as the commit callback. Load states go through
 * bindHeaderState before onState.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kotlin.Unit;

import sdks.pagination.ui.PaginationListAdapter;

import kotlin.jvm.functions.Function1;

public final class PaginationRegistration implements ConcatAdapterHelper.PaginationBinder {
    public final PaginationListAdapter listAdapter;
    /**
     * Null until withPagination runs, and again after unregister.
     */
    public PaginationEntity.Registration currentRegistration;
    public final StateAdapter stateAdapter;
    public final View stateView;

    public PaginationRegistration(PaginationListAdapter listAdapter, StateAdapter stateAdapter, View view) {
        this.listAdapter = listAdapter;
        this.stateAdapter = stateAdapter;
        this.stateView = view;
    }

    @Override
    public void withPagination(LifecycleOwner owner, PaginationEntity paginationEntity, Function1 onItems, Function1 onSubmitted, Function1 onState) {
        this.listAdapter.onLoadMore = paginationEntity.loadMore;
        // Unregistering first keeps at most one registration active, so calling withPagination
        // again cannot double-deliver lists.
        unregister();
        this.currentRegistration = paginationEntity.register(owner, (Function1<List, Unit>) list -> register$lambda$4(onItems, this.listAdapter, onSubmitted, list), (Function1<PaginationEntity.LoadState, Unit>) state -> register$lambda$5(this.stateAdapter, this.stateView, paginationEntity, onState, state));
    }

    @Override
    public void unregister() {
        PaginationEntity.Registration registration = this.currentRegistration;
        if (registration != null) {
            registration.unregister();
        }
        this.currentRegistration = null;
    }

    public static Unit register$lambda$4(Function1 $onItems, PaginationListAdapter listAdapter, Function1 $onSubmitted, List list) {
        // The callbacks are invoked without null checks, so callers pass real functions; the
        // default bridge supplies no-ops.
        $onItems.invoke(list);
        listAdapter.submitList(list, () -> register$lambda$4$lambda$3($onSubmitted, list));
        return Unit.INSTANCE;
    }

    public static final void register$lambda$4$lambda$3(Function1 $onSubmitted, List list) {
        $onSubmitted.invoke(list);
    }

    public static Unit register$lambda$5(StateAdapter stateAdapter, View stateView, PaginationEntity paginationEntity, Function1 onState, PaginationEntity.LoadState loadState) {
        ConcatAdapterHelper concatAdapterHelper = ConcatAdapterHelper.INSTANCE;
        // Load states reach the shared header and state views before the caller's onState sees
        // them.
        concatAdapterHelper.bindHeaderState(stateAdapter, stateView, loadState, paginationEntity.loadMore);
        onState.invoke(loadState);
        return Unit.INSTANCE;
    }
}
