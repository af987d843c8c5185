/*
 * Iterates a long array front to back; index starts at 0 and counts the elements already returned.
 */
package unnamed;

public final class LongArrayIterator extends LongIterator {
    public final long[] array;
    public int index;

    public LongArrayIterator(long[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < array.length;
    }

    @Override
    public long nextLong() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The increment has already happened when the access fails, so undoing it keeps index
            // at array.length and hasNext stays false after an overrun.
            this.index--;
            NoSuchElementThrower.throwNoSuchElement(e.getMessage());
            return 0L;
        }
    }
}
