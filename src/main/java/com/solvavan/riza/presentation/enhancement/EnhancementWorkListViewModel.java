/*
 * Sets up the enhancement work-list screen: it keeps its preferences, repositories and file
 * storage as final fields and publishes a state that starts as EnhancementWorkListState(null,
 * null, false). The read-only state is a view of the same MutableStateFlow, so any value written
 * to mutableState is what observers of state receive. The constructor reads no preference and
 * starts no coroutine.
 */
package com.solvavan.riza.presentation.enhancement;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;
import unnamed.EnhancementRepository;
import unnamed.EnhancementWorkListState;
import unnamed.FileStorage;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.WorkRepository;

public final class EnhancementWorkListViewModel extends ViewModel {
    public final SharedPreferences preferences;

    public final EnhancementRepository enhancementRepository;

    public final WorkRepository workRepository;

    public final FileStorage fileStorage;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public EnhancementWorkListViewModel(SharedPreferences preferences, EnhancementRepository enhancementRepository, WorkRepository workRepository, FileStorage fileStorage) {
        super();
        this.preferences = preferences;
        this.enhancementRepository = enhancementRepository;
        this.workRepository = workRepository;
        this.fileStorage = fileStorage;
        mutableState = StateFlowKt.MutableStateFlow(new EnhancementWorkListState(null, null, false));
        state = FlowKt.asStateFlow(mutableState);
    }

}
