/*
 * Abstract batch of RecordStore entries that says whether it is partial. PartialBatch carries a
 * count, and FullBatch carries start and end indices. Both return the very array they were built
 * with, and isPartial is fixed per subclass.
 */
package unnamed;

public abstract class RecordBatch {
    public abstract RecordStore.Entry[] getRecords();
    public abstract boolean isPartial();

    /**
     * Adds no behavior of its own and passes offset, length and data straight to
     * RecordStore.Entry.
     */
    public static class RecordEntry extends RecordStore.Entry {
        public RecordEntry(long offset, int length, byte[] data) {
            super(offset, length, data);
        }
    }

    public static class PartialBatch extends RecordBatch {
        public final RecordStore.Entry[] records;
        public final int count;

        public PartialBatch(RecordStore.Entry[] records, int count) {
            this.records = records;
            this.count = count;
        }

        @Override
        public RecordStore.Entry[] getRecords() {
            return this.records;
        }

        @Override
        public boolean isPartial() {
            return true;
        }
    }

    public static class FullBatch extends RecordBatch {
        public final RecordStore.Entry[] records;
        public final int startIndex;
        public final int endIndex;

        public FullBatch(RecordStore.Entry[] records, int startIndex, int endIndex) {
            this.records = records;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public RecordStore.Entry[] getRecords() {
            return this.records;
        }

        @Override
        public boolean isPartial() {
            return false;
        }
    }
}
