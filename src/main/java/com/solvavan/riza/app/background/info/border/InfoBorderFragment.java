package com.solvavan.riza.app.background.info.border;

import com.mikepenz.fastadapter.select.SelectExtension;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.domain.util.LifecycleUtilsKt$doOnResumed$1;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import unnamed.AdapterObserver;
import unnamed.BaseItemAdapter;
import unnamed.BorderEventHook;
import unnamed.BorderSelectionListener;
import unnamed.BorderViewModelFactorySource;
import unnamed.BorderViewModelSource;
import unnamed.DeferredAction;
import unnamed.DimensionUtils2;
import unnamed.HeaderItem;
import unnamed.IndexedFunction;
import unnamed.InfoBorderBaseFragment;
import unnamed.ItemClickListener;
import unnamed.ListItemAdapter;
import unnamed.LiveDataObserverKt;
import unnamed.RecyclerViewExtensions;
import unnamed.SelectionExtensions;

/**
 * Border options list: one header row followed by a paged list of borders, with at most one border
 * selected.
 */
public final class InfoBorderFragment extends InfoBorderBaseFragment {

    /**
     * Built lazily, so the view model is first obtained when getViewModel is called, not when the
     * fragment is constructed.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new BorderViewModelSource(this, 0), new BorderViewModelSource(this, 1), new BorderViewModelFactorySource(this));

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The fragment's root view must be the RecyclerView itself; any other root layout fails
        // this cast.
        RecyclerView recyclerView = (RecyclerView) view;
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(recyclerView, recyclerView);

        ListItemAdapter itemAdapter = new ListItemAdapter();

        // Paged borders are diffed off the main thread, matched by id and compared by equality.
        PagedModelAdapter borderAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new InfoBorderFragment$onViewCreated$itemAdapter$1()).build(), new IndexedFunction(5));
        Collection adapters = (Collection) CollectionsKt.listOf(new BaseItemAdapter[]{itemAdapter, borderAdapter});
        FastAdapter fastAdapter = new FastAdapter();
        // Registers both adapters with the FastAdapter and gives each its position
        ArrayList registeredAdapters = fastAdapter.q;
        registeredAdapters.addAll(adapters);
        int size = registeredAdapters.size();
        for (int i = 0; i < size; i++) {
            BaseItemAdapter adapter = (BaseItemAdapter) registeredAdapters.get(i);
            adapter.setFastAdapter(fastAdapter);
            // Order follows list position, so the header adapter gets 0 and the border adapter 1.
            adapter.order = i;
        }
        fastAdapter.a();
        SelectExtension selectExtension = SelectionExtensions.of(fastAdapter);
        selectExtension.isSelectable = true;
        selectExtension.multiSelect = false;
        // Single selection that can be cleared: tapping the selected border again leaves none
        // selected.
        selectExtension.allowDeselection = true;
        selectExtension.selectionListener = new BorderSelectionListener(this);
        fastAdapter.y = new ItemClickListener(this, 3);
        BorderEventHook eventHook = new BorderEventHook(this);
        LinkedList eventHooks = fastAdapter.u;
        // The hook list may still be null here, so it is created on first use.
        if (eventHooks == null) {
            eventHooks = new LinkedList();
            fastAdapter.u = eventHooks;
        }
        eventHooks.add(eventHook);

        RecyclerView list = binding.recyclerView;
        RecyclerViewExtensions.configure(list, new IndexedFunction(6));
        // Lets the RecyclerView skip measuring itself again when adapter contents change.
        list.setHasFixedSize(true);
        list.setAdapter(fastAdapter);
        list.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(2, list)));
        // No item animator, so selection changes redraw at once without change animations.
        list.setItemAnimator(null);

        // The header adapter holds exactly one item, the section title, which stays above every
        // border.
        itemAdapter.set(CollectionsKt.listOf(Arrays.copyOf(new HeaderItem[]{new HeaderItem(this.getResources().getString(R.string.background_info_border))}, 1)));

        LiveDataObserverKt.observe(this, this.getViewModel().rotationSnapshot, new AdapterObserver(4, fastAdapter));
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Bound to the view's lifecycle rather than the fragment's, since the view can be
        // destroyed and recreated while the fragment lives on.
        DeferredAction resumeAction = new DeferredAction(this, borderAdapter, selectExtension, fastAdapter, 11);
        Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
        LifecycleUtilsKt$doOnResumed$1 doOnResumed = new LifecycleUtilsKt$doOnResumed$1(lifecycle, resumeAction);
        lifecycle.addObserver(doOnResumed);
    }
}
