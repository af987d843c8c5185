/*
 * Builds a RecyclerView ConcatAdapter that stacks a header-state adapter, the caller's headers,
 * the paged list adapter, the caller's footers and a StateAdapter, and binds pagination load
 * states to that stack. HeaderSpanSizeLookup is installed first so load-state rows fill a whole
 * grid row. buildConcatAdapter only assembles the stack and returns a PaginationBinder that
 * registers later. attachPagination assembles the same stack and registers at once with a
 * PaginationEntity, sending item lists to the list adapter and load states to bindHeaderState.
 * bindHeaderState shows a separate state view for initial loading or error, and passes append
 * states to the StateAdapter.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.solvavan.riza.R;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.SpreadBuilder;

import sdks.pagination.ui.PaginationListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConcatAdapterHelper {
    /**
     * Shared instance; PaginationRegistration reaches bindHeaderState through it.
     */
    public static final ConcatAdapterHelper INSTANCE = new ConcatAdapterHelper();

    /**
     * Wraps whatever span lookup the grid already had. It can recognise load-state rows by their
     * layout-id view types because the ConcatAdapter is built with isolated view types turned off,
     * so child view types pass through unchanged.
     */
    public static final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final GridLayoutManager gridLayoutManager;
        /**
         * Captured at construction so getSpanSize can delegate to it after install replaces it on
         * the grid; null when the layout manager is not a GridLayoutManager.
         */
        public final GridLayoutManager.SpanSizeLookup originalLookup;
        public final RecyclerView recyclerView;

        public HeaderSpanSizeLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // The layout manager is read once, here, so it must already be set on the
            // RecyclerView, or this lookup stays inert.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            this.gridLayoutManager = gridLayoutManager;
            this.originalLookup = gridLayoutManager != null ? gridLayoutManager.getSpanSizeLookup() : null;
        }

        /**
         * Both build methods call this on every use. The instanceof check stops a second lookup
         * from wrapping an earlier HeaderSpanSizeLookup, so delegation never chains through
         * several of them.
         */
        public final void install() {
            GridLayoutManager gridLayoutManager = this.gridLayoutManager;
            if (gridLayoutManager == null) {
                return;
            }
            if (this.originalLookup instanceof HeaderSpanSizeLookup) {
                return;
            }
            gridLayoutManager.setSpanSizeLookup(this);
        }

        @Override
        public int getSpanSize(int position) {
            if (this.gridLayoutManager == null) {
                return 1;
            }
            Integer num = null;
            // The adapter is read on each call rather than cached, so the lookup follows whatever
            // adapter is set later; with no adapter the view type stays null and the original
            // lookup decides.
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter != null) {
                num = Integer.valueOf(adapter.getItemViewType(position));
            }
            // Load state rows take the whole row; everything else keeps the original span size.
            int footerType = R.layout.load_state_footer;
            if (num == null || num.intValue() != footerType) {
                int headerType = R.layout.load_state_header;
                if (num == null || num.intValue() != headerType) {
                    GridLayoutManager.SpanSizeLookup lookup = this.originalLookup;
                    // With no earlier lookup, each ordinary row takes one span.
                    return lookup != null ? lookup.getSpanSize(position) : 1;
                }
            }
            // Example: with a span count of 3, a row whose view type is R.layout.load_state_header
            // gets 3 spans, while an ordinary item gets the original lookup's answer, or 1.
            return this.gridLayoutManager.getSpanCount();
        }
    }

    /**
     * Click handler for the error layout; it simply runs the retry callback.
     */
    public static void bindHeaderState$lambda$22(Function0 onRetry, View it) {
        onRetry.invoke();
    }

    /**
     * Load-state listener used by attachPagination; retry is wired to the entity's loadMore.
     */
    public static Unit invoke$lambda$5(StateAdapter stateAdapter, View stateLayout, PaginationEntity paginationEntity, PaginationEntity.LoadState state) {
        INSTANCE.bindHeaderState(stateAdapter, stateLayout, state, paginationEntity.loadMore);
        return Unit.INSTANCE;
    }

    /**
     * Item-list listener for attachPagination. onSubmitted is handed to submitList as its
     * completion callback, while onItems runs as soon as submitList returns, so the two may fire
     * at different times.
     */
    public static Unit attachPagination$lambda$11(PaginationListAdapter baseListAdapter, Function1 onItems, Function1 onSubmitted, List list) {
        baseListAdapter.submitList(list, () -> attachPagination$lambda$11$lambda$10(onSubmitted, list));
        if (onItems != null) {
            onItems.invoke(list);
        }
        return Unit.INSTANCE;
    }

    public static final void access$bindHeaderState(ConcatAdapterHelper helper, StateAdapter stateAdapter, View stateLayout, PaginationEntity.LoadState state, Function0 onRetry) {
        helper.bindHeaderState(stateAdapter, stateLayout, state, onRetry);
    }

    /**
     * Default-argument bridge: each set bit in i2 replaces one argument with its default. 2 gives
     * empty headers, 8 gives empty footers, 0x10 gives no state view and 0x20 gives
     * R.layout.load_state. Example: mask 0x32 keeps footers but defaults headers, the state view
     * and the layout.
     */
    public static PaginationBinder buildConcatAdapter$default(ConcatAdapterHelper concatAdapterHelper, RecyclerView recyclerView, List list, PaginationListAdapter baseListAdapter, List list2, View view, int i, int i2, Object object) {
        if ((i2 & 2) != 0) {
            list = CollectionsKt.emptyList();
        }
        if ((i2 & 8) != 0) {
            list2 = CollectionsKt.emptyList();
        }
        if ((i2 & 0x10) != 0) {
            view = null;
        }
        if ((i2 & 0x20) != 0) {
            i = R.layout.load_state;
        }
        return concatAdapterHelper.buildConcatAdapter(recyclerView, list, baseListAdapter, list2, view, i);
    }

    /**
     * Same scheme for attachPagination: bit 4 headers, 0x10 footers, 0x40 onItems, 0x80
     * onSubmitted, 0x100 state view, 0x200 layout; null callbacks are tolerated downstream.
     */
    public static PaginationEntity.Registration attachPagination$default(ConcatAdapterHelper concatAdapterHelper, LifecycleOwner owner, RecyclerView recyclerView, List list, PaginationListAdapter baseListAdapter, List list2, PaginationEntity paginationEntity, Function1 onItems, Function1 onSubmitted, View view, int i, int i2, Object object) {
        if ((i2 & 4) != 0) {
            list = CollectionsKt.emptyList();
        }
        if ((i2 & 0x10) != 0) {
            list2 = CollectionsKt.emptyList();
        }
        if ((i2 & 0x40) != 0) {
            onItems = null;
        }
        if ((i2 & 0x80) != 0) {
            onSubmitted = null;
        }
        if ((i2 & 0x100) != 0) {
            view = null;
        }
        if ((i2 & 0x200) != 0) {
            i = R.layout.load_state;
        }
        return concatAdapterHelper.attachPagination(owner, recyclerView, list, baseListAdapter, list2, paginationEntity, onItems, onSubmitted, view, i);
    }

    /**
     * Completion callback for submitList; a null onSubmitted makes it a no-op.
     */
    public static final void attachPagination$lambda$11$lambda$10(Function1 $onSubmitted, List it) {
        if ($onSubmitted != null) {
            $onSubmitted.invoke(it);
        }
    }

    /**
     * Turns a position inside the paged list into an absolute ConcatAdapter position by adding the
     * item counts of every child adapter before the first PaginationListAdapter. Example: an empty
     * header-state adapter plus a two-item header adapter turn position 5 into 7. Returns -1 when
     * the RecyclerView's adapter is not a ConcatAdapter. If no PaginationListAdapter is present,
     * every child's count is added.
     */
    public final int getConcatPosition(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        ConcatAdapter adapter2 = adapter instanceof ConcatAdapter ? (ConcatAdapter) adapter : null;
        if (adapter2 == null) {
            return -1;
        }
        int i = 0;
        for (RecyclerView.Adapter adapter3 : adapter2.getAdapters()) {
            if (adapter3 instanceof PaginationListAdapter) {
                break;
            }
            i += adapter3.getItemCount();
        }
        return position + i;
    }

    /**
     * Returns null, and sets no adapter, when any header or footer adapter reports view type 0 at
     * position 0. Otherwise the returned binder has no registration yet, and withPagination must
     * be called before data arrives.
     */
    public final PaginationBinder buildConcatAdapter(RecyclerView recyclerView, List<? extends RecyclerView.Adapter<?>> headers, PaginationListAdapter baseListAdapter, List<? extends RecyclerView.Adapter<?>> footers, View stateView, int layoutId) {
        // The lookup is installed before the adapter is set; it reads the adapter lazily, so this
        // order still works.
        new HeaderSpanSizeLookup(recyclerView).install();
        StateAdapter stateAdapter = new StateAdapter(layoutId);
        // With shared view types, a child adapter left on the default type 0 would collide with
        // other children's types. Only position 0 is probed, and that happens even when the
        // adapter is empty.
        if (!headers.isEmpty()) {
            for (RecyclerView.Adapter<?> adapter : headers) {
                if (adapter.getItemViewType(0) == 0) {
                    Logger3.warn("Override getItemViewType to use headers");
                    return null;
                }
            }
        }
        if (!footers.isEmpty()) {
            for (RecyclerView.Adapter<?> adapter : footers) {
                if (adapter.getItemViewType(0) == 0) {
                    Logger3.warn("Override getItemViewType to use footers");
                    return null;
                }
            }
        }
        // Turning off isolation passes child view types through as-is; the span lookup relies on
        // this, and it is why non-zero types are required.
        ConcatAdapter.Config build = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
        // Adapter order fixes the on-screen order: header state, headers, paged list, footers,
        // then the append-state adapter at the very end.
        SpreadBuilder spreader = new SpreadBuilder(5);
        spreader.add(new HeaderStateAdapter());
        spreader.addSpread(headers.toArray(new RecyclerView.Adapter[0]));
        spreader.add(baseListAdapter);
        spreader.addSpread(footers.toArray(new RecyclerView.Adapter[0]));
        spreader.add(stateAdapter);
        recyclerView.setAdapter(new ConcatAdapter(build, (RecyclerView.Adapter[]) spreader.toArray(new RecyclerView.Adapter[spreader.size()])));
        // stateView may be null; bindHeaderState then updates only the StateAdapter.
        return new PaginationRegistration(baseListAdapter, stateAdapter, stateView);
    }

    /**
     * Same validation and adapter stack as buildConcatAdapter, but it registers immediately and
     * returns the entity's Registration, or null when a header or footer fails the view-type
     * check.
     */
    public final PaginationEntity.Registration attachPagination(LifecycleOwner owner, RecyclerView recyclerView, List<? extends RecyclerView.Adapter<?>> headers, PaginationListAdapter baseListAdapter, List<? extends RecyclerView.Adapter<?>> footers, PaginationEntity paginationEntity, Function1<? super List<? extends Object>, Unit> onItems, Function1<? super List<? extends Object>, Unit> onSubmitted, View stateView, int layoutId) {
        new HeaderSpanSizeLookup(recyclerView).install();
        StateAdapter stateAdapter = new StateAdapter(layoutId);
        if (!headers.isEmpty()) {
            for (RecyclerView.Adapter<?> adapter : headers) {
                if (adapter.getItemViewType(0) == 0) {
                    Logger3.warn("Override getItemViewType to use headers");
                    return null;
                }
            }
        }
        if (!footers.isEmpty()) {
            for (RecyclerView.Adapter<?> adapter : footers) {
                if (adapter.getItemViewType(0) == 0) {
                    Logger3.warn("Override getItemViewType to use footers");
                    return null;
                }
            }
        }
        ConcatAdapter.Config build = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
        SpreadBuilder spreader = new SpreadBuilder(5);
        spreader.add(new HeaderStateAdapter());
        spreader.addSpread(headers.toArray(new RecyclerView.Adapter[0]));
        spreader.add(baseListAdapter);
        spreader.addSpread(footers.toArray(new RecyclerView.Adapter[0]));
        spreader.add(stateAdapter);
        recyclerView.setAdapter(new ConcatAdapter(build, (RecyclerView.Adapter[]) spreader.toArray(new RecyclerView.Adapter[spreader.size()])));
        // Each item list goes to attachPagination$lambda$11 and each load state to
        // invoke$lambda$5, both closing over the adapters built above.
        return paginationEntity.register(owner, (Function1<List, Unit>) list -> attachPagination$lambda$11(baseListAdapter, onItems, onSubmitted, list), (Function1<PaginationEntity.LoadState, Unit>) state -> invoke$lambda$5(stateAdapter, stateView, paginationEntity, state));
    }

    /**
     * Each call re-sets the retry callback on the StateAdapter. Initial states drive stateLayout
     * (progress bar or error layout). Append states hide stateLayout and go to the StateAdapter,
     * which shows them at the end of the list. Idle and End hide stateLayout and clear the adapter
     * state. Every child view lookup is null-guarded, so a missing layout or missing child only
     * skips those steps.
     */
    public final void bindHeaderState(StateAdapter $this$bindHeaderState, View stateLayout, PaginationEntity.LoadState state, Function0<Unit> onRetry) {
        $this$bindHeaderState.setOnRetry(onRetry);
        View findViewById = null;
        View progressBar = stateLayout != null ? stateLayout.findViewById(R.id.progress_bar) : null;
        if (stateLayout != null) {
            findViewById = stateLayout.findViewById(R.id.error_layout);
        }
        View errorLayout = findViewById;
        // Initial load: the progress bar shows, the error is hidden, clicks are cleared, and no
        // append row appears.
        if (Intrinsics.areEqual(state, PaginationEntity.LoadState.InitialLoading.INSTANCE)) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setOnClickListener(null);
            }
            $this$bindHeaderState.setState(null);
            return;
        }
        // Initial error: a tap anywhere on the state layout retries through onRetry.
        if (state instanceof PaginationEntity.LoadState.InitialError) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            if (stateLayout != null) {
                stateLayout.setOnClickListener(it -> bindHeaderState$lambda$22(onRetry, it));
            }
            $this$bindHeaderState.setState(null);
            return;
        }
        // Append states pass the state object itself so the StateAdapter can render loading or
        // error rows.
        if (Intrinsics.areEqual(state, PaginationEntity.LoadState.AppendLoading.INSTANCE)) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            $this$bindHeaderState.setState(state);
            return;
        }
        if (state instanceof PaginationEntity.LoadState.AppendError) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            $this$bindHeaderState.setState(state);
            return;
        }
        if (Intrinsics.areEqual(state, PaginationEntity.LoadState.Idle.INSTANCE)) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            $this$bindHeaderState.setState(null);
            return;
        }
        if (state instanceof PaginationEntity.LoadState.End) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            $this$bindHeaderState.setState(null);
            return;
        }
        // Any LoadState not matched above throws instead of being ignored.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Handed back by buildConcatAdapter. withPagination connects it to a PaginationEntity, and
     * unregister detaches it.
     */
    public interface PaginationBinder {
        /**
         * Bits 4, 8 and 0x10 replace onItems, onSubmitted and onState with no-op functions. A
         * non-null final argument throws.
         */
        static void withPagination$default(PaginationBinder binder, LifecycleOwner owner, PaginationEntity paginationEntity, Function1 onItems, Function1 onSubmitted, Function1 onState, int mask, Object object) {
            if (object == null) {
                binder.withPagination(owner, paginationEntity,
                        (mask & 4) != 0 ? (Function1<List, Unit>) PaginationBinder::ignoreItems : onItems,
                        (mask & 8) != 0 ? (Function1<List, Unit>) PaginationBinder::ignoreSubmitted : onSubmitted,
                        (mask & 0x10) != 0 ? (Function1<PaginationEntity.LoadState, Unit>) PaginationBinder::ignoreState : onState);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withPagination");
        }

        static Unit ignoreSubmitted(List list) {
            return Unit.INSTANCE;
        }

        static Unit ignoreState(PaginationEntity.LoadState state) {
            return Unit.INSTANCE;
        }

        static Unit ignoreItems(List list) {
            return Unit.INSTANCE;
        }

        void withPagination(LifecycleOwner owner, PaginationEntity paginationEntity, Function1 onItems, Function1 onSubmitted, Function1 onState);

        void unregister();
    }
}
