// Stand-in for the puzzle view library's view (xiaopo PuzzleView fork), not served by any registry.
// It lays the images out in the layout's areas, one image per area in order, each centre-cropped,
// and reports a tap on a piece with its index, and a piece dragged onto another as a swap.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.PuzzleImage;

public class PuzzleView extends View {
    /**
     * The listener of a piece's events: a and e (no piece's; kept), a piece chosen, two pieces
     * swapped, the puzzle changed.
     */
    public interface OnPuzzleListener {
        void a(PuzzlePiece piece, int position);

        void onPieceClicked(PuzzlePiece piece, int position);

        void onPiecesSwapped(PuzzlePiece from, PuzzlePiece to);

        void onPuzzleChanged();

        void e(PuzzlePiece piece, int position);
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private Function2<? super PuzzlePiece, ? super Integer, Unit> onPieceSelectedListener;
    private OnPuzzleListener puzzleListener;
    private int downIndex = -1;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.puzzleLayout = layout;
        requestLayout();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public void setOnPieceSelectedListener(Function2<? super PuzzlePiece, ? super Integer, Unit> listener) {
        this.onPieceSelectedListener = listener;
    }

    /** The listener of the pieces' swaps (onPiecesSwapped); a tap goes to the selected listener. */
    public void setOnPuzzleListener(OnPuzzleListener listener) {
        this.puzzleListener = listener;
    }

    /** Shows the images, one per area in layout order. */
    public void setImages(List<PuzzleImage> images) {
        puzzlePieces.clear();
        for (PuzzleImage image : images) {
            puzzlePieces.add(new PuzzlePiece(image));
        }
        invalidate();
    }

    /** Puts the image in the piece at index. */
    public void replace(PuzzleImage image, int index) {
        puzzlePieces.set(index, new PuzzlePiece(image));
        invalidate();
    }

    /** Leaves no piece selected, before the view is captured. */
    public void clearHandling() {
    }

    private void layoutPieces() {
        if (puzzleLayout == null) return;
        List<RectF> areas = puzzleLayout.getAreas();
        for (int i = 0; i < puzzlePieces.size() && i < areas.size(); i++) {
            RectF area = areas.get(i);
            puzzlePieces.get(i).area.set(area.left * getWidth(), area.top * getHeight(),
                    area.right * getWidth(), area.bottom * getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPieces();
        int count = puzzleLayout == null ? 0 : Math.min(puzzlePieces.size(), puzzleLayout.getAreas().size());
        for (int i = 0; i < count; i++) {
            puzzlePieces.get(i).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downIndex = pieceAt(event.getX(), event.getY());
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = pieceAt(event.getX(), event.getY());
            if (index != -1 && downIndex != -1 && index != downIndex && puzzleListener != null) {
                puzzleListener.onPiecesSwapped(puzzlePieces.get(downIndex), puzzlePieces.get(index));
                return true;
            }
            if (index != -1 && onPieceSelectedListener != null) {
                onPieceSelectedListener.invoke(puzzlePieces.get(index), index);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private int pieceAt(float x, float y) {
        layoutPieces();
        for (int i = 0; i < puzzlePieces.size(); i++) {
            if (puzzlePieces.get(i).area.contains(x, y)) return i;
        }
        return -1;
    }
}
