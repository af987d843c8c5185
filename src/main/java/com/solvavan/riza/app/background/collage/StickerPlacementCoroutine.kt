/*
 * Adds each resource as a sticker through addStickerSuspend, passing its index, a flag marking the
 * last item, and the shared callback. Each call is awaited before the next starts.
 */
package com.solvavan.riza.app.background.collage

import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.StickerView
import unnamed.ResourceInfo

/**
 * 按顺序逐个添加贴纸，每个贴纸添加完成后再添加下一个
 */
suspend fun stickerPlacementCoroutine(
    pieceList: List<ResourceInfo>,
    onPieceCallback: (StickerView) -> Unit,
    collageActivity: CollageActivity,
    stickerParentView: StickerParentView
) {
    // An empty list gives -1 here, and the loop does not run.
    val lastIndex = pieceList.size - 1
    pieceList.forEachIndexed { index, location ->
        val isLast = index == lastIndex

        collageActivity.addStickerSuspend(
            stickerParentView,
            location,
            index,
            isLast,
            onPieceCallback
        )
    }
}
