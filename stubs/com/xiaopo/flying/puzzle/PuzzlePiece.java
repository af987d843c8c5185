// Stand-in for the puzzle view library's piece (xiaopo PuzzleView fork), not served by any registry:
// one area of the layout and the image it shows, drawn centre-cropped into the area.
package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import unnamed.PuzzleImage;

public final class PuzzlePiece {
    final RectF area = new RectF();
    private PuzzleImage image;

    PuzzlePiece(PuzzleImage image) {
        this.image = image;
    }

    /** The image this piece shows. */
    public PuzzleImage getImage() {
        return image;
    }

    /** The width of the piece's image. */
    public int getWidth() {
        return image.getBitmap().getWidth();
    }

    /** The height of the piece's image. */
    public int getHeight() {
        return image.getBitmap().getHeight();
    }

    /** Shows another image of the same size in this piece. */
    public void setImage(PuzzleImage image) {
        this.image = image;
    }

    void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float scale = Math.max(area.width() / width, area.height() / height);
        int cropWidth = Math.round(area.width() / scale);
        int cropHeight = Math.round(area.height() / scale);
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        Rect source = new Rect(left, top, left + cropWidth, top + cropHeight);
        canvas.drawBitmap(image.getBitmap(), source, area, null);
    }
}
