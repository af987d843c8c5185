/*
 * Forwards puzzle view events to the collage activity and its view model: a piece click goes to
 * the slot handler with its position, and a layout change notifies the view model.
 */
package com.solvavan.riza.app.background.collage

import com.xiaopo.flying.puzzle.PuzzleView
import com.xiaopo.flying.puzzle.PuzzlePiece

class PuzzleEventListener(
    private val activity: CollageActivity
) : PuzzleView.OnPuzzleListener {

    // 未使用的回调保持为空
    override fun a(piece: PuzzlePiece?, position: Int) {}

    override fun onPieceClicked(piece: PuzzlePiece, position: Int) {
        activity.onSlotClicked(position)
    }

    override fun onPiecesSwapped(from: PuzzlePiece, to: PuzzlePiece) {
        // Swaps are reported by the two pieces' image URIs, not by their positions.
        activity.viewModel().swapPieces(from.image.uri, to.image.uri)
    }

    override fun onPuzzleChanged() {
        activity.viewModel().onPuzzleChanged()
    }

    override fun e(piece: PuzzlePiece?, position: Int) {}
}
