/*
 * Shows a four-column grid of preset canvas ratios and keeps it in step with the activity's
 * BackgroundViewModel. A selection or a tap on a cell sends that cell's ratio to setCanvasRatio.
 * Each ratio the view model emits through editModeChanges marks the cell with exactly that ratio
 * and redraws the list. The view model comes from the activity's store, so every fragment that
 * asks for it the same way shares one instance and its state.
 */
package com.solvavan.riza.app.background.info.ratio;

import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.Lazy;
import kotlin.collections.ArraysKt;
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

import unnamed.BaseRatioFragment;

public final class InfoRatioFragment extends BaseRatioFragment {
    /**
     * Resolved lazily on the first getValue, using the activity's ViewModelStore, creation extras
     * and factory rather than the fragment's, so the instance outlives this fragment's view.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        RecyclerView rootView = (RecyclerView) view;
        // The view passed in is itself the RecyclerView, so it fills both the root slot and the
        // list slot of the binding.
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(rootView, rootView);

        ItemAdapter<RatioItem> itemAdapter = new ItemAdapter<>();
        // Inserted at position 0, the item adapter takes order 0.
        FastAdapter<RatioItem> adapter = FastAdapter.with(itemAdapter);
        SelectExtension<RatioItem> selectExtension = SelectExtensionKt.getSelectExtension(adapter);
        // Single selection by plain click only: selecting one cell drops the previous one, and
        // long presses select nothing.
        selectExtension.setSelectable(true);
        selectExtension.setMultiSelect(false);
        selectExtension.setSelectOnLongClick(false);
        // Deselection events are ignored, so only a cell becoming selected changes the canvas
        // ratio.
        selectExtension.setSelectionListener((ISelectionListener<RatioItem>) (item, selected) -> {
            if (selected) {
                getViewModel().setCanvasRatio(item.ratio);
            }
        });
        Lazy viewModel = this.viewModel;
        ((BackgroundViewModel) viewModel.getValue()).editModeChanges.observe(getViewLifecycleOwner(), ratio -> {
            // The ratio of the canvas is marked in the list, without firing the selection again.
            java.util.List<RatioItem> items = itemAdapter.getAdapterItems();
            for (int i = 0; i < items.size(); i++) {
                // This is float equality, so a cell matches only when its ratio equals the emitted
                // value exactly. For example, 1.0f marks "1:1" at index 1, while a value that
                // matches no cell leaves the current mark in place. A cell that is already
                // selected is skipped, which avoids a redundant clear and reselect.
                if (items.get(i).ratio == ratio && !items.get(i).isSelected()) {
                    selectExtension.deselect();
                    selectExtension.select(i, false, false);
                }
            }
        });
        // A tap applies the ratio, also on the ratio already marked.
        adapter.setOnClickListener((v, a, item, position) -> {
            getViewModel().setCanvasRatio(item.ratio);
            // Returning false leaves the click unconsumed, so the select extension still handles
            // it. On an unmarked cell, both this listener and the selection listener can call
            // setCanvasRatio.
            return false;
        });

        // Four columns, so the eight presets fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The first cell carries 0.0f and takes its label from string resources. The others carry
        // width over height of their label, for example 4:5 gives 0.8f and 2:1 gives 2.0f.
        itemAdapter.set(ArraysKt.asList(new RatioItem[]{
                new RatioItem(2131231704, getString(R.string.background_info_size_original), 0.0f),
                new RatioItem(2131231698, "1:1", 1.0f), //square
                new RatioItem(2131231702, "4:5", 4.0f / 5.0f), //4:5
                new RatioItem(2131231701, "3:4", 3.0f / 4.0f), //3:4
                new RatioItem(2131231703, "9:16", 9.0f / 16.0f), //9:16
                new RatioItem(2131231699, "1:2", 1.0f / 2.0f), //1:2
                new RatioItem(2131231700, "2:1", 2.0f / 1.0f), //2:1
                new RatioItem(2131231697, "16:9", 1.77f)
        }));

        // Changes of the canvas ratio redraw the list.
        ((BackgroundViewModel) viewModel.getValue()).editModeChanges.observe(getViewLifecycleOwner(), ratio -> adapter.notifyAdapterDataSetChanged());
    }
}
