/*
 * Handles the one-shot events carried by each emitted screen state, one at a time in list order.
 * Each event is dispatched by its type. A locked white-balance event starts the imagePicker's pro
 * intent for result. A web page event opens its link through context.launch. A deep link goes to
 * the fragment's handler. After its handler returns, each event is reported back through onAction
 * as consumed.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CameraIViewModel
import unnamed.launch

class EffectCollector(
    private val context: Context,
    private val activity: FragmentActivity,
    private val fragment: CameraIFragment,
) : FlowCollector<CameraIViewModel.Screen> {
    override suspend fun emit(value: CameraIViewModel.Screen) {
        collectEvents(value)
    }

    private suspend fun collectEvents(value: CameraIViewModel.Screen) {
        for (screenEvent in value.events) {
            when (screenEvent) {
                CameraIViewModel.Screen.ScreenEvent.
                LockedWhiteBalanceCoolLight -> {
                    fragment.imagePicker
                        .createProIntent(
                            context,
                            "applemode_whitebalance"
                        )
                        .let {
                            // Request code 301 is the same one FilterPaletteCollector uses when it
                            // starts a pro intent.
                            activity.startActivityForResult(it, 301)
                        }
                }
                is CameraIViewModel.Screen.ScreenEvent.WebPage -> {
                    context.launch(
                        screenEvent.link,
                        screenEvent.internal
                    )
                }
                is CameraIViewModel.Screen.ScreenEvent.DeepLink -> {
                    fragment.handleDeepLink(screenEvent.link)
                }
            }
            // The event is consumed only after its handler returns. If a handler throws, the event
            // is left unconsumed and the remaining events in the list are not handled.
            value.onAction(CameraIViewModel.Action.ConsumeEvent(screenEvent))
        }
    }
}
