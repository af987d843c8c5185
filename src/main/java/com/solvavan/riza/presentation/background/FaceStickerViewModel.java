/*
 * Holds the face sticker screen state in one StateFlow and changes it from onAction, a reference
 * to which is kept in the state. Selecting a sticker builds a paged loader from a fetch step, a
 * fetch-more step, a per-sticker preferences key and a Room flow on the FaceSticker table. The
 * state is then switched to that sticker with empty items and the new loadMore, and the single
 * selection collector is replaced. Detail and sticker loads run as coroutines in viewModelScope
 * whose jobs are not kept.
 */
package com.solvavan.riza.presentation.background;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import kotlin.jvm.functions.Function0;

import unnamed.AsyncActionBlock;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import unnamed.EffectLoadResult;
import kotlin.collections.EmptyList;
import unnamed.Errors;
import unnamed.FaceStickerAction;
import unnamed.FaceStickerDaoImpl;
import unnamed.FaceStickerRepository;
import unnamed.FaceStickerState;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.KeyStrings;
import unnamed.LoadDetailAction;
import unnamed.LoadStickersAction;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Objects;
import unnamed.PagedLoaders;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ResetAction;
import unnamed.SelectAction;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.StickerActionReference;
import unnamed.StickerFetcher;
import unnamed.StickerFlowMapper;
import unnamed.StickerItemMapper;
import unnamed.StickerMoreFetcher;
import unnamed.StickerSelectionCollector;

public final class FaceStickerViewModel extends ViewModel {

    public final FaceStickerRepository repository;

    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    public Job stickerJob;
    public Job detailJob;
    /**
     * The running collector for the selected sticker; selectSticker cancels it before launching
     * the next.
     */
    public Job selectJob;

    public FaceStickerViewModel(FaceStickerRepository repository) {
        this.repository = repository;

        // A reference to onAction bound to this instance, placed in the initial state.
        final StickerActionReference reference = new StickerActionReference(1,
                this,
                FaceStickerViewModel.class,
                "onAction",
                "onAction(Lcom/solvavan/riza/presentation/background/FaceStickerViewModel$Action;)V",
                0,
                17);
        this.state = StateFlowKt.MutableStateFlow(new FaceStickerState(reference));
        this.stateFlow = FlowKt.asStateFlow(state);
    }

    public static final void onAction(FaceStickerViewModel model, FaceStickerAction action) {
        if (action instanceof SelectAction) {
            // Only the id of the chosen sticker is passed on.
            final long stickerId = ((SelectAction) action).sticker.id;
            model.selectSticker(stickerId);
        } else if (Objects.equals(action, ResetAction.INSTANCE)) {
            // Only the items argument, the one selectSticker fills with a list, is set to null.
            // The selected id and loadMore stay, so selecting the same sticker after a reset still
            // returns early.
            final MutableStateFlow state = model.state;
            while (true) {
                final Object currentValue = state.getValue();
                final FaceStickerState newValue = FaceStickerState.copy$default((FaceStickerState) currentValue,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        111);
                // A failed compareAndSet means the state changed meanwhile; the loop rebuilds the
                // copy from the newer value.
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else if (action instanceof LoadDetailAction) {
            // Both load actions launch an AsyncActionBlock for the action and drop the job, so a
            // later request does not cancel an earlier one.
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            final AsyncActionBlock block = new AsyncActionBlock(model, action, null, 0);
            BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        } else if (action instanceof LoadStickersAction) {
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            final AsyncActionBlock block = new AsyncActionBlock(model, action, null, 1);
            BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        } else {
            // Reached only for an action type that no branch above handles.
            Errors.unreachable();
        }
    }

    public final void selectSticker(long stickerId) {
        final FaceStickerState stickerState = (FaceStickerState) state.getValue();
        final Long selectedId = stickerState.selectedId;
        // Reselecting the current sticker does nothing; with no selection yet, any id goes ahead.
        if (selectedId != null && stickerId == selectedId) {
            return;
        }

        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        final FaceStickerRepository repository = this.repository;
        final CoroutineContext context = repository.context;
        final SharedPreferences preferences = repository.preferences;
        // Joins the sticker id with a fixed suffix, so each sticker keeps its own has-more flag in
        // the preferences.
        final String key = KeyStrings.concat(stickerId, "has_more_face_stickers");
        final StickerFetcher fetch = new StickerFetcher(repository, stickerId, null, 1);
        final StickerMoreFetcher fetchMore = new StickerMoreFetcher(repository, stickerId, null, 1);
        final FaceStickerDaoImpl dao = (FaceStickerDaoImpl) repository.dao();
        // Room re-runs the mapped query whenever the FaceSticker table changes, and the mapper is
        // bound to this sticker id.
        final Flow rows = FlowUtil.createFlow(dao.db, false, new String[]{"FaceSticker"},
                new StickerItemMapper(stickerId, dao, 1));
        // The repository context is cast to a CoroutineDispatcher and also used by flowOn for the
        // mapping, so it must be a dispatcher.
        final EffectLoadResult result = PagedLoaders.create(viewModelScope,
                (CoroutineDispatcher) context,
                preferences,
                key,
                fetch,
                fetchMore,
                FlowKt.flowOn(new StickerFlowMapper(rows, repository, 1), context));

        // The state is switched before collection starts. Items are cleared to EmptyList so the
        // previous sticker's items are not shown, and loadMore now points at the new loader.
        while (true) {
            final Object currentValue = state.getValue();
            final Function0 loadMore = result.loadMore;
            // The mask keeps the first three fields, so only the fourth-place id, the items and
            // loadMore are written.
            final FaceStickerState newValue = FaceStickerState.copy$default((FaceStickerState) currentValue,
                    null,
                    null,
                    stickerId,
                    stickerId,
                    EmptyList.INSTANCE,
                    loadMore,
                    7);
            final boolean compared = state.compareAndSet(currentValue, newValue);
            if (compared) {
                break;
            }
        }

        // The previous collector is cancelled before the new one starts, so one collector at a
        // time serves the selection.
        final Job job = selectJob;
        if (job != null) {
            job.cancel(null);
        }

        final CoroutineScope viewModelScope1 = ViewModelKt.getViewModelScope(this);
        final StickerSelectionCollector block = new StickerSelectionCollector(result,
                this,
                null,
                9);
        final Job launch = BuildersKt.launch(viewModelScope1,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                block);
        // Kept so that the next selection can cancel it.
        selectJob = launch;
    }

}
