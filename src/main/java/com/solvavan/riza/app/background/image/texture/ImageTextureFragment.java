/*
 * Shows the texture background options in one RecyclerView backed by a FastAdapter built from two
 * item adapters: a single blur option first, then category headers and texture items. Texture rows
 * come from the view model's getTextures through the first observer class, which reads
 * selectionState from this fragment. The view model's selected background is fed back to the
 * adapter through the second observer. The view model is scoped to the activity, so other
 * fragments of that activity share it.
 */
package com.solvavan.riza.app.background.image.texture;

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

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import unnamed.BackgroundImageItem;
import unnamed.BackgroundOptionsKt;
import unnamed.BaseTextureFragment;
import unnamed.BlurOptionItem;
import unnamed.DimensionUtils2;
import unnamed.UnlockedCategories;

public final class ImageTextureFragment extends BaseTextureFragment {

   /**
    * Uses the activity's ViewModelStore, creation extras and factory, so this fragment shares one
    * BackgroundViewModel with any other fragment of the same activity.
    */
   public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
         () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());
   public final BackgroundViewModel getViewModel() {
      return (BackgroundViewModel)viewModelLazy.getValue();
   }
   /**
    * Read by the texture observer on every update; its textureIds decide which categories and
    * entries are rebuilt.
    */
   public UnlockedCategories selectionState;

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      RecyclerView recyclerView = (RecyclerView)view;
      LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(recyclerView, recyclerView);
      ItemAdapter[] itemAdapters = new ItemAdapter[2];
      // The blur adapter is index 0 and the image adapter index 1, so the blur option always comes
      // before every texture category.
      ItemAdapter blurAdapter = itemAdapters[0] = new ItemAdapter();
      ItemAdapter imageAdapter = itemAdapters[1] = new ItemAdapter();
      Collection collection = (Collection)CollectionsKt.listOf(itemAdapters);
      // Every item adapter is attached to the FastAdapter in its order, its index in the list.
      FastAdapter adapter = FastAdapter.with(collection);
      // A Kotlin Ref lets the selection lambda write the position; -1 means nothing has been
      // selected yet.
      Ref.IntRef selectedPosition = new Ref.IntRef();
      selectedPosition.element = -1;
      // The selected option's position is kept; its background goes to the canvas.
      BackgroundOptionsKt.setUpSelection(adapter, getViewModel(), item -> {
         selectedPosition.element = adapter.getPosition(item);
         return false;
      });
      // A locked image is not applied: it opens the pro page.
      adapter.setOnPreClickListener((v, itemAdapter, item, position) -> {
         // Triggers only when the texture itself is locked but its category is not; returning true
         // consumes the click, so the normal click handling never runs for it.
         if (item instanceof BackgroundImageItem && ((BackgroundImageItem)item).image.getProductInfo().isLocked()
               && !((BackgroundImageItem)item).category.getProduct().isLocked()) {
            getViewModel().setPurchaseSource("background");
            getViewModel().openPurchase();
            return true;
         }
         return false;
      });
      RecyclerView list = binding.recyclerView;
      BackgroundOptionsKt.setUpRecyclerView(list);
      list.setHasFixedSize(true);
      list.setAdapter(adapter);
      // Adds a 2dp vertical margin, converted to pixels against the list's own resources.
      list.addItemDecoration(new VerticalMarginDecoration((int)DimensionUtils2.dpToPx(list, 2)));
      // The blur adapter always holds exactly this single item, labeled with the localized blur
      // string.
      blurAdapter.set(CollectionsKt.listOf(Arrays.copyOf(new BlurOptionItem[]{new BlurOptionItem(getResources().getString(R.string.background_image_blur))}, 1)));
      int itemSize = (int)DimensionUtils2.dpToPx(this, 46);
      // Observers follow the view lifecycle, so they detach with the view and are added again on
      // each onViewCreated; the 46dp size in pixels is passed to every texture item.
      getViewModel().getTextures().observe(getViewLifecycleOwner(),
            new ImageTextureFragment$onViewCreated$$inlined$observeNonNull$1<>(imageAdapter, this, itemSize));
      getViewModel().selectedBackground.observe(getViewLifecycleOwner(),
            new ImageTextureFragment$onViewCreated$$inlined$observeNonNull$2<>(adapter));
   }
}
