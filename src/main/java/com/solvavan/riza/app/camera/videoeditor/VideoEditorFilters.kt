package com.solvavan.riza.app.camera.videoeditor

import android.view.View
import androidx.media3.effect.OverlayEffect

/**
 * Draws this view over every frame of the export, scaled from its size to the frame's. Before each
 * frame, [frameCallback] gets the progress within one [periodMs] period, so an animated view can
 * show the matching frame.
 */
fun View.toAnimationEffect(periodMs: Long, frameCallback: (Float) -> Unit): OverlayEffect =
    OverlayEffect(listOf(`VideoEditorFiltersKt$toAnimationEffect$overlay$1`(frameCallback, periodMs, width, height, this)))
