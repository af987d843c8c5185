/*
 * Fragment showing background options as one list: a slider header, then each category header
 * followed by its swatches. onViewCreated builds that list on a FastAdapter fed by two
 * ScopedEffect sources. It reads the view model's categories, scale and selected background, and
 * writes back edits, scale and chosen styles. Picking an image swatch shows a badge while Glide
 * loads the image, and the style is applied only if that swatch is still selected when the load
 * ends. Tapping a locked swatch either calls showRewardedAd or opens purchase.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import kotlin.collections.ArraysKt;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import androidx.lifecycle.FlowLiveDataConversions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.items.SeekBarItem;

import com.solvavan.riza.R;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class EffectListFragment extends BaseFragment {
    /**
     * Resolved on the first getViewModel call. ExtrasProvider has no producer, so it falls back to
     * the activity's default creation extras, and FactoryProvider supplies the activity's default
     * factory.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            new ActivityStoreProvider(this), new ExtrasProvider(null, this), new FactoryProvider(this));
    
    /**
     * Both fields must be assigned before list data arrives or an item is clicked, because their
     * getters return null when unset and the callers use the result directly.
     */
    public SelectedIds selectedIds;
    public DialogHelper permissionHelper;

    public EffectListFragment() {
        super(R.layout.effect_list);
    }

    /**
     * Converts the view model's scale back to a whole slider percent, truncating, as the inverse
     * of onOpacityChanged: 0.456 becomes 45.
     */
    public static Unit onProgressChanged(FastAdapter itemsList, float progress) {
        SeekBarBindings.updateProgress(itemsList, (int) (progress * 100.0F));
        return Unit.INSTANCE;
    }

    /**
     * Installed as the selection handler. Only a swatch whose style is a UrlImage is handled, and
     * the result reports whether it became selected.
     */
    public static boolean onItemSelected(FastAdapter itemsList, IntRef selectedCategoryPos, EffectListFragment fragment, IItem item) {
        boolean isSwatch = item instanceof BackgroundSwatchItem;
        boolean selected = false;
        if (isSwatch) {
            BackgroundSwatchItem swatchItem = (BackgroundSwatchItem) item;
            if (swatchItem.getBackgroundStyle() instanceof BackgroundStyle.UrlImage) {
                final BackgroundStyle.UrlImage style = (BackgroundStyle.UrlImage) swatchItem.getBackgroundStyle();

                // The instanceof test turns a missing or non-swatch previous row into null. That
                // covers the first selection, when selectedCategoryPos is still -1.
                final IItem prev = itemsList.getItem(selectedCategoryPos.element);
                final BackgroundSwatchItem prevItem = (prev instanceof BackgroundSwatchItem) ? (BackgroundSwatchItem) prev : null;
                if (prevItem != null) {
                    prevItem.setShowBadge(false);
                    itemsList.notifyItemChanged(selectedCategoryPos.element);
                }

                // A position outside 0 to count-1 leaves the previous selection and returns false.
                // The previous badge has already been cleared by then.
                final int idx = itemsList.getPosition(item);
                if (idx >= 0 && idx < itemsList.getItemCount()) {
                    selectedCategoryPos.element = idx;
                    selected = true;
                    swatchItem.setShowBadge(true);
                    itemsList.notifyItemChanged(idx);

                    // The badge stays until the image has loaded; the style is applied only if still selected.
                    Glide.with(fragment).as((Class) Drawable.class)
                            .load(style.getImageUrl())
                            .listener(new ActionListener(
                                    (Function1<GlideException, Unit>) error -> clearLoadingOnFailure(item, itemsList, idx, error),
                                    (Function1<Object, Unit>) resource -> clearLoadingAndApplyStyle(item, itemsList, idx, selectedCategoryPos, fragment, style, (Drawable) resource)))
                            .into(new CallbackTarget());
                }
            }
        }
        return selected;
    }

    /**
     * Every click marks the view model edited, even on non-swatch rows, and only swatch clicks
     * return true. A locked but unlockable product calls showRewardedAd, with syncItemsWithSameId
     * as its callback. A locked product that cannot be unlocked sets the purchase source to
     * background and opens purchase. If the product is not locked but the swatch is, only the
     * purchase source is set.
     */
    public static boolean onItemClick(EffectListFragment fragment, FastAdapter itemsList, View clickedView, IAdapter click, IItem clickedItem, int position) {
        fragment.getViewModel().markEdited();
        if (clickedItem instanceof BackgroundSwatchItem) {
            BackgroundSwatchItem swatchItem = (BackgroundSwatchItem) clickedItem;
            if (swatchItem.getPaletteSource().getProduct().isLocked()) {
                if (swatchItem.getPaletteSource().getProduct().isUnlockable()) {
                    fragment.getPermissionHelper().showRewardedAd(fragment.requireActivity(),
                            () -> syncItemsWithSameId(fragment, clickedItem, itemsList));
                } else {
                    fragment.getViewModel().setPurchaseSource("background");
                    fragment.getViewModel().openPurchase();
                }
            } else if (swatchItem.getSwatch().getProductInfo().isLocked()) {
                fragment.getViewModel().setPurchaseSource("background");
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a slider percent to scale: 75 becomes 0.75.
     */
    public static Unit onOpacityChanged(EffectListFragment fragment, int percent) {
        fragment.getViewModel().markEdited();
        fragment.getViewModel().setScale(percent / 100.0F);
        return Unit.INSTANCE;
    }

    private BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * A failed load only clears the badge on that row; selectedCategoryPos keeps pointing at it
     * and no style is applied.
     */
    private static final Unit clearLoadingOnFailure(IItem item, FastAdapter itemsList, int position, GlideException error) {
        ((BackgroundSwatchItem) item).setShowBadge(false);
        itemsList.notifyItemChanged(position);
        return Unit.INSTANCE;
    }

    /**
     * The position check drops results that arrive late. If swatch A at row 2 is tapped, then
     * swatch B at row 5 before A finishes, A's callback sees 5 and only clears its own badge.
     */
    public static final Unit clearLoadingAndApplyStyle(IItem item, FastAdapter itemsList, int position, IntRef selectedCategoryPos,
            EffectListFragment fragment, BackgroundStyle.UrlImage style, Drawable resource) {
        ((BackgroundSwatchItem) item).setShowBadge(false);
        itemsList.notifyItemChanged(position);
        if (selectedCategoryPos.element == position) {
            fragment.getViewModel().applyStyle(style);
        }
        return Unit.INSTANCE;
    }

    /**
     * The palette id is added to the collection returned by getUnlockedIds, which ItemListObserver
     * consults whenever it rebuilds. The method then builds one unlocked category that keeps the
     * unlockable flag and gives it to the matching header and to every swatch with that palette
     * id. Each swatch gets an unlocked copy of its own color, and every changed row is notified.
     */
    public static final Unit syncItemsWithSameId(EffectListFragment fragment, IItem clickedItem, FastAdapter itemsList) {
        Collection ids = (Collection) fragment.getSelectedIds().getUnlockedIds();
        BackgroundSwatchItem swatchItem = (BackgroundSwatchItem) clickedItem;
        ids.add(swatchItem.getPaletteSource().getId());
        BackgroundCategoryEntity category = new BackgroundCategoryEntity(swatchItem.getPaletteSource().getId(), swatchItem.getPaletteSource().getName(),
                new ProductInfo(false, swatchItem.getPaletteSource().getProduct().isUnlockable()));
        int itemCount = itemsList.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            IItem item = itemsList.getItem(i);
            if (item != null) {
                if (item instanceof CategoryHeaderItem) {
                    CategoryHeaderItem categoryItem = (CategoryHeaderItem) item;
                    if (categoryItem.getCategory().getId() == swatchItem.getPaletteSource().getId()) {
                        categoryItem.setCategory(category);
                        itemsList.notifyItemChanged(i);
                        // A header row that matched needs no swatch check, so the loop moves
                        // straight to the next row.
                        continue;
                    }
                }
                if (item instanceof BackgroundSwatchItem) {
                    BackgroundSwatchItem other = (BackgroundSwatchItem) item;
                    if (other.getPaletteSource().getId() == swatchItem.getPaletteSource().getId()) {
                        other.setPaletteSource(category);
                        other.setSwatch(new ColorModel(other.getSwatch().getStyle(),
                                new ProductInfo(false, other.getSwatch().getProductInfo().isUnlockable())));
                        itemsList.notifyItemChanged(i);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * ScrollListener passes itself in, so the view model's two loading callbacks call that
     * listener's startLoading and stopLoading respectively.
     */
    public static final Unit bindLoadingCallbacks(EffectListFragment fragment, ScrollListener listener) {
        fragment.getViewModel().setLoadingCallbacks(() -> pauseLoading(listener), () -> resumeLoading(listener));
        return Unit.INSTANCE;
    }

    private static final Unit pauseLoading(ScrollListener listener) {
        listener.startLoading();
        return Unit.INSTANCE;
    }

    private static final Unit resumeLoading(ScrollListener listener) {
        listener.stopLoading();
        return Unit.INSTANCE;
    }

    public final DialogHelper getPermissionHelper() {
        DialogHelper permissionHelper = this.permissionHelper;
        if (permissionHelper != null) {
            return permissionHelper;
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
        EffectListBinding binding = EffectListBinding.bind(view);

        ScopedEffect headerEffect = new ScopedEffect();
        ScopedEffect itemEffect = new ScopedEffect();

        // Header effect first and item effect second, so the slider row sits above every category
        // row in adapter positions.
        final FastAdapter itemsList = FastAdapter.with((Collection) ArraysKt.asList(new ScopedEffect[]{headerEffect, itemEffect}));

        // One mutable holder shared by the selection handler and both Glide callbacks; -1 means
        // nothing is selected yet.
        final IntRef selectedCategoryPos = new IntRef();
        selectedCategoryPos.element = -1;

        // setUpSelection gets onItemSelected as its handler, with this fragment and the shared
        // position holder captured.
        BackgroundOptionsKt.setUpSelection(itemsList, getViewModel(),
                (Function1<IItem, Boolean>) item -> onItemSelected(itemsList, selectedCategoryPos, this, item));

        // Slider moves mark the view model edited and set the scale through onOpacityChanged.
        SeekBarBindings.bindSeekBar(itemsList, (Function1<Integer, Unit>) percent -> onOpacityChanged(this, percent));

        itemsList.setOnClickListener((Function4<View, IAdapter, IItem, Integer, Boolean>)
                (clickedView, click, clickedItem, position) -> onItemClick(this, itemsList, clickedView, click, clickedItem, position));

        RecyclerView list = binding.recyclerView;

        BackgroundOptionsKt.setUpRecyclerView(list);
        list.setHasFixedSize(true);
        list.setAdapter(itemsList);
        EffectListFragment self = this;
        // The ScrollListener gets a function that wires the view model's loading callbacks to that
        // listener through bindLoadingCallbacks.
        list.addOnScrollListener(new ScrollListener((Function1<ScrollListener, Unit>) v -> bindLoadingCallbacks(self, v)));
        list.addItemDecoration(new VerticalMarginDecoration(
                (int) DimensionUtils2.dpToPx(list, 2)));

        // The header has a single slider item titled from resources. Its progress is driven by the
        // scale collection below.
        headerEffect.set(ArraysKt.asList(new SeekBarItem[]{
                new SeekBarItem(this.getResources().getString(R.string.SECTION_TITLE), false, 0)
        }));
        // The swatch row height is 46 dp, converted to pixels once here and given to
        // ItemListObserver for every swatch it builds.
        final int itemHeight = (int) DimensionUtils2.dpToPx(this, 46);

        // Observed with the view lifecycle owner, so category updates stop reaching the list once
        // the view is destroyed.
        this.getViewModel().patternCategories.observe(this.getViewLifecycleOwner(),
                new ItemListObserver(itemEffect, this, itemHeight));

        // Every scale value from the view model moves the slider, including values not set by this
        // slider.
        LifecycleCoroutines.collect(this, FlowLiveDataConversions.asFlow(getViewModel().getScale()),
                (Function1<Float, Unit>) progress -> onProgressChanged(itemsList, progress));
        // Each selected style goes to ViewStateObserver, which updates swatch selection and the
        // slider's selected state.
        getViewModel().selectedBackground.observe(getViewLifecycleOwner(), new ViewStateObserver(itemsList));
    }
}
