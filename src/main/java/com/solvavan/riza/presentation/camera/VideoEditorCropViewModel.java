/*
 * Stores two coroutine contexts and an Android Context given at construction; the class declares
 * no methods of its own, only these fields.
 */
package com.solvavan.riza.presentation.camera;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;

public final class VideoEditorCropViewModel extends ViewModel {

    public final CoroutineContext repository;
    public final CoroutineContext dispatcher;
    public final Context context;

    public VideoEditorCropViewModel(CoroutineContext repository, CoroutineContext dispatcher, Context context) {
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.context = context;
    }
}
