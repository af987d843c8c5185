/*
 * Exposes the enhancement work detail state read-only as state, backed by a MutableStateFlow that
 * starts as EnhancementWorkDetailState(null, 0, 0). The coroutine context and work repository
 * passed in are kept as final fields. The constructor loads nothing and launches no coroutine.
 */
package com.solvavan.riza.presentation.enhancement;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import unnamed.EnhancementWorkDetailState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.WorkRepository;

public final class EnhancementWorkDetailViewModel extends ViewModel {
    public final CoroutineContext dispatcher;

    public final WorkRepository workRepository;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public EnhancementWorkDetailViewModel(CoroutineContext dispatcher, WorkRepository workRepository) {
        super();
        this.dispatcher = dispatcher;
        this.workRepository = workRepository;
        mutableState = StateFlowKt.MutableStateFlow(new EnhancementWorkDetailState(null, 0, 0));
        state = FlowKt.asStateFlow(mutableState);
    }

}
