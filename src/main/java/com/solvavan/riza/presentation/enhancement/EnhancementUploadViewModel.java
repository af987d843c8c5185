/*
 * Holds the enhancement upload screen state and starts an upload when StartUpload arrives under
 * the right conditions. An upload runs only while the status is IdleStatus, a work id other than
 * -1 is set and an image Uri is present; any other StartUpload is ignored. The upload itself runs
 * in UploadTask inside viewModelScope, given the work id and Uri taken from one state snapshot.
 */
package com.solvavan.riza.presentation.enhancement;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.EffectOption;
import unnamed.EnhancementRepository;
import unnamed.EnhancementUploadEvent;
import unnamed.EnhancementUploadState;
import unnamed.Errors;
import unnamed.FileStorage;
import unnamed.IdleStatus;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.StartUpload;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.UploadMessageShown;
import unnamed.UploadTask;
import unnamed.WorkRepository;

public final class EnhancementUploadViewModel extends ViewModel {
    public final EnhancementRepository enhancementRepository;

    public final WorkRepository workRepository;

    public final FileStorage fileStorage;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public EnhancementUploadViewModel(EnhancementRepository enhancementRepository, WorkRepository workRepository, FileStorage fileStorage) {
        super();
        this.enhancementRepository = enhancementRepository;
        this.workRepository = workRepository;
        this.fileStorage = fileStorage;
        // workId starts at -1 and the image Uri at null, so StartUpload does nothing until both
        // are filled in.
        mutableState = StateFlowKt.MutableStateFlow(new EnhancementUploadState(-1L, null, IdleStatus.INSTANCE, null, EffectOption.DEFAULT));
        state = FlowKt.asStateFlow(mutableState);
    }

    public final void onEvent(EnhancementUploadEvent event) {
        if (event.equals(StartUpload.INSTANCE)) {

            // One snapshot feeds both the checks and the task arguments, so the launch uses
            // exactly the values that passed the checks.
            EnhancementUploadState current = (EnhancementUploadState) mutableState.getValue();

            if (Intrinsics.areEqual(current.status, IdleStatus.INSTANCE) && current.workId != -1L) {

                Uri it = current.imageUri;
                if (it != null) {

                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadTask(this, current.workId, it, null));
                    return;
                }
            }
        } else {

            if ((event instanceof UploadMessageShown)) {

                // the last argument of copy marks the fields that keep their current value
                Object o;
                // Mask 15 is 0b01111; only bit 4 is clear, so just the fifth field changes, to the
                // message list minus the first matching message.
                do {
                    o = mutableState.getValue();
                }
                while (!mutableState.compareAndSet(o, EnhancementUploadState.copy((EnhancementUploadState) o, 0L, null, null, null, CollectionsKt.minus((Iterable) ((EnhancementUploadState) o).messages, ((UploadMessageShown) event).message), 15)));
            } else {
                Errors.unexpectedBranch();
            }
        }
    }
}
