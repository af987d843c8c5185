/*
 * Converts VideoEditorFilterData to and from JSON through Moshi. fromJson reads thirteen keys into
 * nullable locals and records four defaultable constructor parameters (id, labelTitle, labelList
 * and labelDesc) as cleared bits in a mask; required values are checked after the object ends.
 * When all four were present, the eleven-argument constructor is called directly. Otherwise a
 * cached reflective constructor receives the mask, so the omitted parameters take their defaults.
 * Two keys bypass the constructor: "type" becomes sortIndex and "categoryId" becomes localId
 * through setters, and writeData emits both from the matching getters.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class VideoEditorFilterDataJsonAdapter extends JsonAdapter {
    /**
     * Looked up once, on the first parse that lacks any of the four defaultable keys. It is
     * volatile so the cached reference is visible across threads.
     */
    public volatile Constructor<VideoEditorFilterData> constructorCache;
    public final JsonAdapter longAdapter;
    /**
     * Adapter for List<BackgroundFilterData.Label>; fromJson rejects a null list coming from it.
     */
    public final JsonAdapter labelListAdapter;
    /**
     * String adapter used for labelTitle and labelDesc. Unlike stringAdapter, fromJson stores its
     * results without a null check, so those two properties may be null.
     */
    public final JsonAdapter labelStringAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;
    /**
     * The position in this list is the switch case number in fromJson, e.g. "labelList" is 9 and
     * "categoryId" is 12.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "productType", "isUnlock", "labelTitle", "labelList", "labelDesc", "type", "categoryId");

    public VideoEditorFilterDataJsonAdapter(Moshi moshi) {
        Set emptySet = SetsKt.emptySet();
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "filterName");
        Set emptySet2 = SetsKt.emptySet();
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet2, "productType");
        this.labelStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "labelTitle");
        this.labelListAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundFilterData.Label.class), SetsKt.emptySet(), "labelList");
    }

    @Override // JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFilterData) value);
    }

    @Override // JsonAdapter
    public VideoEditorFilterData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Filler for the reflective call; while bit 0 of the mask stays set, the constructor
            // uses id's default instead.
            Long id = 0L;
            Long filterId = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            String labelTitle = null;
            List labelList = null;
            String labelDesc = null;
            Integer type = null;
            Long categoryId = null;
            // Starts with all bits set. Bits cleared are 0 for id, 8 for labelTitle, 9 for
            // labelList and 10 for labelDesc, which match those parameters' positions in the
            // constructor.
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        Long id2 = (Long) this.longAdapter.fromJson(reader);
                        if (id2 == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        id = id2;
                        mask &= -2;
                        break;
                    case 1:
                        Long id3 = (Long) this.longAdapter.fromJson(reader);
                        if (id3 == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        filterId = id3;
                        break;
                    case 2:
                        String fromJson = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson == null) {
                            throw Util.unexpectedNull("filterName", "filterName", reader);
                        }
                        filterName = fromJson;
                        break;
                    case 3:
                        String fromJson2 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson2 == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        preview = fromJson2;
                        break;
                    case 4:
                        String fromJson3 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson3 == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        url = fromJson3;
                        break;
                    case 5:
                        String fromJson4 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson4 == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        repGyo = fromJson4;
                        break;
                    case 6:
                        Integer num = (Integer) this.intAdapter.fromJson(reader);
                        if (num == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        productType = num;
                        break;
                    case 7:
                        Integer num2 = (Integer) this.intAdapter.fromJson(reader);
                        if (num2 == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        isUnlock = num2;
                        break;
                    case 8:
                        // There is no null check here. An explicit JSON null is stored and still
                        // clears bit 8, so the constructor receives null rather than its default
                        // for labelTitle.
                        labelTitle = (String) this.labelStringAdapter.fromJson(reader);
                        // -257 is ~(1 << 8), which clears bit 8.
                        mask &= -257;
                        break;
                    case 9:
                        List list = (List) this.labelListAdapter.fromJson(reader);
                        // Unlike the two label strings, a null list is rejected.
                        if (list == null) {
                            throw Util.unexpectedNull("labelList", "labelList", reader);
                        }
                        labelList = list;
                        // -513 is ~(1 << 9), which clears bit 9.
                        mask &= -513;
                        break;
                    case 10:
                        // labelDesc gets the same nullable handling as labelTitle; an explicit
                        // null clears the bit and passes null through.
                        labelDesc = (String) this.labelStringAdapter.fromJson(reader);
                        // -1025 is ~(1 << 10), which clears bit 10.
                        mask &= -1025;
                        break;
                    case 11:
                        Integer num3 = (Integer) this.intAdapter.fromJson(reader);
                        if (num3 == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                        type = num3;
                        break;
                    case 12:
                        Long id4 = (Long) this.longAdapter.fromJson(reader);
                        if (id4 == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        categoryId = id4;
                        break;
                }
            }
            reader.endObject();
            // -1794 is -1 with bits 0, 8, 9 and 10 cleared (0x701 = 1793), so it means all four
            // defaultable keys were present. For example, JSON with id and labelList but no label
            // strings gives -1 & -2 & -513 = -514, which skips this branch.
            if (mask == -1794) {
                long j = id.longValue();
                if (filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                }
                long v1 = filterId.longValue();
                if (filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                int i = productType.intValue();
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                int i2 = isUnlock.intValue();
                // labelTitle and labelDesc may be null here when the JSON held explicit nulls for
                // them.
                VideoEditorFilterData videoEditorFilterData = new VideoEditorFilterData(j, v1, filterName, preview, url, repGyo, i, i2, labelTitle, labelList, labelDesc);
                // Both setters apply their value only when the key was present; a missing "type"
                // or "categoryId" keeps the constructor's sortIndex or localId.
                videoEditorFilterData.setSortIndex(type != null ? type.intValue() : videoEditorFilterData.getSortIndex());
                videoEditorFilterData.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFilterData.getLocalId());
                return videoEditorFilterData;
            }
            Constructor<VideoEditorFilterData> constructor = this.constructorCache;
            if (constructor == null) {
                // Eleven property types, then the int mask and the marker type. The list must
                // match a declared constructor of the class, or NoSuchMethodException is rethrown
                // from fromJson.
                constructor = VideoEditorFilterData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            if (filterId == null) {
                throw Util.missingProperty("filterId", "filterId", reader);
            }
            if (filterName == null) {
                throw Util.missingProperty("filterName", "filterName", reader);
            }
            if (preview == null) {
                throw Util.missingProperty("preview", "preview", reader);
            }
            if (url == null) {
                throw Util.missingProperty("url", "url", reader);
            }
            if (repGyo == null) {
                throw Util.missingProperty("repGyo", "repGyo", reader);
            }
            if (productType == null) {
                throw Util.missingProperty("productType", "productType", reader);
            }
            if (isUnlock == null) {
                throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }
            // Thirteen slots: eleven values, the mask at index 11, and a null marker at index 12.
            // Slots whose mask bit is still set, such as a placeholder 0L id or a null labelList,
            // are replaced by defaults inside the constructor.
            Object[] objArr = new Object[13];
            objArr[0] = id;
            objArr[1] = filterId;
            objArr[2] = filterName;
            objArr[3] = preview;
            objArr[4] = url;
            objArr[5] = repGyo;
            objArr[6] = productType;
            objArr[7] = isUnlock;
            objArr[8] = labelTitle;
            objArr[9] = labelList;
            objArr[10] = labelDesc;
            objArr[11] = Integer.valueOf(mask);
            objArr[12] = null;
            // Reflection errors pass to the catch below without being unwrapped.
            VideoEditorFilterData newInstance = constructor.newInstance(objArr);
            VideoEditorFilterData videoEditorFilterData2 = newInstance;
            videoEditorFilterData2.setSortIndex(type != null ? type.intValue() : videoEditorFilterData2.getSortIndex());
            videoEditorFilterData2.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFilterData2.getLocalId());
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all thirteen keys in options order. The label strings go through labelStringAdapter
     * and may be null, while "type" and "categoryId" come from getSortIndex and getLocalId.
     */
    public void writeData(JsonWriter writer, VideoEditorFilterData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
            writer.name("filterId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getFilterId()));
            writer.name("filterName");
            this.stringAdapter.toJson(writer, value.getFilterName());
            writer.name("preview");
            this.stringAdapter.toJson(writer, value.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, value.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, Integer.valueOf(value.getProductType()));
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, Integer.valueOf(value.isUnlock()));
            writer.name("labelTitle");
            this.labelStringAdapter.toJson(writer, value.getLabelTitle());
            writer.name("labelList");
            this.labelListAdapter.toJson(writer, value.getLabelList());
            writer.name("labelDesc");
            this.labelStringAdapter.toJson(writer, value.getLabelDesc());
            writer.name("type");
            this.intAdapter.toJson(writer, Integer.valueOf(value.getSortIndex()));
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getLocalId()));
            writer.endObject();
            return;
        }
        // A null value is not written as JSON null; it goes to NullChecker with a message that
        // points callers to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFilterData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
