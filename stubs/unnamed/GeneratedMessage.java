// Stand-in for ML Kit's shaded protobuf-lite message base (its internal messages BoundingBox, InferenceResult,
// TelemetryMessage extend it), not served by any registry: protobuf-javalite's GeneratedMessageLite dispatches on an
// enum, this one on the method's number. Holds the default instances and hands out empty lists and maps.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class GeneratedMessage {
    private static final Map<Class<?>, Object> DEFAULT_INSTANCES = new HashMap<>();

    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        return null;
    }

    public Object dispatchMethod(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    protected static void registerDefaultInstance(Class<?> type, Object defaultInstance) {
        synchronized (DEFAULT_INSTANCES) {
            DEFAULT_INSTANCES.put(type, defaultInstance);
        }
    }

    protected static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    protected static ProtoList emptyProtobufList() {
        return new ProtoList();
    }

    protected static ProtoList emptyProtoList() {
        return new ProtoList();
    }

    protected static ProtoFieldList emptyFieldList() {
        return new ProtoFieldList();
    }

    protected static ProtoMap emptyMap() {
        return new ProtoMap();
    }
}
