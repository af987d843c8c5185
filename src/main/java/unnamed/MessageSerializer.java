/*
 * Serializes one object to bytes by running an EncodingWriter over an in-memory stream, using the
 * per-type object encoders, the value encoders and the fallback encoder.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

@SuppressWarnings("all")
public final class MessageSerializer {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ProtoEncoderConfig fallbackEncoder;

    public MessageSerializer(Map objectEncoders, Map valueEncoders, ProtoEncoderConfig fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final byte[] encode(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new EncodingWriter(byteArrayOutputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder).write(obj);
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
