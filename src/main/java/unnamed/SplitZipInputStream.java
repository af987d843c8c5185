/*
 * Input stream over a zip archive that may be split across several files. It reads through one
 * RandomAccessFile at a time. seek switches to the split that holds an entry, and read continues
 * into the next split file when the current one returns fewer bytes than asked for. Each split
 * file's path is formed from the base file's path by replacing its extension.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SplitZipInputStream extends BaseInputStream {

    /**
     * Index of the split file currently open. It starts at baseSplitIndex when splitting is
     * enabled and at 0 otherwise.
     */
    public int currentSplit;
    public File baseFile;
    public int baseSplitIndex;
    public boolean splitEnabled;
    public RandomAccessFile randomAccessFile;
    /**
     * One-byte buffer reused by read() so that reading single bytes does not allocate.
     */
    public byte[] singleByteBuffer;

    public SplitZipInputStream(File file, boolean splitEnabled, int baseSplitIndex
    ) throws FileNotFoundException {
        currentSplit = 0;
        singleByteBuffer = new byte[1];
        randomAccessFile = new RandomAccessFile(file, FileMode.READ.getValue());
        baseFile = file;
        this.splitEnabled = splitEnabled;
        this.baseSplitIndex = baseSplitIndex;
        if (splitEnabled) {
            currentSplit = baseSplitIndex;
        }
    }

    @Override
    public void seek(ArchiveEntry entry) throws java.io.IOException {
        // Reopens a file only when the entry lies in a different split, then seeks to the entry's
        // offset within that file.
        if (splitEnabled && currentSplit != entry.getSplitIndex()) {
            openSplit(entry.getSplitIndex());
            currentSplit = entry.getSplitIndex();
        }
        randomAccessFile.seek(entry.getOffset());
    }

    public File getSplitFile(int index) throws java.io.IOException {
        File file;
        // The base split index maps to the file given to the constructor.
        if (index == this.baseSplitIndex) {
            file = baseFile;
        } else {
            String canonicalPath = this.baseFile.getCanonicalPath();
            int lastIndexOf = canonicalPath.lastIndexOf(".");
            String substring = canonicalPath.substring(0, lastIndexOf);
            StringBuilder stringBuilder = new StringBuilder(substring);
            // Names use index + 1 with two digits. Index 0 gives archive.z01, index 8 gives
            // archive.z09, and index 9 gives archive.z10.
            if (index >= 9) {
                stringBuilder.append(".z");
            } else {
                stringBuilder.append(".z0");
            }
            stringBuilder.append(index + 1);
            file = new File(stringBuilder.toString());
        }
        return file;
    }

    @Override
    public void close() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }
    }

    public void openSplit(int index) throws java.io.IOException {
        File splitFile = getSplitFile(index);
        // The current file is closed only after the next split is known to exist. If the split is
        // missing, the current file stays open and FileErrors reports the missing path.
        if (splitFile.exists()) {
            randomAccessFile.close();
            randomAccessFile = new RandomAccessFile(splitFile, FileMode.READ.getValue());
        } else {
            FileErrors.throwFileNotFound("zip split file does not exist: ", splitFile);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws java.io.IOException {
        int bytesRead = randomAccessFile.read(buffer, offset, length);
        // A short read or the end of the file means the data continues in the next split.
        if (bytesRead != length || bytesRead == -1) {

            if (splitEnabled) {
                // continue reading the rest from the next split file
                int alreadyRead;
                openSplit(currentSplit + 1);
                currentSplit++;
                // End of file (-1) counts as zero bytes read, so the next split fills the
                // requested range from its start.
                if (bytesRead < 0) {
                    alreadyRead = 0;
                } else {
                    alreadyRead = bytesRead;
                }
                // Example: asked for 100 bytes with 60 read from this split, the next split is
                // opened and asked for the remaining 40 at buffer offset 60. If it returns 40, the
                // call returns 100.
                int moreRead = randomAccessFile.read(buffer, alreadyRead, length - alreadyRead);
                if (moreRead > 0) {
                    bytesRead = alreadyRead + moreRead;
                } else {
                    bytesRead = alreadyRead;
                }
            }
        }
        return bytesRead;
    }

    @Override
    public int read(byte[] b) throws java.io.IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read() throws IOException {
        if (read(singleByteBuffer) == -1) {
            return -1;
        }
        // Masks the signed byte into 0..255, so a data byte 0xFF is not mistaken for the -1
        // end-of-stream value.
        return singleByteBuffer[0] & 0xFF;
    }

}
