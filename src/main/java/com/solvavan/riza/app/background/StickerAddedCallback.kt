package com.solvavan.riza.app.background

import com.xiaopo.flying.sticker.StickerView
import unnamed.BackgroundSetting

/**
 * Callback that collects sticker views as they are added. Once their count matches the settings
 * list, it reorders them by setting order and selects the chosen layer.
 */
class StickerAddedCallback(
    private val stickers: MutableList<StickerView>,
    private val stickerList: List<BackgroundSetting.StickerSetting>,
    private val setting: BackgroundSetting,
    private val activity: BackgroundActivity
) : Function1<StickerView, Unit> {
    override fun invoke(stickerView: StickerView) {
        stickers.add(stickerView)
        // The check uses ==, so the reordering runs once, when the last expected view arrives, and
        // not for any later view.
        if (stickers.size == stickerList.size) {
            // Each matching view is raised in list order, so for settings A, B, C the view for C
            // ends up on top.
            stickerList.forEach { s ->
                stickers.firstOrNull {
                    (it.sticker.tag as BackgroundSetting.StickerSetting).getLayerId() == s.getId()
                }?.bringToFront()
            }
            setting.getSelectedLayer()?.let { v ->
                activity.editorViewModel.selectLayer(v.getId())
            }
        }
    }
}
