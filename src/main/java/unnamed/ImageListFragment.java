/*
 * Shows background options in one RecyclerView whose FastAdapter joins two ScopedEffect sections:
 * a scale seek bar first, then category headers with their swatches. onViewCreated wires the
 * click, selection and slider callbacks, then feeds the sections from view model data:
 * SelectionStateObserver rebuilds the category list and the scale flows back into the seek bar.
 * Selecting an image swatch loads it through Glide while a badge shows on that item, and an IntRef
 * holding the latest selected position is shared by the selection and Glide callbacks so only the
 * newest load changes the style. Locked items lead either to a rewarded ad, after which
 * updateSelection unlocks them in place, or to the purchase screen.
 */
package unnamed;

import kotlin.Unit;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref.IntRef;
import androidx.lifecycle.FlowLiveDataConversions;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.items.SeekBarItem;
import com.bumptech.glide.Glide;
import kotlin.Lazy;
import com.solvavan.riza.R;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ImageListFragment extends BaseFragment {

    /**
     * Resolved on the first getValue call; ViewModelCreationExtrasProvider gets no producer, so
     * creation extras always come from the activity's defaults.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new ActivityStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    /**
     * Both this field and selectedIds must be assigned before the callbacks that use them run;
     * their getters return null while unset, and the click and unlock paths use the result
     * directly.
     */
    public DialogHelper dialogHelper;
    public SelectedIds selectedIds;

    /**
     * Slider positions are percentages, so position 50 becomes scale 0.5f; the edit mark is set
     * before the new scale reaches the view model.
     */
    public static Unit onSliderChanged(ImageListFragment fragment, int scale) {
        fragment.getViewModel().markEdited();
        fragment.getViewModel().setScale(((float) scale) / 100.0f);
        return Unit.INSTANCE;
    }

    /**
     * Converts back to a percentage for the seek bar; the int cast truncates, so 0.755f gives 75,
     * not 76.
     */
    public static Unit applyScale(FastAdapter adapter, float scale) {
        SeekBarBindings.updateProgress(adapter, (int) (scale * 100.0f));
        return Unit.INSTANCE;
    }

    /**
     * Consumes clicks on swatch items only, although every click marks the view model edited. A
     * locked category that can be unlocked shows a rewarded ad, passing updateSelection as the
     * callback; a locked one that cannot be unlocked opens the purchase screen with the source
     * "background". When only the swatch is locked, the purchase source is set but no screen is
     * opened here.
     */
    public static boolean onItemChildClick(final ImageListFragment fragment, FastAdapter adapter, View view, IAdapter itemHolder, final IItem item, int index) {
        fragment.getViewModel().markEdited();
        if (!(item instanceof BackgroundSwatchItem)) {
            return false;
        }
        if (((BackgroundSwatchItem) item).getPaletteSource().getProduct().isLocked()) {
            if (((BackgroundSwatchItem) item).getPaletteSource().getProduct().isUnlockable()) {
                fragment.getDialogHelper().showRewardedAd(fragment.requireActivity(), () -> {
                    return updateSelection(fragment, item, adapter);
                });
            } else {
                fragment.getViewModel().setPurchaseSource("background");
                fragment.getViewModel().openPurchase();
            }
        } else if (((BackgroundSwatchItem) item).getSwatch().getProductInfo().isLocked()) {
            fragment.getViewModel().setPurchaseSource("background");
        }
        return true;
    }

    /**
     * Returns true only for a URL image swatch whose position lies inside the adapter's range. It
     * clears the badge at the previously stored position, stores the new position, shows the badge
     * on the new item while Glide loads, and gives the captured position to both result callbacks.
     */
    public static boolean onPreviewItem(final FastAdapter adapter, final IntRef prevIndexRef, final ImageListFragment fragment, final IItem item) {
        BackgroundSwatchItem prevSwatch;
        if (item instanceof BackgroundSwatchItem) {
            boolean result = false;
            if (((BackgroundSwatchItem) item).getBackgroundStyle() instanceof BackgroundStyle.UrlImage) {
                final BackgroundStyle.UrlImage image = (BackgroundStyle.UrlImage) ((BackgroundSwatchItem) item).getBackgroundStyle();
                // On the first selection the stored position is still -1; anything that is not a
                // swatch, including null, leaves nothing to clear.
                IItem previous = adapter.getItem(prevIndexRef.element);
                if (previous instanceof BackgroundSwatchItem) {
                    prevSwatch = (BackgroundSwatchItem) previous;
                } else {
                    prevSwatch = null;
                }
                if (prevSwatch != null) {
                    prevSwatch.setShowBadge(false);
                    adapter.notifyItemChanged(prevIndexRef.element);
                }
                int index = adapter.getPosition(item);
                // A negative or too large position is rejected, which keeps the stored position
                // unchanged and returns false.
                if (index >= 0 && index < adapter.getItemCount()) {
                    // Stored before the load starts so a later selection overwrites it: choosing
                    // position 3 and then 5 leaves 5, so the load for 3 skips applyStyle.
                    prevIndexRef.element = index;
                    result = true;
                    ((BackgroundSwatchItem) item).setShowBadge(true);
                    adapter.notifyItemChanged(index);
                    // Drawable is requested so the ready callback can cast its resource to
                    // Drawable.
                    Glide.with(fragment).as((Class) Drawable.class).load(image.getImageUrl()).listener(new ActionListener((Function1<GlideException, Unit>) error -> {
                        return onLoadFailed(item, adapter, index, error);
                    }, (Function1<Object, Unit>) resource -> {
                        return onResourceReady(item, adapter, index, prevIndexRef, fragment, image, (Drawable) resource);
                    })).into(new CallbackTarget());
                }
            }
            return result;
        }
        return false;
    }

    private BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * On a failed load the badge is removed and the style is left unchanged.
     */
    public static final Unit onLoadFailed(IItem item, FastAdapter adapter, int i, GlideException error) {
        ((BackgroundSwatchItem) item).setShowBadge(false);
        adapter.notifyItemChanged(i);
        return Unit.INSTANCE;
    }

    /**
     * The badge is hidden at this load's own position even when a newer selection has replaced it.
     */
    public static final Unit onResourceReady(IItem item, FastAdapter adapter, int i, IntRef indexRef, ImageListFragment imageListFragment, BackgroundStyle.UrlImage urlImage, Drawable drawable) {
        ((BackgroundSwatchItem) item).setShowBadge(false);
        adapter.notifyItemChanged(i);
        // Only apply the image if it is still the latest selection
        if (indexRef.element == i) {
            imageListFragment.getViewModel().applyStyle(urlImage);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs after the rewarded ad for a locked palette. Every adapter item is scanned: the header
     * for that palette id gets a copy of the category marked not locked that keeps the unlockable
     * flag, and each swatch of that palette gets the same category plus a swatch copy marked not
     * locked. Each changed position is notified on its own.
     */
    public static final Unit updateSelection(ImageListFragment imageListFragment, IItem item, FastAdapter adapter) {
        // SelectionStateObserver reads this set, so later rebuilds of the list keep the palette
        // unlocked.
        imageListFragment.getSelectedIds().getUnlockedIds().add(Long.valueOf(((BackgroundSwatchItem) item).getPaletteSource().getId()));
        BackgroundCategoryEntity newBackgroundCategoryEntity = new BackgroundCategoryEntity(((BackgroundSwatchItem) item).getPaletteSource().getId(), ((BackgroundSwatchItem) item).getPaletteSource().getName(), new ProductInfo(false, ((BackgroundSwatchItem) item).getPaletteSource().getProduct().isUnlockable()));
        int count = adapter.getItemCount();
        for (int index = 0; index < count; index++) {
            IItem updateItem = adapter.getItem(index);
            if (updateItem != null) {
                if (updateItem instanceof CategoryHeaderItem) {
                    if (((CategoryHeaderItem) updateItem).getCategory().getId() == ((BackgroundSwatchItem) item).getPaletteSource().getId()) {
                        ((CategoryHeaderItem) updateItem).setCategory(newBackgroundCategoryEntity);
                        adapter.notifyItemChanged(index);
                        // A matched header is not a swatch, so the swatch test is skipped.
                        continue;
                    }
                }
                if (updateItem instanceof BackgroundSwatchItem) {
                    if (((BackgroundSwatchItem) updateItem).getPaletteSource().getId() == ((BackgroundSwatchItem) item).getPaletteSource().getId()) {
                        ((BackgroundSwatchItem) updateItem).setPaletteSource(newBackgroundCategoryEntity);
                        ((BackgroundSwatchItem) updateItem).setSwatch(new ColorModel(((BackgroundSwatchItem) updateItem).getSwatch().getStyle(), new ProductInfo(false, ((BackgroundSwatchItem) updateItem).getSwatch().getProductInfo().isUnlockable())));
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Given to the ScrollListener constructor in onViewCreated; it registers view model loading
     * callbacks that call startLoading and stopLoading on that listener.
     */
    public static final Unit observeScroll(ImageListFragment imageListFragmentObj, ScrollListener scrollListener) {
        imageListFragmentObj.getViewModel().setLoadingCallbacks(() -> {
            return onScrollStart(scrollListener);
        }, () -> {
            return onScrollStop(scrollListener);
        });
        return Unit.INSTANCE;
    }

    public static final Unit onScrollStart(ScrollListener scrollListener) {
        scrollListener.startLoading();
        return Unit.INSTANCE;
    }

    public static final Unit onScrollStop(ScrollListener scrollListener) {
        scrollListener.stopLoading();
        return Unit.INSTANCE;
    }

    public ImageListFragment() {
        super(R.layout.image_list);
    }

    public final DialogHelper getDialogHelper() {
        DialogHelper dialogHelper = this.dialogHelper;
        if (dialogHelper != null) {
            return dialogHelper;
        }
        return null;
    }

    public final SelectedIds getSelectedIds() {
        SelectedIds selectedIds = this.selectedIds;
        if (selectedIds != null) {
            return selectedIds;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // LiveData observers here use the view lifecycle owner, so they stop when the view is
        // destroyed and a recreated view registers fresh ones.
        FastAdapter categoryAdapter;
        final ImageListFragment fragment = this;
        final ImageListBinding binding = ImageListBinding.bind(view);
        // Section 0 holds the seek bar and section 1 the categories; FastAdapter.with keeps this
        // order, so the seek bar item comes before every category item.
        ScopedEffect[] scopedEffectArr = new ScopedEffect[2];
        for (int i = 0; i < 2; i++) {
            scopedEffectArr[i] = new ScopedEffect();
        }
        categoryAdapter = FastAdapter.with((Collection) ArraysKt.asList(scopedEffectArr));
        final IntRef prevSelectedIndex = new IntRef();
        // -1 means nothing has been selected yet.
        prevSelectedIndex.element = -1;
        BackgroundOptionsKt.setUpSelection(categoryAdapter, getViewModel(), ((Function1<IItem, Boolean>) item -> {
            return onPreviewItem(categoryAdapter, prevSelectedIndex, fragment, item);
        }));
        SeekBarBindings.bindSeekBar(categoryAdapter, (Function1<Integer, Unit>) scale -> {
            return onSliderChanged(fragment, scale);
        });
        // Alias used inside the lambdas; both names refer to the same adapter.
        FastAdapter finalCategoryAdapter = categoryAdapter;
        categoryAdapter.setOnClickListener((Function4<View, IAdapter, IItem, Integer, Boolean>) (clickedView, clickedAdapter, clickedItem, idx) -> {
            return onItemChildClick(fragment, finalCategoryAdapter, clickedView, clickedAdapter, clickedItem, idx);
        });
        RecyclerView recyclerView = binding.recyclerView;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(finalCategoryAdapter);
        ImageListFragment self = fragment;
        ScrollListener scrollListener = new ScrollListener((Function1<ScrollListener, Unit>) listener -> {
            return observeScroll(self, listener);
        });
        recyclerView.addOnScrollListener(scrollListener);
        // A 2dp gap between rows, converted to pixels for the decoration.
        int spacing = (int) DimensionUtils2.dpToPx(recyclerView, 2);
        recyclerView.addItemDecoration(new VerticalMarginDecoration(spacing));
        String string = getResources().getString(R.string.Q0);
        // The seek bar section gets a single item, labelled from resources.
        scopedEffectArr[0].set(ArraysKt.asList(new SeekBarItem[]{new SeekBarItem(string, false, 0)}));
        // 46dp in pixels, passed to each swatch item that SelectionStateObserver builds.
        final int paddingSelected = (int) DimensionUtils2.fragmentDpToPx(fragment, 46);
        LiveData<List<BorderColorData>> selectionState = getViewModel().patternCategories;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ScopedEffect categoryEffect = scopedEffectArr[1];
        // Each emission of pattern categories replaces section 1 as a whole.
        selectionState.observe(viewLifecycleOwner, new SelectionStateObserver(categoryEffect, fragment, paddingSelected));
        // Scale changes from the view model are pushed back into the seek bar, so a slider move
        // goes through setScale and then comes back through updateProgress.
        LifecycleCoroutines.collect(fragment, FlowLiveDataConversions.asFlow(getViewModel().getScale()), (Function1<Float, Unit>) scale -> {
            return applyScale(finalCategoryAdapter, scale);
        });
        LiveData<BackgroundStyle> style = getViewModel().selectedBackground;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        // Changes to the selected background are passed to ViewStateObserver along with the whole
        // adapter.
        style.observe(viewLifecycleOwner2, new ViewStateObserver(categoryAdapter));
    }
}
