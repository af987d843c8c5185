/*
 * Holds the state of a video editor's effect menu (filters with their adjustments, stickers,
 * frames, face effects and face reshape) in one MutableStateFlow that the screen reads through
 * uiState. Every write reads the latest state, builds a changed copy and swaps it in with
 * compareAndSet, retrying when another writer got in first. Opening a tab for the first time
 * launches a job over the repository's category listing, and the set...Categories methods then
 * create or refresh that tab's panel and click a category. A category click starts a paged item
 * listing and cancels the previous one. Item clicks record the selected id per category and launch
 * a load, whose results reach the screen through LiveData fields that the consume methods reset to
 * null.
 */
package com.solvavan.riza.presentation.camera;

import android.content.SharedPreferences;

import androidx.collection.LongLongMap;
import androidx.collection.LongLongMapKt;
import androidx.collection.MutableLongLongMap;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;

import unnamed.ClearSelectionCoroutine;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.Job;
import unnamed.CameraFilterEntity;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.FaceEffectState;
import unnamed.VideoEditorDataSource;
import unnamed.FilterCategoryEntity;
import unnamed.FaceTypeConfig;
import unnamed.FaceEffectItemLoadCoroutine;
import unnamed.FaceEffectItemsCoroutine;
import unnamed.FilterItemsCoroutine;
import unnamed.FilterListCoroutine;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.PaginationEntity;
import unnamed.FilterState;
import kotlin.collections.CollectionsKt;
import unnamed.FrameState;
import unnamed.HslDoneRef;
import unnamed.StickerState;
import unnamed.HslMode;
import unnamed.VideoEditorState;
import unnamed.FaceEffectApplyCoroutine;
import unnamed.VideoEditorFrameEntity;
import unnamed.VideoEditorStickerEntity;
import unnamed.StickerMapCoroutine;
import unnamed.FilterSelectCoroutine;
import unnamed.FaceReshapeSelectChangeRef;
import unnamed.FilterSaveItemsCoroutine;
import unnamed.StickerLoadCoroutine;
import unnamed.AdjustmentSelectCoroutine;
import unnamed.AdjustmentsCollectCoroutine;
import unnamed.FilterTabChangeRef;
import unnamed.FilterCategoryScrolledRef;
import unnamed.FilterItemClickRef;
import unnamed.MenuFilterCategoryClickRef;
import unnamed.FilterItemScrolledRef;
import unnamed.FilterAdjustmentScrolledRef;
import unnamed.FilterAdjustmentChangeRef;
import unnamed.StickerCategoryClickRef;
import unnamed.StickerCategoryScrolledRef;
import unnamed.StickerItemClickRef;
import unnamed.StickerItemScrolledRef;
import unnamed.FrameCategoryClickRef;
import unnamed.FrameCategoryScrolledRef;
import unnamed.FrameItemClickRef;
import unnamed.FrameItemScrolledRef;
import unnamed.FaceEffectCategoryClickRef;
import unnamed.FaceEffectCategoryScrolledRef;
import unnamed.FaceEffectItemClickRef;
import unnamed.FaceEffectItemScrolledRef;
import unnamed.FilterSource;
import android.net.Uri;
import unnamed.AdjustmentLoadCoroutine;
import unnamed.Adjustments;
import unnamed.LoadedFilter;
import unnamed.ProductInfo;
import unnamed.FilterSaveStateCoroutine;
import unnamed.StickerResultCoroutine;
import unnamed.VideoSticker;
import unnamed.VideoFrameEntity;

public final class VideoEditorMenuViewModel extends ViewModel {
    /**
     * Category id a link asks the sticker tab to open at. setStickerCategories reads it when a
     * list arrives and sets it to null as soon as any category is picked, even one the id did not
     * match.
     */
    public Long stickerCategoryId;
    /**
     * Null until the sticker tab first opens; openTab checks for null so the category listing is
     * started only once for this ViewModel.
     */
    public Job stickerCategoriesJob;
    /**
     * Listing job of the sticker category shown now; each category click cancels it before
     * launching the next one, so only one category's pages are collected at a time.
     */
    public Job stickerJob;
    /**
     * Load started by the last sticker tap; the next tap cancels it, so only the latest tap's load
     * keeps running.
     */
    public Job stickerSelectJob;
    /**
     * Frame counterparts of the four sticker fields above, with the same roles and lifecycle.
     */
    public Long frameCategoryId;
    public Job frameCategoriesJob;
    public Job frameJob;
    public Job frameSelectJob;
    /**
     * Face effect counterparts of the sticker fields above, with the same roles and lifecycle.
     */
    public Long faceEffectCategoryId;
    public Job faceEffectCategoriesJob;
    public Job faceJob;
    public Job faceSelectJob;
    public boolean isFrontCamera;
    /**
     * Set by init. It is read each time filter categories or filter items are requested and passed
     * as 1 or 0, so changing it affects only requests made afterwards.
     */
    public boolean isAlternateFilter;
    /**
     * Filter counterparts of the sticker fields; filterCategoryId is also set by
     * openFilterCategory when the wanted category is not listed yet.
     */
    public Long filterCategoryId;
    public Job filterCategoriesJob;
    public Job filterJob;
    public Job filterSelectJob;
    /** Puts the downloadable adjustments into the filter panel once the panel's state stands. */
    public Job filterSaveJob;
    /**
     * Gives out every category listing and every paged item listing this class collects.
     */
    public final VideoEditorDataSource repository;
    /**
     * Single source of the menu's state. Writers never set it directly; they go through a
     * compare-and-set retry, either inline or through update.
     */
    public final MutableStateFlow<VideoEditorState> state;
    /**
     * Read-only view of state for the screen, so only this class can change it.
     */
    public final StateFlow<VideoEditorState> uiState;
    /**
     * Maps a filter category id to the filter last selected in it. An entry is removed when the
     * selection in that category is cleared, and the entry is read again when that category is
     * clicked.
     */
    public final MutableLongLongMap filterEffectIds;
    /**
     * Filter result slot for the screen; consumeFilterResult sets it back to null once handled.
     * filters exposes the same object.
     */
    public final MutableLiveData<Object> mutableFilters;
    public final MutableLiveData filters;
    /**
     * Starts null; hslState is its read-only view.
     */
    public final MutableStateFlow<Object> hslStateMutable;
    public final StateFlow hslState;
    /**
     * Receives Unit from onHslDone as a one-shot signal; hslDone exposes the same object.
     */
    public final MutableLiveData mutableHslDone;
    public final MutableLiveData hslDone;
    /**
     * Maps a sticker category id to the sticker last tapped in it; onStickerItemClick writes it
     * and onStickerCategoryClick reads it.
     */
    public final MutableLongLongMap stickerEffectIds;
    /**
     * Restored stickers slot; stickers is the same object cast to a list of VideoSticker, and
     * consumeRestoredStickers clears it.
     */
    public final MutableLiveData<Object> mutableStickers;
    public final MutableLiveData<List<VideoSticker>> stickers;
    /**
     * Holds the id of the sticker tapped last; stickerId exposes the same object.
     */
    public final MutableLiveData mutableStickerId;
    public final MutableLiveData stickerId;
    /**
     * Frame and face effect counterparts of the filter map and result slot above: a per-category
     * map of the last selected id and a result slot cleared by its consume method.
     */
    public final MutableLongLongMap frameEffectIds;
    public final MutableLiveData<Object> mutableFrames;
    public final MutableLiveData frames;
    public final MutableLongLongMap faceEffectIds;
    public final MutableLiveData<Object> mutableFaceEffects;
    public final MutableLiveData faceEffects;

    public VideoEditorMenuViewModel(VideoEditorDataSource repository) {
        this.repository = repository;
        HslDoneRef onHslDone = new HslDoneRef(this);
        HslMode defaultHslMode = HslMode.Controls;
        // The state starts in the Controls mode with null in every other object field and false in
        // its flag. The click, scroll and unlock handlers leave a panel alone while it is still
        // null, so a panel exists only once its set...Categories method has run.
        state = StateFlowKt.MutableStateFlow(new VideoEditorState(defaultHslMode, null, null, null, null, null, false, onHslDone));
        uiState = FlowKt.asStateFlow(state);
        filterEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFilters = new MutableLiveData<>();
        filters = mutableFilters;
        hslStateMutable = StateFlowKt.MutableStateFlow(null);
        hslState = FlowKt.asStateFlow(hslStateMutable);
        mutableHslDone = new MutableLiveData<>();
        hslDone = mutableHslDone;
        stickerEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableStickers = new MutableLiveData<>();
        stickers = (MutableLiveData) mutableStickers;
        mutableStickerId = new MutableLiveData<>();
        stickerId = mutableStickerId;
        frameEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFrames = new MutableLiveData<>();
        frames = mutableFrames;
        faceEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFaceEffects = new MutableLiveData<>();
        faceEffects = mutableFaceEffects;
    }

    public final void onFaceReshapeSelectChange(final int hslType) {
        final MutableStateFlow stateMutable = this.state;
        Object expected;
        VideoEditorState videoEditorState;
        FaceTypeConfig faceTypeConfig;
        // Retry loop: each pass reads the current state and derives the new config from it. If
        // compareAndSet fails because another write landed in between, the config is rebuilt from
        // the fresh value rather than overwriting that write.
        do {
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FaceTypeConfig current = videoEditorState.faceReshape;
            // Only an existing config is replaced, and its callback is carried over. openTab
            // creates the config the first time the FaceReshape tab opens; before that null is
            // passed.
            if (current != null) {
                final Function1 callback = current.callback;
                faceTypeConfig = new FaceTypeConfig(hslType, callback);
            } else {
                faceTypeConfig = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, null, faceTypeConfig, false, 223)));
    }

    public final void onFaceEffectCategoryClick(final FilterCategoryEntity category) {
        final MutableStateFlow stateMutable = this.state;
        // Without a face effect panel the click is ignored entirely: no listing is started and no
        // job is touched.
        if (((VideoEditorState) stateMutable.getValue()).faceEffects != null) {
            final long categoryId = category.id;
            final FaceEffectState current = ((VideoEditorState) stateMutable.getValue()).faceEffects;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.selectedCategoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            // The listing pages the category's face effects into the database and keeps its
            // has-more flag per category, so paging progress in one category does not affect
            // another.
            final PaginationEntity result = repository.getFaceEffects(viewModelScope, categoryId);
            Object expected;
            VideoEditorState videoEditorState;
            FaceEffectState faceEffectState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                // The item list is reset to empty and the new listing's loadMore is installed
                // before any page arrives, so the panel cannot show the old category's items while
                // the new listing warms up. categoryId is passed for both category positions.
                final FaceEffectState previous = videoEditorState.faceEffects;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    faceEffectState = FaceEffectState.copy(previous, null, categoryId, categoryId, CollectionsKt.emptyList(), loadMore, null, null, 3883);
                } else {
                    faceEffectState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, faceEffectState, null, false, 239)));
            // The effect remembered for this category, or null when none was recorded. Example:
            // tapping effect 42 in category 7 stores 7→42, so clicking category 7 again later
            // hands 42 to the listing job.
            final Ref.ObjectRef selectedId = new Ref.ObjectRef();
            final LongLongMap faceEffectIds = this.faceEffectIds;
            selectedId.element = faceEffectIds.containsKey(categoryId) ? Long.valueOf(faceEffectIds.get(categoryId)) : null;
            // The old listing is cancelled first. Otherwise pages from the previous category could
            // still be collected after the new category was selected.
            final Job previousJob = faceJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            faceJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSelectionCoroutine(result, this, selectedId));
        }
    }

    /**
     * A null face clears the selection: the panel's selected effect becomes null and the
     * category's remembered entry is removed.
     */
    public final void onFaceEffectItemClick(final CameraFilterEntity face) {
        Long effectId;
        if (face != null) {
            effectId = face.key.id;
        } else {
            effectId = null;
        }
        // The selected effect is written into the panel first, so the panel marks the tap at once
        // while the load below is still running.
        MutableStateFlow stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FaceEffectState faceEffectState;
        do {
            stateMutable = this.state;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FaceEffectState current = videoEditorState.faceEffects;
            if (current != null) {
                faceEffectState = FaceEffectState.copy(current, null, null, null, null, null, effectId, null, 3839);
            } else {
                faceEffectState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, faceEffectState, null, false, 239)));
        // The category comes from the tapped item, or for a clear from the panel's selected
        // category. This lets a null tap still find which map entry to remove.
        Number categoryId;
        if (face != null) {
            categoryId = face.key.categoryId;
        } else {
            final FaceEffectState current = ((VideoEditorState) stateMutable.getValue()).faceEffects;
            if (current != null) {
                categoryId = current.selectedCategoryId;
            } else {
                categoryId = null;
            }
        }
        // When neither the item nor the panel names a category, the map is left unchanged.
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap faceEffectIds = this.faceEffectIds;
            if (effectId == null) {
                faceEffectIds.remove(longValue);
            } else {
                faceEffectIds.set(longValue, effectId.longValue());
            }
        }
        // The previous selection load is cancelled, so only the latest tap's load keeps running; a
        // null tap also starts a load, with effectId null.
        final Job faceSelectJob = this.faceSelectJob;
        if (faceSelectJob != null) {
            faceSelectJob.cancel(null);
        }
        this.faceSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceEffectItemLoadCoroutine(effectId, this, face));
    }

    /**
     * Same flow as onFaceEffectCategoryClick, but for filters. The listing also depends on
     * isAlternateFilter, read at the moment of the click.
     */
    public final void onFilterCategoryClick(final FilterCategoryEntity category) {
        final MutableStateFlow stateMutable = this.state;
        if (((VideoEditorState) stateMutable.getValue()).filters != null) {
            final long categoryId = category.id;
            final FilterState current = ((VideoEditorState) stateMutable.getValue()).filters;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.selectedCategoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            // Example: in the live photo editor init(true) makes this 1, so both
            // getFilterCategories and getFilters request the second set.
            final int alternate = this.isAlternateFilter ? 1 : 0;
            // The variant is passed to the listing, so the two variants page separately.
            final PaginationEntity result = repository.getFilters(viewModelScope, alternate, categoryId);
            Object expected;
            VideoEditorState videoEditorState;
            FilterState filterState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final FilterState previous = videoEditorState.filters;
                // The items are reset to empty and the new loadMore is installed, the same as for
                // face effects. A missing panel gives null here, but that case cannot occur
                // because of the check above.
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    filterState = FilterState.copy(previous, null, null, categoryId, categoryId, CollectionsKt.emptyList(), loadMore, null, null, null, null, null, 523439);
                } else {
                    filterState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, filterState, null, null, null, null, false, 253)));
            // Looks up the filter remembered for the clicked category, or null when none was
            // recorded, and hands it to the new listing job.
            final Ref.ObjectRef selectedId = new Ref.ObjectRef();
            final LongLongMap filterEffectIds = this.filterEffectIds;
            selectedId.element = filterEffectIds.containsKey(categoryId) ? Long.valueOf(filterEffectIds.get(categoryId)) : null;
            final Job previousJob = filterJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            filterJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceEffectItemsCoroutine(result, this, selectedId));
        }
    }

    /**
     * Filter taps also come from setFilter and unlockFilter; a null argument clears the selection.
     */
    public final void onFilterItemClick(final CameraFilterEntity filterSelect) {
        Long effectId;
        if (filterSelect != null) {
            effectId = filterSelect.key.id;
        } else {
            effectId = null;
        }
        MutableStateFlow stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FilterState filterState;
        do {
            stateMutable = this.state;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FilterState current = videoEditorState.filters;
            // effectId is written into two positions of the filter panel's copy, so both selection
            // fields follow the same tap.
            if (current != null) {
                filterState = FilterState.copy(current, null, null, null, null, null, null, effectId, effectId, null, null, null, 519167);
            } else {
                filterState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, filterState, null, null, null, null, false, 253)));
        // The category is taken from the item's key; when clearing, it falls back to the panel's
        // selected category.
        Number categoryId;
        if (filterSelect != null) {
            categoryId = filterSelect.key.categoryId;
        } else {
            final FilterState current = ((VideoEditorState) stateMutable.getValue()).filters;
            if (current != null) {
                categoryId = current.selectedCategoryId;
            } else {
                categoryId = null;
            }
        }
        // Example: tapping filter 12 in category 3 stores 3→12; a null tap while category 3 is
        // selected removes key 3.
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap filterEffectIds = this.filterEffectIds;
            if (effectId == null) {
                filterEffectIds.remove(longValue);
            } else {
                filterEffectIds.set(longValue, effectId.longValue());
            }
        }
        // Only the latest filter tap's job is kept running; an earlier one is cancelled before the
        // new one is launched.
        final Job filterSelectJob = this.filterSelectJob;
        if (filterSelectJob != null) {
            filterSelectJob.cancel(null);
        }
        this.filterSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceEffectApplyCoroutine(effectId, this, filterSelect));
    }

    /**
     * Frame version of the category click: the same guard, the same reset of items and loadMore,
     * and the same cancel-then-launch of the listing job.
     */
    public final void onFrameCategoryClick(final FilterCategoryEntity category) {
        final MutableStateFlow stateMutable = this.state;
        if (((VideoEditorState) stateMutable.getValue()).frames != null) {
            final long categoryId = category.id;
            final FrameState current = ((VideoEditorState) stateMutable.getValue()).frames;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.selectedCategoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final PaginationEntity result = repository.getFrames(viewModelScope, categoryId);
            Object expected;
            VideoEditorState videoEditorState;
            FrameState frameState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final FrameState previous = videoEditorState.frames;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    frameState = FrameState.copy(previous, null, categoryId, categoryId, CollectionsKt.emptyList(), loadMore, null, null, 3883);
                } else {
                    frameState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, frameState, null, null, false, 247)));
            // Looks up the frame remembered for this category in frameEffectIds, or null, and
            // hands it to the listing job.
            final Ref.ObjectRef selectedId = new Ref.ObjectRef();
            final LongLongMap frameEffectIds = this.frameEffectIds;
            selectedId.element = frameEffectIds.containsKey(categoryId) ? Long.valueOf(frameEffectIds.get(categoryId)) : null;
            final Job previousJob = frameJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            frameJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterItemsCoroutine(result, this, selectedId));
        }
    }

    /**
     * Frames carry id and categoryId directly rather than in a key; a null frame clears the
     * selection.
     */
    public final void onFrameItemClick(final VideoEditorFrameEntity frame) {
        Long frameEffectId;
        if (frame != null) {
            frameEffectId = frame.id;
        } else {
            frameEffectId = null;
        }
        MutableStateFlow stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FrameState frameState;
        do {
            stateMutable = this.state;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FrameState current = videoEditorState.frames;
            if (current != null) {
                frameState = FrameState.copy(current, null, null, null, null, null, frameEffectId, null, 3839);
            } else {
                frameState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, frameState, null, null, false, 247)));
        // The category comes from the frame itself, or for a clear from the frame panel's selected
        // category.
        Number categoryId;
        if (frame != null) {
            categoryId = frame.categoryId;
        } else {
            final FrameState current = ((VideoEditorState) stateMutable.getValue()).frames;
            if (current != null) {
                categoryId = current.selectedCategoryId;
            } else {
                categoryId = null;
            }
        }
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap frameEffectIds = this.frameEffectIds;
            if (frameEffectId == null) {
                frameEffectIds.remove(longValue);
            } else {
                frameEffectIds.set(longValue, frameEffectId.longValue());
            }
        }
        // The previous frame load is cancelled, so only the latest frame tap's load keeps running.
        final Job frameSelectJob = this.frameSelectJob;
        if (frameSelectJob != null) {
            frameSelectJob.cancel(null);
        }
        this.frameSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterSelectCoroutine(frameEffectId, this, frame));
    }

    /**
     * Sticker version of the category click, with the same guard, reset and job replacement as the
     * other panels.
     */
    public final void onStickerCategoryClick(final FilterCategoryEntity category) {
        final MutableStateFlow stateMutable = this.state;
        if (((VideoEditorState) stateMutable.getValue()).stickers != null) {
            final long categoryId = category.id;
            final StickerState current = ((VideoEditorState) stateMutable.getValue()).stickers;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.selectedCategoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final PaginationEntity result = repository.getStickers(viewModelScope, categoryId);
            Object expected;
            VideoEditorState videoEditorState;
            StickerState stickerState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final StickerState previous = videoEditorState.stickers;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    stickerState = StickerState.copy(previous, null, categoryId, categoryId, CollectionsKt.emptyList(), loadMore, null, null, 3883);
                } else {
                    stickerState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, stickerState, null, null, null, false, 251)));
            // Looks up the sticker remembered for this category in stickerEffectIds, or null, and
            // hands it to the listing job.
            final Ref.ObjectRef selectedId = new Ref.ObjectRef();
            final LongLongMap stickerEffectIds = this.stickerEffectIds;
            selectedId.element = stickerEffectIds.containsKey(categoryId) ? Long.valueOf(stickerEffectIds.get(categoryId)) : null;
            final Job previousJob = stickerJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            stickerJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterListCoroutine(result, this, selectedId));
        }
    }

    /**
     * Loads the clicked sticker's image into stickers; the panel shows it loading until then.
     */
    public final void onStickerItemClick(final VideoEditorStickerEntity sticker) {
        // Unlike the other item clicks, a null sticker does nothing: there is no clear, no map
        // change and no job.
        if (sticker == null) {
            return;
        }
        final Long stickerId = sticker.id;
        // With no sticker panel, update returns the state unchanged, but the id is still recorded
        // and the load still starts.
        update(screen -> screen.stickers == null ? screen : VideoEditorState.copy(screen, null, null,
                StickerState.copy(screen.stickers, null, null, null, null, null, stickerId, null, 1791), null, null, null, false, 251));
        // The sticker's own category is used; no fallback to the panel's selection is needed
        // because a null sticker has already returned.
        stickerEffectIds.set(sticker.categoryId, stickerId);
        // Posts the tapped id to observers before the image load finishes.
        mutableStickerId.setValue(stickerId);
        final Job previousJob = stickerSelectJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // Passes the image and blend mode along with the id, so the job needs no further lookup of
        // the sticker.
        stickerSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerResultCoroutine(this, stickerId, sticker.image, sticker.blendMode));
    }

    /**
     * The live photo editor lists the second filter set.
     */
    public final void init(final boolean isLivePhotoEditor) {
        // The flag is read when filter categories and items are requested, so calling this before
        // the Filters tab first opens makes every filter listing use the chosen set.
        this.isAlternateFilter = isLivePhotoEditor;
    }

    /**
     * Shows tab. The first time an effect tab opens, its categories start loading, and its panel
     * appears when they arrive; the filter panel at once, so that a tab chosen as it opens (the live
     * editor's Adjust) holds. The face reshape panel starts on its first item.
     */
    public final void openTab(final HslMode tab) {
        // Every call switches the shown tab. The face reshape config is created with type 0 and a
        // select-change callback only while none exists, so a type chosen earlier survives closing
        // and reopening the tab.
        update(screen -> VideoEditorState.copy(screen, tab, null, null, null, null,
                screen.faceReshape == null && tab == HslMode.FaceReshape ? new FaceTypeConfig(0, new FaceReshapeSelectChangeRef(this)) : screen.faceReshape,
                false, 222));
        final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The state is read after the update above and handed to the category job, so the job sees
        // the tab just chosen.
        final VideoEditorState screen = state.getValue();
        // Each category job field is set only here and never reset, so each tab's categories load
        // once; later opens of the same tab just switch to it.
        if (tab == HslMode.Filters && filterCategoriesJob == null) {
            // The filter panel is built right away with an empty category list. pickCategory
            // returns null for an empty list, so no category is clicked and a pending
            // filterCategoryId is kept for the real list.
            setFilterCategories(CollectionsKt.emptyList(), null);
            filterCategoriesJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterSaveItemsCoroutine(repository.getFilterCategories(scope, isAlternateFilter ? 1 : 0), this, screen));
        } else if (tab == HslMode.Stickers && stickerCategoriesJob == null) {
            stickerCategoriesJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerLoadCoroutine(repository.getStickerCategories(scope), this, screen));
        } else if (tab == HslMode.Frames && frameCategoriesJob == null) {
            frameCategoriesJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdjustmentSelectCoroutine(repository.getFrameCategories(scope), this, screen));
        } else if (tab == HslMode.FaceEffects && faceEffectCategoriesJob == null) {
            faceEffectCategoriesJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdjustmentsCollectCoroutine(repository.getFaceEffectCategories(scope), this, screen));
        }
    }

    /**
     * Closes the HSL controls shown over the filter panel.
     */
    public final void onHslDone() {
        // The state is rewritten first and the done signal is sent afterwards, so observers of
        // hslDone see the updated state.
        update(screen -> VideoEditorState.copy(screen, null, null, null, null, null, null, false, 191));
        mutableHslDone.setValue(Unit.INSTANCE);
    }

    /**
     * Filters a frame carries are shown in their category: it opens when the filter categories
     * arrive, or at once when they already have.
     */
    public final void openFilterCategory(final long categoryId) {
        // Example: the panel lists categories 2 and 4 and id 4 arrives, so category 4 is clicked
        // now. Id 6, or any id before the panel exists, is stored as pending for
        // setFilterCategories.
        final FilterState filters = state.getValue().filters;
        if (filters != null) {
            for (final FilterCategoryEntity category : filters.categories) {
                if (category.id == categoryId) {
                    onFilterCategoryClick(category);
                    return;
                }
            }
        }
        this.filterCategoryId = categoryId;
    }

    public final void onFilterTabChange(final FilterState.Tab tab) {
        // Sets the filter panel's tab through update; with no panel the state is returned as is.
        update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                FilterState.copy(screen.filters, tab, null, null, null, null, null, null, null, null, null, null, 131070),
                null, null, null, null, false, 253));
    }

    public final void onFilterCategoryScrolled() {
        // Rebuilds the filter panel from the latest state after its category row scrolled. A null
        // panel is left as is, so a scroll arriving before the panel exists is dropped.
        update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                FilterState.copy(screen.filters, null, null, null, null, null, null, null, null, null, null, null, 131007),
                null, null, null, null, false, 253));
    }

    /** The adjustments' row holds no item to scroll to, so its scroll leaves nothing to clear. */
    public final void onFilterAdjustmentScrolled() {
    }

    public final void onFilterItemScrolled() {
        // Called after the filter item row scrolled; it rebuilds the panel through update and
        // leaves a null panel as it is.
        update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                FilterState.copy(screen.filters, null, null, null, null, null, null, null, null, null, null, null, 126975),
                null, null, null, null, false, 253));
    }

    public final void onStickerCategoryScrolled() {
        // Sticker category row scroll: the sticker panel is rebuilt through update, and a null
        // panel stays null.
        update(screen -> screen.stickers == null ? screen : VideoEditorState.copy(screen, null, null,
                StickerState.copy(screen.stickers, null, null, null, null, null, null, null, 2031), null, null, null, false, 251));
    }

    public final void onStickerItemScrolled() {
        // Sticker item row scroll, handled in the same way as the category row above.
        update(screen -> screen.stickers == null ? screen : VideoEditorState.copy(screen, null, null,
                StickerState.copy(screen.stickers, null, null, null, null, null, null, null, 1535), null, null, null, false, 251));
    }

    public final void onFrameCategoryScrolled() {
        // Frame category row scroll: the frame panel is rebuilt through update, and a null panel
        // stays null.
        update(screen -> screen.frames == null ? screen : VideoEditorState.copy(screen, null, null, null,
                FrameState.copy(screen.frames, null, null, null, null, null, null, null, 2031), null, null, false, 247));
    }

    public final void onFrameItemScrolled() {
        // Frame item row scroll, handled in the same way as the frame category row.
        update(screen -> screen.frames == null ? screen : VideoEditorState.copy(screen, null, null, null,
                FrameState.copy(screen.frames, null, null, null, null, null, null, null, 1535), null, null, false, 247));
    }

    public final void onFaceEffectCategoryScrolled() {
        // Face effect category row scroll: the face effect panel is rebuilt through update, and a
        // null panel stays null.
        update(screen -> screen.faceEffects == null ? screen : VideoEditorState.copy(screen, null, null, null, null,
                FaceEffectState.copy(screen.faceEffects, null, null, null, null, null, null, null, 2031), null, false, 239));
    }

    public final void onFaceEffectItemScrolled() {
        // Face effect item row scroll, handled in the same way as the category row above.
        update(screen -> screen.faceEffects == null ? screen : VideoEditorState.copy(screen, null, null, null, null,
                FaceEffectState.copy(screen.faceEffects, null, null, null, null, null, null, null, 1535), null, false, 239));
    }

    /**
     * Puts the filter categories into the filter panel, creating the panel with the first list.
     * While no category is selected, a list opens the category a frame asked for, else the one
     * selected before, else the first.
     */
    public final void setFilterCategories(final List<FilterCategoryEntity> categories, final Long selectedCategoryId) {
        // On the first call the panel is built on the Filters tab, with handlers bound to this
        // ViewModel, no items and a no-op loadMore until a category listing supplies one. The
        // built-in adjustments come first and the first of them is selected. Later calls only
        // replace the category list.
        update(screen -> VideoEditorState.copy(screen, null, screen.filters != null
                ? FilterState.copy(screen.filters, null, categories, null, null, null, null, null, null, null, null, null, 131067)
                : new FilterState(FilterState.Tab.Filters, new FilterTabChangeRef(this), categories, new MenuFilterCategoryClickRef(this), null,
                        new FilterCategoryScrolledRef(this), null, new FilterItemClickRef(this), CollectionsKt.emptyList(), () -> Unit.INSTANCE, null,
                        new FilterItemScrolledRef(this), null, (Function1) new FilterAdjustmentChangeRef(this), localAdjustments(), localAdjustments().get(0), null, new FilterAdjustmentScrolledRef(this)),
                null, null, null, null, false, 253));
        // Launched on the first list only; the field is never reset in this class, so the job runs
        // once per ViewModel.
        if (filterSaveJob == null) {
            filterSaveJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterSaveStateCoroutine(this));
        }
        // The panel cannot be null here because the update above has just built it. Once a
        // category is selected, later lists only refresh the categories and do not switch away.
        if (state.getValue().filters.selectedCategoryId == null) {
            // Example: with categories [3, 5, 9], pending 5 opens 5. Pending 8 with selected 9
            // opens 9. With neither matching, 3 opens.
            final FilterCategoryEntity category = pickCategory(categories, filterCategoryId, selectedCategoryId);
            if (category != null) {
                // The pending id is cleared before the click, so a later list cannot open it a
                // second time.
                filterCategoryId = null;
                onFilterCategoryClick(category);
            }
        }
    }

    /**
     * Same as setFilterCategories for the sticker panel.
     */
    public final void setStickerCategories(final List<FilterCategoryEntity> categories, final Long selectedCategoryId) {
        // The first call builds the sticker panel with its handlers, no items, a no-op loadMore
        // and no selection; later calls replace only the categories.
        update(screen -> VideoEditorState.copy(screen, null, null, screen.stickers != null
                ? StickerState.copy(screen.stickers, categories, null, null, null, null, null, null, 2046)
                : new StickerState(categories, new StickerCategoryClickRef(this), null, new StickerCategoryScrolledRef(this), null,
                        new StickerItemClickRef(this), CollectionsKt.emptyList(), () -> Unit.INSTANCE, null, null, new StickerItemScrolledRef(this)),
                null, null, null, false, 251));
        // The panel cannot be null here because the update above has just built it. The
        // stickerCategoryId set by setStickerCategoryId takes priority over selectedCategoryId.
        if (state.getValue().stickers.selectedCategoryId == null) {
            final FilterCategoryEntity category = pickCategory(categories, stickerCategoryId, selectedCategoryId);
            if (category != null) {
                stickerCategoryId = null;
                onStickerCategoryClick(category);
            }
        }
    }

    /**
     * Same as setFilterCategories for the frame panel.
     */
    public final void setFrameCategories(final List<FilterCategoryEntity> categories, final Long selectedCategoryId) {
        // The first call builds the frame panel with its handlers and no items; later calls
        // replace only the categories.
        update(screen -> VideoEditorState.copy(screen, null, null, null, screen.frames != null
                ? FrameState.copy(screen.frames, categories, null, null, null, null, null, null, 2046)
                : new FrameState(categories, new FrameCategoryClickRef(this), null, new FrameCategoryScrolledRef(this), null,
                        new FrameItemClickRef(this), CollectionsKt.emptyList(), () -> Unit.INSTANCE, null, null, new FrameItemScrolledRef(this)),
                null, null, false, 247));
        // The frame panel cannot be null here because the update above has just built it. The
        // pending frameCategoryId is used first, then selectedCategoryId, then the first category.
        if (state.getValue().frames.selectedCategoryId == null) {
            final FilterCategoryEntity category = pickCategory(categories, frameCategoryId, selectedCategoryId);
            if (category != null) {
                frameCategoryId = null;
                onFrameCategoryClick(category);
            }
        }
    }

    /**
     * Same as setFilterCategories for the face effect panel.
     */
    public final void setFaceEffectCategories(final List<FilterCategoryEntity> categories, final Long selectedCategoryId) {
        // The first call builds the face effect panel with its handlers and no items; later calls
        // replace only the categories.
        update(screen -> VideoEditorState.copy(screen, null, null, null, null, screen.faceEffects != null
                ? FaceEffectState.copy(screen.faceEffects, categories, null, null, null, null, null, null, 2046)
                : new FaceEffectState(categories, new FaceEffectCategoryClickRef(this), null, new FaceEffectCategoryScrolledRef(this), null,
                        new FaceEffectItemClickRef(this), CollectionsKt.emptyList(), () -> Unit.INSTANCE, null, null, new FaceEffectItemScrolledRef(this)),
                null, false, 239));
        // The same choice as for the other panels: the pending faceEffectCategoryId, then the
        // given selected id, then the first category. A non-null pick clears the pending id.
        if (state.getValue().faceEffects.selectedCategoryId == null) {
            final FilterCategoryEntity category = pickCategory(categories, faceEffectCategoryId, selectedCategoryId);
            if (category != null) {
                faceEffectCategoryId = null;
                onFaceEffectCategoryClick(category);
            }
        }
    }

    /** The result of loading a tapped downloadable adjustment; null once consumed. */
    public final MutableLiveData<Object> adjustmentResult = new MutableLiveData<>();
    /** The sticker to add, tapped in the panel or picked from the gallery; null once consumed. */
    public final MutableLiveData<Object> stickerResult = new MutableLiveData<>();
    /**
     * The applied filter's rich name, which the overlay shows over the video and, with the
     * watermark on, the export draws in; null without one.
     */
    public final MutableStateFlow<FilterSource.FilterRichText> watermark = StateFlowKt.MutableStateFlow(null);

    /** The built-in adjustments, as the filter panel's second tab lists them first. */
    public static List<Adjustments.Item> localAdjustments() {
        // Builds a new list on each call, with one Local item per AdjustmentType in the order
        // getAll returns them.
        final java.util.ArrayList<Adjustments.Item> items = new java.util.ArrayList<>();
        for (final LoadedFilter.AdjustmentType type : LoadedFilter.AdjustmentType.Companion.getAll()) {
            items.add(new Adjustments.Item.Local(type));
        }
        return items;
    }

    /**
     * Selects the adjustment the slider edits. A downloadable one is loaded first and reaches the
     * editor through adjustmentResult; a built-in one needs no loading.
     */
    public final void onAdjustmentChange(final Adjustments.Item item) {
        // The selected adjustment is written into the panel first, so the slider switches target
        // at once, even before a downloadable item finishes loading.
        update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                FilterState.copy(screen.filters, null, null, null, null, null, null, null, null, null, item, null, 98303),
                null, null, null, null, false, 253));
        if (item instanceof Adjustments.Item.Remote) {
            // The job is not kept in a field, so tapping another downloadable adjustment starts a
            // second load alongside the first one.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdjustmentLoadCoroutine(this, (Adjustments.Item.Remote) item));
        }
    }

    /** A picture the user cut out becomes a sticker drawn normally. */
    public final void addCustomSticker(final Uri uri) {
        // A custom sticker has id 0 and no blend mode, and its image is the uri's string form. It
        // goes through the same result job as a tapped sticker.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerResultCoroutine(this, 0L, uri.toString(), null));
    }

    /** After the reward ad the filter counts as unlocked in the list, and is applied. */
    public final void unlockFilter(final long id) {
        // Finds the item by its key id in the panel's current items. With no panel or no match,
        // nothing happens.
        final FilterState filters = state.getValue().filters;
        if (filters == null) return;
        for (final CameraFilterEntity item : filters.items) {
            if (item.key.id == id) {
                final CameraFilterEntity unlocked = unlockedCopy(item);
                // The list is replaced in a copy of the state, and the unlocked item is then
                // tapped, so it becomes selected and its apply job runs.
                update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                        FilterState.copy(screen.filters, null, null, null, null, replace(screen.filters.items, item, unlocked), null, null, null, null, null, null, 130815),
                        null, null, null, null, false, 253));
                onFilterItemClick(unlocked);
                return;
            }
        }
    }

    /** As unlockFilter, for a downloadable adjustment. */
    public final void unlockAdjustment(final long id) {
        final FilterState filters = state.getValue().filters;
        if (filters == null) return;
        for (final Adjustments.Item item : filters.adjustments) {
            // Built-in items are skipped; a downloadable item matches by its detail's key id. The
            // unlocked copy is then selected through onAdjustmentChange, which loads it.
            if (item instanceof Adjustments.Item.Remote && ((Adjustments.Item.Remote) item).getDetail().key.id == id) {
                final Adjustments.Item unlocked = new Adjustments.Item.Remote(unlockedCopy(((Adjustments.Item.Remote) item).getDetail()));
                update(screen -> screen.filters == null ? screen : VideoEditorState.copy(screen, null,
                        FilterState.copy(screen.filters, null, null, null, null, null, null, null, null, replace(screen.filters.adjustments, item, unlocked), null, null, 114687),
                        null, null, null, null, false, 253));
                onAdjustmentChange(unlocked);
                return;
            }
        }
    }

    /** As unlockFilter, for a sticker. */
    public final void unlockSticker(final long id) {
        final StickerState stickers = state.getValue().stickers;
        if (stickers == null) return;
        for (final VideoEditorStickerEntity item : stickers.items) {
            if (item.id == id) {
                // The copy keeps every field of the sticker except the product info, which becomes
                // empty.
                final VideoEditorStickerEntity unlocked = new VideoEditorStickerEntity(item.id, item.categoryId, item.thumb, item.image, item.blendMode, ProductInfo.empty());
                update(screen -> screen.stickers == null ? screen : VideoEditorState.copy(screen, null, null,
                        StickerState.copy(screen.stickers, null, null, null, replace(screen.stickers.items, item, unlocked), null, null, null, 1983), null, null, null, false, 251));
                onStickerItemClick(unlocked);
                return;
            }
        }
    }

    /** As unlockFilter, for a frame. */
    public final void unlockTemplate(final long id) {
        final FrameState frames = state.getValue().frames;
        if (frames == null) return;
        for (final VideoEditorFrameEntity item : frames.items) {
            if (item.id == id) {
                // The unlocked frame keeps its id, category, name, preview and url, with empty
                // product info, and is then tapped through onFrameItemClick.
                final VideoEditorFrameEntity unlocked = new VideoEditorFrameEntity(item.id, item.categoryId, item.name, item.preview, item.url, ProductInfo.empty());
                update(screen -> screen.frames == null ? screen : VideoEditorState.copy(screen, null, null, null,
                        FrameState.copy(screen.frames, null, null, null, replace(screen.frames.items, item, unlocked), null, null, null, 1983), null, null, false, 247));
                onFrameItemClick(unlocked);
                return;
            }
        }
    }

    /** As unlockFilter, for a face effect. */
    public final void unlockFaceEffect(final long id) {
        final FaceEffectState faceEffects = state.getValue().faceEffects;
        if (faceEffects == null) return;
        for (final CameraFilterEntity item : faceEffects.items) {
            if (item.key.id == id) {
                // The same unlocked copy as for filters, put into the face effect panel's items
                // and then tapped.
                final CameraFilterEntity unlocked = unlockedCopy(item);
                update(screen -> screen.faceEffects == null ? screen : VideoEditorState.copy(screen, null, null, null, null,
                        FaceEffectState.copy(screen.faceEffects, null, null, null, replace(screen.faceEffects.items, item, unlocked), null, null, null, 1983), null, false, 239));
                onFaceEffectItemClick(unlocked);
                return;
            }
        }
    }

    // A link (VideoEditEffect) names the category a tab opens at and the item it applies.

    public final void setFilterCategoryId(final Long id) {
        // Pending category ids are read when the tab's category list arrives. They take effect
        // only while that panel has no selected category, whereas openFilterCategory also handles
        // a filter list that has already loaded.
        this.filterCategoryId = id;
    }

    public final void setStickerCategoryId(final Long id) {
        this.stickerCategoryId = id;
    }

    public final void setFrameCategoryId(final Long id) {
        this.frameCategoryId = id;
    }

    public final void setFaceCategoryId(final Long id) {
        this.faceEffectCategoryId = id;
    }

    public final void setFilter(final FilterSource filter) {
        // The link's filter goes through the normal tap path, so the selection, the per-category
        // map and the apply job all update as for a user tap.
        onFilterItemClick(toEntity(filter));
    }

    public final void setFaceEffect(final FilterSource faceEffect) {
        // The link's face effect is converted to a CameraFilterEntity and then goes through the
        // normal face effect tap.
        onFaceEffectItemClick(toEntity(faceEffect));
    }

    public final void setFrameEntity(final VideoFrameEntity frame) {
        // The link's frame is converted with an empty name, and its preview and download urls fill
        // the preview and url fields.
        onFrameItemClick(new VideoEditorFrameEntity(frame.id, frame.categoryId, "", frame.previewImageUrl, frame.downloadUrl, frame.product));
    }

    /** The link's stickers are loaded together and put on the video as restored ones. */
    public final void setStickers(final List<VideoEditorStickerEntity> stickers) {
        // All stickers go to one job that is not kept in a field, so a later call does not cancel
        // an earlier one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerMapCoroutine(stickers, this));
    }

    private static CameraFilterEntity toEntity(final FilterSource filter) {
        // The key is built from the effect type's category, type and id; extra is built with false
        // and the search flag is false.
        final FilterSource.EffectType type = filter.getEffectType();
        return new CameraFilterEntity(new CameraFilterEntity.Key(type.getCategoryId(), type.getType(), type.getId()), filter.getName(),
                filter.getPreview(), filter.getUrl(), filter.getProductInfo(), new CameraFilterEntity.Extra(false), false, filter.getRichText());
    }

    public final void consumeFilterResult() {
        // A LiveData gives its last value to every new observer, so clearing the slot keeps a
        // handled result from being delivered again.
        mutableFilters.setValue(null);
    }

    public final void consumeAdjustmentResult() {
        // Clears the adjustment result once the editor has used it, for the same redelivery
        // reason.
        adjustmentResult.setValue(null);
    }

    public final void consumeStickerResult() {
        // Clears the sticker result once it has been added.
        stickerResult.setValue(null);
    }

    public final void consumeRestoredStickers() {
        // Clears the restored stickers once they are on the video.
        mutableStickers.setValue(null);
    }

    public final void consumeTemplateResult() {
        // Clears the frame result once handled.
        mutableFrames.setValue(null);
    }

    public final void consumeFaceEffectResult() {
        // Clears the face effect result once handled.
        mutableFaceEffects.setValue(null);
    }

    private static CameraFilterEntity unlockedCopy(final CameraFilterEntity item) {
        // Copies every field but the product info, which becomes ProductInfo.empty(), so the list
        // no longer shows the item as locked.
        return new CameraFilterEntity(item.key, item.name, item.preview, item.url, ProductInfo.empty(), item.extra, item.isFromSearch, item.richText);
    }

    private static <T> List<T> replace(final List<T> items, final T item, final T replacement) {
        // Works on a copy, so the list held by the previous state is not changed. Only the first
        // equal element is replaced, and item must be present: indexOf gives -1 otherwise, and set
        // then throws IndexOutOfBoundsException.
        final java.util.ArrayList<T> copy = new java.util.ArrayList<>(items);
        copy.set(copy.indexOf(item), replacement);
        return copy;
    }

    /**
     * The category with the pending id, else the one with the selected id, else the first; null
     * for an empty list.
     */
    private static FilterCategoryEntity pickCategory(final List<FilterCategoryEntity> categories, final Long pendingId, final Long selectedId) {
        // The pending id is tried before the selected id, and a null id is skipped. The ==
        // compares a long with an unboxed Long, so the ids are compared by value.
        for (final Long id : new Long[]{pendingId, selectedId}) {
            if (id != null) {
                for (final FilterCategoryEntity category : categories) {
                    if (category.id == id) {
                        return category;
                    }
                }
            }
        }
        return categories.isEmpty() ? null : categories.get(0);
    }

    /**
     * The same compare-and-set retry as the other writes: the change is rebuilt from the latest
     * value until no other writer got in between.
     */
    private void update(final Function1<VideoEditorState, VideoEditorState> change) {
        VideoEditorState expected;
        do {
            // The change may be invoked several times when writers race, so it must compute only
            // from its argument and must not have side effects.
            expected = state.getValue();
        } while (!state.compareAndSet(expected, change.invoke(expected)));
    }
}
