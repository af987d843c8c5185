package com.solvavan.riza.app.camera

import android.graphics.Matrix
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

/*
 * main camera: the shot's transform that the picture's processing (processPicture) calls; its filter
 * members are in unnamed/CameraPictureFilters.kt.
 */

/** The shot's transform: the front camera's shot is mirrored, as its preview showed it. */
internal fun CameraFilterState.bitmapTransform(): Matrix =
    Matrix().apply { if (selectedFacing == 1) setScale(-1f, 1f) }

