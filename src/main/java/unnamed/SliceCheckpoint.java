/*
 * Immutable value recording where a file extraction stopped: a status code, file path, byte
 * offset, remaining byte count and previous chunk number. equals accepts any SliceCheckpointBase
 * and compares through its getters, so this equals another implementation holding the same five
 * values. hashCode mixes the same five fields.
 */
package unnamed;

public final class SliceCheckpoint extends SliceCheckpointBase {
    public final int fileExtractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    public SliceCheckpoint(int i, String str, long j, long j2, int i2) {
        this.fileExtractionStatus = i;
        this.filePath = str;
        this.fileOffset = j;
        this.remainingBytes = j2;
        this.previousChunk = i2;
    }

    @Override
    public final int getFileExtractionStatus() {
        return this.fileExtractionStatus;
    }

    @Override
    public final int getPreviousChunk() {
        return this.previousChunk;
    }

    @Override
    public final long getFileOffset() {
        return this.fileOffset;
    }

    @Override
    public final long getRemainingBytes() {
        return this.remainingBytes;
    }

    @Override
    public final String getFilePath() {
        return this.filePath;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SliceCheckpointBase) {
            SliceCheckpointBase sliceCheckpointBase = (SliceCheckpointBase) obj;
            if (this.fileExtractionStatus == sliceCheckpointBase.getFileExtractionStatus()) {
                String str = this.filePath;
                // filePath may be null, and two null paths count as equal.
                if ((str == null ? sliceCheckpointBase.getFilePath() == null : str.equals(sliceCheckpointBase.getFilePath())) && this.fileOffset == sliceCheckpointBase.getFileOffset() && this.remainingBytes == sliceCheckpointBase.getRemainingBytes() && this.previousChunk == sliceCheckpointBase.getPreviousChunk()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.fileOffset;
        long j2 = this.remainingBytes;
        // Each step XORs in one field and multiplies by 1000003. Longs are folded to an int by
        // XORing their high and low halves, so offset 0x100000002 contributes 3, and a null path
        // contributes 0.
        return ((((((((this.fileExtractionStatus ^ 1000003) * 1000003) ^ (this.filePath == null ? 0 : this.filePath.hashCode())) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.previousChunk;
    }

    @Override
    public final String toString() {
        // Lists all five fields in declaration order; a null path prints as null.
        return "SliceCheckpoint{fileExtractionStatus=" + this.fileExtractionStatus + ", filePath=" + this.filePath + ", fileOffset=" + this.fileOffset + ", remainingBytes=" + this.remainingBytes + ", previousChunk=" + this.previousChunk + "}";
    }
}
