/*
 * Reacts to a locked palette item in each screen state. An item that is no longer locked is simply
 * consumed. An unlockable item triggers a rewarded ad, and the item is unlocked only from the ad
 * callback. Any other locked item starts a pro intent for result, labelled by the current capture
 * mode. In those last two cases the locked item is consumed right after the flow is started.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CameraIViewModel
import unnamed.CameraMode
import unnamed.CameraPaletteEntity

class FilterPaletteCollector(
    private val fragment: CameraIFragment,
    private val activity: FragmentActivity,
    private val context: Context,
) : FlowCollector<CameraIViewModel.Screen> {
    override suspend fun emit(value: CameraIViewModel.Screen) {
        value.palettes.lockedItem?.let {
            if (!it.productInfo.isLocked) {
                value.onAction(CameraIViewModel.Action.Item.ConsumeLockedItem)
                // The return leaves emit here, so the consume call at the end is not sent a second
                // time.
                return
            }
            if (it.productInfo.isUnlockable) {
                fragment.checker.showRewardedAd(
                    activity,
                ) {
                    // The unlock action is sent only when the checker invokes this callback,
                    // independently of the consume call that follows.
                    emitPaletteEvent(value, it)
                }
            } else {
                // Picture and LivePhoto share one label and Video has its own. The when has no
                // else branch, so it must cover every capture mode.
                when (fragment.viewModel.uiState.value.capturingMode) {
                    CameraMode.Picture,
                    CameraMode.LivePhoto -> "shooting_palette_filter"
                    CameraMode.Video -> "record_palette_filter"
                }.let {
                    activity.startActivityForResult(
                        fragment.imagePicker.createProIntent(context, it),
                        301
                    )
                }
            }
            value.onAction(CameraIViewModel.Action.Item.ConsumeLockedItem)
        }
    }

    private fun emitPaletteEvent(
        value: CameraIViewModel.Screen,
        it: CameraPaletteEntity,
    ) {
        value.onAction(CameraIViewModel.Action.Item.UnlockItem(it))
    }
}
