// Stand-in for the puzzle view library's layout (xiaopo PuzzleView fork), not served by any
// registry. A layout cuts the unit square into pieces; each piece is a rectangle in fractions of it.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

public interface PuzzleLayout {
    void build();

    /** The pieces' rectangles in fractions (0..1) of the view, in layout order. */
    List<RectF> getAreas();
}
