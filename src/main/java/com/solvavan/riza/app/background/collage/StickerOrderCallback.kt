/*
 * Called once per added sticker view. Each view is collected, and once the count equals the item
 * count, each is brought to front in list order, so the last item ends up on top.
 */
package com.solvavan.riza.app.background.collage

import com.xiaopo.flying.sticker.StickerView
import unnamed.ResourceInfo

/**
 * 所有贴纸都添加完成后，按列表顺序重新排列贴纸的层级
 */
class StickerOrderCallback(
    private val addedStickers: MutableList<StickerView>,
    private val stickerItems: List<ResourceInfo>
) : (StickerView) -> Unit {
    override fun invoke(stickerView: StickerView) {
        // The equality check makes the reorder run only on the call that reaches the exact item
        // count.
        addedStickers.add(stickerView)

        // 已添加的数量等于需要添加的数量时，说明全部贴纸都已添加
        if (addedStickers.size == stickerItems.size) {
            // Items with no matching ID are skipped.
            stickerItems.forEach { item ->
                // 找到对应元数据 ID 的贴纸，并将其提到最前
                addedStickers.find { (it.getSticker().data as ResourceInfo).id == item.id }
                    ?.bringToFront()
            }
        }
    }
}
