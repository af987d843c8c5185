package com.solvavan.riza.app.pick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

import java.util.List;

import androidx.appcompat.app.ActionBar;
import unnamed.CategoryItem;
import unnamed.CategoryLabelClickListener;
import unnamed.CategoryPopup;
import unnamed.CategoryPopupClickListener;
import unnamed.CollectionsKt__CollectionsKt;
import unnamed.CollectionsKt___CollectionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import unnamed.ImageItem;
import unnamed.ImagePickViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import unnamed.LiveDataObservers;
import unnamed.LocalImages;
import unnamed.NavigationClickListener;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceUtils;
import kotlin.Unit;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick one local image, browsing by category. The chosen image's Uri is returned as
 * the result data.
 */
public final class ImagePickActivity extends AppCompatActivity {

  public ViewModelStoreOwner viewModelStoreOwner;

  public final Lazy viewModelLazy;

  public static final int DEFAULT_CODE = 0;

  /**
   * The view model is resolved on the first getViewModel() call. viewModelStoreOwner is read at
   * that moment, not at construction.
   */
  public ImagePickActivity() {
    ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(this);
    // Hands the factory set on this activity to the lazy view model
    final class ActivityOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
      ActivityOwnerProvider() {
        super(0);
      }

      @Override
      public ViewModelStoreOwner invoke() {
        ViewModelStoreOwner factory = viewModelStoreOwner;
        return factory == null ? null : factory;
      }
    }
    ActivityOwnerProvider ownerProducer = new ActivityOwnerProvider();
    viewModelLazy =
      new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ImagePickViewModel.class), storeProducer, ownerProducer);
  }

  public final ImagePickViewModel getViewModel() {
    return (ImagePickViewModel) viewModelLazy.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_pick);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null)
      supportActionBar.n(false);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(ResourceUtils.tint(ResourceUtils.getDrawable(this, R.drawable.ic_back_no_line),
      ResourceUtils.getColor(this, R.color.icon_color_common)));
    Toolbar toolbar2 = findViewById(R.id.toolbar);
    toolbar2.setNavigationOnClickListener(new NavigationClickListener(this));

    // Keeps the category label in step with the view model's category state.
    LiveDataObservers.observe(this, getViewModel().categoryState,
      new CategoryStateObserver());

    AppCompatTextView textImagePickCategory2 =
                             (AppCompatTextView) findViewById(R.id.textImagePickCategory);
    textImagePickCategory2.setOnClickListener(new CategoryLabelClickListener(this));

    ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter = new ItemAdapter<>();
    Intrinsics.checkNotNullParameter(categoryAdapter, "adapter");
    FastAdapter<IItem<? extends RecyclerView.ViewHolder>> adapterRv =
      new FastAdapter<>();
    // The single item adapter sits at index 0. Category and image items share it, so one list
    // holds both kinds.
    adapterRv.adapters.add(0, categoryAdapter);
    categoryAdapter.setFastAdapter(adapterRv);

    // Gives each registered adapter its index as its order. With one adapter that is 0. The
    // negative check stops a wrapped counter.
    int i = 0;
    for (Object obj : adapterRv.adapters) {
      int nextIndex = i + 1;
      if (i < 0) {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
        throw null;
      }
      IAdapter<?> fastAdapterItemAdapter = (IAdapter<?>) obj;
      fastAdapterItemAdapter.setOrder(i);
      i = nextIndex;
    }
    // Sizes are cached only after every adapter is registered and ordered.
    adapterRv.cacheSizes();
    adapterRv.onClickListener = new PickItemClickHandler();
    RecyclerView listPickImage =
      (RecyclerView) findViewById(R.id.listPickImage);
    // Five columns. ImagePickSpanSizeLookup and the column width below both assume this same 5.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
    gridLayoutManager.mSpanSizeLookup = new ImagePickSpanSizeLookup(adapterRv);
    listPickImage.setLayoutManager(gridLayoutManager);
    listPickImage.setHasFixedSize(true);
    listPickImage.setAdapter(adapterRv);
    // Integer division drops the remainder: 1080 px gives 216 px per column, and so does 1084 px.
    int columnWidth = getResources().getDisplayMetrics().widthPixels / 5;

    LiveDataObservers.observe(this, getViewModel().shownImages,
      new CategoryListHandler(categoryAdapter, columnWidth));
    CategoryPopup categoryPopup = new CategoryPopup(this, categoryAdapter);

    // When images load with no current category, this opens an "all images" category.
    LiveDataObservers.observe(this, getViewModel().loadedImages,
      new ImagesLoadedObserver());

    AppCompatTextView textImagePickCategory3 =
                             (AppCompatTextView) findViewById(R.id.textImagePickCategory);
    // Replaces the listener set earlier on this label, because a view holds only one click
    // listener.
    textImagePickCategory3.setOnClickListener(new CategoryPopupClickListener(this, categoryPopup));
  }

  /**
   * Back and toolbar Up both end here. A null or unrecognised state finishes like the category
   * list does.
   */
  public final void handleBackPress() {
    ImagePickViewModel viewModel = getViewModel();

    ImagePickViewModel.CategoryState curState = viewModel.categoryState.getValue();
    boolean handled;
    // Outside the category list, back goes to the view model instead of finishing
    if (Intrinsics.areEqual(curState, ImagePickViewModel.CategoryState.AllImages.INSTANCE)) {
      viewModel.navigateBack();
      handled = true;
    } else if (Intrinsics.areEqual(curState, ImagePickViewModel.CategoryState.CategoryList.INSTANCE)) {
      handled = false;
    } else if (curState instanceof ImagePickViewModel.CategoryState.SingleCategory) {
      viewModel.navigateBack();
      handled = true;
    } else {
      handled = false;
    }
    if (!handled) finishWithResult();
  }

  @Override
  public boolean onSupportNavigateUp() {
    handleBackPress();
    // Up is always reported as handled, even when the activity finishes.
    return true;
  }

  @Override
  public void onBackPressed() {
    // The default back handling is not called. The activity only closes through finishWithResult.
    handleBackPress();
  }

  @Override
  public void onStart() {
    super.onStart();
    ImagePickViewModel viewModel = getViewModel();
    // Runs on every start, so images are requested again each time the activity becomes visible.
    viewModel.imageLoader.load();
  }

  /**
   * With no selection no result is set, so the caller gets the default RESULT_CANCELED.
   */
  public final void finishWithResult() {
    LocalImages.Image image = getViewModel().selectedImage.getValue();
    Uri uri = image == null ? null : image.getUri();
    if (uri != null) setResult(RESULT_OK, new Intent().setData(uri));
    finish();
  }

  /**
   * The label shows "all images" or the category name, and is hidden over the category list. A
   * null state leaves it unchanged.
   */
  private final class CategoryStateObserver extends Lambda<Unit>
      implements Function1<ImagePickViewModel.CategoryState, Unit> {
    CategoryStateObserver() {
      super(1);
    }

    @Override
    public Unit invoke(ImagePickViewModel.CategoryState categoryState) {
      ImagePickViewModel.CategoryState state = categoryState;
        if (Intrinsics.areEqual(state, ImagePickViewModel.CategoryState.AllImages.INSTANCE)) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.VISIBLE);
          AppCompatTextView textImagePickCategory2 =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          textImagePickCategory2.setText(R.string.all_images);
        } else if (Intrinsics.areEqual(state, ImagePickViewModel.CategoryState.CategoryList.INSTANCE)) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.GONE);
        } else if (state instanceof ImagePickViewModel.CategoryState.SingleCategory) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.VISIBLE);
          AppCompatTextView textImagePickCategory2 =
                                   findViewById(R.id.textImagePickCategory);
          AppCompatTextView appCompatTextView = textImagePickCategory2;
          appCompatTextView.setText(((ImagePickViewModel.CategoryState.SingleCategory) state).category.name);
        }

      return Unit.INSTANCE;
    }
  }

  /**
   * A category click opens that category. An image click selects it and finishes at once. Any
   * other item returns false so the click is not consumed.
   */
  private final class PickItemClickHandler extends Lambda<Boolean>
      implements Function4<View, IAdapter<?>, IItem<?>, Integer, Boolean> {
    PickItemClickHandler() {
      super(4);
    }

    @Override
    public Boolean invoke(View view, IAdapter<?> adapter, IItem<?> item, Integer position) {
      if (item instanceof CategoryItem) {
        CategoryItem class_ = (CategoryItem) item;
        ImagePickViewModel viewModelX = getViewModel();
        LocalImages.Category category = class_.category;
        Intrinsics.checkNotNullParameter(category, "category");
        viewModelX.categoryState.m(new ImagePickViewModel.CategoryState.SingleCategory(category));
        viewModelX.categorySelection.m(category);
        return Boolean.TRUE;
      } else if (item instanceof ImageItem) {
        ImageItem image = (ImageItem) item;
        getViewModel().selectedImage.m(image.image);
        finishWithResult();
        return Boolean.TRUE;
      } else {
        return Boolean.FALSE;
      }
    }
  }

  /**
   * Reacts to loaded images only while no category is current. It never replaces a category
   * already chosen.
   */
  private final class ImagesLoadedObserver extends Lambda<Unit>
      implements Function1<List<? extends LocalImages.Image>, Unit> {
    ImagesLoadedObserver() {
      super(1);
    }

    @Override
    public Unit invoke(List<? extends LocalImages.Image> list) {
      List<? extends LocalImages.Image> it = list;
      Intrinsics.checkNotNullParameter(it, "it");
      // Start with an "all images" category while no category is current
      if (getViewModel().currentCategory.getValue() == null) {
        ImagePickViewModel viewModelX = getViewModel();
        String allImages = getString(R.string.all_images);
        Intrinsics.checkNotNullExpressionValue(allImages, "getString(R.string.all_images)");
        // Count and cover come from the loader's own list, not from the argument. A list not yet
        // loaded counts as 0 images.
        List<LocalImages.Image> loaded = getViewModel().imageLoader.images.getValue();
        int size = loaded == null ? 0 : loaded.size();
        List<LocalImages.Image> images = getViewModel().imageLoader.images.getValue();
        LocalImages.Image firstImage = images == null ? null : CollectionsKt___CollectionsKt.b0(images);
        // Long.MIN_VALUE is the id given to this built-in category.
        LocalImages.Category allCategory = new LocalImages.Category(Long.MIN_VALUE, allImages, size, firstImage);
        Intrinsics.checkNotNullParameter(allCategory, "category");
        viewModelX.categoryState.m(new ImagePickViewModel.CategoryState.SingleCategory(allCategory));
        viewModelX.categorySelection.m(allCategory);
      }

      return Unit.INSTANCE;
    }
  }

}
