package unnamed;

/** The gap between the items of a row that fills a width. */
public final class GridSpacing {
    private GridSpacing() {
    }

    /** The width left by {@code count} items of {@code itemSize}, shared by {@code gaps} gaps. */
    public static int compute(int itemSize, int count, int width, int gaps) {
        return (width - itemSize * count) / gaps;
    }
}
