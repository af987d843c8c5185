/*
 * Runs a screen for picking one gallery image from a five-column grid that holds either album
 * entries or photos. State lives in PickImageViewModel, created lazily in this activity's view
 * model store with the factory held in viewModelStoreOwner; onStart asks its image loader to load,
 * and observers of its LiveData fields update the category label, refill the grid and choose an
 * initial album. Tapping an album sets a SingleCategory state and selection, and tapping a photo
 * stores it and finishes. Back either steps back within the view model or finishes, returning the
 * chosen photo's cached content URI when there is one.
 */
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
import unnamed.CategoryPopup;
import kotlin.collections.CollectionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import unnamed.GalleryRepository;
import unnamed.PickImageViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import unnamed.LiveDataObservers;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceUtils;
import kotlin.Unit;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import com.solvavan.riza.app.base.di.BaseInjectableActivity;

public final class ImagePickActivity extends BaseInjectableActivity {

  /**
   * The factory is read only when getViewModel is first called, so it has to be assigned before
   * onCreate reaches its first getViewModel.
   */
  public ViewModelProvider.Factory viewModelStoreOwner;

  /**
   * Creates the view model on first access from the store and factory producers below, then keeps
   * returning that instance.
   */
  public final Lazy viewModelLazy;

  public static final int DEFAULT_CODE = 0;

  public ImagePickActivity() {
    ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(this);
    // Hands the factory set on this activity to the lazy view model
    final class ActivityOwnerProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
      ActivityOwnerProvider() {
        super(0);
      }

      @Override
      public ViewModelProvider.Factory invoke() {
        // The field is read at call time rather than at construction, which is why it can be
        // assigned after the constructor runs.
        ViewModelProvider.Factory factory = viewModelStoreOwner;
        return factory == null ? null : factory;
      }
    }
    ActivityOwnerProvider ownerProducer = new ActivityOwnerProvider();
    viewModelLazy =
      new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PickImageViewModel.class), storeProducer, ownerProducer);
  }

  public final PickImageViewModel getViewModel() {
    return (PickImageViewModel) viewModelLazy.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every findViewById below looks up views in this layout, so it must be set before them.
    setContentView(R.layout.activity_image_pick);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null)
      supportActionBar.setDisplayShowTitleEnabled(false);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(ResourceUtils.tint(ResourceUtils.getDrawable(this, R.drawable.ic_back_no_line),
      ResourceUtils.getColor(this, R.color.icon_color_common)));
    Toolbar toolbar2 = findViewById(R.id.toolbar);
    // Toolbar navigation goes through the same back logic as the system back key and
    // onSupportNavigateUp.
    toolbar2.setNavigationOnClickListener(v -> handleBackPress());

    LiveDataObservers.observe(this, getViewModel().categoryState,
      new CategoryStateObserver());

    AppCompatTextView textImagePickCategory2 =
                             (AppCompatTextView) findViewById(R.id.textImagePickCategory);
    textImagePickCategory2.setOnClickListener(v -> getViewModel().navigateBack());

    ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> categoryAdapter = new ItemAdapter<>();
    Intrinsics.checkNotNullParameter(categoryAdapter, "adapter");
    // The item adapter is wired both ways, added to the FastAdapter at index 0 and given a
    // reference back to it, so that its set calls can reach the grid.
    FastAdapter<IItem<? extends RecyclerView.ViewHolder>> adapterRv =
      new FastAdapter<>();
    adapterRv.addAdapter(0, categoryAdapter);
    categoryAdapter.setFastAdapter(adapterRv);

    // Gives each sub-adapter its list position as its order; with the one adapter here,
    // categoryAdapter gets order 0. The i < 0 test only trips if the counter wraps past
    // Integer.MAX_VALUE.
    int i = 0;
    for (Object obj : CollectionsKt.listOf(categoryAdapter)) {
      int nextIndex = i + 1;
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      IAdapter<?> fastAdapterItemAdapter = (IAdapter<?>) obj;
      fastAdapterItemAdapter.setOrder(i);
      i = nextIndex;
    }
    adapterRv.notifyAdapterDataSetChanged();
    adapterRv.setOnClickListener(new PickItemClickHandler());
    RecyclerView listPickImage =
      (RecyclerView) findViewById(R.id.listPickImage);
    // Five spans per row; ImagePickSpanSizeLookup and the column width below rely on the same
    // count.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
    gridLayoutManager.setSpanSizeLookup(new ImagePickSpanSizeLookup(adapterRv));
    listPickImage.setLayoutManager(gridLayoutManager);
    listPickImage.setHasFixedSize(true);
    listPickImage.setAdapter(adapterRv);
    // Each column gets a fifth of the screen width in pixels, rounded down by integer division: a
    // 1080 px wide display gives 216 px.
    int columnWidth = getResources().getDisplayMetrics().widthPixels / 5;

    // Every new shownImages list replaces the grid contents with photo items one column wide.
    LiveDataObservers.observe(this, getViewModel().shownImages,
      new CategoryListHandler(categoryAdapter, columnWidth));
    CategoryPopup categoryPopup = new CategoryPopup(this, categoryAdapter);

    // On each loadedImages update, picks the all-images album if no category is current yet.
    LiveDataObservers.observe(this, getViewModel().loadedImages,
      new ImagesLoadedObserver());

    AppCompatTextView textImagePickCategory3 =
                             (AppCompatTextView) findViewById(R.id.textImagePickCategory);
    // A tap on the category label opens the popup built over the grid's adapter.
    textImagePickCategory3.setOnClickListener(v -> categoryPopup.show());
  }

  /**
   * Only the CategoryList state, or a null or other state, ends the activity through
   * finishWithResult; AllImages and SingleCategory are passed to navigateBack.
   */
  public final void handleBackPress() {
    PickImageViewModel viewModel = getViewModel();

    PickImageViewModel.CategoryState curState = viewModel.categoryState.getValue();
    boolean handled;
    // Outside the category list, back goes to the view model instead of finishing
    if (Intrinsics.areEqual(curState, PickImageViewModel.CategoryState.AllImages.INSTANCE)) {
      viewModel.navigateBack();
      handled = true;
    } else if (Intrinsics.areEqual(curState, PickImageViewModel.CategoryState.CategoryList.INSTANCE)) {
      handled = false;
    } else if (curState instanceof PickImageViewModel.CategoryState.SingleCategory) {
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
    return true;
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so the back key closes the activity only by way of
    // finishWithResult.
    handleBackPress();
  }

  @Override
  public void onStart() {
    super.onStart();
    PickImageViewModel viewModel = getViewModel();
    // Loading starts each time the activity becomes visible, not only when it is created.
    viewModel.imageLoader.load();
  }

  /**
   * Finishes in every case; a result is set only when a selected photo has a cached content URI,
   * otherwise the caller receives the default canceled result.
   */
  public final void finishWithResult() {
    GalleryRepository.GalleryPhoto image = getViewModel().selectedImage.getValue();
    Uri uri = image == null ? null : image.getCachedContentUri();
    if (uri != null) setResult(RESULT_OK, new Intent().setData(uri));
    finish();
  }

  /**
   * Maps each category state to the label: visible with the all-images text, hidden on the album
   * list, or visible with the album's name; any other value leaves the label unchanged.
   */
  private final class CategoryStateObserver extends Lambda<Unit>
      implements Function1<PickImageViewModel.CategoryState, Unit> {
    CategoryStateObserver() {
      super(1);
    }

    @Override
    public Unit invoke(PickImageViewModel.CategoryState categoryState) {
      PickImageViewModel.CategoryState state = categoryState;
        if (Intrinsics.areEqual(state, PickImageViewModel.CategoryState.AllImages.INSTANCE)) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.VISIBLE);
          AppCompatTextView textImagePickCategory2 =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          textImagePickCategory2.setText(R.string.all_images);
        } else if (Intrinsics.areEqual(state, PickImageViewModel.CategoryState.CategoryList.INSTANCE)) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.GONE);
        } else if (state instanceof PickImageViewModel.CategoryState.SingleCategory) {
          AppCompatTextView textImagePickCategory =
                                   (AppCompatTextView) findViewById(R.id.textImagePickCategory);
          Intrinsics.checkNotNullExpressionValue(textImagePickCategory, "textImagePickCategory");
          textImagePickCategory.setVisibility(View.VISIBLE);
          AppCompatTextView textImagePickCategory2 =
                                   findViewById(R.id.textImagePickCategory);
          AppCompatTextView appCompatTextView = textImagePickCategory2;
          appCompatTextView.setText(((PickImageViewModel.CategoryState.SingleCategory) state).category.getName());
        }

      return Unit.INSTANCE;
    }
  }

  /**
   * Returns true to mark a tap on an album or photo item as handled, and false for any other item
   * type.
   */
  private final class PickItemClickHandler extends Lambda<Boolean>
      implements Function4<View, IAdapter<?>, IItem<?>, Integer, Boolean> {
    PickItemClickHandler() {
      super(4);
    }

    @Override
    public Boolean invoke(View view, IAdapter<?> adapter, IItem<?> item, Integer position) {
      // An album tap switches the state to that album and records it as the current selection,
      // while the activity stays open.
      if (item instanceof CategoryItem) {
        CategoryItem class_ = (CategoryItem) item;
        PickImageViewModel viewModelX = getViewModel();
        GalleryRepository.GalleryAlbum category = class_.category;
        Intrinsics.checkNotNullParameter(category, "category");
        viewModelX.categoryState.setValue(new PickImageViewModel.CategoryState.SingleCategory(category));
        viewModelX.categorySelection.setValue(category);
        return Boolean.TRUE;
      } else if (item instanceof ImageItem) {
        ImageItem image = (ImageItem) item;
        getViewModel().selectedImage.setValue(image.image);
        finishWithResult();
        return Boolean.TRUE;
      } else {
        return Boolean.FALSE;
      }
    }
  }

  /**
   * Once currentCategory has a value, later emissions change nothing.
   */
  private final class ImagesLoadedObserver extends Lambda<Unit>
      implements Function1<List<? extends GalleryRepository.GalleryPhoto>, Unit> {
    ImagesLoadedObserver() {
      super(1);
    }

    @Override
    public Unit invoke(List<? extends GalleryRepository.GalleryPhoto> list) {
      List<? extends GalleryRepository.GalleryPhoto> it = list;
      Intrinsics.checkNotNullParameter(it, "it");
      // Start with an "all images" category while no category is current
      if (getViewModel().currentCategory.getValue() == null) {
        PickImageViewModel viewModelX = getViewModel();
        String allImages = getString(R.string.all_images);
        Intrinsics.checkNotNullExpressionValue(allImages, "getString(R.string.all_images)");
        List<GalleryRepository.GalleryPhoto> loaded = getViewModel().imageLoader.images.getValue();
        // The album count is the size of imageLoader.images, 0 when that holds no list yet; its
        // first photo is passed too, or null for an empty or missing list.
        int size = loaded == null ? 0 : loaded.size();
        List<GalleryRepository.GalleryPhoto> images = getViewModel().imageLoader.images.getValue();
        GalleryRepository.GalleryPhoto firstImage = images == null ? null : CollectionsKt.firstOrNull(images);
        // The empty id is the built-in album of all photos, as on the pick screen.
        GalleryRepository.GalleryAlbum allCategory = new GalleryRepository.GalleryAlbum("", allImages, size, firstImage);
        Intrinsics.checkNotNullParameter(allCategory, "category");
        // Sets state and selection the same way an album tap in PickItemClickHandler does.
        viewModelX.categoryState.setValue(new PickImageViewModel.CategoryState.SingleCategory(allCategory));
        viewModelX.categorySelection.setValue(allCategory);
      }

      return Unit.INSTANCE;
    }
  }

}
