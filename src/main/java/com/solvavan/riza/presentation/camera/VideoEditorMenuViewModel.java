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

import unnamed.EffectCollector;
import unnamed.LocalEffectSource;
import unnamed.RemoteFilterSource;
import unnamed.LocalFilterSource;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.FilterQueryMapper;
import kotlinx.coroutines.CoroutineScope;
import unnamed.RemoteEffectSource;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.Job;
import unnamed.FaceEffectSelection;
import unnamed.AppDatabase;
import unnamed.LongRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.FaceEffectState;
import unnamed.EffectRepository;
import unnamed.CurvePointsConverter;
import unnamed.EffectRequest;
import unnamed.FaceTypeConfig;
import unnamed.FaceEffectKeyMapper;
import kotlinx.coroutines.flow.Flow;
import unnamed.SelectionSaver;
import unnamed.PreferenceKeys;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.CoroutineContext;
import unnamed.EffectLoadResult;
import unnamed.FilterState;
import unnamed.EffectOption;
import unnamed.FrameState;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.HslCallback;
import unnamed.StickerState;
import unnamed.HslMode;
import unnamed.VideoEditorState;
import unnamed.FilterSelectionSaver;
import unnamed.FrameSelection;
import unnamed.EffectFlowMapper;

/**
 * Menu state for the video editor's four effect kinds: filters, stickers, frames and face effects.
 * Each kind has a per-category paged load and a remembered selection per category. All of them
 * share one state flow, and every write to it goes through a compare-and-set retry loop.
 */
public final class VideoEditorMenuViewModel extends ViewModel {
    public Long stickerCategoryId;
    public Job stickerCategoriesJob;
    public Job stickerJob;
    public Job stickerSelectJob;
    public Long frameCategoryId;
    public Job frameCategoriesJob;
    public Job frameJob;
    public Job frameSelectJob;
    public Long faceEffectCategoryId;
    public Job faceEffectCategoriesJob;
    public Job faceJob;
    public Job faceSelectJob;
    public boolean isFrontCamera;
    public boolean isAlternateFilter;
    public Long filterCategoryId;
    public Job filterCategoriesJob;
    public Job filterJob;
    public Job filterSelectJob;
    public final EffectRepository repository;
    public final MutableStateFlow stateMutable;
    public final StateFlow uiState;
    /**
     * Maps a filter category id to the effect id last selected in that category. A missing key
     * means nothing is selected there.
     */
    public final MutableLongLongMap filterEffectIds;
    public final MutableLiveData mutableFilters;
    public final MutableLiveData filters;
    public final MutableStateFlow hslStateMutable;
    public final StateFlow hslState;
    public final MutableLiveData mutableHslDone;
    public final MutableLiveData hslDone;
    /**
     * Same category-to-selected-effect mapping as filterEffectIds, for stickers.
     */
    public final MutableLongLongMap stickerEffectIds;
    public final MutableLiveData mutableStickers;
    public final MutableLiveData stickers;
    public final MutableLiveData mutableStickerId;
    public final MutableLiveData stickerId;
    /**
     * Same category-to-selected-effect mapping as filterEffectIds, for frames.
     */
    public final MutableLongLongMap frameEffectIds;
    public final MutableLiveData mutableFrames;
    public final MutableLiveData frames;
    /**
     * Same category-to-selected-effect mapping as filterEffectIds, for face effects.
     */
    public final MutableLongLongMap faceEffectIds;
    public final MutableLiveData mutableFaceEffects;
    public final MutableLiveData faceEffects;

    public VideoEditorMenuViewModel(EffectRepository repository) {
        this.repository = repository;
        HslCallback onHslDone = new HslCallback(0, this, VideoEditorMenuViewModel.class, "onHslDone", "onHslDone()V", 0, 7);
        HslMode defaultHslMode = HslMode.Controls;
        // Every effect sub-state starts null. The load methods do nothing while their sub-state is
        // null, so nothing loads until that slot is filled.
        stateMutable = FlowKt.create(new VideoEditorState(defaultHslMode, null, null, null, null, null, false, onHslDone));
        uiState = FlowKt.asStateFlow(stateMutable);
        filterEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFilters = new MutableLiveData<>();
        filters = mutableFilters;
        // Starts null until a value is published.
        hslStateMutable = FlowKt.create(null);
        hslState = FlowKt.asStateFlow(hslStateMutable);
        mutableHslDone = new MutableLiveData<>();
        hslDone = mutableHslDone;
        stickerEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableStickers = new MutableLiveData<>();
        stickers = mutableStickers;
        mutableStickerId = new MutableLiveData<>();
        stickerId = mutableStickerId;
        frameEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFrames = new MutableLiveData<>();
        frames = mutableFrames;
        faceEffectIds = LongLongMapKt.mutableLongLongMapOf();
        mutableFaceEffects = new MutableLiveData<>();
        faceEffects = mutableFaceEffects;
    }

    /**
     * Replaces only the HSL type and keeps the existing callback. If there is no face type config,
     * it stays null rather than being created here.
     */
    public static final void setHslType(final VideoEditorMenuViewModel viewModel, final int hslType) {
        final MutableStateFlow stateMutable = viewModel.stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FaceTypeConfig faceTypeConfig;
        // Each attempt rebuilds from a fresh read. When another writer changes the state between
        // the read and the set, compareAndSet fails and the loop retries, so that write is not
        // lost.
        do {
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FaceTypeConfig current = videoEditorState.faceTypeConfig;
            if (current != null) {
                final Function1 callback = current.callback;
                faceTypeConfig = new FaceTypeConfig(hslType, callback);
            } else {
                faceTypeConfig = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, null, faceTypeConfig, false, 223)));
    }

    /**
     * Switches the face effect list to the requested category. It is a no-op while the face effect
     * sub-state is null, and also when the category is already the current one.
     */
    public final void loadFaceEffects(final EffectRequest effectRequest) {
        final MutableStateFlow stateMutable = this.stateMutable;
        if (((VideoEditorState) stateMutable.getValue()).faceEffectState != null) {
            final long categoryId = effectRequest.categoryId;
            final FaceEffectState current = ((VideoEditorState) stateMutable.getValue()).faceEffectState;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.categoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final EffectRepository repository = this.repository;
            final CoroutineContext ioContext = repository.ioContext;
            final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ioContext;
            final SharedPreferences preferences = repository.preferences;
            // The has-more flag is stored in preferences under a separate key for each category,
            // so paging progress in one category does not affect another.
            final String hasMoreKey = PreferenceKeys.keyFor(categoryId, "has_more_video_editor_face_effects");
            final LocalEffectSource localSource = new LocalEffectSource(0, categoryId, null, repository);
            final RemoteEffectSource remoteSource = new RemoteEffectSource(0, categoryId, null, repository);
            // Room's flow re-runs the query whenever the VideoEditorFaceEffect table is
            // invalidated, so rows written by the remote source show up without a manual reload.
            final Flow flow = FlowUtil.createFlow(((AppDatabase) repository.database()).roomDatabase, false, new String[]{"VideoEditorFaceEffect"}, new FaceEffectKeyMapper(categoryId, 9));
            // Mapping of query results runs on the repository's IO context, not the caller's.
            final EffectLoadResult result = CurvePointsConverter.createPagedLoader(viewModelScope, dispatcher, preferences, hasMoreKey, localSource, remoteSource, FlowKt.flowOn(new EffectFlowMapper(flow, repository, 0), ioContext));
            Object expected;
            VideoEditorState videoEditorState;
            FaceEffectState faceEffectState;
            // Resets the sub-state to the new category with an empty selected option and the new
            // loader's loadMore. If the sub-state became null meanwhile, it stays null.
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final FaceEffectState previous = videoEditorState.faceEffectState;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    faceEffectState = FaceEffectState.copy(previous, null, categoryId, categoryId, EffectOption.EMPTY, loadMore, null, null, 3883);
                } else {
                    faceEffectState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, faceEffectState, null, false, 239)));
            final LongRef selectedId = new LongRef(0);
            final LongLongMap faceEffectIds = this.faceEffectIds;
            // LongLongMap.get throws for a missing key, so containsKey is checked first. A
            // category with no recorded selection yields null.
            selectedId.element = faceEffectIds.containsKey(categoryId) ? Long.valueOf(faceEffectIds.get(categoryId)) : null;
            // The collector for the previous category is cancelled before the new one starts.
            // Without this, results from the old category could keep arriving after the switch.
            final Job previousJob = faceJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            faceJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new EffectCollector(result, this, selectedId, null, 0), 3);
        }
    }

    /**
     * A null face clears the selection. The state is updated first, then the per-category memory,
     * then the save job.
     */
    public final void onFaceEffectSelected(final FaceEffectSelection face) {
        Long effectId;
        if (face != null) {
            effectId = face.option.id;
        } else {
            effectId = null;
        }
        MutableStateFlow stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FaceEffectState faceEffectState;
        do {
            stateMutable = this.stateMutable;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FaceEffectState current = videoEditorState.faceEffectState;
            if (current != null) {
                faceEffectState = FaceEffectState.copy(current, null, null, null, null, null, effectId, null, 3839);
            } else {
                faceEffectState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, null, faceEffectState, null, false, 239)));
        // When clearing, no option is available, so the category is taken from the current state.
        // If that is also null, the per-category map is left untouched.
        Number categoryId;
        if (face != null) {
            categoryId = face.option.categoryId;
        } else {
            final FaceEffectState current = ((VideoEditorState) stateMutable.getValue()).faceEffectState;
            if (current != null) {
                categoryId = current.categoryId;
            } else {
                categoryId = null;
            }
        }
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap faceEffectIds = this.faceEffectIds;
            // Removing rather than storing a value means the next load of this category restores
            // no selection.
            if (effectId == null) {
                faceEffectIds.remove(longValue);
            } else {
                faceEffectIds.set(longValue, effectId.longValue());
            }
        }
        // Only the latest selection's save may run. Rapid taps cancel the earlier save jobs.
        final Job faceSelectJob = this.faceSelectJob;
        if (faceSelectJob != null) {
            faceSelectJob.cancel(null);
        }
        this.faceSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new SelectionSaver(effectId, this, face, null, 10), 3);
    }

    /**
     * Same flow as loadFaceEffects. In addition, the isAlternateFilter flag selects a variant that
     * is passed to both sources and to the query.
     */
    public final void loadFilters(final EffectRequest effectRequest) {
        final MutableStateFlow stateMutable = this.stateMutable;
        if (((VideoEditorState) stateMutable.getValue()).filterState != null) {
            final long categoryId = effectRequest.categoryId;
            final FilterState current = ((VideoEditorState) stateMutable.getValue()).filterState;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.categoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final int alternate = this.isAlternateFilter ? 1 : 0;
            final EffectRepository repository = this.repository;
            final CoroutineContext ioContext = repository.ioContext;
            final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ioContext;
            final SharedPreferences preferences = repository.preferences;
            // The variant flag is part of the key, so the two variants page separately. Example:
            // alternate on and category 5 give "has_more_video_editor_filters1_5".
            final String hasMoreKey = "has_more_video_editor_filters" + alternate + "_" + categoryId;
            final LocalFilterSource localSource = new LocalFilterSource(alternate, categoryId, null, repository);
            final RemoteFilterSource remoteSource = new RemoteFilterSource(alternate, categoryId, null, repository);
            final AppDatabase database = (AppDatabase) repository.database();
            // The query re-runs whenever the VideoEditorFilter table is invalidated.
            final Flow flow = FlowUtil.createFlow(database.roomDatabase, false, new String[]{"VideoEditorFilter"}, new FilterQueryMapper(alternate, categoryId, database));
            final EffectLoadResult result = CurvePointsConverter.createPagedLoader(viewModelScope, dispatcher, preferences, hasMoreKey, localSource, remoteSource, FlowKt.flowOn(new EffectFlowMapper(flow, repository, 1), ioContext));
            Object expected;
            VideoEditorState videoEditorState;
            FilterState filterState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final FilterState previous = videoEditorState.filterState;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    filterState = FilterState.copy(previous, null, null, categoryId, categoryId, EffectOption.EMPTY, loadMore, null, null, null, null, null, 523439);
                } else {
                    filterState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, filterState, null, null, null, null, false, 253)));
            // The remembered filter for this category, or null when none was recorded.
            final LongRef selectedId = new LongRef(0);
            final LongLongMap filterEffectIds = this.filterEffectIds;
            selectedId.element = filterEffectIds.containsKey(categoryId) ? Long.valueOf(filterEffectIds.get(categoryId)) : null;
            // Cancelled before relaunching, so at most one filter collector runs.
            final Job previousJob = filterJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            filterJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new EffectCollector(result, this, selectedId, null, 1), 3);
        }
    }

    /**
     * Same steps as onFaceEffectSelected, applied to the filter sub-state and filterEffectIds.
     */
    public final void onFilterSelected(final FaceEffectSelection filterSelect) {
        Long effectId;
        if (filterSelect != null) {
            effectId = filterSelect.option.id;
        } else {
            effectId = null;
        }
        MutableStateFlow stateMutable;
        Object expected;
        VideoEditorState videoEditorState;
        FilterState filterState;
        do {
            stateMutable = this.stateMutable;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FilterState current = videoEditorState.filterState;
            if (current != null) {
                // The chosen id, or null, is written into two fields of the filter state.
                filterState = FilterState.copy(current, null, null, null, null, null, null, effectId, effectId, null, null, null, 519167);
            } else {
                filterState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, filterState, null, null, null, null, false, 253)));
        // When clearing, the category comes from the current filter state. With no category known,
        // the map is left unchanged.
        Number categoryId;
        if (filterSelect != null) {
            categoryId = filterSelect.option.categoryId;
        } else {
            final FilterState current = ((VideoEditorState) stateMutable.getValue()).filterState;
            if (current != null) {
                categoryId = current.categoryId;
            } else {
                categoryId = null;
            }
        }
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap filterEffectIds = this.filterEffectIds;
            if (effectId == null) {
                filterEffectIds.remove(longValue);
            } else {
                filterEffectIds.set(longValue, effectId.longValue());
            }
        }
        // Keeps only the latest filter save running.
        final Job filterSelectJob = this.filterSelectJob;
        if (filterSelectJob != null) {
            filterSelectJob.cancel(null);
        }
        this.filterSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new FilterSelectionSaver(effectId, this, filterSelect, null, 6), 3);
    }

    /**
     * Same flow as loadFaceEffects for frames. It does nothing while the frame sub-state is null
     * or when the category is unchanged.
     */
    public final void loadFrames(final EffectRequest effectRequest) {
        final MutableStateFlow stateMutable = this.stateMutable;
        if (((VideoEditorState) stateMutable.getValue()).frameState != null) {
            final long categoryId = effectRequest.categoryId;
            final FrameState current = ((VideoEditorState) stateMutable.getValue()).frameState;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.categoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final EffectRepository repository = this.repository;
            final CoroutineContext ioContext = repository.ioContext;
            final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ioContext;
            final SharedPreferences preferences = repository.preferences;
            // Frame paging progress is kept under its own key for each category.
            final String hasMoreKey = PreferenceKeys.keyFor(categoryId, "has_more_video_editor_frames");
            final LocalEffectSource localSource = new LocalEffectSource(1, categoryId, null, repository);
            final RemoteEffectSource remoteSource = new RemoteEffectSource(1, categoryId, null, repository);
            // The query re-runs whenever the VideoEditorFrame table is invalidated.
            final Flow flow = FlowUtil.createFlow(((AppDatabase) repository.database()).roomDatabase, false, new String[]{"VideoEditorFrame"}, new FaceEffectKeyMapper(categoryId, 14));
            final EffectLoadResult result = CurvePointsConverter.createPagedLoader(viewModelScope, dispatcher, preferences, hasMoreKey, localSource, remoteSource, FlowKt.flowOn(new EffectFlowMapper(flow, repository, 2), ioContext));
            Object expected;
            VideoEditorState videoEditorState;
            FrameState frameState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final FrameState previous = videoEditorState.frameState;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    frameState = FrameState.copy(previous, null, categoryId, categoryId, EffectOption.EMPTY, loadMore, null, null, 3883);
                } else {
                    frameState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, frameState, null, null, false, 247)));
            final LongRef selectedId = new LongRef(0);
            final LongLongMap frameEffectIds = this.frameEffectIds;
            // LongLongMap.get throws for an absent key, hence the containsKey guard. The result is
            // null when no frame was chosen in this category.
            selectedId.element = frameEffectIds.containsKey(categoryId) ? Long.valueOf(frameEffectIds.get(categoryId)) : null;
            // The previous frame collector is stopped first, so the old category's items cannot
            // arrive after the switch.
            final Job previousJob = frameJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            frameJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new EffectCollector(result, this, selectedId, null, 2), 3);
        }
    }

    /**
     * A null frame clears the selection. The frame carries its id and category directly rather
     * than through an option.
     */
    public final void onFrameSelected(final FrameSelection frame) {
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
            stateMutable = this.stateMutable;
            expected = stateMutable.getValue();
            videoEditorState = (VideoEditorState) expected;
            final FrameState current = videoEditorState.frameState;
            if (current != null) {
                frameState = FrameState.copy(current, null, null, null, null, null, frameEffectId, null, 3839);
            } else {
                frameState = null;
            }
        } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, null, frameState, null, null, false, 247)));
        // When clearing, the category falls back to the one in the current frame state.
        Number categoryId;
        if (frame != null) {
            categoryId = frame.categoryId;
        } else {
            final FrameState current = ((VideoEditorState) stateMutable.getValue()).frameState;
            if (current != null) {
                categoryId = current.categoryId;
            } else {
                categoryId = null;
            }
        }
        if (categoryId != null) {
            final long longValue = categoryId.longValue();
            final MutableLongLongMap frameEffectIds = this.frameEffectIds;
            // A null id drops the category's entry, so reloading that category shows nothing
            // selected.
            if (frameEffectId == null) {
                frameEffectIds.remove(longValue);
            } else {
                frameEffectIds.set(longValue, frameEffectId.longValue());
            }
        }
        // Only the most recent frame save is allowed to continue.
        final Job frameSelectJob = this.frameSelectJob;
        if (frameSelectJob != null) {
            frameSelectJob.cancel(null);
        }
        this.frameSelectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new SelectionSaver(frameEffectId, this, frame, null, 11), 3);
    }

    /**
     * Same flow as loadFaceEffects for stickers. It does nothing while the sticker sub-state is
     * null or when the requested category is already loaded.
     */
    public final void loadStickers(final EffectRequest effectRequest) {
        final MutableStateFlow stateMutable = this.stateMutable;
        if (((VideoEditorState) stateMutable.getValue()).stickerState != null) {
            final long categoryId = effectRequest.categoryId;
            final StickerState current = ((VideoEditorState) stateMutable.getValue()).stickerState;
            // Nothing to do when this category is already loaded.
            if (current != null) {
                final Long currentCategoryId = current.categoryId;
                if (currentCategoryId != null && currentCategoryId.longValue() == categoryId) {
                    return;
                }
            }
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            final EffectRepository repository = this.repository;
            final CoroutineContext ioContext = repository.ioContext;
            final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ioContext;
            final SharedPreferences preferences = repository.preferences;
            // Sticker paging progress is kept under its own key for each category.
            final String hasMoreKey = PreferenceKeys.keyFor(categoryId, "has_more_video_editor_stickers");
            final LocalEffectSource localSource = new LocalEffectSource(2, categoryId, null, repository);
            final RemoteEffectSource remoteSource = new RemoteEffectSource(2, categoryId, null, repository);
            // The query re-runs whenever the VideoEditorSticker table is invalidated.
            final Flow flow = FlowUtil.createFlow(((AppDatabase) repository.database()).roomDatabase, false, new String[]{"VideoEditorSticker"}, new FaceEffectKeyMapper(categoryId, 11));
            final EffectLoadResult result = CurvePointsConverter.createPagedLoader(viewModelScope, dispatcher, preferences, hasMoreKey, localSource, remoteSource, FlowKt.flowOn(new EffectFlowMapper(flow, repository, 4), ioContext));
            Object expected;
            VideoEditorState videoEditorState;
            StickerState stickerState;
            do {
                expected = stateMutable.getValue();
                videoEditorState = (VideoEditorState) expected;
                final StickerState previous = videoEditorState.stickerState;
                if (previous != null) {
                    final Function0 loadMore = result.loadMore;
                    stickerState = StickerState.copy(previous, null, categoryId, categoryId, EffectOption.EMPTY, loadMore, null, null, 3883);
                } else {
                    stickerState = null;
                }
            } while (!stateMutable.compareAndSet(expected, VideoEditorState.copy(videoEditorState, null, null, stickerState, null, null, null, false, 251)));
            final LongRef selectedId = new LongRef(0);
            final LongLongMap stickerEffectIds = this.stickerEffectIds;
            // Guarded by containsKey because LongLongMap.get throws on a missing key. The result
            // is null when nothing was chosen in this category.
            selectedId.element = stickerEffectIds.containsKey(categoryId) ? Long.valueOf(stickerEffectIds.get(categoryId)) : null;
            // The old sticker collector is cancelled before a new one is launched, so only one
            // runs at a time.
            final Job previousJob = stickerJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            stickerJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new EffectCollector(result, this, selectedId, null, 3), 3);
        }
    }
}
