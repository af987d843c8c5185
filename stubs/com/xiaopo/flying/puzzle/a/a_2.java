// Stand-in for the puzzle view library's line direction (xiaopo PuzzleView fork), not served by any
// registry. A HORIZONTAL cut stacks the new pieces top to bottom, a VERTICAL cut sets them side by side.
package com.xiaopo.flying.puzzle.a;

public enum a_2 {
    HORIZONTAL,
    VERTICAL
}
