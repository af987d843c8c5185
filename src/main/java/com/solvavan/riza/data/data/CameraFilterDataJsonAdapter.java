/*
 * Converts CameraFilterData to and from a 24-key JSON object, with separate Moshi adapters for
 * long, non-null String, int, nullable String and boolean values. fromJson collects values into
 * boxed locals while tracking three defaultable constructor parameters in a bitmask. It builds the
 * object through the plain ten-argument constructor when all three were present, otherwise through
 * a cached defaults constructor, and then applies the fourteen remaining keys through setters.
 * Several JSON keys differ from the property they fill: "categoryId" fills sortIndex, "field0" to
 * "fieldA" fill localPath through extraInfo, "favorite" fills isSelected, and "isFavoriteCategory"
 * fills isLoaded. write emits every key in the same order as the options list.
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
public final class CameraFilterDataJsonAdapter extends JsonAdapter {
    // Index i from selectName maps to the i-th name here, and the switch in fromJson depends on
    // this order: 0 is id, 8 and 9 are the label keys, 10 is "categoryId", and 11 to 21 are field0
    // to fieldA.
    public final JsonReader.Options options;

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter intAdapter;

    // Used only for labelTitle and labelSubTitle, the two keys where a JSON null is accepted and
    // passed through instead of being rejected.
    public final JsonAdapter nullableStringAdapter;

    // Shared by the "favorite" and "isFavoriteCategory" keys.
    public final JsonAdapter booleanAdapter;

    // Filled on first use of the defaults path and shared afterwards; volatile so other threads
    // see the stored reference, and a race only repeats an identical lookup.
    public volatile Constructor<CameraFilterData> constructorCache;

    public CameraFilterDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "productType", "isUnlock", "labelTitle", "labelSubTitle", "categoryId", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "favorite", "isFavoriteCategory");
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "filterName");
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "labelTitle");
        this.booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "favorite");
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void toJson(JsonWriter writer, Object _data) throws IOException {
        write(writer, (CameraFilterData) _data);
    }

    @Override
    public CameraFilterData fromJson(JsonReader reader) throws IOException {
        try {
            // All bits start set. Bit 0 (id), bit 8 (labelTitle) and bit 9 (labelSubTitle) are the
            // only ones cleared, each marking a constructor parameter supplied by the JSON.
            int _mask0 = -1;
            reader.beginObject();
            // Placeholder only: if id is absent its bit stays set and the defaults constructor
            // supplies the declared default.
            long recordId = 0L;
            Long filterId = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            String labelTitle = null;
            String labelSubTitle = null;
            // sortIndex is filled from the JSON key "categoryId", and the locals below hold the
            // setter-applied properties in the order of keys field0 through fieldA.
            Long sortIndex = null;
            String localPath = null;
            String localPreviewPath = null;
            String localUrl = null;
            String localRepGyoPath = null;
            String localLabelPath = null;
            String localLabelSubPath = null;
            String coverImage = null;
            String coverPath = null;
            String thumbPath = null;
            String thumbUrl = null;
            String extraInfo = null;
            // The "favorite" key lands in isSelected and "isFavoriteCategory" in isLoaded.
            Boolean isSelected = null;
            Boolean isLoaded = null;
            while (reader.hasNext()) {
                int _index = reader.selectName(this.options);
                switch(_index) {
                    // Skipping both name and value keeps the reader aligned on the next key, so
                    // unknown fields are ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        Long recordId$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(recordId$delegate == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        recordId = recordId$delegate.longValue();
                        // 0xfffffffe clears bit 0, the id slot.
                        _mask0 &= 0xfffffffe;
                        break;

                    case 1:
                        Long filterId$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(filterId$delegate == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        filterId = filterId$delegate;
                        break;

                    case 2:
                        String filterName$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(filterName$delegate == null) {
                            throw Util.unexpectedNull("filterName", "filterName", reader);
                        }
                        filterName = filterName$delegate;
                        break;

                    case 3:
                        String preview$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(preview$delegate == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        preview = preview$delegate;
                        break;

                    case 4:
                        String url$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(url$delegate == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        url = url$delegate;
                        break;

                    case 5:
                        String repGyo$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(repGyo$delegate == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        repGyo = repGyo$delegate;
                        break;

                    case 6:
                        Integer productType$delegate = (Integer) this.intAdapter.fromJson(reader);
                        if(productType$delegate == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        productType = productType$delegate;
                        break;

                    case 7:
                        Integer isUnlock$delegate = (Integer) this.intAdapter.fromJson(reader);
                        if(isUnlock$delegate == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        isUnlock = isUnlock$delegate;
                        break;

                    case 8:
                        // A present key with value null still clears the bit, so an explicit null
                        // reaches the constructor as null instead of triggering the parameter's
                        // default.
                        labelTitle = (String) this.nullableStringAdapter.fromJson(reader);
                        // 0xfffffeff clears bit 8.
                        _mask0 &= 0xfffffeff;
                        break;

                    case 9:
                        labelSubTitle = (String) this.nullableStringAdapter.fromJson(reader);
                        // 0xfffffdff clears bit 9.
                        _mask0 &= 0xfffffdff;
                        break;

                    case 10:
                        Long sortIndex$delegate = (Long) this.longAdapter.fromJson(reader);
                        if(sortIndex$delegate == null) {
                            // The error names the JSON key "categoryId", not the sortIndex
                            // property it fills.
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        sortIndex = sortIndex$delegate;
                        break;

                    case 11:
                        String localPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localPath$delegate == null) {
                            throw Util.unexpectedNull("field0", "field0", reader);
                        }
                        localPath = localPath$delegate;
                        break;

                    case 12:
                        String localPreviewPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localPreviewPath$delegate == null) {
                            throw Util.unexpectedNull("field1", "field1", reader);
                        }
                        localPreviewPath = localPreviewPath$delegate;
                        break;

                    case 13:
                        String localUrl$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localUrl$delegate == null) {
                            throw Util.unexpectedNull("field2", "field2", reader);
                        }
                        localUrl = localUrl$delegate;
                        break;

                    case 14:
                        String localRepGyoPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localRepGyoPath$delegate == null) {
                            throw Util.unexpectedNull("field3", "field3", reader);
                        }
                        localRepGyoPath = localRepGyoPath$delegate;
                        break;

                    case 15:
                        String localLabelPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localLabelPath$delegate == null) {
                            throw Util.unexpectedNull("field4", "field4", reader);
                        }
                        localLabelPath = localLabelPath$delegate;
                        break;

                    case 16:
                        String localLabelSubPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(localLabelSubPath$delegate == null) {
                            throw Util.unexpectedNull("field5", "field5", reader);
                        }
                        localLabelSubPath = localLabelSubPath$delegate;
                        break;

                    case 17:
                        String coverImage$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(coverImage$delegate == null) {
                            throw Util.unexpectedNull("field6", "field6", reader);
                        }
                        coverImage = coverImage$delegate;
                        break;

                    case 18:
                        String coverPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(coverPath$delegate == null) {
                            throw Util.unexpectedNull("field7", "field7", reader);
                        }
                        coverPath = coverPath$delegate;
                        break;

                    case 19:
                        String thumbPath$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(thumbPath$delegate == null) {
                            throw Util.unexpectedNull("field8", "field8", reader);
                        }
                        thumbPath = thumbPath$delegate;
                        break;

                    case 20:
                        String thumbUrl$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(thumbUrl$delegate == null) {
                            throw Util.unexpectedNull("field9", "field9", reader);
                        }
                        thumbUrl = thumbUrl$delegate;
                        break;

                    case 21:
                        String extraInfo$delegate = (String) this.stringAdapter.fromJson(reader);
                        if(extraInfo$delegate == null) {
                            throw Util.unexpectedNull("fieldA", "fieldA", reader);
                        }
                        extraInfo = extraInfo$delegate;
                        break;

                    case 22:
                        Boolean isSelected$delegate = (Boolean) this.booleanAdapter.fromJson(reader);
                        if(isSelected$delegate == null) {
                            throw Util.unexpectedNull("favorite", "favorite", reader);
                        }
                        isSelected = isSelected$delegate;
                        break;

                    case 23:
                        Boolean isLoaded$delegate = (Boolean) this.booleanAdapter.fromJson(reader);
                        if(isLoaded$delegate == null) {
                            throw Util.unexpectedNull("isFavoriteCategory", "isFavoriteCategory", reader);
                        }
                        isLoaded = isLoaded$delegate;
                        break;
                }
            }
            // Required-key checks run only after the whole object is consumed, so a missing key is
            // reported at the object's end.
            reader.endObject();
            CameraFilterData _result;
            // 0xfffffcfe is -1 with bits 0, 8 and 9 cleared, meaning id and both labels were
            // present. For example, an object with every required key plus "id":1,
            // "labelTitle":null and "labelSubTitle":"x" reaches this branch, while dropping
            // labelSubTitle leaves 0xfffffefe and goes to the reflective branch.
            if(_mask0 == 0xfffffcfe) {
                // filterId, filterName, preview, url, repGyo, productType and isUnlock have no
                // defaults, so each must appear in the JSON on either path.
                if(filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                }
                if(filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                }
                if(preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if(url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if(repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // productType and isUnlock are unboxed here for the int parameters.
                _result = new CameraFilterData(recordId, filterId.longValue(), filterName, preview, url, repGyo, productType.intValue(), isUnlock.intValue(), labelTitle, labelSubTitle);
            } else {
                Constructor<CameraFilterData> _ctor = this.constructorCache;
                if(_ctor == null) {
                    // The parameter list must match exactly: the ten properties, an int mask, then
                    // the marker. A mismatch throws NoSuchMethodException, which the catch block
                    // rethrows as-is.
                    _ctor = CameraFilterData.class.getDeclaredConstructor(new Class<?>[]{
                            long.class, long.class, String.class, String.class, String.class, String.class, int.class,
                            int.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER
                    });
                    this.constructorCache = _ctor;
                }
                if(filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                }
                if(filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                }
                if(preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if(url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if(repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // The remaining mask bits tell the constructor which parameters take defaults; the
                // values passed in those slots (0 for id, null for the labels) are not used.
                _result = _ctor.newInstance(new Object[]{
                        recordId, filterId, filterName, preview, url, repGyo, productType, isUnlock, labelTitle, labelSubTitle, Integer.valueOf(_mask0), null
                });
            }
            // Each setter below receives either the parsed value or, when the key was absent, the
            // value the constructor already set, so absent keys leave construction-time values
            // untouched.
            _result.setSortIndex(sortIndex == null ? _result.getSortIndex() : sortIndex.longValue());
            _result.setLocalPath(localPath == null ? _result.getLocalPath() : localPath);
            _result.setLocalPreviewPath(localPreviewPath == null ? _result.getLocalPreviewPath() : localPreviewPath);
            _result.setLocalUrl(localUrl == null ? _result.getLocalUrl() : localUrl);
            _result.setLocalRepGyoPath(localRepGyoPath == null ? _result.getLocalRepGyoPath() : localRepGyoPath);
            _result.setLocalLabelPath(localLabelPath == null ? _result.getLocalLabelPath() : localLabelPath);
            _result.setLocalLabelSubPath(localLabelSubPath == null ? _result.getLocalLabelSubPath() : localLabelSubPath);
            _result.setCoverImage(coverImage == null ? _result.getCoverImage() : coverImage);
            _result.setCoverPath(coverPath == null ? _result.getCoverPath() : coverPath);
            _result.setThumbPath(thumbPath == null ? _result.getThumbPath() : thumbPath);
            _result.setThumbUrl(thumbUrl == null ? _result.getThumbUrl() : thumbUrl);
            _result.setExtraInfo(extraInfo == null ? _result.getExtraInfo() : extraInfo);
            // Boolean values are unboxed only when present, falling back to the object's current
            // isSelected and isLoaded.
            _result.setSelected(isSelected == null ? _result.isSelected() : isSelected.booleanValue());
            _result.setLoaded(isLoaded == null ? _result.isLoaded() : isLoaded.booleanValue());
            return _result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void write(JsonWriter writer, CameraFilterData value_) throws IOException {
        // A null value goes to NullChecker.reportNull, and no JSON is written for it.
        if(value_ == null) {
            NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value_.getId()));
            writer.name("filterId");
            this.longAdapter.toJson(writer, Long.valueOf(value_.getFilterId()));
            writer.name("filterName");
            this.stringAdapter.toJson(writer, value_.getFilterName());
            writer.name("preview");
            this.stringAdapter.toJson(writer, value_.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, value_.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value_.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, Integer.valueOf(value_.getProductType()));
            writer.name("isUnlock");
            // isUnlock() returns an int here, matching the int adapter used when reading the key
            // back.
            this.intAdapter.toJson(writer, Integer.valueOf(value_.isUnlock()));
            writer.name("labelTitle");
            this.nullableStringAdapter.toJson(writer, value_.getLabelTitle());
            writer.name("labelSubTitle");
            this.nullableStringAdapter.toJson(writer, value_.getLabelSubTitle());
            // getSortIndex is written under "categoryId", mirroring fromJson so a round trip keeps
            // the value.
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value_.getSortIndex()));
            // field0 to fieldA use the non-null string adapter, so these properties are expected
            // to hold non-null strings when written.
            writer.name("field0");
            this.stringAdapter.toJson(writer, value_.getLocalPath());
            writer.name("field1");
            this.stringAdapter.toJson(writer, value_.getLocalPreviewPath());
            writer.name("field2");
            this.stringAdapter.toJson(writer, value_.getLocalUrl());
            writer.name("field3");
            this.stringAdapter.toJson(writer, value_.getLocalRepGyoPath());
            writer.name("field4");
            this.stringAdapter.toJson(writer, value_.getLocalLabelPath());
            writer.name("field5");
            this.stringAdapter.toJson(writer, value_.getLocalLabelSubPath());
            writer.name("field6");
            this.stringAdapter.toJson(writer, value_.getCoverImage());
            writer.name("field7");
            this.stringAdapter.toJson(writer, value_.getCoverPath());
            writer.name("field8");
            this.stringAdapter.toJson(writer, value_.getThumbPath());
            writer.name("field9");
            this.stringAdapter.toJson(writer, value_.getThumbUrl());
            writer.name("fieldA");
            this.stringAdapter.toJson(writer, value_.getExtraInfo());
            // The favorite keys come from isSelected and isLoaded, the same pairing fromJson reads
            // them into.
            writer.name("favorite");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isSelected()));
            writer.name("isFavoriteCategory");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isLoaded()));
            writer.endObject();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public String toString() {
        // 38 is only the initial capacity; the builder grows as needed.
        StringBuilder _sb = new StringBuilder(38);
        _sb.append("GeneratedJsonAdapter(").append("CameraFilterData").append(')');
        return _sb.toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape undeclared, and the RuntimeException
        // return type lets callers end a path with "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
