package com.solvavan.riza.presentation.enhancement;

import androidx.lifecycle.ViewModel;

import unnamed.CancellableJob;
import unnamed.CoroutineContext;
import unnamed.EnhancementWorkDetailState;
import unnamed.MutableStateFlow;
import unnamed.ReadOnlyStateFlow;
import unnamed.StateFlowFactory;
import unnamed.StateFlowKt;
import unnamed.WorkRepository;

/**
 * Holds the work detail state, which starts as (null, 0, 0). This class has no event handling;
 * state is only exposed through the read-only `state`.
 */
public final class EnhancementWorkDetailViewModel extends ViewModel {
    public final CoroutineContext dispatcher;

    public final WorkRepository workRepository;

    public final MutableStateFlow mutableState;

    public final ReadOnlyStateFlow state;

    public CancellableJob job;

    public EnhancementWorkDetailViewModel(CoroutineContext dispatcher, WorkRepository workRepository) {
        super();
        this.dispatcher = dispatcher;
        this.workRepository = workRepository;
        mutableState = StateFlowFactory.create(new EnhancementWorkDetailState(null, 0, 0));
        state = StateFlowKt.asReadOnly(mutableState);
    }

}
