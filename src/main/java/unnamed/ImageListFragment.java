package unnamed;

import kotlin.Unit;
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

    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, os9.b(BackgroundViewModel.class), new ActivityViewModelStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    public DialogHelper dialogHelper;
    public SelectedIds selectedIds;

    public static Unit onSliderChanged(ImageListFragment fragment, int scale) {
        fragment.getViewModel().markInteraction();
        fragment.getViewModel().setScale(((float) scale) / 100.0f);
        return Unit.INSTANCE;
    }

    public static Unit applyScale(f55 adapter, float scale) {
        SeekBarBindings.updateProgress(adapter, (int) (scale * 100.0f));
        return Unit.INSTANCE;
    }

    public static boolean onItemChildClick(final ImageListFragment fragment, f55 adapter, View view, an6 itemHolder, final jn6 item, int index) {
        fragment.getViewModel().markInteraction();
        if (!(item instanceof SwatchItem2)) {
            return false;
        }
        if (((SwatchItem2) item).getPaletteSource().getProduct().isLocked()) {
            if (((SwatchItem2) item).getPaletteSource().getProduct().isPurchased()) {
                DialogHelper.show(fragment.getDialogHelper(), fragment.requireActivity(), 0, () -> {
                    return updateSelection(fragment, item, adapter);
                }, 2, null);
            } else {
                fragment.getViewModel().trackSelection("background");
                fragment.getViewModel().resetSelection();
            }
        } else if (((SwatchItem2) item).getSwatchModel().getProduct().isLocked()) {
            fragment.getViewModel().trackSelection("background");
        }
        return true;
    }

    public static boolean onPreviewItem(final f55 adapter, final is9 prevIndexRef, final ImageListFragment fragment, final jn6 item) {
        SwatchItem2 prevSwatch;
        if (item instanceof SwatchItem2) {
            boolean result = false;
            if (((SwatchItem2) item).getBackground() instanceof BackgroundStyle.UrlImage) {
                final BackgroundStyle.UrlImage image = (BackgroundStyle.UrlImage) ((SwatchItem2) item).getBackground();
                jn6 previous = adapter.m(prevIndexRef.b);
                if (previous instanceof SwatchItem2) {
                    prevSwatch = (SwatchItem2) previous;
                } else {
                    prevSwatch = null;
                }
                if (prevSwatch != null) {
                    prevSwatch.setShowBadge(false);
                    adapter.notifyItemChanged(prevIndexRef.b);
                }
                int index = adapter.v(item);
                if (index >= 0 && index < adapter.getItemCount()) {
                    prevIndexRef.b = index;
                    result = true;
                    ((SwatchItem2) item).setShowBadge(true);
                    adapter.notifyItemChanged(index);
                    Glide.with(fragment).load(image.getImageUrl()).listener(new ActionListener((Function1<q56, Unit>) error -> {
                        return onLoadFailed(item, adapter, index, error);
                    }, (Function1<Drawable, Unit>) resource -> {
                        return onResourceReady(item, adapter, index, prevIndexRef, fragment, image, resource);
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

    public static final Unit onLoadFailed(jn6 item, f55 adapter, int i, q56 error) {
        ((SwatchItem2) item).setShowBadge(false);
        adapter.notifyItemChanged(i);
        return Unit.INSTANCE;
    }

    public static final Unit onResourceReady(jn6 item, f55 adapter, int i, is9 indexRef, ImageListFragment imageListFragment, BackgroundStyle.UrlImage urlImage, Drawable drawable) {
        ((SwatchItem2) item).setShowBadge(false);
        adapter.notifyItemChanged(i);
        // Only apply the image if it is still the latest selection
        if (indexRef.b == i) {
            BackgroundViewModel.applyStyle(imageListFragment.getViewModel(), urlImage, false, 2, null);
        }
        return Unit.INSTANCE;
    }

    public static final Unit updateSelection(ImageListFragment imageListFragment, jn6 item, f55 adapter) {
        imageListFragment.getSelectedIds().getIds().add(Long.valueOf(((SwatchItem2) item).getPaletteSource().getId()));
        BackgroundCategoryEntity newBackgroundCategoryEntity = BackgroundCategoryEntity.copy$default(((SwatchItem2) item).getPaletteSource(), 0L, null, ProductInfo.copy$default(((SwatchItem2) item).getPaletteSource().getProduct(), false, false, 2, null), 3, null);
        int count = adapter.getItemCount();
        for (int index = 0; index < count; index++) {
            jn6 updateItem = adapter.m(index);
            if (updateItem != null) {
                if (updateItem instanceof CategoryItem) {
                    if (((CategoryItem) updateItem).getCategory().getId() == ((SwatchItem2) item).getPaletteSource().getId()) {
                        ((CategoryItem) updateItem).setCategory(newBackgroundCategoryEntity);
                        adapter.notifyItemChanged(index);
                        continue;
                    }
                }
                if (updateItem instanceof SwatchItem2) {
                    if (((SwatchItem2) updateItem).getPaletteSource().getId() == ((SwatchItem2) item).getPaletteSource().getId()) {
                        ((SwatchItem2) updateItem).setPaletteSource(newBackgroundCategoryEntity);
                        ((SwatchItem2) updateItem).setSwatchModel(SwatchModel.copy$default(((SwatchItem2) updateItem).getSwatchModel(), null, ProductInfo.copy$default(((SwatchItem2) updateItem).getSwatchModel().getProduct(), false, false, 2, null), 1, null));
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit observeScroll(ImageListFragment imageListFragmentObj, ScrollListener scrollListener) {
        imageListFragmentObj.getViewModel().observeScroll(() -> {
            return onScrollStart(scrollListener);
        }, () -> {
            return onScrollStop(scrollListener);
        });
        return Unit.INSTANCE;
    }

    public static final Unit onScrollStart(ScrollListener scrollListener) {
        scrollListener.onStart();
        return Unit.INSTANCE;
    }

    public static final Unit onScrollStop(ScrollListener scrollListener) {
        scrollListener.onStop();
        return Unit.INSTANCE;
    }

    public ImageListFragment() {
        super(R.layout.d0);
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
        f55 categoryAdapter;
        final ImageListFragment fragment = this;
        final ImageListBinding binding = ImageListBinding.bind(view);
        u57[] scopedEffectArr = new u57[2];
        for (int i = 0; i < 2; i++) {
            scopedEffectArr[i] = new u57();
        }
        categoryAdapter = f55.v.h((Collection) gi2.r(scopedEffectArr));
        final is9 prevSelectedIndex = new is9();
        prevSelectedIndex.b = -1;
        RecyclerViewBindings.bindSelection(categoryAdapter, getViewModel(), ((Function1<jn6, Boolean>) item -> {
            return onPreviewItem(categoryAdapter, prevSelectedIndex, fragment, item);
        }));
        SeekBarBindings.bindSeekBar(categoryAdapter, (Function1<Integer, Unit>) scale -> {
            return onSliderChanged(fragment, scale);
        });
        f55 finalCategoryAdapter = categoryAdapter;
        categoryAdapter.R((Function4<View, an6, jn6, Integer, Boolean>) (clickedView, clickedAdapter, clickedItem, idx) -> {
            return onItemChildClick(fragment, finalCategoryAdapter, clickedView, clickedAdapter, clickedItem, idx);
        });
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerViewBindings.setup$default(recyclerView, null, 1, null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(finalCategoryAdapter);
        ImageListFragment self = fragment;
        ScrollListener scrollListener = new ScrollListener((Function1<ScrollListener, Unit>) listener -> {
            return observeScroll(self, listener);
        });
        recyclerView.addOnScrollListener(scrollListener);
        int spacing = (int) DimensionUtils2.dpToPx(recyclerView, 2);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
        String string = getResources().getString(R.string.Q0);
        scopedEffectArr[0].i(new HeaderItem[]{new HeaderItem(string, false, 0, 6, null)});
        final int paddingSelected = (int) DimensionUtils2.fragmentDpToPx(fragment, 46);
        LiveData<List<FrameItem>> selectionState = getViewModel().getSelectionState();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        u57 categoryEffect = scopedEffectArr[1];
        selectionState.observe(viewLifecycleOwner, new SelectionStateObserver(categoryEffect, fragment, paddingSelected));
        CollectorBindings.collectFloat(fragment, getViewModel().getScale(), (Function1<Float, Unit>) scale -> {
            return applyScale(finalCategoryAdapter, scale);
        });
        LiveData<BackgroundStyle> style = getViewModel().getStyle();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        style.observe(viewLifecycleOwner2, new ViewStateObserver(categoryAdapter));
    }
}
