/*
 * Shows a background editor's frame picker: a horizontal list of categories led by a header entry,
 * and a paged grid of frames for the chosen category, preceded by optional extra items. An
 * activity-scoped BackgroundViewModel holds the editor, unlock and applied-frame state, and a
 * fragment-scoped MediaListViewModel holds the categories, the current category, the items and the
 * load results. Taps go through lock checks before a frame is selected or favourited, a rewarded
 * ad is shown or purchase is opened, and LiveData observers push the resulting state back into the
 * adapters. Scroll positions are saved per category into the list view model's cache before the
 * selected id changes, and restored when that category's first page arrives.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import com.solvavan.riza.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.AbstractParcelableRecord;
import unnamed.AdPolicy;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import unnamed.ConcatAdapterHelper;
import unnamed.ConfigSource;
import unnamed.UnlockState;
import unnamed.DialogHelper;
import unnamed.EditorState;
import unnamed.ErrorMessage;
import unnamed.FavoriteFrameState;
import unnamed.FragmentFrameBinding;
import unnamed.FrameCategory;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import unnamed.ThrowableMessagesKt;
import unnamed.LoadResult;
import unnamed.MediaListViewModel;
import unnamed.PaginationEntity;
import unnamed.RecyclerSetup;
import unnamed.ScreenUtils;
import unnamed.Toast2;
import kotlin.NoWhenBranchMatchedException;

public final class FrameFragment extends Hilt_FrameFragment {
    /**
     * getPreferences, getRewardAdHelper and getChannelProvider read these three fields, and
     * nothing in this class assigns them, so they must be set before onViewCreated and the tap
     * handlers use them.
     */
    public SharedPreferences preferences;
    public DialogHelper rewardAdHelper;
    public ConfigSource channelProvider;
    /**
     * Built from the activity's store, extras and factory, so this view model is shared with the
     * host activity; it is created on the first getValue, not at construction.
     */
    public final Lazy mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            new ActivityViewModelStore(this),
            new ActivityCreationExtras(null, this),
            new ActivityViewModelFactory(this));
    /**
     * Assigned in the constructor because its store owner comes from a lazy built there; the view
     * model lives in this fragment's own store.
     */
    public final Lazy listViewModel;

    public FrameFragment() {
        // Passing the layout to the superclass makes the fragment inflate it, so onViewCreated
        // receives that view to bind.
        super(R.layout.fragmentFrame);
        final OwnerFragment owner = new OwnerFragment(this);
        // NONE skips synchronization. The lazy resolves to this fragment through OwnerFragment and
        // OwnerStoreProvider, and store, extras and factory all share this one lazy, so they see
        // the same owner.
        Lazy lazyStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreProvider(owner));
        this.listViewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MediaListViewModel.class),
                new OwnerViewModelStore(lazyStore),
                new OwnerCreationExtras(null, lazyStore),
                new OwnerViewModelFactory(this, lazyStore));
    }

    private final BackgroundViewModel getMainViewModel() {
        return (BackgroundViewModel) mainViewModel.getValue();
    }

    public final MediaListViewModel getListViewModel() {
        return (MediaListViewModel) listViewModel.getValue();
    }

    public final DialogHelper getRewardAdHelper() {
        DialogHelper helper = rewardAdHelper;
        return helper != null ? helper : null;
    }

    public final ConfigSource getChannelProvider() {
        ConfigSource provider = channelProvider;
        return provider != null ? provider : null;
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences prefs = preferences;
        return prefs != null ? prefs : null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Observed with the fragment's own lifecycle rather than the view's, so a pending frame is
        // handled even while no view exists. The value is consumed: it is reset to null at the
        // end, and the null check absorbs that reset as well as any empty value.
        getMainViewModel().getPendingFrame().observe(this, new FunctionObserver(frame -> {
            FavoriteFrameState state = (FavoriteFrameState) frame;
            if (state == null) {
                return Unit.INSTANCE;
            }
            long categoryId = state.getCategoryId();
            // -1 marks an unset category or frame id; only real ids switch the list or select a
            // frame. Example: categoryId 7 with id -1 switches to category 7 but selects no frame.
            if (categoryId != -1L) {
                getListViewModel().setCurrentId(categoryId);
                getListViewModel().setSelectedId(categoryId);
            }
            if (state.getId() != -1L) {
                getListViewModel().selectItem(state);
                getMainViewModel().setSelectedFrameId(null);
            }
            getMainViewModel().getPendingFrame().setValue(null);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = view.getContext();
        FragmentFrameBinding binding = FragmentFrameBinding.bind(view);

        // The search button opens the frame search over the editor.
        binding.searchButton.setOnClickListener(v -> getMainViewModel().setColumn(1));

        // Clearing keeps the first three UiState flags, sets the last to false, then drops both
        // the list selection and the main view model's selected frame id.
        binding.clearButton.setOnClickListener(v -> {
            getMainViewModel().updateUiState(
                    (Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) uiState ->
                            uiState.copy(uiState.getShowBorder(), uiState.getShowRatio(), uiState.getShowFilter(), false));
            getListViewModel().selectItem(null);
            getMainViewModel().setSelectedFrameId(null);
        });

        // Long.MIN_VALUE is the id reserved for the header entry throughout this class; the
        // selected-item, current-id and load-state handlers below all test for it.
        FrameCategoryHeaderAdapter header = new FrameCategoryHeaderAdapter(() -> {
            getListViewModel().setCurrentId(Long.MIN_VALUE);
            // saveScrollState keys the cache by the selected id that is still current, so it must
            // run before setSelectedId; in the other order the old category's position would be
            // stored under the new id.
            saveScrollState(this, binding);
            getMainViewModel().commitChange();
            getListViewModel().setSelectedId(Long.MIN_VALUE);
            return Unit.INSTANCE;
        });
        // Same order as the header entry: the scroll state is saved under the old selected id
        // before setSelectedId switches to the tapped category.
        FrameCategoryAdapter categoryAdapter = new FrameCategoryAdapter((Function1<FrameCategory, Unit>) categoryItem -> {
            getListViewModel().setCurrentId(categoryItem.getId());
            getMainViewModel().commitChange();
            saveScrollState(this, binding);
            getListViewModel().setSelectedId(categoryItem.getId());
            return Unit.INSTANCE;
        });

        RecyclerSetup.configure(binding.categoryList);
        // The frame grid starts hidden and without an item animator; the category pagination
        // callback below shows it.
        binding.frameList.setItemAnimator(null);
        binding.frameList.setVisibility(View.GONE);

        ConcatAdapterHelper adapterHelper = ConcatAdapterHelper.INSTANCE;

        // The header entry comes before categoryAdapter in one concatenated list, so a category's
        // index differs from its list position; getConcatPosition converts between them further
        // down.
        ConcatAdapterHelper.PaginationBinder binderCategory = adapterHelper.buildConcatAdapter(
                binding.categoryList, CollectionsKt.listOf(header), categoryAdapter,
                CollectionsKt.emptyList(), null, R.layout.load_state);

        ConcatAdapterHelper.PaginationBinder.withPagination$default(binderCategory, getViewLifecycleOwner(),
                getListViewModel().getDispatcher(), (Function1<List, Unit>) categories -> {
                    // Only the first non-empty category page changes visibility, and nothing later
                    // in this class hides the grid again.
                    if (binding.frameList.getVisibility() != View.VISIBLE && !categories.isEmpty()) {
                        binding.frameList.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }, null, null, 24, null);

        getListViewModel().getSelectedItemSource().observe(getViewLifecycleOwner(), new FunctionObserver(selected -> {
            FrameCategory selectedCategory = (FrameCategory) selected;
            Long selectedId = selectedCategory != null ? Long.valueOf(selectedCategory.getId()) : null;
            // The header is highlighted only when the selected category's id is Long.MIN_VALUE. A
            // null category, like any other id, clears the header and passes the id, or -1 when
            // there is none, to categoryAdapter.
            if (selectedId == null || selectedId.longValue() != Long.MIN_VALUE) {
                header.setSelected(false);
                categoryAdapter.setSelectedId(selectedCategory != null ? selectedCategory.getId() : -1L);
            } else {
                header.setSelected(true);
                categoryAdapter.setSelectedId(-1L);
            }
            return Unit.INSTANCE;
        }));

        // Holds the pending scroll registration, if there is one, so a newer current id can cancel
        // a scroll that is still waiting for categories to load.
        Ref.ObjectRef scrollRef = new Ref.ObjectRef();

        getListViewModel().getCurrentId().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            Long id = (Long) value;
            if (id == null) {
                return Unit.INSTANCE;
            }
            // Unregistering first keeps at most one deferred scroll pending at a time.
            PaginationEntity.Registration scrollCallback = (PaginationEntity.Registration) scrollRef.element;
            if (scrollCallback != null) {
                scrollCallback.unregister();
            }
            scrollRef.element = null;

            if (id.longValue() == Long.MIN_VALUE) {
                binding.categoryList.scrollToPosition(0);
            } else if (categoryAdapter.getItemCount() != 0) {
                // With categories loaded, the category's index is found in the adapter and mapped
                // to a list position. Example: the category with id 9 at index 3 is scrolled to
                // the position getConcatPosition returns for 3.
                RecyclerView categoryList = binding.categoryList;
                categoryList.scrollToPosition(ConcatAdapterHelper.INSTANCE.getConcatPosition(categoryList,
                        categoryAdapter.indexOf((Function1<FrameCategory, Boolean>) category ->
                                category != null && category.getId() == id.longValue())));
            } else {
                // Categories are not loaded yet: scroll once the first non-empty list arrives
                scrollRef.element = getListViewModel().getDispatcher().register(
                        getViewLifecycleOwner(), (Function1<List<? extends FrameCategory>, Unit>) categories -> {
                            // Empty pages are ignored, so the registration stays until real data
                            // arrives, and after scrolling it unregisters itself. An id absent
                            // from the page leaves index at -1, which is passed on as is.
                            if (!categories.isEmpty()) {
                                RecyclerView categoryList = binding.categoryList;
                                int index = -1;
                                int position = 0;
                                for (Object categoryItem : categories) {
                                    if (((FrameCategory) categoryItem).getId() == id.longValue()) {
                                        index = position;
                                        break;
                                    }
                                    position++;
                                }
                                categoryList.scrollToPosition(
                                        ConcatAdapterHelper.INSTANCE.getConcatPosition(categoryList, index));
                                PaginationEntity.Registration scrollCallback2 = (PaginationEntity.Registration) scrollRef.element;
                                if (scrollCallback2 != null) {
                                    scrollCallback2.unregister();
                                }
                                scrollRef.element = null;
                            }
                            return Unit.INSTANCE;
                        }, state -> Unit.INSTANCE);
            }

            // The current id is consumed after every branch, including the deferred one, whose
            // callback keeps the id it captured.
            getListViewModel().clearCurrentId();
            return Unit.INSTANCE;
        }));

        // Set by a frame request of 2 and consumed by the items observer, which then auto-selects
        // the next item it receives.
        Ref.BooleanRef shouldScroll = new Ref.BooleanRef();

        // Optional item shown before the frames. Its flag comes from AdPolicy and the preferences,
        // and a tap opens the picker with argument 1.
        FrameItemHeaderAdapter emptyAdapter = new FrameItemHeaderAdapter(AdPolicy.INSTANCE.isEntryEnabled(getPreferences()), () -> {
            getMainViewModel().openPicker(1);
            return Unit.INSTANCE;
        });
        getMainViewModel().getFrameRequest().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            Integer state = (Integer) value;
            if (state != null && state.intValue() == 2) {
                shouldScroll.element = true;
            }
            return Unit.INSTANCE;
        }));

        // The first handler runs when a frame is tapped and the second when its favourite is
        // toggled; both apply the same lock test first.
        FrameItemAdapter frameAdapter = new FrameItemAdapter(
                (Function2<FrameItemAdapter, FavoriteFrameState, Unit>) (lockAdapter, frameItem) -> {
                    UnlockState validatedState;
                    // A frame is free to use when the adapter needs no VIP, or the unlock state is
                    // null or unlocked, and the frame itself is not VIP-only. Example: VIP
                    // required with an unlocked state and a frame that is not VIP-only passes; a
                    // VIP-only frame never passes.
                    if ((!lockAdapter.isVipRequired()
                            || (validatedState = (UnlockState) getMainViewModel().getUnlockState().getValue()) == null
                            || validatedState.getUnlocked())
                            && !frameItem.getLock().isVipOnly()) {
                        // A blocked editor rejects the frame with a toast of duration 0 and clears
                        // both selections, so nothing stays highlighted.
                        if (Intrinsics.areEqual(
                                getMainViewModel().getEditorState().getValue(),
                                EditorState.Blocked.INSTANCE)) {
                            Toast2.makeText(
                                    context,
                                    R.string.frameUnavailable,
                                    0
                            ).show();
                            getListViewModel().selectItem(null);
                            getMainViewModel().setSelectedFrameId(null);
                        } else {
                            // Free frames set the last UiState flag to false; the smart-category
                            // branch below sets it to true.
                            getMainViewModel().updateUiState(
                                    (Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) uiState ->
                                            uiState.copy(uiState.getShowBorder(), uiState.getShowRatio(), uiState.getShowFilter(), false));
                            // The grid highlight is set directly on the adapter. The main view
                            // model's selected frame id is cleared because, in this class, a
                            // non-null id is set only for the pinned item.
                            lockAdapter.setSelectedId(frameItem.getId());
                            getListViewModel().selectItem(frameItem);
                            getMainViewModel().setSelectedFrameId(null);
                            getMainViewModel().commitChange();
                        }
                    } else {
                        // A locked frame inside a smart category is still applied, with "smart
                        // template" recorded as the purchase source; outside such a category it
                        // needs a rewarded ad or a purchase.
                        FrameCategory category =
                                (FrameCategory) getListViewModel().getSelectedItemSource().getValue();
                        if (category != null && category.isSmart()) {
                            if (Intrinsics.areEqual(
                                    getMainViewModel().getEditorState().getValue(),
                                    EditorState.Blocked.INSTANCE)) {
                                Toast2.makeText(
                                        context,
                                        R.string.frameUnavailable,
                                        0
                                ).show();
                                getListViewModel().selectItem(null);
                                getMainViewModel().setSelectedFrameId(null);
                            } else {
                                getMainViewModel()
                                        .setPurchaseSource("smart template");
                                getMainViewModel().updateUiState(
                                        (Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) uiState ->
                                                uiState.copy(uiState.getShowBorder(), uiState.getShowRatio(), uiState.getShowFilter(), true));
                                lockAdapter.setSelectedId(frameItem.getId());
                                getListViewModel().selectItem(frameItem);
                                getMainViewModel().setSelectedFrameId(null);
                                getMainViewModel().commitChange();
                            }
                        } else if (!lockAdapter.isVipRequired()
                                && frameItem.getLock().isAdUnlockable()) {
                            // Ad unlocking is offered only when the adapter needs no VIP and the
                            // frame's lock allows it; after the reward, seek is called with the
                            // frame's id.
                            getRewardAdHelper().showRewardedAd(
                                    requireActivity(),
                                    () -> {
                                        getListViewModel().seek(frameItem.getId());
                                        return Unit.INSTANCE;
                                    }
                            );
                        } else {
                            // Every other locked case records the purchase source and opens the
                            // purchase screen.
                            getMainViewModel().setPurchaseSource("template");
                            getMainViewModel().openPurchase();
                        }
                    }
                    return Unit.INSTANCE;
                },
                (Function2<FrameItemAdapter, FavoriteFrameState, Unit>) (lockAdapter, frameItem) -> {
                    UnlockState validatedState;
                    if ((!lockAdapter.isVipRequired()
                            || (validatedState = (UnlockState) getMainViewModel().getUnlockState().getValue()) == null
                            || validatedState.getUnlocked())
                            && !frameItem.getLock().isVipOnly()) {
                        // Toggles the favourite flag; only adding a favourite records it in the
                        // preferences and calls commitChange, while removing one does neither.
                        boolean isFavorite = frameItem.isFavorite();
                        getListViewModel()
                                .updateItem(frameItem, !isFavorite);
                        if (!isFavorite) {
                            ScreenUtils.INSTANCE.setFavoriteAdded(
                                    getPreferences(),
                                    true
                            );
                            getMainViewModel().commitChange();
                        }
                    } else if (!lockAdapter.isVipRequired()
                            && frameItem.getLock().isAdUnlockable()) {
                        getRewardAdHelper().showRewardedAd(
                                requireActivity(),
                                () -> {
                                    getListViewModel().seek(frameItem.getId());
                                    return Unit.INSTANCE;
                                }
                        );
                    } else {
                        getMainViewModel().setPurchaseSource("template");
                        getMainViewModel().openPurchase();
                    }
                    return Unit.INSTANCE;
                }
        );

        // Pinned item shown before the frame grid; its taps and favourite toggles skip the lock
        // test that frameAdapter applies.
        FrameMoreItemAdapter selectAdapter = new FrameMoreItemAdapter(
                (Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit>) (selectAdapterRef, selectedItem) -> {
                    if (Intrinsics.areEqual(
                            getMainViewModel().getEditorState().getValue(),
                            EditorState.Blocked.INSTANCE)) {
                        Toast2.makeText(
                                context,
                                R.string.frameUnavailable,
                                0
                        ).show();
                        getListViewModel().selectItem(null);
                        getMainViewModel().setSelectedFrameId(null);
                    } else {
                        getMainViewModel().updateUiState(
                                (Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) uiState ->
                                        uiState.copy(uiState.getShowBorder(), uiState.getShowRatio(), uiState.getShowFilter(), false));
                        selectAdapterRef.setSelected(true);
                        getListViewModel().selectItem(selectedItem);
                        getMainViewModel().commitChange();
                        // Only the pinned item stores its id, as a string, as the main view
                        // model's selected frame id, and it does so after commitChange.
                        getMainViewModel().setSelectedFrameId(String.valueOf(selectedItem.getId()));
                    }
                    return Unit.INSTANCE;
                },
                (Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit>) (selectAdapterRef, selectedItem) -> {
                    boolean isFavorite = selectedItem.isFavorite();
                    getListViewModel()
                            .updateItem(selectedItem, !isFavorite);
                    if (!isFavorite) {
                        ScreenUtils.INSTANCE.setFavoriteAdded(
                                getPreferences(),
                                true
                        );
                        getMainViewModel().commitChange();
                    }
                    return Unit.INSTANCE;
                }
        );

        // Each items value becomes the pinned item. If a frame request of 2 arrived earlier, that
        // item is selected and committed once and the flag is reset, so later values only replace
        // the item.
        Observer<FavoriteFrameState> itemObserver = frameItem -> {
            selectAdapter.setItem(frameItem);
            if (shouldScroll.element) {
                getMainViewModel().updateUiState(
                        (Function1<BackgroundViewModel.UiState, BackgroundViewModel.UiState>) uiState ->
                                uiState.copy(uiState.getShowBorder(), uiState.getShowRatio(), uiState.getShowFilter(), false));
                selectAdapter.setSelected(true);
                getListViewModel().selectItem(frameItem);
                getMainViewModel().setSelectedFrameId(
                        frameItem != null ? String.valueOf(frameItem.getId()) : null
                );
                getMainViewModel().commitChange();
                shouldScroll.element = false;
            }
            // Rechecked on every item change, since the pinned item's id drives the visibility
            // test.
            updatePinnedVisibility(this, categoryAdapter, selectAdapter, binding, frameAdapter);
        };
        getListViewModel().getItems().observe(getViewLifecycleOwner(), itemObserver);

        RecyclerView frameList = binding.frameList;
        List adapters = new ArrayList();
        // The channel is lowercased with Locale.ROOT and compared with the literal; the extra item
        // is added only when they differ, and a null channel counts as different.
        String channelId = getChannelProvider().getChannel();
        if (!Intrinsics.areEqual(
                (channelId != null ? channelId.toLowerCase(Locale.ROOT) : null),
                "googleplay")) {
            adapters.add(emptyAdapter);
        }
        adapters.add(selectAdapter);
        // Order in the grid is the optional extra item, then the pinned item, then the paged
        // frames.
        ConcatAdapterHelper.PaginationBinder binderFrames = adapterHelper.buildConcatAdapter(
                frameList, adapters,
                frameAdapter, CollectionsKt.emptyList(), null, R.layout.load_state);

        // Each pair of frame pages and category rebinds the grid to that category; the pinned item
        // stays hidden until a page arrives and updatePinnedVisibility runs.
        getListViewModel().getCurrentItem().observe(getViewLifecycleOwner(), new FunctionObserver(categoryItem -> {
            Pair pair = (Pair) categoryItem;
            PaginationEntity frames = (PaginationEntity) pair.getFirst();
            FrameCategory category = (FrameCategory) pair.getSecond();
            frameAdapter.setStyle(category.getMeta().getStyle());
            selectAdapter.setPinnedVisible(false);

            // New flags for each category, so the scroll restore and the pinned check each run
            // once, on that category's first non-empty page.
            Ref.BooleanRef restored = new Ref.BooleanRef();
            Ref.BooleanRef updated = new Ref.BooleanRef();

            binderFrames.withPagination(getViewLifecycleOwner(), frames,
                    (Function1<List, Unit>) items -> {
                        // hasItems only ever turns on: once a non-empty list has been seen, later
                        // empty lists do not reset it.
                        if (!emptyAdapter.hasItems()) {
                            emptyAdapter.setHasItems(!items.isEmpty());
                        }
                        return Unit.INSTANCE;
                    },
                    (Function1<List, Unit>) items -> {
                        if (!restored.element && !items.isEmpty()) {
                            // A position that saveScrollState stored for this category is restored
                            // and then removed, so it applies only once; without one, the grid
                            // starts at the top.
                            Parcelable state = (Parcelable) getListViewModel().getCache().get(category.getId());
                            if (state != null) {
                                RecyclerView.LayoutManager layoutManager =
                                        binding.frameList.getLayoutManager();
                                if (layoutManager != null) {
                                    layoutManager.onRestoreInstanceState(state);
                                }
                                getListViewModel().getCache().remove(Long.valueOf(category.getId()));
                            } else {
                                binding.frameList.scrollToPosition(0);
                            }
                            restored.element = true;
                        }

                        if (!updated.element && !items.isEmpty()) {
                            updatePinnedVisibility(this, categoryAdapter, selectAdapter, binding, frameAdapter);
                            updated.element = true;
                        }
                        return Unit.INSTANCE;
                    },
                    (Function1<PaginationEntity.LoadState, Unit>) loadState -> {
                        FrameCategory selectedCategory =
                                (FrameCategory) getListViewModel().getSelectedItemSource().getValue();
                        // When the header category finishes loading with no data, the main view
                        // model receives selectTab(1).
                        if (selectedCategory != null
                                && selectedCategory.getId() == Long.MIN_VALUE
                                && loadState instanceof PaginationEntity.LoadState.End
                                && !((PaginationEntity.LoadState.End) loadState).getHasData()) {
                            getMainViewModel().selectTab(1);
                        }
                        return Unit.INSTANCE;
                    });
            return Unit.INSTANCE;
        }));

        getListViewModel().getResult().observe(getViewLifecycleOwner(), new FunctionObserver(resultObj -> {
            LoadResult result = (LoadResult) resultObj;
            if (result == null) {
                return Unit.INSTANCE;
            }

            // Any result clears both selection highlights before it is handled.
            selectAdapter.setSelected(false);
            frameAdapter.setSelectedId(-1L);

            // Success clears the pending state and publishes the data as the applied frame, which
            // the observer below reacts to; Failure shows the error's message through Toast2 with
            // duration 1.
            if (result instanceof LoadResult.Success) {
                getMainViewModel().clearPending();
                getMainViewModel().getAppliedFrame().setValue((AbstractParcelableRecord) ((LoadResult.Success) result).getData());
            } else {
                if (!(result instanceof LoadResult.Failure)) {
                    // Any other LoadResult subtype throws.
                    throw new NoWhenBranchMatchedException();
                }
                Toast2.create(context,
                        ErrorMessage.of(ThrowableMessagesKt.toMessage(((LoadResult.Failure) result).getError(), context)), 1).show();
            }

            // Reset to null so each result is handled once; the null check above absorbs this
            // reset.
            getListViewModel().getResult().setValue(null);
            return Unit.INSTANCE;
        }));

        getMainViewModel().getAppliedFrame().observe(getViewLifecycleOwner(), new FunctionObserver(stateRecord -> {
            AbstractParcelableRecord record = (AbstractParcelableRecord) stateRecord;
            if (record != null) {
                // getDurationMillis is treated as the applied frame's category. When it is not -1
                // and differs from the selected id, the list switches to that category after
                // saving the scroll state. Example: selected 4 and value 9 switches to 9, while a
                // value of -1 never switches.
                long categoryId = record.getDurationMillis();
                Long selectedId = (Long) getListViewModel().getSelectedId().getValue();
                if ((selectedId == null || categoryId != selectedId.longValue())
                        && record.getDurationMillis() != -1L) {
                    getListViewModel().setCurrentId(record.getDurationMillis());
                    saveScrollState(this, binding);
                    getListViewModel().setSelectedId(record.getDurationMillis());
                }
            }

            // Applied marks go to the pinned item when its id equals getPositionMillis, and to the
            // grid entry with that id, or -1 when no record is applied.
            boolean isCurrent = false;
            if (record != null) {
                FavoriteFrameState currentItem = selectAdapter.getItem();
                if (record.getPositionMillis() == (currentItem != null ? currentItem.getId() : -1L)) {
                    isCurrent = true;
                }
            }
            selectAdapter.setApplied(isCurrent);
            frameAdapter.setAppliedId(record != null ? record.getPositionMillis() : -1L);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Stores the grid layout manager's saved state in the list cache under the currently selected
     * id. With no selection nothing is stored, and a missing layout manager stores null.
     */
    public static void saveScrollState(FrameFragment fragment, FragmentFrameBinding binding) {
        Long selectedId = (Long) fragment.getListViewModel().getSelectedId().getValue();
        if (selectedId == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = binding.frameList.getLayoutManager();
        Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        fragment.getListViewModel().getCache().put(selectedId, state);
    }

    // Shows the pinned current frame when the first category is open and that frame lies outside the visible rows
    public static void updatePinnedVisibility(FrameFragment fragment, FrameCategoryAdapter categoryAdapter,
            FrameMoreItemAdapter selectAdapter, FragmentFrameBinding binding, FrameItemAdapter frameAdapter) {
        FrameCategory selectedCategory =
                (FrameCategory) fragment.getListViewModel().getSelectedItemSource().getValue();
        if (selectedCategory != null) {
            FrameCategory firstCategory = (FrameCategory) categoryAdapter.getItem(0);
            if (firstCategory == null || selectedCategory.getId() != firstCategory.getId()) {
                selectAdapter.setPinnedVisible(false);
                return;
            }
            // The frame list's layout manager must be a GridLayoutManager, or this cast throws.
            LinearLayoutManager layoutManager = (GridLayoutManager) binding.frameList.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            // Example: first 10 and last 22 give 10. Index 5 is below 8 and shows the pinned item,
            // index 9 hides it, and index 20 is 10 past first and shows it.
            int lastBuffer = layoutManager.findLastVisibleItemPosition() - first - 2;
            FavoriteFrameState currentItem = selectAdapter.getItem();
            Long selectedId = currentItem != null ? Long.valueOf(currentItem.getId()) : null;
            if (selectedId != null) {
                int index = frameAdapter.indexOf((Function1<FavoriteFrameState, Boolean>) item ->
                        item != null && item.getId() == selectedId.longValue());
                // The pinned frame shows when it is absent from the loaded list (-1), scrolled off
                // above (index below first minus 2) or at or beyond first plus that value. With no
                // current item, visibility is left unchanged.
                selectAdapter.setPinnedVisible(index == -1 || index < first - 2 || index - first >= lastBuffer);
            }
        }
    }

}
