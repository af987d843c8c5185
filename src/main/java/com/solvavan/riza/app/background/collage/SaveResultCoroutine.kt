/*
 * Builds a save request from the collage menu's current mode and passes it to the view model's
 * save, together with a lambda that wraps captureBitmapStatic in a Bitmap export destination. In
 * Collage mode the puzzle view comes from the container's tag. Only pieces that pass the filter
 * below are kept, and each one's rectangles are turned into fractions of the view size next to its
 * URI, effects, adjustments and face settings. In Stitching mode the direction, the full selected
 * URI list, the stickers and the sticker parent size go straight to the exporter.
 */
package com.solvavan.riza.app.background.collage

import android.graphics.RectF
import android.net.Uri
import kotlin.math.min
import unnamed.CollageData
import unnamed.CollageSetting
import unnamed.FaceMakeup
import unnamed.FaceReshape
import unnamed.HairColor
import unnamed.ImageExporter
import unnamed.PieceEffect
import unnamed.PuzzleHolder

/**
 * 按当前模式（拼图或拼接）生成保存请求并交给 ViewModel 处理
 */
suspend fun CollageActivity.saveResultCoroutine(
    data: CollageData.CollageMenu,
    uris: List<Uri>
) {
    // Read by index in data.images() order below, so this list must line up with data.images().
    val selectedUriList = viewModel().loadImageUris()
    when (data.mode()) {
        CollageData.CollageMenu.CollageMode.Collage -> {
            val collage = data.collage()
            // The container's tag must already hold a PuzzleHolder, or this cast throws.
            val holder = binding.puzzleContainer.tag as PuzzleHolder
            // 只保留已设置图片的拼图块
            val pieces = holder.puzzleView.puzzlePieces.filter {
                it.s().e() && it.s().h() != Uri.EMPTY
            }
            val width = holder.puzzleView.width.toFloat()
            val height = holder.puzzleView.height.toFloat()
            val collageViewModel = viewModel()
            // Only the first URI is used, as the key of the single setting; an empty list makes
            // first() throw.
            val key = uris.first()
            val ratio = collage.ratio()
            val stickers = collectStickers()
            val widthPx = width.toInt()
            val heightPx = height.toInt()
            // If no image in data.images() matches a piece's URI, indexOfFirst gives -1 and the
            // list lookup throws.
            val pieceUris = pieces.map { piece ->
                selectedUriList[data.images().indexOfFirst { it.uri() == piece.s().h() }]
            }
            // 以下区域均按拼图的宽高归一化
            val areas = pieces.map { piece ->
                val rect = piece.k().j()
                // Example: in a 1000x500 view, a rect of 100,50,600,250 becomes 0.1,0.1,0.6,0.5; a
                // zero-sized view gives infinite or NaN values.
                RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height)
            }
            // Same scaling, applied to piece.l() instead of piece.k().j().
            val bounds = pieces.map { piece ->
                val rect = piece.l()
                RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height)
            }
            // A safe cast gives null when the value has another type, so these lists may hold
            // nulls.
            val effects = pieces.map { it.s().d() as? PieceEffect }
            val adjustments = pieces.map { it.s().a() as? List<*> }
            // Missing bitmaps give a size of 0 instead of null.
            val bitmapWidths = pieces.map { it.s().f()?.width ?: 0 }
            val bitmapHeights = pieces.map { it.s().f()?.height ?: 0 }
            // Padding is scaled by the shorter side, e.g. 20 px in a 1000x500 view gives 0.04.
            val padding = holder.puzzleView.piecePadding / min(width, height)
            // Face reshape falls back to a new default object, while hair color and makeup stay
            // null when absent.
            val faceReshapes = pieces.map { it.s().c()["faceReshape"] as? FaceReshape ?: FaceReshape() }
            val hairColors = pieces.map { it.s().c()["hairColor"] as? HairColor }
            val faceMakeups = pieces.map { it.s().c()["faceMakeup"] as? FaceMakeup }
            // All lists are parallel and follow the order of the filtered pieces.
            val pieceInfo = CollageSetting.Pieces(
                pieceUris,
                areas,
                bounds,
                effects,
                adjustments,
                faceReshapes,
                hairColors,
                faceMakeups,
                bitmapWidths,
                bitmapHeights,
                padding
            )
            // The on-screen pixel size is used both as the layout size and as the output size.
            collageViewModel.save(
                ImageExporter.ExportDestination.Collage(
                    listOf(
                        key to CollageSetting(
                            ratio = ratio,
                            stickers = stickers,
                            width = widthPx,
                            height = heightPx,
                            pieces = pieceInfo,
                            outputWidth = widthPx,
                            outputHeight = heightPx
                        )
                    )
                )
            ) { createCollageResult(data) }
        }

        // Stitching uses every selected URI, not just the filled puzzle pieces.
        CollageData.CollageMenu.CollageMode.Stitching -> {
            val stitching = data.stitching()
            viewModel().save(
                ImageExporter.ExportDestination.Stitching(
                    stitching.direction(),
                    selectedUriList,
                    collectStickers(),
                    getStickerParentView()?.width ?: 0,
                    getStickerParentView()?.height ?: 0
                )
            ) { createCollageResultCopy(data) }
        }
    }
}

/**
 * 将菜单数据转换为 Bitmap 导出目标（拼图模式）
 */
private fun CollageActivity.createCollageResult(
    data: CollageData.CollageMenu,
): ImageExporter.ExportDestination.Bitmap =
    ImageExporter.ExportDestination.Bitmap(
        CollageActivity.captureBitmapStatic(
            data,
            this
        )
    )

/**
 * 与 [createCollageResult] 相同，用于拼接模式
 */
private fun CollageActivity.createCollageResultCopy(
    data: CollageData.CollageMenu
): ImageExporter.ExportDestination.Bitmap =
    ImageExporter.ExportDestination.Bitmap(
        CollageActivity.captureBitmapStatic(
            data,
            this
        )
    )
