/*
 * Gson factory for Map types. create resolves the map's key and value types, picks an adapter for
 * each, and obtains a constructor for the concrete map class. It returns a MapTypeAdapter that
 * reads either a JSON object, whose member names become keys, or an array of [key, value] pairs.
 * When writing, the adapter chooses between those two shapes from complexMapKeySerialization and
 * from what the keys serialize to.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {

    public final ConstructorConstructor constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = complexMapKeySerialization;
    }

    /**
     * Boolean key types, primitive or boxed, get BOOLEAN_AS_STRING instead of Gson's usual
     * adapter; every other type goes through gson.getAdapter.
     */
    public final TypeAdapter getAdapterFor(Gson gson, Type type) {
        if (type == Boolean.TYPE || type == Boolean.class) {
            return BooleanAdapter.BOOLEAN_AS_STRING;
        }
        return gson.getAdapter(TypeToken.get(type));
    }


    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        Type type = typeToken.getType();

        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories.
        if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }

        // key 和 value 的类型
        Type actuatlArgs[] = GsonTypes.getMapKeyAndValueTypes(type, GsonTypes.getRawType(type));

        // elementAdapter key 的 Objcet 类型
        TypeAdapter elementAdapter = getAdapterFor(gson, actuatlArgs[0]);

        // valueAdapter  value 的 Objcet 类型
        TypeAdapter valueAdapter = gson.getAdapter(TypeToken.get(actuatlArgs[1]));

        // Supplies the map instance that each call to read fills.
        ObjectConstructor objectConstructor = this.constructorConstructor.get(typeToken);

        // 初始化了一个对象
        TypeAdapter result = new MapTypeAdapter(gson, actuatlArgs[0], elementAdapter, actuatlArgs[1], valueAdapter, objectConstructor);

        return result;
    }


    /**
     * An inner class, so writeMap sees the outer factory's complexMapKeySerialization flag.
     */
    public final class MapTypeAdapter extends TypeAdapter {

        public final TypeAdapter keyAdapter;

        public final TypeAdapter valueAdapter;

        public final ObjectConstructor constructor;

        public MapTypeAdapter(Gson gson, Type keyType, TypeAdapter keyTypeAdapter, Type valueType, TypeAdapter valueTypeAdapter, ObjectConstructor constructor) {
            // Key and value adapters are stored together with their declared types, and every read
            // and write below goes through these wrappers.
            this.keyAdapter =
                    new TypeAdapterRuntime(gson, keyTypeAdapter, keyType);
            this.valueAdapter =
                    new TypeAdapterRuntime(gson, valueTypeAdapter, valueType);
            this.constructor = constructor;
        }

        // 把基本类型或 null 的 key 元素转为字符串
        public final String keyToString(JsonElement keyElement) {
            // A number goes through String.valueOf, so an Integer key 1 becomes "1" and 1.5
            // becomes "1.5"; a JSON null key becomes the text "null".
            if (keyElement.isJsonPrimitive()) {
                JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    return String.valueOf(primitive.getAsNumber());
                } else if (primitive.isBoolean()) {
                    return Boolean.toString(primitive.getAsBoolean());
                } else if (primitive.isString()) {
                    return primitive.getAsString();
                } else {
                    Assertions.fail();
                    return null;
                }
            } else if (keyElement.isJsonNull()) {
                return "null";
            } else {
                // writeMap never sends array or object keys here, because any such key switches it
                // to the array-of-pairs form.
                Assertions.fail();
                return null;
            }
        }

        @Override
        public Map read(JsonReader2 in) throws IOException {
            // The first token decides the layout: NULL, an array of pairs, or otherwise an object.
            JsonToken2 jsonToken = in.peek();

            // The null token is consumed and yields a null map rather than an empty one, mirroring
            // writeMap's output for a null map.
            if (jsonToken == JsonToken2.NULL) {
                in.nextNull();
                return null;
            }

            Map map = (Map) constructor.construct();

            // Array form, for example [[1,"a"],[2,"b"]]: each inner array holds the key and then
            // the value.
            if (jsonToken == JsonToken2.BEGIN_ARRAY) {

                // 跳过 ArrayBegin State
                in.beginArray();

                while (in.hasNext()) {
                    // 再进一次
                    in.beginArray();


                    // The key is read before the value, matching the order writeMap uses in its
                    // array form.
                    Object key = keyAdapter.read(in);
                    Object value = valueAdapter.read(in);

                    // The previous value that put returns serves as the duplicate test; on a hit,
                    // the key goes to ErrorReporter3 and read returns null instead of the partly
                    // filled map.
                    Object replaced = map.put(key, value);

                    if (replaced != null) {
                        ErrorReporter3.report("duplicate key: ", key);
                        return null;
                    }

                    in.endArray();
                }

                in.endArray();
            } else {
                // Object form, for example {"1":"a"}, where member names carry the keys.
                in.beginObject();

                while (in.hasNext()) {
                    // Makes the pending member name readable as a value, so keyAdapter can parse
                    // it like any other value, for example the name "1" read as a number.
                    JsonReaderInternal.INSTANCE.promoteNameToValue(in);
                    Object key = keyAdapter.read(in);

                    Object value = valueAdapter.read(in);

                    Object replaced = map.put(key, value);

                    if (replaced != null) {
                        ErrorReporter3.report("duplicate key: ", key);
                        return null;
                    }
                }
                in.endObject();
            }

            return map;
        }

        public void writeMap(JsonWriter out, Map map) throws IOException {
            // Simple mode turns keys into member names with String.valueOf, so a null key writes
            // "null" and an object key writes its toString text.
            if (map == null) {
                out.nullValue();
            } else if (!complexMapKeySerialization) {
                out.beginObject();

                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    out.name(String.valueOf(entry.getKey() /* 默认的key 会被写成一个 String*/));
                    valueAdapter.write(out, entry.getValue());
                }

                out.endObject();
            } else {

                // key + value 都被写

                List list = new ArrayList(map.size());
                List list2 = new ArrayList(map.size());

                boolean isArrayObject = false;

                // Complex mode converts every key to a JsonElement and keeps each value at the
                // same index in list2. The output shape is known only after all keys have been
                // seen.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {

                    JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());

                    list.add(keyElement);
                    list2.add(entry.getValue());


                    // One array or object key is enough to switch the whole map to the
                    // array-of-pairs form.
                    isArrayObject |= keyElement.isJsonArray() || keyElement.isJsonObject();
                }


                if (isArrayObject) {

                    // For example, a key [1,2] mapped to "x" is written as [[[1,2],"x"]].
                    out.beginArray();


                    for (int i = 0; i < list.size(); i++) {

                        out.beginArray();

                        // The key tree was already built in the first pass, so it is written
                        // directly rather than run through keyAdapter again.
                        JsonIoUtils.writeJsonElement((JsonElement) list.get(i), out);

                        valueAdapter.write(out, list2.get(i));
                        out.endArray();
                    }
                    out.endArray();
                } else {


                    // Every key here is a primitive or null, so an ordinary object still works,
                    // with names from keyToString; true mapped to "b" writes {"true":"b"}.
                    out.beginObject();


                    for (int i = 0; i < list.size(); i++) {
                        String str = keyToString((JsonElement) list.get(i));


                        out.name(str);


                        valueAdapter.write(out, list2.get(i));
                    }
                    out.endObject();
                }
            }
        }


        @Override
        public void write(JsonWriter writer, Object map) throws IOException {
            // Gson's entry point forwards to writeMap after a cast, so a non-Map value throws
            // ClassCastException.
            writeMap(writer, (Map) map);
        }
    }
}
