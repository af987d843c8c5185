package com.solvavan.riza.presentation.camera;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import unnamed.WorkContext;

/**
 * Stores its constructor arguments unchanged and keeps no state of its own.
 */
public final class VideoEditorCropViewModel extends ViewModel {

    public final WorkContext repository;
    public final WorkContext dispatcher;
    public final Context context;

    public VideoEditorCropViewModel(WorkContext repository, WorkContext dispatcher, Context context) {
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.context = context;
    }
}
