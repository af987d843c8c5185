/*
 * Shows the gallery's albums as a vertical list, headed by a synthetic "all images" entry built
 * from the view model's current images. Tapping a row writes the album and its name into the view
 * model, then calls the activity's back action. Each emission of the view model's categories
 * rebuilds the whole item list. The view model is created lazily from the activity's
 * ViewModelStore with viewModelFactory, so that field must be set before the view model is first
 * read.
 */
package com.solvavan.riza.app.pick;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import com.solvavan.riza.app.base.di.BaseFragment;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.utils.DefaultItemList;
import unnamed.DimensionUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import unnamed.GalleryRepository;
import unnamed.PickImageViewModel;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.IItemList;
import kotlin.Lazy;
import unnamed.GridSpacingItemDecoration;
import unnamed.LiveDataObserverKt;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.AbstractAdapter;
import unnamed.ResourceUtils;
import kotlin.Unit;
import com.solvavan.riza.presentation.di.ViewModelFactory;
import androidx.lifecycle.ViewModelLazy;

/**
 * Lists gallery categories for picking. It shares PickImageViewModel with the activity, so a pick
 * here is seen by the other pick screens.
 */
public final class CategoryPickFragment extends BaseFragment {

   public static final int defaultIndex = 0;

   /**
    * Read only by FactoryProducer, at the moment the view model is first resolved.
    */
   public ViewModelFactory viewModelFactory;
   public final Lazy viewModel;

   /**
    * The first call creates or fetches the view model through the lazy; later calls return the
    * same instance.
    */
   public static final PickImageViewModel getViewModel(CategoryPickFragment fragment) {
      return (PickImageViewModel) fragment.viewModel.getValue();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      final Context context = view.getContext();
      View root = this.getView();
      // getView() returns the view passed to onViewCreated here, so the toolbar lookup finds the
      // inflated layout.
      Toolbar toolbar = (Toolbar) (root == null ? null : root.findViewById(R.id.toolbarCategoryPick));

      Drawable navigationIcon = toolbar.getNavigationIcon();
      Drawable tinted;
      // With no navigation icon set, null is set back and no tint is applied.
      if (navigationIcon == null) {
         tinted = null;
      } else {
         Intrinsics.checkNotNullExpressionValue(context, "context");
         tinted = ResourceUtils.tint(navigationIcon, ResourceUtils.getColor(context, R.color.icon_color_common));
      }

      toolbar.setNavigationIcon(tinted);
      // The toolbar's back arrow uses the activity's back handling, the same as the system back
      // button.
      toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
      final ItemAdapter categoryAdapter = new ItemAdapter<>();
      FastAdapter adapter = new FastAdapter<>();
      adapter.addAdapter(0, categoryAdapter);
      IItemList store = categoryAdapter.getItemList();
      // The item list is linked to the FastAdapter only for the default list implementation.
      if (store instanceof DefaultItemList) {
         ((DefaultItemList) store).setFastAdapter(adapter);
      }

      categoryAdapter.setFastAdapter(adapter);

      // every adapter gets its position as its order
      int order = 0;
      for (Object next : CollectionsKt.listOf(categoryAdapter)) {
         int nextOrder = order + 1;
         // This can only be true after the counter wraps; with one adapter, order stays 0.
         if (order < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ((AbstractAdapter) next).setOrder(order);
         order = nextOrder;
      }

      // Called after the order is set, so the FastAdapter counts the sub-adapter's items.
      adapter.notifyAdapterDataSetChanged();

      // picking a category hands it to the shared view model and closes the picker
      final class CategoryClickAction extends Lambda implements Function4 {
         @Override
         public Object invoke(Object clickedView, Object adapterArg, Object itemArg, Object positionArg) {
            View itemView = (View) clickedView;
            AbstractAdapter owner = (AbstractAdapter) adapterArg;
            CategoryItem item = (CategoryItem) itemArg;
            ((Number) positionArg).intValue();
            Intrinsics.checkNotNullParameter(owner, "$noName_1");
            Intrinsics.checkNotNullParameter(item, "item");
            PickImageViewModel pickViewModel = CategoryPickFragment.getViewModel(CategoryPickFragment.this);
            GalleryRepository.GalleryAlbum category = item.category;
            Objects.requireNonNull(pickViewModel);
            Intrinsics.checkNotNullParameter(category, "category");
            // The name is written before the album; both are set with setValue, which requires the
            // main thread.
            pickViewModel.categoryName.setValue(category.getName());
            pickViewModel.category.setValue(category);
            ComponentActivity activity = CategoryPickFragment.this.getActivity();
            // If the fragment is already detached, the value is still stored but there is no back
            // navigation.
            if (activity != null) {
               activity.onBackPressed();
            }
            // Returns TRUE, marking the click as handled.
            return Boolean.TRUE;
         }

         public CategoryClickAction() {
            super(4);
         }
      }
      adapter.setOnClickListener(new CategoryClickAction());
      root = this.getView();
      RecyclerView list = (RecyclerView) (root != null ? root.findViewById(R.id.listCategoryPick) : null);
      list.setLayoutManager(new LinearLayoutManager(context));
      // Fixed size is set because item changes do not alter the list's own size.
      list.setHasFixedSize(true);
      list.setAdapter(adapter);
      Context listContext = list.getContext();
      Intrinsics.checkNotNullExpressionValue(listContext, "context");
      // 6 dp converted to pixels for this list's context.
      int spacing = (int) DimensionUtils2.dpToPx(listContext, 6);
      list.addItemDecoration(new GridSpacingItemDecoration(spacing));

      // the list starts with an "all images" entry, followed by the categories
      final class CategoryListLoader extends Lambda implements Function1 {
         @Override
         public Object invoke(Object value) {
            Iterable categories = (List) value;
            Intrinsics.checkNotNullParameter(categories, "categories");
            ArrayList items = new ArrayList<>();
            String allImages = CategoryPickFragment.this.getString(R.string.all_images);
            Intrinsics.checkNotNullExpressionValue(allImages, "getString(R.string.all_images)");
            List<GalleryRepository.GalleryPhoto> images = CategoryPickFragment.getViewModel(CategoryPickFragment.this).gallery.images.getValue();
            // Before any images are loaded, the "all images" entry shows a count of 0 and a null
            // cover.
            int count = images == null ? 0 : images.size();
            List<GalleryRepository.GalleryPhoto> coverSource = CategoryPickFragment.getViewModel(CategoryPickFragment.this).gallery.images.getValue();
            // The cover is the first image in the current list, if there is one.
            GalleryRepository.GalleryPhoto cover = coverSource == null ? null : CollectionsKt.firstOrNull(coverSource);
            // The empty id is the synthetic "all images" category, as on the pick screen.
            GalleryRepository.GalleryAlbum all = new GalleryRepository.GalleryAlbum("", allImages, count, cover);
            items.add(new CategoryItem(all));
            // For collections this is their size, otherwise 10, so the list is allocated once for
            // the usual case.
            int capacity = CollectionsKt.collectionSizeOrDefault(categories, 10);
            ArrayList categoryItems = new ArrayList<>(capacity);
            for (GalleryRepository.GalleryAlbum category : (Iterable<GalleryRepository.GalleryAlbum>) categories) {
               categoryItems.add(new CategoryItem(category));
            }
            // For example, 3 albums give 4 items, with "all images" always at position 0.
            items.addAll(categoryItems);
            // set replaces the previous contents, so repeated emissions do not append duplicates.
            categoryAdapter.set(items);
            return Unit.INSTANCE;
         }

         public CategoryListLoader() {
            super(1);
         }
      }
      // Bound to this fragment; every new categories value runs CategoryListLoader again.
      LiveDataObserverKt.observe(this, getViewModel(this).categories, new CategoryListLoader());
   }

   public CategoryPickFragment() {
      super(R.layout.fragment_category_pick);
      final class FactoryProducer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelFactory factory = CategoryPickFragment.this.viewModelFactory;
            // Returns whatever viewModelFactory holds when the lazy first resolves.
            return factory == null ? null : factory;
         }

         public FactoryProducer() {
            super(0);
         }
      }
      FactoryProducer factoryProducer = new FactoryProducer();
      // Scoped to the activity's store through CategoryStoreOwner, so it is the same instance
      // HomePickFragment gets.
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PickImageViewModel.class),
            new CategoryStoreOwner(this), factoryProducer);
   }
}
