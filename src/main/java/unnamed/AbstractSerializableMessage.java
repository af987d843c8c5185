/*
 * Base for messages that serialize themselves. toByteArray sizes an exact array from
 * getSerializedSize, writes into it through attach with an array-backed output, then checks that
 * the output was filled to the end.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractSerializableMessage implements StateHolder {
    protected int memoizedSize = 0;

    public abstract int computeSize(SizeCalculator sizeCalculator);

    /**
     * Serializes the message to a byte array and returns the result.
     */
    public final byte[] toByteArray() {
        try {
            final int serializedSize = this.getSerializedSize();
            final byte[] result = new byte[serializedSize];
            CodedOutput output = new ArrayCodedOutput(result, 0, serializedSize);
            attach(output);
            // Checks that attach wrote exactly serializedSize bytes, so a size computation that
            // disagrees with the written data does not go unnoticed.
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            Logger2.log("Serializing ", getClass().getName(), " to a byte array threw an IOException "
                            + "(should never happen).",
                    e);
            // The IOException is logged rather than rethrown, so callers get null and must handle
            // it.
            return null;
        }
    }
}
