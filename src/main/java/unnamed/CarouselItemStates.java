/*
 * Classifies each carousel item as Selected, Normal, SmallEdge or Invisible, given its index, the
 * selected index, the item count and how many items fit on screen. resolveItemState tries several
 * Normal rules first. Only if none of them applies does it fall back to the window that
 * computeRange returns.
 */
package unnamed;

public abstract class CarouselItemStates {
    public static final CarouselItemState resolveItemState(int index, int selected, int count, int visible) {
        int halfVisible = visible / 2;
        Pair range = computeRange(visible, selected, count);
        int rangeStart = ((Number) range.getFirst()).intValue();
        int rangeEnd = ((Number) range.getSecond()).intValue();
        if (selected == index) {
            return CarouselItemState.Selected;
        }
        int distance = selected - index;
        // For example, with visible 5 halfVisible is 2, so distances -1 to 1 pass this check: the
        // items just before and just after the selection.
        if (-(halfVisible - 1) <= distance && distance < halfVisible) {
            return CarouselItemState.Normal;
        }
        if (selected + halfVisible >= count && index > selected - (visible - (count - selected - 1) - 1)) {
            return CarouselItemState.Normal;
        }
        if (selected - halfVisible <= 0 && index < (selected + (visible - selected)) - 1) {
            return CarouselItemState.Normal;
        }
        if (selected + halfVisible == index && index == count - 1) {
            return CarouselItemState.Normal;
        }
        // When visible equals count, every remaining item is Normal. Otherwise, only indices
        // inside computeRange's window are SmallEdge, and the rest are Invisible.
        if (visible != count) {
            return (rangeStart <= index && index <= rangeEnd) ? CarouselItemState.SmallEdge : CarouselItemState.Invisible;
        } else {
            return CarouselItemState.Normal;
        }
    }

    /**
     * Returns a window of visible consecutive indices. In the first half the window is anchored at
     * its start, and otherwise at its end. For example, with visible 5 and end 9, start is 9 - 4 =
     * 5.
     */
    public static final Pair computeRange(int visible, int selected, int count) {
        int start;
        int end;
        if (selected < count / 2) {
            start = RangeMath.atLeast(selected - (visible / 2), 0);
            end = visible - 1 + start;
        } else {
            end = RangeMath.atMost(selected + (visible / 2), count - 1);
            start = end - (visible - 1);
        }
        return Tuples.pairOf(start, end);
    }
}
