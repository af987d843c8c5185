/*
 * Reacts to each playback state by updating preview, mute, filter and frame only when they differ
 * from the last seen values. The last seen values live in shared Ref holders that persist across
 * emissions.
 */
package com.solvavan.riza.app.camera.videoeditor

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.flow.FlowCollector

import unnamed.VideoEditorViewModel

class FilterStateCollector(
    private val activity: VideoEditorActivity,
    private val muteHolder: BooleanRef,
    private val filtersHolder: ObjectRef<FiltersData?>,
    private val filterKeyHolder: ObjectRef<String?>,
    private val frameHolder: ObjectRef<Template?>,
    private val ratioHolder: FloatRef,
) : FlowCollector<VideoEditorViewModel.PlaybackState> {
    override suspend fun emit(value: VideoEditorViewModel.PlaybackState) {
        handleFilterState(value)
    }

    private suspend fun handleFilterState(it: VideoEditorViewModel.PlaybackState) {
        // For example, 1920 by 1080 gives about 1.78. A zero height yields an infinite or NaN
        // float rather than throwing, so the quotient is checked before it reaches the preview.
        val ratio = it.width.toFloat() / it.height
        if (isFiniteRatio(ratio)) {
            activity.binding!!.previewLayer.alpha = 1f
            updateRatioFromSlider(ratioHolder, activity, ratio)
        }
        // Compare before assigning so refreshBackConfirm runs only on an actual mute change, not
        // on every emission.
        if (it.muted != muteHolder.element) {
            muteHolder.element = it.muted
            activity.refreshBackConfirm()
        }
        // A null holder means no filters have been applied yet, so the first emission always
        // applies them. Afterwards they are reapplied only when matches reports a difference.
        if (filtersHolder.element == null ||
            !filtersHolder.element!!.matches(it)
        ) {
            filtersHolder.element = toMenuInfo(it)
            activity.refreshBackConfirm()
            // The callback stores the key chosen for the track, so the next call receives it as
            // currentFilterKey.
            applyFilterToTrack(
                previewController = activity.previewController,
                activity = activity,
                playbackState = it,
                currentFilterKey = filterKeyHolder.element,
            ) { key ->
                storeValue(filterKeyHolder, key)
            }
        }
        // The frame holder is updated only when the ratio is finite too. A frame change that
        // arrives with a non-finite ratio is therefore retried on a later emission.
        if (frameHolder.element != it.frame && isFiniteRatio(ratio)) {
            frameHolder.element = it.frame
            onTemplateChanged(activity, it.frame)
        }
    }

    private companion object {
        inline fun storeValue(
            holder: ObjectRef<String?>,
            value: String,
        ) {
            holder.element = value
        }
    }
}
