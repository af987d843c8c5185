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
import unnamed.BaseFragment;
import unnamed.CategoryItem;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.utils.DefaultItemList;
import unnamed.Dimensions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import unnamed.Gallery;
import unnamed.ImagePickViewModel;
import unnamed.ItemListAdapter;
import com.mikepenz.fastadapter.IItemList;
import unnamed.LazyValue;
import unnamed.LinearSpacingDecoration;
import unnamed.ListDiffer;
import unnamed.LiveDataObserving;
import unnamed.NavigateBackListener;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.AbstractAdapter;
import unnamed.ResourceHelpers;
import kotlin.Unit;
import unnamed.ViewModelFactory;
import androidx.fragment.app.FragmentViewModelLazyKt;

/**
 * Lists gallery categories for picking. It shares ImagePickViewModel with the activity, so a pick
 * here is seen by the other pick screens.
 */
public final class CategoryPickFragment extends BaseFragment {

   public static final int defaultIndex = 0;

   public ViewModelFactory viewModelFactory;
   public final LazyValue viewModel;

   /**
    * The first call creates or looks up the activity-scoped view model through the lazy value.
    */
   public static final ImagePickViewModel getViewModel(CategoryPickFragment fragment) {
      return (ImagePickViewModel) fragment.viewModel.getValue();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkParameter(view, "view");
      final Context context = view.getContext();
      View root = this.Q;
      // The toolbar must exist in the inflated layout, because it is dereferenced without a null
      // check.
      Toolbar toolbar = (Toolbar) (root == null ? null : root.findViewById(R.id.toolbarCategoryPick));

      Drawable navigationIcon = toolbar.getNavigationIcon();
      Drawable tinted;
      // When there is no navigation icon, null is set, so the toolbar still has none.
      if (navigationIcon == null) {
         tinted = null;
      } else {
         Intrinsics.checkValue(context, "context");
         tinted = ResourceHelpers.tint(navigationIcon, ResourceHelpers.color(context, R.color.icon_color_common));
      }

      toolbar.setNavigationIcon(tinted);
      toolbar.setNavigationOnClickListener(new NavigateBackListener(this));
      final ItemListAdapter categoryAdapter = new ItemListAdapter<>();
      FastAdapter adapter = new FastAdapter<>();
      adapter.adapters.add(0, categoryAdapter);
      IItemList store = categoryAdapter.itemList;
      if (store instanceof DefaultItemList) {
         ((DefaultItemList) store).owner = adapter;
      }

      categoryAdapter.owner = adapter;

      // every adapter gets its position as its order
      int order = 0;
      for (Object next : adapter.adapters) {
         int nextOrder = order + 1;
         if (order < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ((AbstractAdapter) next).setOrder(order);
         order = nextOrder;
      }

      adapter.refreshSizes();

      // picking a category hands it to the shared view model and closes the picker
      final class CategoryClickAction extends Lambda implements Function4 {
         @Override
         public Object invoke(Object clickedView, Object adapterArg, Object itemArg, Object positionArg) {
            View itemView = (View) clickedView;
            AbstractAdapter owner = (AbstractAdapter) adapterArg;
            CategoryItem item = (CategoryItem) itemArg;
            ((Number) positionArg).intValue();
            Intrinsics.checkParameter(owner, "$noName_1");
            Intrinsics.checkParameter(item, "item");
            ImagePickViewModel pickViewModel = CategoryPickFragment.getViewModel(CategoryPickFragment.this);
            Gallery.Category category = item.category;
            Objects.requireNonNull(pickViewModel);
            Intrinsics.checkParameter(category, "category");
            pickViewModel.categoryName.m(category.name);
            pickViewModel.category.m(category);
            ComponentActivity activity = CategoryPickFragment.this.g();
            // Null when the fragment is no longer attached. The picker then just stays open.
            if (activity != null) {
               activity.onBackPressed();
            }
            return Boolean.TRUE;
         }

         public CategoryClickAction() {
            super(4);
         }
      }
      adapter.onClickListener = new CategoryClickAction();
      root = this.Q;
      RecyclerView list = (RecyclerView) (root != null ? root.findViewById(R.id.listCategoryPick) : null);
      list.setLayoutManager(new LinearLayoutManager(context));
      // Rows do not change the list's own size, so RecyclerView can skip re-measuring on item
      // changes.
      list.setHasFixedSize(true);
      list.setAdapter(adapter);
      Context listContext = list.getContext();
      Intrinsics.checkValue(listContext, "context");
      // 6dp gap between rows.
      int spacing = (int) Dimensions.dpToPx(listContext, 6);
      list.g(new LinearSpacingDecoration(1, spacing, true));

      // the list starts with an "all images" entry, followed by the categories
      final class CategoryListLoader extends Lambda implements Function1 {
         @Override
         public Object invoke(Object value) {
            Iterable categories = (List) value;
            Intrinsics.checkParameter(categories, "categories");
            ArrayList items = new ArrayList<>();
            String allImages = CategoryPickFragment.this.getString(R.string.all_images);
            Intrinsics.checkValue(allImages, "getString(R.string.all_images)");
            List<Gallery.Image> images = CategoryPickFragment.getViewModel(CategoryPickFragment.this).gallery.images.d();
            // The count and cover come from the gallery images loaded so far: 0 and null when none
            // are loaded yet.
            int count = images == null ? 0 : images.size();
            List<Gallery.Image> coverSource = CategoryPickFragment.getViewModel(CategoryPickFragment.this).gallery.images.d();
            Gallery.Image cover = coverSource == null ? null : CollectionsKt.firstOrNull(coverSource);
            // Long.MIN_VALUE is the id of the synthetic "all images" category.
            Gallery.Category all = new Gallery.Category(Long.MIN_VALUE, allImages, count, cover);
            items.add(new CategoryItem(all));
            // Falls back to a capacity of 10 when the size of the categories iterable is not
            // known.
            int capacity = CollectionsKt.collectionSizeOrDefault(categories, 10);
            ArrayList categoryItems = new ArrayList<>(capacity);
            for (Gallery.Category category : (Iterable<Gallery.Category>) categories) {
               categoryItems.add(new CategoryItem(category));
            }
            items.addAll(categoryItems);
            // Submitted through the diff helper, so existing rows are updated rather than replaced
            // wholesale.
            ListDiffer.submit(categoryAdapter, items);
            return Unit.INSTANCE;
         }

         public CategoryListLoader() {
            super(1);
         }
      }
      // Observation is tied to this fragment's lifecycle.
      LiveDataObserving.observe(this, getViewModel(this).categories, new CategoryListLoader());
   }

   /**
    * The view model is scoped to the activity. The factory field is read only when the lazy value
    * is first resolved, so it must be assigned before then.
    */
   public CategoryPickFragment() {
      super(R.layout.fragment_category_pick);
      final class FactoryProducer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelFactory factory = CategoryPickFragment.this.viewModelFactory;
            // Yields null while no factory has been assigned.
            return factory == null ? null : factory;
         }

         public FactoryProducer() {
            super(0);
         }
      }
      FactoryProducer factoryProducer = new FactoryProducer();
      this.viewModel = FragmentViewModelLazyKt.activityViewModels(this, Reflection.of(ImagePickViewModel.class),
            new CategoryStoreOwner(this), factoryProducer);
   }
}
