package com.solvavan.riza.presentation.enhancement;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import unnamed.CancellableJob;
import unnamed.EnhancementRepository;
import unnamed.EnhancementWorkListState;
import unnamed.FileStorage;
import unnamed.MutableStateFlow;
import unnamed.ReadOnlyStateFlow;
import unnamed.StateFlowFactory;
import unnamed.StateFlowKt;
import unnamed.WorkRepository;

/**
 * Holds the enhancement work list state, which starts as (null, null, false). The preferences,
 * repositories and file storage are held for use by this class, which shows no event handling of
 * its own.
 */
public final class EnhancementWorkListViewModel extends ViewModel {
    public final SharedPreferences preferences;

    public final EnhancementRepository enhancementRepository;

    public final WorkRepository workRepository;

    public final FileStorage fileStorage;

    public final MutableStateFlow mutableState;

    public final ReadOnlyStateFlow state;

    public CancellableJob job;

    public EnhancementWorkListViewModel(SharedPreferences preferences, EnhancementRepository enhancementRepository, WorkRepository workRepository, FileStorage fileStorage) {
        super();
        this.preferences = preferences;
        this.enhancementRepository = enhancementRepository;
        this.workRepository = workRepository;
        this.fileStorage = fileStorage;
        mutableState = StateFlowFactory.create(new EnhancementWorkListState(null, null, false));
        state = StateFlowKt.asReadOnly(mutableState);
    }

}
