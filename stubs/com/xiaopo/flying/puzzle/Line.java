// Stand-in for the puzzle view library's line (xiaopo PuzzleView fork), not served by any registry:
// only its direction. A HORIZONTAL cut stacks the new pieces top to bottom, a VERTICAL cut sets them
// side by side.
package com.xiaopo.flying.puzzle;

public interface Line {
    enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
