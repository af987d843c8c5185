/*
 * Feeds every UI state from the editor view model into a FilterStateCollector that shares the
 * caller's holders.
 */
package com.solvavan.riza.app.camera.videoeditor

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun filterStateCollectCoroutine(
    activity: VideoEditorActivity,
    muteHolder: BooleanRef,
    filtersHolder: ObjectRef<FiltersData?>,
    filterKeyHolder: ObjectRef<String?>,
    frameHolder: ObjectRef<Template?>,
    ratioHolder: FloatRef,
) {
    // The holders are Ref objects owned by the caller, so the collector's updates to mute,
    // filters, filter key, frame and ratio stay visible after each emission. Collect suspends for
    // as long as the flow keeps emitting.
    VideoEditorActivity.editorViewModelOf(activity).uiStateFlow
        .collect(
            FilterStateCollector(
                activity = activity,
                muteHolder = muteHolder,
                filtersHolder = filtersHolder,
                filterKeyHolder = filterKeyHolder,
                frameHolder = frameHolder,
                ratioHolder = ratioHolder,
            ),
        )
}
