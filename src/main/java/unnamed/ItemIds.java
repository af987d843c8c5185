package unnamed;

/**
 * Ids of the background options rows: the 1-based category position in the high half and the
 * position within the category (0 for its header) in the low half.
 */
public final class ItemIds {
    private ItemIds() {
    }

    public static long of(int category, int position) {
        return ((long) category << 32) | (position & 0xFFFFFFFFL);
    }
}
