/*
 * Converts CameraIPaletteCategoryData to and from a JSON object with the keys id, categoryId and
 * categoryName. fromJson reads the keys in any order and requires categoryId and categoryName. It
 * uses the plain constructor when id was present, otherwise a cached reflective defaults
 * constructor that fills in id's default. write emits the three keys in a fixed order.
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
public final class CameraIPaletteCategoryDataJsonAdapter extends JsonAdapter {
    // selectName returns 0 for id, 1 for categoryId and 2 for categoryName, matching the switch
    // cases in fromJson.
    public final JsonReader.Options options;

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    // Set on the first parse that lacks id; volatile so the stored reference is seen by other
    // threads, and a race only repeats the same lookup.
    public volatile Constructor<CameraIPaletteCategoryData> constructorCache;

    public CameraIPaletteCategoryDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "categoryId", "categoryName");
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void toJson(JsonWriter writer, Object _data) throws IOException {
        write(writer, (CameraIPaletteCategoryData) _data);
    }

    @Override
    public CameraIPaletteCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Placeholder: when id is absent, the defaults constructor ignores this value and uses
            // the declared default.
            long localId = 0L;
            Long categoryId = null;
            String categoryName = null;
            // Only bit 0, for id, is meaningful here: -1 means id is absent and -2 means it is
            // present.
            int _mask0 = -1;
            while (reader.hasNext()) {
                int _index = reader.selectName(this.options);
                switch(_index) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        Long localId$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(localId$delegate == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        localId = localId$delegate.longValue();
                        // Assigning -2 is the same as clearing bit 0 of -1, since this is the only
                        // tracked bit.
                        _mask0 = -2;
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
                        // A present key with an explicit null is rejected immediately; an absent
                        // key is caught after the loop instead.
                        if(categoryName$delegate == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        categoryName = categoryName$delegate;
                        break;
                }
            }
            reader.endObject();
            CameraIPaletteCategoryData _result;
            // For example, {"id":7,"categoryId":3,"categoryName":"b"} gives -2 and uses the direct
            // constructor, while {"categoryId":3,"categoryName":"b"} leaves -1 and takes the
            // reflective path.
            if(_mask0 == -2) {
                if(categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if(categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                _result = new CameraIPaletteCategoryData(localId, categoryId.longValue(), categoryName);
            } else {
                Constructor<CameraIPaletteCategoryData> _ctor = this.constructorCache;
                if(_ctor == null) {
                    // The signature is the three properties, an int mask, then the marker type,
                    // and it must match the declared constructor exactly or NoSuchMethodException
                    // is thrown and propagated.
                    _ctor = CameraIPaletteCategoryData.class.getDeclaredConstructor(new Class<?>[]{
                            long.class, long.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER
                    });
                    this.constructorCache = _ctor;
                }
                if(categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if(categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                // Mask -1 tells the constructor to default id, so the 0 passed for it is unused;
                // the trailing null fills the marker slot.
                _result = _ctor.newInstance(new Object[]{
                        localId, categoryId, categoryName, Integer.valueOf(_mask0), null
                });
            }
            return _result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void write(JsonWriter writer, CameraIPaletteCategoryData value_) throws IOException {
        // A null value is passed to NullChecker.reportNull, and nothing is written for it.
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
            writer.endObject();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public String toString() {
        // 48 is an initial capacity, not a limit.
        StringBuilder _sb = new StringBuilder(48);
        _sb.append("GeneratedJsonAdapter(").append("CameraIPaletteCategoryData").append(')');
        return _sb.toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows any throwable without wrapping, and the RuntimeException
        // return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
