/*
 * Converts a JSONObject into an Android Bundle, one key at a time. toBundle skips JSONObject.NULL
 * values, recurses into nested objects as child bundles, and hands every other value to the
 * ValueSetter registered in CONVERTERS for its exact runtime class. An unregistered class makes
 * the whole call return null.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBundleConverter {
    /**
     * Lookup uses value.getClass(), so only these exact classes match and subclasses find no
     * setter.
     */
    public static final Map CONVERTERS;
    public static final JsonBundleConverter INSTANCE = new JsonBundleConverter();

    public interface ValueSetter {
        void setValue(Bundle bundle, String key, Object value) throws JSONException;
    }

    static {
        HashMap map = new HashMap();
        CONVERTERS = map;
        map.put(Boolean.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            }
        });
        map.put(Integer.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                bundle.putInt(key, ((Integer) value).intValue());
            }
        });
        map.put(Long.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                bundle.putLong(key, ((Long) value).longValue());
            }
        });
        map.put(Double.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                bundle.putDouble(key, ((Double) value).doubleValue());
            }
        });
        map.put(String.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                bundle.putString(key, (String) value);
            }
        });
        // A String[] value has a setter entry, but it always throws IllegalArgumentException.
        map.put(String[].class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) {
                throw new IllegalArgumentException("Unexpected type from JSON");
            }
        });
        map.put(JSONArray.class, new ValueSetter() {
            @Override
            public final void setValue(Bundle bundle, String key, Object value) throws JSONException {
                JSONArray array = (JSONArray) value;
                ArrayList arrayList = new ArrayList();
                // An empty array is stored as an empty string list.
                if (array.length() == 0) {
                    bundle.putStringArrayList(key, arrayList);
                    return;
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Object element = array.get(i);
                    // The first non-String element stops the conversion with a warning, and the
                    // key is left out of the bundle rather than getting a partial list.
                    if (!(element instanceof String)) {
                        Logger3.warn("Unexpected type in an array: " + element.getClass());
                        return;
                    }
                    // A list of only strings is stored with putStringArrayList.
                    arrayList.add(element);
                }
                bundle.putStringArrayList(key, arrayList);
            }
        });
    }

    public static final Bundle toBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator keys = json.keys();
        Iterator<String> it = keys;
        while (true) {
            if (it.hasNext()) {
                String key = it.next();
                Object value = json.get(key);
                // JSONObject.NULL entries are skipped, so the key is simply absent from the
                // bundle.
                if (value != JSONObject.NULL) {
                    if (value instanceof JSONObject) {
                        // A nested object that hits an unsupported value comes back null and is
                        // stored as a null bundle, while the outer conversion goes on.
                        bundle.putBundle(key, INSTANCE.toBundle((JSONObject) value));
                    } else {
                        ValueSetter valueSetter = (ValueSetter) CONVERTERS.get(value.getClass());
                        if (valueSetter == null) {
                            Logger3.warn("Unsupported type: " + value.getClass());
                            // One unsupported value discards the whole bundle, including keys
                            // already converted.
                            return null;
                        } else {
                            valueSetter.setValue(bundle, key, value);
                        }
                    }
                }
            } else {
                return bundle;
            }
        }
    }
}
