/*
 * Shows the solid-color background options as one RecyclerView list made of three sections: a
 * switch row, style rows that appear while the switch is on, and category headers each followed by
 * their colors. onViewCreated connects view-model LiveData to these sections. styles rebuilds the
 * switch row and re-observes the switch, solidCategories rebuilds the category section with
 * unlocked and selected marks, and colorSelection moves the highlight. Clicking a locked color
 * either plays a rewarded ad and then unlocks its whole category in place, or logs an event and
 * opens the purchase flow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.solvavan.riza.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.CustomEventHook;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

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

public final class HomeAdFragment extends ColorSolidFragmentBase implements SolidColorPage {
    /**
     * This class never assigns it; getAdRouter returns it as is, so it is null until set
     * elsewhere.
     */
    public DialogHelper adRouter;

    /**
     * The view model is created on the first getValue call, through three provider objects that
     * each receive this fragment.
     */
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
        new ActivityStoreProvider(this),
        new CreationExtrasProvider(null, this),
        new FactoryProvider(this)
    );

    /**
     * Holds the unlocked category ids that getUnlockedIds delegates to; the click path and the
     * category rebuild both read them, so it has to be set before the list is used.
     */
    public SelectedIds presenter;

    public HomeAdFragment() {
        super();
    }

    /**
     * Click handler for every row. It always reports the click to the view model and then acts
     * only on color items. A locked product that can be unlocked shows a rewarded ad whose
     * callback unlocks the category. A locked product that cannot be unlocked logs "purecolor" and
     * opens purchase. An unlocked category whose color is locked only logs the event. It returns
     * true for color items, which FastAdapter takes as the click being handled, and false for any
     * other row.
     */
    public static <P extends ColorSolidFragmentBase & SolidColorPage> boolean handleItemClick(
        P presenter,
        FastAdapter adapter,
        View view,
        IAdapter viewHolder,
        IItem item,
        int position
    ) {
        presenter.getViewModel().onItemClicked();

        if (item instanceof SolidColorListItem) {
            SolidColorListItem productItem = (SolidColorListItem) item;

            if (productItem.getCategory().getProduct().isLocked()) {
                if (productItem.getCategory().getProduct().isUnlockable()) {
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached; the unlock itself runs only inside the ad's callback.
                    presenter.getAdRouter().showRewardedAd(
                        presenter.requireActivity(),
                        () -> applyPurchaseToItems(presenter, item, adapter)
                    );
                } else {
                    presenter.getViewModel().trackEvent("purecolor");
                    presenter.getViewModel().openPurchase();
                }
            } else if (productItem.getColor().getProductInfo().isLocked()) {
                presenter.getViewModel().trackEvent("purecolor");
            }

            return true;
        }

        return false;
    }

    /**
     * Runs on each styles update. It rebuilds the single switch row from the current switch and
     * unlock state, then re-registers the switch observer that fills the style section. items is
     * the switch section and adapter is the style section.
     */
    public static Unit updateListState(ItemAdapter items, ColorSolidFragmentBase presenter, LayoutOptionsRecyclerViewBinding binding, View view, ItemAdapter adapter, List postponedUpdate) {
        Boolean switchState = (Boolean) presenter.getViewModel().getIntelligentSwitch().getValue();
        // A switch value that has not been set yet counts as off.
        boolean isChecked = switchState != null ? switchState.booleanValue() : false;
        UnlockState is_unlock = (UnlockState) presenter.getViewModel().getUnlockState().getValue();
        // locked is true only when an unlock state exists and reports not unlocked; a missing
        // state gives false.
        boolean locked = is_unlock != null && !is_unlock.getUnlocked();

        SwitchItem switchItem = new SwitchItem(isChecked, locked);
        List arrayList = CollectionsKt.listOf(switchItem);

        // set replaces the section's contents, so the first section holds exactly this one row
        // after every update.
        items.set(arrayList);

        // This method runs again on every styles update. Without removing the old observers first,
        // each update would add another one, and each switch change would then post the style list
        // several times.
        presenter.getViewModel().getIntelligentSwitch().removeObservers(presenter.getViewLifecycleOwner());

        Function1<Boolean, Unit> observer = it -> {
            return postUpdate(view, presenter, adapter, it);
        };

        // LiveData delivers the latest set value to a newly active observer, so the style section
        // is refilled right after this registration.
        presenter.getViewModel().getIntelligentSwitch().observe(presenter.getViewLifecycleOwner(), observer::invoke);

        // Brings the switch row at the top back into view after the list changes.
        binding.recyclerView.scrollToPosition(0);

        return Unit.INSTANCE;
    }

    /**
     * Static accessor for code that holds only a ColorSolidFragmentBase, such as the anonymous
     * observer and the event hook.
     */
    public static final BackgroundViewModel viewModelOf(ColorSolidFragmentBase presenter) {
        return presenter.getViewModel();
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    /**
     * Runs from the rewarded-ad callback. It records the clicked item's category id as unlocked,
     * then walks every row of the combined adapter. For the header and color rows of that
     * category, matched by id, it swaps in copies whose product info is unlocked while keeping the
     * unlockable flag, and notifies each changed position. For example, a header at position 5 and
     * colors at 6 to 9 of the same category make positions 5 through 9 redraw.
     */
    public static final <P extends ColorSolidFragmentBase & SolidColorPage> Unit applyPurchaseToItems(
        P presenter,
        IItem item,
        FastAdapter adapter
    ) {
        Collection ids = presenter.getUnlockedIds();

        // The id is added to the collection returned by getUnlockedIds, which the solidCategories
        // observer also reads, so a later rebuild keeps this category shown as unlocked; that
        // collection has to accept add.
        ids.add(((SolidColorListItem) item).getCategory().getId());

        BackgroundCategoryEntity category = ((SolidColorListItem) item).getCategory();

        // false is passed as the first argument and the old unlockable flag as the second, the
        // same pattern used for every unlocked item in this class.
        ProductInfo productInfo = new ProductInfo(false, category.getProduct().isUnlockable());

        BackgroundCategoryEntity updatedCategory = new BackgroundCategoryEntity(
            category.getId(),
            category.getName(),
            productInfo
        );

        // The count and positions come from the combined FastAdapter and span all three sections,
        // which are the global positions that notifyItemChanged expects.
        int itemCount = adapter.getItemCount();

        for (int i = 0; i < itemCount; i++) {
            IItem currentItem = adapter.getItem(i);

            if (currentItem != null) {

                if (currentItem instanceof CategoryHeaderItem &&
                    ((CategoryHeaderItem) currentItem).getCategory().getId() == ((SolidColorListItem) item).getCategory().getId()) {

                    ((CategoryHeaderItem) currentItem).setCategory(updatedCategory);

                    adapter.notifyItemChanged(i);

                } else if (currentItem instanceof SolidColorListItem &&
                    ((SolidColorListItem) currentItem).getCategory().getId() == ((SolidColorListItem) item).getCategory().getId()) {

                    ((SolidColorListItem) currentItem).setCategory(updatedCategory);

                    // Color rows also get their own product info unlocked, because handleItemClick
                    // checks the color's lock once the category is unlocked.
                    ColorModel colorModel = ((SolidColorListItem) currentItem).getColor();

                    ProductInfo colorProductInfo = new ProductInfo(false, colorModel.getProductInfo().isUnlockable());

                    ColorModel updatedColorModel = new ColorModel(colorModel.getStyle(), colorProductInfo);

                    ((SolidColorListItem) currentItem).setColor(updatedColorModel);

                    adapter.notifyItemChanged(i);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public static final Unit onScrolled(
        ColorSolidFragmentBase presenter,
        ScrollListener listener
    ) {
        // The view model receives two callbacks: the first stops the listener's loading state and
        // the second starts it. loadNextPage decides when each one runs.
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

    /**
     * Called by the switch observer with the new value; the section change is posted to the view's
     * queue and runs later, not inside the observer callback.
     */
    public static final Unit postUpdate(
        View view,
        ColorSolidFragmentBase presenter,
        ItemAdapter adapter,
        Boolean update
    ) {
        Runnable runnable = () -> deliverItems(update, presenter, adapter);

        view.post(runnable);

        return Unit.INSTANCE;
    }

    /**
     * When the switch is on, fills the style section with one row per style: an AvatarItem for the
     * unspecified style, otherwise a SwatchItem with empty product info. When the switch is off,
     * it empties the section. A style list that has not been set gives an empty section.
     */
    public static final void deliverItems(
        Boolean update,
        ColorSolidFragmentBase presenter,
        ItemAdapter adapter
    ) {
        if (update) {
            List styles = (List) presenter.getViewModel().getStyles().getValue();

            if (styles == null) {
                styles = CollectionsKt.emptyList();
            }

            List styleItems = (List) styles;

            Iterable iterable = (Iterable) styleItems;

            // collectionSizeOrDefault presizes the list to the source's size, or to 10 when the
            // source is not a Collection.
            Collection styleModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object next : iterable) {
                // Every style must be a SolidBackground, or this cast throws ClassCastException.
                BackgroundStyle.SolidBackground style = (BackgroundStyle.SolidBackground) next;

                BackgroundStyle.SolidBackground solidStyle = style;

                Object item = solidStyle.isUnspecified() ? new AvatarItem() : new SwatchItem(
                    new ColorModel(
                        style,
                        ProductInfo.empty()
                    )
                );

                styleModels.add(item);
            }

            List styleModels2 = (List) styleModels;

            adapter.set(styleModels2);

        } else {
            adapter.clear();
        }
    }

    /**
     * Returns null while the field is unset; handleItemClick calls through the result, so it must
     * be set before a locked, unlockable color is clicked.
     */
    public final DialogHelper getAdRouter() {
        DialogHelper helper = this.adRouter;

        if (helper != null) {
            return helper;
        }

        return null;
    }

    /**
     * Returns null while unset, so getUnlockedIds then throws NullPointerException.
     */
    public final SelectedIds getPresenter() {
        SelectedIds selectedIds = this.presenter;

        if (selectedIds != null) {
            return selectedIds;
        }

        return null;
    }

    @Override
    public Collection<Long> getUnlockedIds() {
        return getPresenter().getUnlockedIds();
    }

    /**
     * Builds the list. The root view is the RecyclerView itself, and one FastAdapter spans the
     * switch, style and category sections in that order. LiveData observers on styles,
     * solidCategories and colorSelection fill these sections and move the highlight. Scrolling
     * asks for more pages.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is cast to RecyclerView, so the layout root must be a RecyclerView or this
        // throws ClassCastException.
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding((RecyclerView) view, (RecyclerView) view);

        ItemAdapter items = new ItemAdapter();
        ItemAdapter adapter = new ItemAdapter();
        ItemAdapter postponedUpdate = new ItemAdapter();

        // One adapter over the three item sections
        FastAdapter adapter2 = FastAdapter.with(
            (Collection) CollectionsKt.listOf(new ItemAdapter[]{
                items,
                adapter,
                postponedUpdate
            })
        );

        BackgroundOptionsKt.setUpSelection(adapter2, getViewModel(), null);

        // All row clicks go to handleItemClick with the combined adapter, so it can later notify
        // rows by their global positions.
        adapter2.setOnClickListener((Function4<View, IAdapter, IItem, Integer, Boolean>) (
                v,
                viewHolder,
                item,
                position
            ) -> handleItemClick(HomeAdFragment.this, adapter2, v, viewHolder, item, position)
        );

        // Connects the switch row's tap and switch changes to the view model.
        adapter2.addEventHook(new SolidColorEventHook(this));

        RecyclerView recyclerView2 = binding.recyclerView;

        RecyclerView recyclerView = recyclerView2;

        BackgroundOptionsKt.setUpRecyclerView(recyclerView);

        // Tells RecyclerView that item changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter2);

        // The listener passes itself to the callback, so onScrolled can drive that same listener's
        // loading state.
        RecyclerView.OnScrollListener scrollListener = new ScrollListener((Function1<ScrollListener, Unit>) listener -> onScrolled(this, listener));

        recyclerView.addOnScrollListener(scrollListener);

        // The gap between rows is 2 dp converted to pixels for this view and truncated to int.
        recyclerView.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2)));

        // Each styles update rebuilds the switch row; deliverItems reads the style list itself
        // from the view model.
        getViewModel().getStyles().observe(
            getViewLifecycleOwner(),
            versions -> updateListState(
                items,
                this,
                binding,
                view,
                adapter,
                versions
            )
        );

        // Rebuilds the category section. Each category gets a header row followed by one row per
        // color. Every row of an unlocked category is shown unlocked, and the row whose selection
        // equals colorSelection starts selected. A null value leaves the section as it was.
        getViewModel().solidCategories.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                if (value != null) {
                    List styles = (List) value;


                    ArrayList palettes = new ArrayList<ScrollRequest>();

                    BackgroundStyle selectedStyle = (BackgroundStyle) viewModelOf(HomeAdFragment.this).colorSelection.getValue();

                    // groupIndex counts categories from 0, and the 1-based currentGroupIndex goes
                    // into ItemIds. For the third category, the header uses ItemIds.of(3, 0) and
                    // its first color uses ItemIds.of(3, 1).
                    int groupIndex = 0;

                    for (Object obj : styles) {
                        int currentGroupIndex = groupIndex + 1;
                        // The counter becomes negative only if it wraps past Integer.MAX_VALUE,
                        // and then throwIndexOverflow throws.
                        if (groupIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }

                        BorderColorData colorData = (BorderColorData) obj;

                        // The unlocked ids are read for each category, so ids added by
                        // applyPurchaseToItems are used on the next rebuild.
                        Collection categoryIds = (Collection) HomeAdFragment.this.getPresenter().getUnlockedIds();
                        boolean isUnlocked = categoryIds.contains(colorData.getCategory().getId());

                        BackgroundCategoryEntity originalCategory = colorData.getCategory();

                        BackgroundCategoryEntity category = originalCategory;

                        // A new category object with unlocked product info is built for the header
                        // and all color rows; the source category object is not modified.
                        if (isUnlocked) {
                            ProductInfo productInfo = originalCategory.getProduct();
                            ProductInfo updatedInfo = new ProductInfo(false, productInfo.isUnlockable());
                            category = new BackgroundCategoryEntity(originalCategory.getId(), originalCategory.getName(), updatedInfo);
                        }

                        long headerId = ItemIds.of(currentGroupIndex, 0);
                        CategoryHeaderItem headerItem = new CategoryHeaderItem(headerId, category);
                        palettes.add(headerItem);

                        Iterable colors = (Iterable) colorData.getColors();
                        int totalColors = CollectionsKt.collectionSizeOrDefault(colors, 10);
                        Collection colorItems = new ArrayList(totalColors);

                        int productIndex = 0;

                        for (Object colorObj : colors) {
                            int currentProductIndex = productIndex + 1;
                            if (productIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }

                            IItem item;
                            SelectionItem selectable;

                            ColorModel color = (ColorModel) colorObj;

                            // The unspecified style becomes an AvatarItem with no id or category;
                            // every other color becomes a SolidColorListItem.
                            if (((BackgroundStyle.SolidBackground) color.getStyle()).isUnspecified()) {
                                AvatarItem avatarItem = new AvatarItem();
                                item = avatarItem;
                                selectable = avatarItem;
                            } else {
                                // Color positions start at 1, so they differ from the header's 0
                                // within the same group.
                                long productId = ItemIds.of(currentGroupIndex, currentProductIndex);
                                ColorModel updatedColor = color;
                                if (isUnlocked) {
                                    ProductInfo colorInfo = updatedColor.getProductInfo();
                                    ProductInfo updatedColorInfo = new ProductInfo(false, colorInfo.isUnlockable());
                                    updatedColor = new ColorModel(updatedColor.getStyle(), updatedColorInfo);
                                }
                                SolidColorListItem productItem = new SolidColorListItem(productId, updatedColor, category);
                                item = productItem;
                                selectable = productItem;
                            }

                            Object styleFromItem = selectable.getSelection();
                            // areEqual accepts null on either side, so a missing selection is
                            // compared without throwing.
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

                    // The whole section is replaced in one set call, after all headers and colors
                    // are built.
                    postponedUpdate.set((List) palettes);
                }
            }
        });

        // Moves the selection highlight whenever colorSelection changes.
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), new ValueObserver(adapter2));
    }

    /**
     * The switch row's hook: a click on the row toggles the switch, and a change of the switch is
     * written to the model.
     */
    public static final class SolidColorEventHook extends CustomEventHook {
        /**
         * The fragment whose view model receives switch changes and events.
         */
        private final ColorSolidFragmentBase presenter;

        public SolidColorEventHook(ColorSolidFragmentBase presenter) {
            this.presenter = presenter;
        }

        /**
         * toggle changes the checked state, which fires the checked-change listener, so tapping
         * the row goes through the same onSwitchChecked path as tapping the switch.
         */
        public static void toggleSwitch(SwitchCompat switchCompat, View v) {
            switchCompat.toggle();
        }

        /**
         * The model and the row item are written only when the new state differs from the model's
         * value; a state that matches the model writes nothing. "intelligent" is logged whenever
         * checked is true, even if the model already held true.
         */
        public static void onSwitchChecked(ColorSolidFragmentBase presenter, RecyclerView.ViewHolder holder, CompoundButton button, boolean checked) {
            Boolean currentChecked = (Boolean) viewModelOf(presenter).getIntelligentSwitch().getValue();
            if (!Intrinsics.areEqual(currentChecked, checked)) {
                IItem switchItem = FastAdapter.getHolderAdapterItem(holder);
                SwitchItem item = switchItem instanceof SwitchItem ? (SwitchItem) switchItem : null;
                if (item != null) {
                    // Keeps the row's item in step with the switch shown on screen.
                    item.setChecked(checked);
                }
                viewModelOf(presenter).getIntelligentSwitch().setValue(checked);
            }

            if (checked) {
                viewModelOf(presenter).trackEvent("intelligent");
            }
        }

        @Override
        public View onBind(RecyclerView.ViewHolder holder) {
            // Only switch rows get these listeners; returning null for other holders leaves them
            // without a hook.
            return holder instanceof SwitchItem.SwitchViewHolder ? holder.itemView : null;
        }

        @Override
        public void attachEvent(View view2, RecyclerView.ViewHolder holder) {
            // The cast depends on onBind returning a view only for a SwitchViewHolder.
            SwitchCompat switchView = ((SwitchItem.SwitchViewHolder) holder).getSwitchView();

            view2.setOnClickListener(v -> toggleSwitch(switchView, v));

            ColorSolidFragmentBase fragment = presenter;
            // The listener keeps this holder so onSwitchChecked can find the row's item through
            // it.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChecked(fragment, holder, buttonView, isChecked));
        }
    }
}
