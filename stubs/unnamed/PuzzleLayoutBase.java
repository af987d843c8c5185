// Stand-in for the puzzle view library's straight layout (xiaopo PuzzleView fork), not served by any
// registry. It starts as one piece covering the unit square; each cut replaces the piece at the
// given index by its parts, in place, first part at that index.
package unnamed;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayoutBase implements PuzzleLayout {
    private final List<RectF> areas = new ArrayList<>();

    @Override
    public List<RectF> getAreas() {
        if (areas.isEmpty()) {
            areas.add(new RectF(0f, 0f, 1f, 1f));
            build();
        }
        return areas;
    }

    private void replace(int index, List<RectF> parts) {
        areas.remove(index);
        areas.addAll(index, parts);
    }

    private static List<RectF> cut(RectF area, Line.Direction direction, float[] ratios) {
        List<RectF> parts = new ArrayList<>();
        float start = 0f;
        for (int i = 0; i <= ratios.length; i++) {
            float end = i < ratios.length ? ratios[i] : 1f;
            if (direction == Line.Direction.HORIZONTAL) {
                parts.add(new RectF(area.left, area.top + area.height() * start, area.right, area.top + area.height() * end));
            } else {
                parts.add(new RectF(area.left + area.width() * start, area.top, area.left + area.width() * end, area.bottom));
            }
            start = end;
        }
        return parts;
    }

    /** Cuts the piece into count equal parts. */
    protected void split(int index, int count, Line.Direction direction) {
        float[] ratios = new float[count - 1];
        for (int i = 1; i < count; i++) {
            ratios[i - 1] = (float) i / count;
        }
        replace(index, cut(areas.get(index), direction, ratios));
    }

    /** Cuts the piece in two at ratio along the direction. */
    protected void splitAtRatio(int index, Line.Direction direction, float ratio) {
        replace(index, cut(areas.get(index), direction, new float[]{ratio}));
    }

    /** Cuts the piece once each way at ratio: four pieces. */
    protected void splitByRatio(int index, float ratio) {
        splitGrid(index, 1, 1, ratio);
    }

    /** Cuts the piece by rows horizontal and columns vertical lines into an even grid. */
    protected void splitGrid(int index, int rows, int columns) {
        splitGrid(index, rows, columns, -1f);
    }

    private void splitGrid(int index, int rows, int columns, float ratio) {
        RectF area = areas.get(index);
        List<RectF> parts = new ArrayList<>();
        for (int r = 0; r <= rows; r++) {
            float top = ratio < 0 ? (float) r / (rows + 1) : (r == 0 ? 0f : ratio);
            float bottom = ratio < 0 ? (float) (r + 1) / (rows + 1) : (r == 0 ? ratio : 1f);
            for (int c = 0; c <= columns; c++) {
                float left = ratio < 0 ? (float) c / (columns + 1) : (c == 0 ? 0f : ratio);
                float right = ratio < 0 ? (float) (c + 1) / (columns + 1) : (c == 0 ? ratio : 1f);
                parts.add(new RectF(area.left + area.width() * left, area.top + area.height() * top,
                        area.left + area.width() * right, area.top + area.height() * bottom));
            }
        }
        replace(index, parts);
    }

    /** Cuts the piece into a pinwheel: four pieces around a centre square, five in all. */
    protected void splitDiagonal(int index) {
        RectF a = areas.get(index);
        float w = a.width() / 3f;
        float h = a.height() / 3f;
        List<RectF> parts = new ArrayList<>();
        parts.add(new RectF(a.left, a.top, a.left + 2 * w, a.top + h));
        parts.add(new RectF(a.left + 2 * w, a.top, a.right, a.top + 2 * h));
        parts.add(new RectF(a.left + w, a.top + h, a.left + 2 * w, a.top + 2 * h));
        parts.add(new RectF(a.left, a.top + h, a.left + w, a.bottom));
        parts.add(new RectF(a.left + w, a.top + 2 * h, a.right, a.bottom));
        replace(index, parts);
    }
}
