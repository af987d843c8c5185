/*
 * Makes stylized copies of a source bitmap: a GPU Gaussian blur, hexagon and triangle mosaics, and
 * three tile grids. Apart from the blur, each effect draws through a Canvas onto a new ARGB_8888
 * bitmap the size of the source and returns it, reading the source only through getPixel or a
 * BitmapShader. Mosaic cells and flat tiles take one source pixel sampled near their center,
 * clamped into the image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Size;

import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.PaintCompat;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import kotlin.ranges.RangesKt;

public abstract class BitmapEffects {
    /**
     * Builds a new GPUImage and Gaussian blur filter on every call. radius is passed unchanged to
     * the filter as its blur size.
     */
    public static final Bitmap applyGpuImageBlur(Bitmap bitmap, Context context, float radius) {
        GPUImage gpuImage;
        gpuImage = new GPUImage(context);
        GPUImageGaussianBlurFilter sizedBase = new GPUImageGaussianBlurFilter(radius);
        gpuImage.setFilter(sizedBase);
        return gpuImage.getBitmapWithFilterApplied(bitmap, true);
    }

    /**
     * Draws flat-topped regular hexagons of circumradius size in a honeycomb, with one addHexagon
     * call per cell. size must be at least 2, because below that the row step (int) halfDHalf is 0
     * and y never advances.
     */
    public static final Bitmap applyHexagonMosaic(Bitmap bitmap, int size) {
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float dHalf = (float) size / 2;
        // halfDHalf = size·√3/2 is the apothem, the distance from the center to the top edge; for
        // size 10 it is about 8.66.
        float halfDHalf = (float) Math.sqrt(0.75) * ((float) size);

        Path path = new Path();
        int y = 0;
        boolean flag = false;
        // Rows run past the bottom edge and columns past the right edge, so partial hexagons cover
        // the borders.
        while (y <= (float) height + 2 * halfDHalf) {
            // Row
            int startX;
            // Odd rows shift right by about 1.5·size, and size/2 is integer division, so size 5
            // gives 7. Centers within a row sit 3·size apart, so for size 10 row 0 has centers at
            // 0, 30 and 60, and row 1 at 15, 45 and 75.
            if (flag) {
                startX = size / 2 + size;
            } else {
                startX = 0;
            }
            while (startX <= width + 3 * size) {
                addHexagon(path, size, dHalf, halfDHalf, paint, bitmap, width, height, canvas, startX, y);
                startX += 3 * size;
            }
            // The row step truncates the apothem, giving 8 for size 10, so consecutive rows
            // overlap by a sliver that the later row paints over instead of leaving gaps.
            y += (int) halfDHalf;
            flag = flag != true;
        }

        return bitmap2;
    }

    /**
     * Resets the shared path, traces one hexagon centered at (startX, y) and fills it with the
     * source pixel at that point, overwriting paint's color. The sample is clamped to 0..width−2
     * and 0..height−2. Kotlin's coerceIn rejects a range whose maximum is below its minimum, so
     * the source needs at least 2 pixels in each direction.
     */
    public static final void addHexagon(Path path, int size, float dHalf, float halfDHalf, Paint paint, Bitmap bitmap, int width, int height, Canvas canvas, int startX, int y) {
        float x = (float) startX;
        float y2 = (float) y;
        path.reset();
        path.moveTo(x - (float) size, y2);
        path.lineTo(x - dHalf, y2 - halfDHalf);
        path.lineTo(x + dHalf, y2 - halfDHalf);
        path.lineTo(x + (float) size, y2);
        path.lineTo(x + dHalf, y2 + halfDHalf);
        path.lineTo(x - dHalf, y2 + halfDHalf);
        path.close();
        paint.setColor(bitmap.getPixel(RangesKt.coerceIn(startX, 0, width - 2), RangesKt.coerceIn(y, 0, height - 2)));
        canvas.drawPath(path, paint);
    }

    /**
     * Fills tiles as applyColorTiles does, then draws overlay stretched over each tile with
     * OVERLAY blending. The fill must come first, because OVERLAY blends against the tile color
     * already on the canvas.
     */
    public static final Bitmap applyOverlayTiles(Bitmap bitmap, Size tileSize, Bitmap overlay) {
        int tileWidth = tileSize.getWidth();
        int tileHeight = tileSize.getHeight();

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Tile counts round up. Width 100 with tileWidth 30 gives 4 columns; the last spans
        // 90–120, is clipped by the canvas and has its center 105 sampled at x 99. A zero tile
        // dimension throws ArithmeticException.
        int tilesH = width / tileWidth;
        if (width % tileWidth != 0) {
            tilesH++;
        }
        int tilesV = height / tileHeight;
        if (height % tileHeight != 0) {
            tilesV++;
        }

        Matrix matrix = new Matrix();
        float scaleX = (float) tileWidth / overlay.getWidth();
        float scaleY = (float) tileHeight / overlay.getHeight();

        Paint overlayPaint = new Paint(paint);
        PaintCompat.setBlendMode(overlayPaint, BlendModeCompat.OVERLAY);

        Rect rect = new Rect();
        for (int x = 0; x < tilesH; x++) {
            int tileX = x * tileWidth;
            for (int y = 0; y < tilesV; y++) {
                int tileY = y * tileHeight;
                rect.set(tileX, tileY, tileX + tileWidth, tileY + tileHeight);

                int color = bitmap.getPixel(
                        RangesKt.coerceIn(rect.centerX(), 0, width - 1),
                        RangesKt.coerceIn(rect.centerY(), 0, height - 1)
                );
                paint.setColor(color);
                c.drawRect(rect, paint);
                // Scale the overlay to the tile, then move it onto the tile
                matrix.setScale(scaleX, scaleY);
                // setScale replaces the whole matrix for each tile, so translations never
                // accumulate. postTranslate applies after the scale, so the tile offset itself is
                // not scaled.
                matrix.postTranslate(tileX, tileY);
                c.drawBitmap(overlay, matrix, overlayPaint);
            }
        }

        return bitmap2;
    }

    /**
     * Pixelates the source into tileSize rectangles; tile counting and center sampling match
     * applyOverlayTiles.
     */
    public static final Bitmap applyColorTiles(Bitmap bitmap, Size tileSize) {
        int tileWidth = tileSize.getWidth();
        int tileHeight = tileSize.getHeight();

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int tilesH = width / tileWidth;
        if (width % tileWidth != 0) {
            tilesH++;
        }
        int tilesV = height / tileHeight;
        if (height % tileHeight != 0) {
            tilesV++;
        }

        Rect rect = new Rect();
        for (int x = 0; x < tilesH; x++) {
            int tileX = x * tileWidth;
            for (int y = 0; y < tilesV; y++) {
                int tileY = y * tileHeight;
                rect.set(tileX, tileY, tileX + tileWidth, tileY + tileHeight);

                int color = bitmap.getPixel(
                        RangesKt.coerceIn(rect.centerX(), 0, width - 1),
                        RangesKt.coerceIn(rect.centerY(), 0, height - 1)
                );
                paint.setColor(color);
                c.drawRect(rect, paint);
            }
        }

        return bitmap2;
    }

    /**
     * Fills each tile with the source shrunk to a quarter around the tile center, so a point d
     * pixels from the center shows the source pixel 4·d away. A 40-pixel tile centered at x 20
     * shows source columns −60 to 100, and CLAMP repeats edge pixels for the part outside the
     * source.
     */
    public static final Bitmap applyShaderTiles(Bitmap bitmap, Size tileSize) {
        int tileWidth = tileSize.getWidth();
        int tileHeight = tileSize.getHeight();

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        Matrix matrix = new Matrix();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int tilesH = width / tileWidth;
        if (width % tileWidth != 0) {
            tilesH++;
        }
        int tilesV = height / tileHeight;
        if (height % tileHeight != 0) {
            tilesV++;
        }

        Rect rect = new Rect();
        for (int x = 0; x < tilesH; x++) {
            int tileX = x * tileWidth;
            for (int y = 0; y < tilesV; y++) {
                int tileY = y * tileHeight;
                rect.set(tileX, tileY, tileX + tileWidth, tileY + tileHeight);

                matrix.setScale(0.25f, 0.25f, rect.centerX(), rect.centerY());
                // The shared shader's matrix must be set before each drawRect, because the paint
                // draws with whatever matrix the shader currently holds.
                shader.setLocalMatrix(matrix);
                c.drawRect(rect, paint);
            }
        }

        return bitmap2;
    }

    /**
     * Tiles the output with equilateral triangles of side size, alternating point-up and
     * point-down along each row.
     */
    public static final Bitmap applyTriangleMosaic(Bitmap bitmap, int size) {
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float hDiv3 = (float) Math.sqrt(0.75) * (float) size;
        float dHalf = (float) size / 2;
        // Both counts overshoot the image. Height 100 with size 20 (triangle height about 17.32)
        // gives 6 rows, the last reaching about 104; width 100 gives 13 columns.
        int rowCount = (int) (height / hDiv3) + 1;
        int colCount = (int) (width / dHalf) + 3;

        Path path = new Path();
        for (int i = 0; i < rowCount; i++) {
            float y = i * hDiv3;
            float y2 = y + hDiv3;
            for (int j = 0; j < colCount; j++) {
                // Even rows start one half-side further left, which flips orientation between rows
                // at the same x. With size 20, row 0 has a point-up triangle at x 10 and row 1 a
                // point-down one there, and the two share the base from 0 to 20.
                float x = (float) ((i % 2 == 0) ? (j - 1) : j) * dHalf;
                path.reset();
                if (j % 2 == 0) {
                    path.moveTo(x - dHalf, y2);
                    path.lineTo(x, y);
                    path.lineTo(x + dHalf, y2);
                    // Point-up triangles sample at their centroid, two thirds of the height below
                    // the apex; the point-down branch samples one third below its top edge, which
                    // is its centroid.
                    paint.setColor(bitmap.getPixel(RangesKt.coerceIn((int) x, 0, width - 2), RangesKt.coerceIn((int) (y + ((hDiv3 / 3) * 2)), 0, height - 2)));
                } else {
                    path.moveTo(x - dHalf, y);
                    path.lineTo(x, y2);
                    path.lineTo(x + dHalf, y);
                    paint.setColor(bitmap.getPixel(RangesKt.coerceIn((int) x, 0, width - 2), RangesKt.coerceIn((int) ((hDiv3 / 3) + y), 0, height - 2)));
                }
                path.close();
                canvas.drawPath(path, paint);
            }
        }

        return bitmap2;
    }
}
