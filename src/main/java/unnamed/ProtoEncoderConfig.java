/*
 * Marker subtype of ProtoEncoder that adds no methods; the event config singletons implement it.
 */
package unnamed;

public interface ProtoEncoderConfig extends ProtoEncoder {
}
