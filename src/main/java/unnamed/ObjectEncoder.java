/*
 * Encodes an object to a byte array. It writes the object through a ProtobufStreamWriter, built
 * from the two maps and the fallback encoder, into an in-memory stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ObjectEncoder {

    public final Map nameMap;
    public final Map typeMap;
    public final ProtoEncoderConfig encoder;

    public ObjectEncoder(Map nameMap, Map typeMap, ProtoEncoderConfig encoder) {
        this.nameMap = nameMap;
        this.typeMap = typeMap;
        this.encoder = encoder;
    }

    public final byte[] encode(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // A new writer is made on every call, so no writing state carries over from one encode
            // call to the next.
            new ProtobufStreamWriter(byteArrayOutputStream, this.nameMap, this.typeMap, this.encoder).write(obj);
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
