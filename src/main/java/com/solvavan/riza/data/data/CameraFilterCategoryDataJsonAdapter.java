/*
 * Converts CameraFilterCategoryData to and from a JSON object with the keys id, categoryId,
 * categoryName, categoryType and categoryGroup, using long, String and int adapters that the
 * constructor obtains once from Moshi. fromJson reads keys in any order into locals and records in
 * a bitmask which of the defaultable constructor parameters were present. It then builds the
 * object through the plain four-argument constructor or through a reflectively found and cached
 * defaults constructor. categoryGroup is not a constructor argument and is applied afterwards
 * through setState, while write emits all five keys in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

@SuppressWarnings({"unchecked", "NullableProblems"})
public final class CameraFilterCategoryDataJsonAdapter extends JsonAdapter {
    // The key order fixes the indexes selectName returns, 0 for id through 4 for categoryGroup, so
    // reordering these names means renumbering the switch cases in fromJson.
    public final JsonReader.Options options;

    // One long adapter serves both id and categoryId, and intAdapter below likewise serves both
    // categoryType and categoryGroup.
    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter intAdapter;

    // Filled lazily the first time the defaults path runs. It is volatile so a reference stored by
    // one thread is visible to others; two threads racing here may each repeat the lookup, which
    // yields the same constructor.
    public volatile Constructor<CameraFilterCategoryData> constructorCache;

    public CameraFilterCategoryDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "categoryId", "categoryName", "categoryType", "categoryGroup");
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "categoryType");
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void toJson(JsonWriter writer, Object _data) throws IOException {
        write(writer, (CameraFilterCategoryData) _data);
    }

    @Override
    public CameraFilterCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // 0 is only a placeholder: if id is absent its mask bit stays set, and the defaults
            // constructor uses the declared default instead of this value.
            long localId = 0L;
            // Boxed locals stay null until their key is seen, which lets the checks after the loop
            // tell an absent required key apart from a present one.
            Long categoryId = null;
            String categoryName = null;
            int categoryType = 0;
            Integer state = null;
            // All bits start set. Only bit 0 (id) and bit 3 (categoryType) are ever cleared, and
            // each cleared bit marks a parameter whose value came from the JSON instead of its
            // default.
            int _mask0 = -1;
            while (reader.hasNext()) {
                int _index = reader.selectName(this.options);
                switch(_index) {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail the parse.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        Long localId$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(localId$delegate == null) {
                            // A key that is present with an explicit JSON null is rejected at
                            // once, separately from the missing-key check made after the object
                            // ends.
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        _mask0 &= 0xfffffffe;
                        localId = localId$delegate.longValue();
                        break;

                    case 1:
                        Long categoryId$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(categoryId$delegate == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        categoryId = categoryId$delegate;
                        break;

                    case 2:
                        String categoryName$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(categoryName$delegate == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        categoryName = categoryName$delegate;
                        break;

                    case 3:
                        Integer categoryType$delegate = (Integer) this.intAdapter.fromJson(reader);
                        if(categoryType$delegate == null) {
                            throw Util.unexpectedNull("categoryType", "categoryType", reader);
                        }
                        // 0xfffffff7 clears bit 3, the categoryType parameter's slot.
                        _mask0 &= 0xfffffff7;
                        categoryType = categoryType$delegate;
                        break;

                    case 4:
                        Integer state$delegate = (Integer) this.intAdapter.fromJson(reader);
                        if(state$delegate == null) {
                            throw Util.unexpectedNull("categoryGroup", "categoryGroup", reader);
                        }
                        state = state$delegate;
                        break;
                }
            }
            reader.endObject();
            CameraFilterCategoryData _result;
            // Both defaultable keys present gives -1 with bits 0 and 3 cleared, 0xfffffff6. For
            // example, {"id":5,"categoryId":2,"categoryName":"a","categoryType":1} takes this
            // direct path, while omitting categoryType leaves 0xfffffffe and takes the reflective
            // one.
            if(_mask0 == 0xfffffff6) {
                if(categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if(categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                _result = new CameraFilterCategoryData(localId, categoryId.longValue(), categoryName, categoryType);
            } else {
                Constructor<CameraFilterCategoryData> _ctor = this.constructorCache;
                if(_ctor == null) {
                    // The parameter list must match the declared constructor exactly: the four
                    // properties, an int mask, then the marker type. A mismatch makes
                    // getDeclaredConstructor throw NoSuchMethodException, which leaves through the
                    // catch block below.
                    _ctor = CameraFilterCategoryData.class.getDeclaredConstructor(new Class<?>[]{
                            long.class, long.class, String.class, int.class, int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    });
                    this.constructorCache = _ctor;
                }
                if(categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if(categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                // The boxed mask tells the constructor which parameters to replace with their
                // defaults, and the trailing null fills the marker slot.
                _result = _ctor.newInstance(new Object[]{
                        localId,
                        categoryId,
                        categoryName,
                        categoryType,
                        Integer.valueOf(_mask0),
                        null
                });
            }
            // When categoryGroup was absent, the state the constructor set is kept by writing it
            // back.
            _result.setState(state == null ? _result.getState() : state.intValue());
            return _result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void write(JsonWriter writer, CameraFilterCategoryData value_) throws IOException {
        // A null value is handed to NullChecker.reportNull, and this method writes nothing for it.
        if(value_ == null) {
            NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value_.getId()));
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value_.getCategoryId()));
            writer.name("categoryName");
            this.stringAdapter.toJson(writer, value_.getCategoryName());
            writer.name("categoryType");
            this.intAdapter.toJson(writer, Integer.valueOf(value_.getCategoryType()));
            // categoryGroup is written from getState, so reading the output back restores the same
            // state through setState.
            writer.name("categoryGroup");
            this.intAdapter.toJson(writer, Integer.valueOf(value_.getState()));
            writer.endObject();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public String toString() {
        // 46 is only the initial capacity, and the builder grows if the text is longer.
        StringBuilder _sb = new StringBuilder(46);
        _sb.append("GeneratedJsonAdapter(").append("CameraFilterCategoryData").append(')');
        return _sb.toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass without being declared, and the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
