/*
 * Maps a drawable resource id to a layout from the com.xiaopo.flying.puzzle library.
 * buildPuzzleLayout returns an anonymous PuzzleLayoutBase whose build() compares the captured id
 * against a fixed chain of ids and runs that id's sequence of split, splitAtRatio, splitByRatio,
 * splitDiagonal or splitGrid calls on itself. createPuzzleLayout only forwards to it. Creating the
 * layout splits nothing: the id is examined, and an unknown id rejected, only when build() runs.
 */
package com.solvavan.riza.app.background.collage;

import com.solvavan.riza.R;
import com.xiaopo.flying.puzzle.Line;

import unnamed.PuzzleLayoutBase;

public abstract class PuzzleLayoutKt {
    /**
     * Each call returns a new layout object; no layouts are cached or shared.
     */
    public static final com.xiaopo.flying.puzzle.PuzzleLayout createPuzzleLayout(int layoutId) {
        return buildPuzzleLayout(layoutId);
    }

    public static final com.xiaopo.flying.puzzle.PuzzleLayout buildPuzzleLayout(int layoutId) {
        // The anonymous class captures layoutId, so build() reads the same id whenever it is
        // invoked. An unsupported id passes through here without error and fails only once build()
        // runs.
        return new PuzzleLayoutBase() {
            @Override
            public void build() {
                // The calls in a branch run top to bottom on the same layout. If each first
                // argument indexes a region as the earlier calls left it, a branch's order
                // matters: moving a call changes which region a later index such as 1, 2 or 4
                // refers to.
                if (layoutId == R.drawable.ID_ONE_PIECE) {
                    // A single piece needs no split.
                } else if (layoutId == R.drawable.ID_TWO_PIECES_A) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_TWO_PIECES_B) {
                    split(0, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_THREE_PIECES_A) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_THREE_PIECES_B) {
                    // If the second argument of split is a part count, the arithmetic matches the
                    // id: 2 regions, then region 1 cut in 2, gives 3.
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_THREE_PIECES_C) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_THREE_PIECES_D) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_THREE_PIECES_E) {
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_A) {
                    // A single splitByRatio call at 0.5f forms this whole layout; its geometry
                    // comes entirely from PuzzleLayoutBase.
                    splitByRatio(0, 0.5f);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_B) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    // The two ratio cuts mirror each other, 0.75f and 0.25f summing to 1, and
                    // region 1 is cut before region 0.
                    splitAtRatio(1, Line.Direction.VERTICAL, 0.75f);
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.25f);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_C) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_D) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_E) {
                    split(0, 4, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FOUR_PIECES_F) {
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_A) {
                    // Counted the same way as above: 2 regions, region 1 into 3 adds 2, region 0
                    // into 2 adds 1, giving 5.
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.HORIZONTAL);
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_B) {
                    // Same directions as the FIVE_PIECES_C branch with horizontal and vertical
                    // swapped, and the same for the SIX_PIECES_C and SIX_PIECES_D pair.
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_C) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_D) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 3, Line.Direction.VERTICAL);
                    split(0, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_E) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 2, Line.Direction.VERTICAL);
                    split(0, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_F) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(0, 4, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_G) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_H) {
                    // splitDiagonal alone makes this layout; the NINE_PIECES_E branch reuses it
                    // and then cuts region 4, so that call must leave at least five regions.
                    splitDiagonal(0);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_I) {
                    split(0, 5, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_FIVE_PIECES_J) {
                    split(0, 5, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_A) {
                    // Same counts as the SIX_PIECES_B branch with every direction swapped: 2, then
                    // 3 and 3, giving 2 + 2 + 2 = 6.
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 3, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_B) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.HORIZONTAL);
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_C) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(0, 4, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_D) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_E) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 4, Line.Direction.VERTICAL);
                    split(0, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_F) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(0, 5, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SIX_PIECES_G) {
                    // 0.33333334f and 0.6666667f are the floats nearest one third and two thirds.
                    // Counting each ratio cut as one more region: 2, 3, then 4, then 6.
                    splitAtRatio(0, Line.Direction.HORIZONTAL, 0.33333334f);
                    splitAtRatio(1, Line.Direction.VERTICAL, 0.6666667f);
                    split(2, 2, Line.Direction.HORIZONTAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_A) {
                    split(0, 3, Line.Direction.VERTICAL);
                    split(2, 3, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_B) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(2, 3, Line.Direction.HORIZONTAL);
                    split(1, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_C) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(2, 3, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_D) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 4, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_E) {
                    split(0, 2, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.HORIZONTAL);
                    split(0, 4, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_F) {
                    // Counting each ratio cut as one more region: 2, 3, 4, 5, 6, then 7. The
                    // NINE_PIECES_D branch repeats these steps with larger part counts.
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.75f);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.25f);
                    splitAtRatio(1, Line.Direction.HORIZONTAL, 0.25f);
                    splitAtRatio(3, Line.Direction.HORIZONTAL, 0.6666667f);
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_G) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 3, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_SEVEN_PIECES_H) {
                    // Differs from the EIGHT_PIECES_B branch only in the second call (2 parts
                    // instead of 3), and from EIGHT_PIECES_C only in the last call (3 parts
                    // instead of 4), which accounts for 7 against 8.
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_EIGHT_PIECES_A) {
                    split(0, 3, Line.Direction.VERTICAL);
                    split(2, 3, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_EIGHT_PIECES_B) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 3, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(0, 3, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_EIGHT_PIECES_C) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 2, Line.Direction.VERTICAL);
                    split(1, 2, Line.Direction.VERTICAL);
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_EIGHT_PIECES_D) {
                    split(0, 2, Line.Direction.HORIZONTAL);
                    split(1, 4, Line.Direction.VERTICAL);
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_EIGHT_PIECES_E) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(1, 3, Line.Direction.VERTICAL);
                    split(0, 4, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_NINE_PIECES_A) {
                    // splitGrid(0, 2, 2) alone makes this nine-piece layout; how its two counts
                    // become pieces is decided in PuzzleLayoutBase.
                    splitGrid(0, 2, 2);
                } else if (layoutId == R.drawable.ID_NINE_PIECES_B) {
                    // Counting the same way: 2, then 5 from four parts, 6, 7, 8, then 9.
                    splitAtRatio(0, Line.Direction.HORIZONTAL, 0.6666667f);
                    split(1, 4, Line.Direction.VERTICAL);
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.75f);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.33333334f);
                    split(0, 2, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_NINE_PIECES_C) {
                    split(0, 3, Line.Direction.HORIZONTAL);
                    split(2, 4, Line.Direction.VERTICAL);
                    split(1, 3, Line.Direction.VERTICAL);
                    split(0, 2, Line.Direction.VERTICAL);
                } else if (layoutId == R.drawable.ID_NINE_PIECES_D) {
                    // Identical to the SEVEN_PIECES_F steps except that the second and last calls
                    // cut into 3 parts instead of 2, adding two regions: 7 + 2 = 9.
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.75f);
                    split(1, 3, Line.Direction.HORIZONTAL);
                    splitAtRatio(0, Line.Direction.VERTICAL, 0.25f);
                    splitAtRatio(1, Line.Direction.HORIZONTAL, 0.25f);
                    splitAtRatio(3, Line.Direction.HORIZONTAL, 0.6666667f);
                    split(0, 3, Line.Direction.HORIZONTAL);
                } else if (layoutId == R.drawable.ID_NINE_PIECES_E) {
                    // Region 4 exists only if splitDiagonal leaves at least five regions. Each
                    // following two-part cut adds one more, so four of them reach 9 only when the
                    // diagonal split gives exactly 5.
                    splitDiagonal(0);
                    split(4, 2, Line.Direction.VERTICAL);
                    split(2, 2, Line.Direction.HORIZONTAL);
                    split(1, 2, Line.Direction.HORIZONTAL);
                    split(0, 2, Line.Direction.VERTICAL);
                } else {
                    // Reached by any id not listed above, including ids of other resource types.
                    // Because it is thrown from build(), the failure appears where the layout is
                    // built, not where createPuzzleLayout was called.
                    throw new IllegalStateException("Not supported");
                }

            }
        };
    }
}
