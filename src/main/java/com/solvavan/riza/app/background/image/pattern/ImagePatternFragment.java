package com.solvavan.riza.app.background.image.pattern;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.RequestMoreScrollListener;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import unnamed.AdapterBindings;
import unnamed.AdapterUpdater;
import unnamed.BasePatternFragment;
import unnamed.BindingHolder;
import unnamed.BlurOptionItem;
import unnamed.ClickHook;
import unnamed.DimensionUtils2;
import unnamed.ItemClickHandler;
import unnamed.ItemListAdapter;
import unnamed.LiveDataObserverKt;
import unnamed.OrderedAdapter;
import unnamed.PatternFragmentCallback;
import unnamed.PatternViewModelFactoryProducer;
import unnamed.PatternViewModelProducer;
import unnamed.SelectionHandler;
import unnamed.SelectionState;

/**
 * Shows the blur option followed by pattern categories and their images in one RecyclerView,
 * driven by BackgroundViewModel.
 */
public final class ImagePatternFragment extends BasePatternFragment {

   /**
    * Created on the first getViewModel() call and reused after that.
    */
   public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
         new PatternViewModelProducer(this, 0), new PatternViewModelProducer(this, 1), new PatternViewModelFactoryProducer(this));
   public final BackgroundViewModel getViewModel() {
      return (BackgroundViewModel)viewModelLazy.getValue();
   }
   public SelectionState selectionState;
   public BindingHolder tracker;

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // The fragment's root view must itself be the RecyclerView; any other root throws
      // ClassCastException here.
      RecyclerView recyclerView = (RecyclerView)view;
      LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(recyclerView, recyclerView);
      // The blur adapter is added first, so the single blur option always sits above every
      // category.
      ItemListAdapter[] itemAdapters = new ItemListAdapter[2];
      ItemListAdapter blurAdapter = itemAdapters[0] = new ItemListAdapter();
      ItemListAdapter imageAdapter = itemAdapters[1] = new ItemListAdapter();
      Collection collection = (Collection)CollectionsKt.listOf(itemAdapters);
      FastAdapter adapter = new FastAdapter<>();
      ArrayList adapters = adapter.adapters;
      adapters.addAll(collection);
      int size = adapters.size();
      // Attach every item adapter to the FastAdapter in its order
      for (int i = 0; i < size; i++) {
         OrderedAdapter itemAdapter = (OrderedAdapter)adapters.get(i);
         itemAdapter.attachTo(adapter);
         // Each adapter's order is its index in the list; cacheSizes runs only after every adapter
         // has its order.
         itemAdapter.order = i;
      }
      adapter.cacheSizes();
      Ref.IntRef selectedPosition = new Ref.IntRef();
      // Starts at -1 rather than the constructor's 0, a value that matches no adapter position.
      selectedPosition.element = -1;
      AdapterBindings.bindSelection(adapter, getViewModel(), new SelectionHandler(10, adapter, selectedPosition, this));
      PatternFragmentCallback clickCallback = new PatternFragmentCallback(this, 0);
      ClickHook clickHook = new ClickHook(clickCallback);
      LinkedList eventHooks = adapter.u;
      if (eventHooks == null) {
         eventHooks = new LinkedList<>();
         adapter.u = eventHooks;
      }
      eventHooks.add(clickHook);
      adapter.y = new ItemClickHandler(6, this, adapter);
      RecyclerView list = binding.recyclerView;
      AdapterBindings.setupRecyclerView(list);
      list.setHasFixedSize(true);
      list.setAdapter(adapter);
      // Scrolling near the end calls back into the fragment to request more categories.
      list.addOnScrollListener(new RequestMoreScrollListener(new PatternFragmentCallback(this, 1)));
      // A 2 dp vertical gap between rows, e.g. 6 px on a density-3 screen.
      list.addItemDecoration(new VerticalMarginDecoration((int)DimensionUtils2.dpToPx(2, list)));
      // The blur adapter always holds exactly one item, labelled from the blur string resource.
      blurAdapter.setItems(CollectionsKt.listOf(Arrays.copyOf(new BlurOptionItem[]{new BlurOptionItem(getResources().getString(R.string.background_image_blur))}, 1)));
      // 46 dp in pixels, e.g. 138 on a density-3 screen; handed on to every image item.
      int itemSize = (int)DimensionUtils.fragmentDpToPx(this, 46);
      // Bound to the view lifecycle, so the observers are removed when the view is destroyed and
      // added again on the next onViewCreated.
      getViewModel().patternCategories.observe(getViewLifecycleOwner(),
            new ImagePatternFragment$onViewCreated$$inlined$observeNonNull$1<>(imageAdapter, this, itemSize));
      LiveDataObserverKt.observe(this, getViewModel().backgroundUpdates, new AdapterUpdater(2, adapter));
      getViewModel().selectedBackground.observe(getViewLifecycleOwner(),
            new ImagePatternFragment$onViewCreated$$inlined$observeNonNull$2<>(adapter));
   }
}
