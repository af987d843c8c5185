package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.solvavan.riza.R;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Fragment whose single list shows a switch row, the solid styles and the grouped border color
 * palettes.
 */
public final class HomeAdFragment extends BaseFragment {
    public DialogHelper adRouter;

    /**
     * The view model lives in the activity's store, so it is shared with the activity's other
     * fragments and outlives this view.
     */
    public final LazyValue viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
        new ActivityStoreProvider(this),
        new CreationExtrasProvider(null, this),
        new FactoryProvider(this)
    );

    public SelectedIds presenter;

    public HomeAdFragment() {
        super(R.layout.HOME_AD);
    }

    /**
     * Always notifies the view model first. Returns true, consuming the click, only for a
     * ProductItem.
     */
    public static boolean handleItemClick(
        HomeAdFragment presenter,
        ItemFinder adapter,
        View view,
        ViewHolderInfo viewHolder,
        ScrollRequest item,
        int position
    ) {
        presenter.getViewModel().onItemClicked();

        if (item instanceof ProductItem) {
            ProductItem productItem = (ProductItem) item;

            // A paid and locked category opens the dialog, whose callback unlocks the category. A
            // paid but unlocked category reports the event and selects the pure color. A free
            // category with a paid color only reports the event.
            if (productItem.getCategory().getProductInfo().isPaid()) {
                if (productItem.getCategory().getProductInfo().isLocked()) {
                    DialogHelper.show$default(
                        presenter.getAdRouter(),
                        presenter.requireActivity(),
                        0,
                        () -> applyPurchaseToItems(presenter, item, adapter),
                        2,
                        null
                    );
                } else {
                    presenter.getViewModel().reportEvent("purecolor");
                    presenter.getViewModel().onPureColorSelected();
                }
            } else if (productItem.getColor().getProductInfo().isPaid()) {
                presenter.getViewModel().reportEvent("purecolor");
            }

            return true;
        }

        return false;
    }

    public static Unit updateListState(ScopedEffect items, HomeAdFragment presenter, FragmentBinding binding, View view, ScopedEffect adapter, List postponedUpdate) {
        Boolean switchState = (Boolean) presenter.getViewModel().getIntelligentSwitch().getValue();
        // A null switch value counts as off.
        boolean isChecked = switchState != null ? switchState.booleanValue() : false;
        CoroutineScope3 is_unlock = (CoroutineScope3) presenter.getViewModel().getUnlockState().getValue();
        // The item is locked only when an unlock state exists and reports not unlocked, so a null
        // state counts as unlocked.
        boolean locked = is_unlock != null && !is_unlock.isUnlocked();

        SwitchItem switchItem = new SwitchItem(isChecked, locked);
        List arrayList = ListUtil.listOf(switchItem);

        items.set(arrayList);

        // Removes the old observers first so that repeated calls do not stack observers, and one
        // switch change posts one update.
        presenter.getViewModel().getIntelligentSwitch().removeObservers(presenter.getViewLifecycleOwner());

        Function1<Boolean, Unit> observer = it -> {
            return postUpdate(view, presenter, adapter, it);
        };

        LifecycleCoroutines.observe(presenter, presenter.getViewModel().getIntelligentSwitch(), observer);

        // After the switch row is rebuilt, the list returns to the top.
        binding.recyclerView.scrollToPosition(0);

        return Unit.INSTANCE;
    }

    public static final BackgroundViewModel viewModelOf(HomeAdFragment presenter) {
        return presenter.getViewModel();
    }

    private final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    /**
     * Adds the category id to the unlocked ids, then rewrites every header and product row of that
     * category so the unlock shows without a reload. The palettes observer applies the same copies
     * when it rebuilds the list.
     */
    public static final Unit applyPurchaseToItems(
        HomeAdFragment presenter,
        ScrollRequest item,
        ItemFinder adapter
    ) {
        Collection ids = (Collection) presenter.getPresenter().getUnlockedIds();

        ids.add(((ProductItem) item).getCategory().getId());

        BackgroundCategoryEntity category = ((ProductItem) item).getCategory();

        // The first flag is cleared here, and the same copy is made for unlocked categories in the
        // palettes observer.
        ProductInfo productInfo = ProductInfo.copy$default(category.getProductInfo(), false, false, 2, null);

        BackgroundCategoryEntity updatedCategory = BackgroundCategoryEntity.copy$default(
            category,
            0L,
            null,
            productInfo,
            3,
            null
        );

        // Scans every position because one category spans a header row and many product rows.
        int itemCount = adapter.getItemCount();

        for (int i = 0; i < itemCount; i++) {
            ScrollRequest currentItem = adapter.getItem(i);

            if (currentItem != null) {

                if (currentItem instanceof ProductHeaderItem &&
                    ((ProductHeaderItem) currentItem).getCategory().getId() == ((ProductItem) item).getCategory().getId()) {

                    ((ProductHeaderItem) currentItem).setCategory(updatedCategory);

                    // Only the changed row is rebound.
                    adapter.notifyItemChanged(i);

                } else if (currentItem instanceof ProductItem &&
                    ((ProductItem) currentItem).getCategory().getId() == ((ProductItem) item).getCategory().getId()) {

                    ((ProductItem) currentItem).setCategory(updatedCategory);

                    ColorModel colorModel = ((ProductItem) currentItem).getColor();

                    ProductInfo colorProductInfo = ProductInfo.copy$default(colorModel.getProductInfo(), false, false, 2, null);

                    ColorModel updatedColorModel = ColorModel.copy$default(colorModel, null, colorProductInfo, 1, null);

                    ((ProductItem) currentItem).setColor(updatedColorModel);

                    adapter.notifyItemChanged(i);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public static final Unit onScrolled(
        HomeAdFragment presenter,
        ScrollListener listener
    ) {
        // The two callbacks stop and start the listener's loading state around the page load.
        presenter.getViewModel().loadNextPage(() -> scrollStopAction(listener), () -> scrollStartAction(listener));
        return Unit.INSTANCE;
    }

    private static final Unit scrollStopAction(ScrollListener listener) {
        listener.stopLoading();
        return Unit.INSTANCE;
    }

    private static final Unit scrollStartAction(ScrollListener listener) {
        listener.startLoading();
        return Unit.INSTANCE;
    }

    public static final Unit postUpdate(
        View view,
        HomeAdFragment presenter,
        ScopedEffect adapter,
        Boolean update
    ) {
        Runnable runnable = () -> deliverItems(update, presenter, adapter);

        // Posting defers the adapter change to a later main-thread pass instead of running it
        // inside the observer callback.
        view.post(runnable);

        return Unit.INSTANCE;
    }

    public static final void deliverItems(
        Boolean update,
        HomeAdFragment presenter,
        ScopedEffect adapter
    ) {
        if (update) {
            List styles = (List) presenter.getViewModel().getStyles().getValue();

            if (styles == null) {
                // Missing styles are treated as an empty list.
                styles = ArrayUtils.emptyList();
            }

            List styleItems = (List) styles;

            Iterable iterable = (Iterable) styleItems;

            // Presized to the source size, or 10 when the source is not a Collection.
            Collection styleModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object next : iterable) {
                BackgroundStyle.SolidBackground style = (BackgroundStyle.SolidBackground) next;

                BackgroundStyle.SolidBackground solidStyle = style;

                // Placeholder styles become an AvatarItem, and any other style becomes a swatch.
                Object item = solidStyle.isPlaceholder() ? new AvatarItem() : new SwatchItem(
                    new ColorModel(
                        style,
                        null,
                        2,
                        null
                    )
                );

                styleModels.add(item);
            }

            List styleModels2 = (List) styleModels;

            adapter.set(styleModels2);

        } else {
            // When the switch is off, the solid style section is emptied.
            adapter.clear();
        }
    }

    /**
     * Returns null until adRouter is assigned.
     */
    public final DialogHelper getAdRouter() {
        DialogHelper helper = this.adRouter;

        if (helper != null) {
            return helper;
        }

        return null;
    }

    /**
     * Returns null until presenter is assigned.
     */
    public final SelectedIds getPresenter() {
        SelectedIds selectedIds = this.presenter;

        if (selectedIds != null) {
            return selectedIds;
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentBinding binding = FragmentBinding.bind(view);

        // The sections in display order are the switch row, the solid styles and the border
        // palettes.
        ScopedEffect items = new ScopedEffect();
        ScopedEffect adapter = new ScopedEffect();
        ScopedEffect postponedUpdate = new ScopedEffect();

        // One adapter over the three item sections
        ItemFinder adapter2 = ItemFinder.Companion.with(
            (Collection) ArrayUtils.listOf(new ScopedEffect[]{
                items,
                adapter,
                postponedUpdate
            })
        );

        AdapterBinder.bindViewModel$default(adapter2, getViewModel(), null, 2, null);

        adapter2.setOnClickListener((Function4<View, ViewHolderInfo, ScrollRequest, Integer, Boolean>) (
                v,
                viewHolder,
                item,
                position
            ) -> handleItemClick(HomeAdFragment.this, adapter2, v, viewHolder, item, position)
        );

        adapter2.addEventHook(new ItemEventHook() {
            public static void toggleSwitch(SwitchCompat switchCompat, View v) {
                switchCompat.toggle();
            }

            public static void onSwitchChecked(HomeAdFragment presenter, RecyclerView.ViewHolder holder, CompoundButton button, boolean checked) {
                Boolean currentChecked = (Boolean) viewModelOf(presenter).getIntelligentSwitch().getValue();
                // Writes back only on a real change, so rebinding a row with the same state does
                // not re-set the value. The event is still reported on every checked callback.
                if (!Intrinsics.areEqual(currentChecked, checked)) {
                    ScrollRequest switchItem = ItemFinder.Companion.getHolderAdapterItem(holder);
                    SwitchItem item = switchItem instanceof SwitchItem ? (SwitchItem) switchItem : null;
                    if (item != null) {
                        item.setChecked(checked);
                    }
                    viewModelOf(presenter).getIntelligentSwitch().setValue(checked);
                }

                if (checked) {
                    viewModelOf(presenter).reportEvent("intelligent");
                }
            }

            @Override
            public View onBind(RecyclerView.ViewHolder holder) {
                // Only switch rows get the hook.
                return holder instanceof SwitchItem.SwitchViewHolder ? holder.itemView : null;
            }

            @Override
            public void attachEvent(View view2, RecyclerView.ViewHolder holder) {
                SwitchCompat switchView = ((SwitchItem.SwitchViewHolder) holder).getSwitch();

                // A click anywhere on the row toggles the switch, which then fires the checked
                // listener.
                view2.setOnClickListener(v -> toggleSwitch(switchView, v));

                HomeAdFragment fragment = HomeAdFragment.this;
                switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChecked(fragment, holder, buttonView, isChecked));
            }
        });

        RecyclerView recyclerView2 = binding.recyclerView;

        RecyclerView recyclerView = recyclerView2;

        AdapterBinder.setup$default(recyclerView, null, 1, null);

        // Item changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter2);

        RecyclerView.OnScrollListener scrollListener = new ScrollListener((Function1<ScrollListener, Unit>) listener -> onScrolled(this, listener));

        recyclerView.addOnScrollListener(scrollListener);

        // The 2dp spacing is converted to pixels for this view.
        recyclerView.addItemDecoration(new SpacingDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2)));

        // Each styles emission rebuilds the switch row and reattaches the switch observer.
        LifecycleCoroutines.observe(
            this,
            getViewModel().getStyles(),
            (Function1<List, Unit>) versions -> updateListState(
                items,
                this,
                binding,
                view,
                adapter,
                versions
            )
        );

        getViewModel().getBorderColorGroups().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                if (value != null) {
                    List styles = (List) value;


                    ArrayList palettes = new ArrayList<ScrollRequest>();

                    BackgroundStyle selectedStyle = (BackgroundStyle) viewModelOf(HomeAdFragment.this).getSelectedStyle().getValue();

                    // Headers get the id (group, 0) and colors get (group, n) with n counting from
                    // 1, both 1-based. The second group's header is (2,0) and its first color is
                    // (2,1), so header and color ids do not collide.
                    int groupIndex = 0;

                    for (Object obj : styles) {
                        int currentGroupIndex = groupIndex + 1;
                        // A negative index means the int counter has wrapped.
                        if (groupIndex < 0) {
                            ArrayUtils.throwIndexOverflow();
                        }

                        BorderColorData colorData = (BorderColorData) obj;

                        // The unlocked ids are read again for each group. An unlocked category and
                        // its colors get the same copy that applyPurchaseToItems makes.
                        Collection categoryIds = (Collection) HomeAdFragment.this.getPresenter().getUnlockedIds();
                        boolean isUnlocked = categoryIds.contains(colorData.getCategory().getId());

                        BackgroundCategoryEntity originalCategory = colorData.getCategory();

                        BackgroundCategoryEntity category = originalCategory;

                        if (isUnlocked) {
                            ProductInfo productInfo = originalCategory.getProductInfo();
                            ProductInfo updatedInfo = ProductInfo.copy$default(productInfo, false, false, 2, null);
                            category = BackgroundCategoryEntity.copy$default(originalCategory, 0L, null, updatedInfo, 3, null);
                        }

                        long headerId = IdGenerator.create(currentGroupIndex, 0);
                        ProductHeaderItem headerItem = new ProductHeaderItem(headerId, category);
                        palettes.add(headerItem);

                        Iterable colors = (Iterable) colorData.getColors();
                        int totalColors = CollectionsKt.collectionSizeOrDefault(colors, 10);
                        Collection colorItems = new ArrayList(totalColors);

                        int productIndex = 0;

                        for (Object colorObj : colors) {
                            int currentProductIndex = productIndex + 1;
                            if (productIndex < 0) {
                                ArrayUtils.throwIndexOverflow();
                            }

                            AbstractListItem item;
                            SelectableItem selectable;

                            ColorModel color = (ColorModel) colorObj;

                            // Placeholder colors get an AvatarItem with no generated id.
                            if (color.getStyle().isPlaceholder()) {
                                AvatarItem avatarItem = new AvatarItem();
                                item = avatarItem;
                                selectable = avatarItem;
                            } else {
                                long productId = IdGenerator.create(currentGroupIndex, currentProductIndex);
                                ColorModel updatedColor = color;
                                if (isUnlocked) {
                                    ProductInfo colorInfo = updatedColor.getProductInfo();
                                    ProductInfo updatedColorInfo = ProductInfo.copy$default(colorInfo, false, false, 2, null);
                                    updatedColor = ColorModel.copy$default(updatedColor, null, updatedColorInfo, 1, null);
                                }
                                ProductItem productItem = new ProductItem(productId, updatedColor, category);
                                item = productItem;
                                selectable = productItem;
                            }

                            Object styleFromItem = selectable.getStyle();
                            // Marks the item whose style equals the current selection as selected.
                            if (Intrinsics.areEqual(styleFromItem, selectedStyle)) {
                                item.setSelected(true);
                            }

                            colorItems.add(item);

                            productIndex = currentProductIndex;
                        }

                        List colorItemsList = (List) colorItems;

                        palettes.addAll(colorItemsList);

                        groupIndex = currentGroupIndex;
                    }

                    // Replaces the whole palette section in a single call.
                    ListUpdater.INSTANCE.set(postponedUpdate, (List) palettes);
                }
            }
        });

        // Selection changes are applied to the adapter through ValueObserver.
        getViewModel().getSelectedStyle().observe(getViewLifecycleOwner(), new ValueObserver(adapter2));
    }
}
