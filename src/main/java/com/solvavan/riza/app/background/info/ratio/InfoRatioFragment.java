package com.solvavan.riza.app.background.info.ratio;

import com.mikepenz.fastadapter.select.SelectExtension;
import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;

import unnamed.AdapterRefreshObserver;
import unnamed.BaseRatioFragment;
import unnamed.FragmentFactoryProvider;
import unnamed.FragmentLazyProvider;
import unnamed.LiveDataObserverKt;
import unnamed.OrderedAdapter;
import unnamed.RatioClickListener;
import unnamed.RatioItemAdapter;
import unnamed.RatioOption;
import unnamed.SelectExtensionFactory;
import unnamed.SelectionListener;
import unnamed.SelectionObserver;

/**
 * Grid of preset aspect ratios whose selection and refreshes follow the BackgroundViewModel.
 */
public final class InfoRatioFragment extends BaseRatioFragment {
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new FragmentLazyProvider(this, 0), new FragmentLazyProvider(this, 1), new FragmentFactoryProvider(this));

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        // The inflated root must itself be the RecyclerView; the binding uses it as both root and
        // list.
        RecyclerView rootView = (RecyclerView) view;
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(rootView, rootView);

        RatioItemAdapter itemAdapter = new RatioItemAdapter();
        FastAdapter adapter = new FastAdapter<>();
        ArrayList adapters = adapter.q;
        // Inserted at position 0, the item adapter takes order 0 in the loop below.
        adapters.add(0, itemAdapter);
        itemAdapter.setFastAdapter(adapter);
        // Renumber the order of every registered adapter after the insertion
        int index = 0;
        // Each entry gets an order equal to its list position. The negative check stops a counter
        // that wrapped past Integer.MAX_VALUE.
        for (Object registered : adapters) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((OrderedAdapter) registered).order = index;
            index = next;
        }
        adapter.a();
        SelectExtension selectExtension = SelectExtensionFactory.create(adapter);
        // Exactly one ratio can be selected at a time, and a tap selects it.
        selectExtension.selectable = true;
        selectExtension.multiSelect = false;
        selectExtension.selectOnClick = true;
        selectExtension.selectionListener = new SelectionListener(this);
        Lazy viewModel = this.viewModel;
        LiveDataObserverKt.observe(this, ((BackgroundViewModel) viewModel.getValue()).editModeChanges, new SelectionObserver(selectExtension, 17));
        adapter.y = new RatioClickListener(this, 5);

        // Four columns, so the eight options below fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Each ratio is width divided by height, e.g. 9:16 gives 0.5625 and 2:1 gives 2.0. The
        // original-size entry uses 0 instead of a ratio. The 16:9 entry is 1.77, slightly below
        // 16/9 ≈ 1.778.
        itemAdapter.setItems(ArraysKt.asList(new RatioOption[]{
                new RatioOption(2131231704, getString(R.string.background_info_size_original), 0.0f),
                new RatioOption(2131231698, "1:1", 1.0f), //square
                new RatioOption(2131231702, "4:5", 4.0f / 5.0f), //4:5
                new RatioOption(2131231701, "3:4", 3.0f / 4.0f), //3:4
                new RatioOption(2131231703, "9:16", 9.0f / 16.0f), //9:16
                new RatioOption(2131231699, "1:2", 1.0f / 2.0f), //1:2
                new RatioOption(2131231700, "2:1", 2.0f / 1.0f), //2:1
                new RatioOption(2131231697, "16:9", 1.77f)
        }));

        // Changes to offsetX reach the adapter through AdapterRefreshObserver.
        LiveDataObserverKt.observe(this, ((BackgroundViewModel) viewModel.getValue()).offsetX, new AdapterRefreshObserver(7, adapter));
    }
}
