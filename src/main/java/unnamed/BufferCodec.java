/*
 * Declares directional byte reads, a length and a name, plus codec variants configured by options
 * or a value.
 */
package unnamed;

public interface BufferCodec {
    public byte[] readBytes(int n, boolean forward);
    public BufferCodec withOptions(Node options);
    public BufferCodec withValue(Value value);
    public int getLength();
    public String getName();
}
