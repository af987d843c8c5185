/*
 * Converts BackgroundFilterData to and from a JSON object through Moshi, using per-type delegate
 * adapters obtained once in the constructor. writeValue emits all 25 keys in one fixed order.
 * fromJson accepts keys in any order, skips unknown ones and collects values in locals. Six
 * constructor parameters that have defaults are tracked by clearing bits in constructorMask: when
 * all six appear the primary constructor is called, otherwise a defaulting constructor found by
 * reflection and cached in constructorRef receives the mask. Properties outside the constructor
 * (categoryId, the field0 to fieldA keys, local and favorite) are applied through setters
 * afterwards.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * Every field except constructorRef is assigned once in the constructor and only read afterwards,
 * so reads and writes keep no other state between calls.
 */
public final class BackgroundFilterDataJsonAdapter extends JsonAdapter {
    /**
     * String adapter used for both labelTitle and labelDesc. fromJson does not null-check what it
     * returns, so those two keys accept an explicit JSON null, unlike keys read through
     * stringAdapter.
     */
    public final JsonAdapter labelTitleAdapter;
    /**
     * Name table for selectName: a name's position here is its case number in fromJson's switch,
     * so reordering or inserting a name means renumbering the cases to match.
     */
    public final JsonReader.Options options;
    /**
     * Reads and writes id, filterId and categoryId as primitive long values.
     */
    public final JsonAdapter longAdapter;
    /**
     * Serves filterName, preview, url, repGyo and the field0 to fieldA keys.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Shared by isUnlock, isVideoAd and local.
     */
    public final JsonAdapter intAdapter;
    public final JsonAdapter labelListAdapter;
    public final JsonAdapter booleanAdapter;

    /**
     * Defaulting constructor, looked up on the first read that lacks a defaulted key. volatile
     * makes a stored reference visible to other threads; concurrent first reads may each do the
     * lookup, which only repeats work.
     */
    public volatile Constructor constructorRef;

    /**
     * Each delegate is requested with no qualifier annotations; the trailing string is the
     * property name Moshi uses when reporting that no adapter could be created.
     */
    public BackgroundFilterDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "isUnlock", "isVideoAd", "labelTitle", "labelList", "labelDesc", "categoryId", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "local", "favorite");
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "filterName");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "isUnlock");
        this.labelTitleAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "labelTitle");
        this.labelListAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundFilterData.Label.class), SetsKt.emptySet(), "labelList");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "favorite");
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        // The cast fails with ClassCastException for any object that is not a
        // BackgroundFilterData.
        writeValue(writer, (BackgroundFilterData) value_);
    }

    public void writeValue(JsonWriter writer, BackgroundFilterData value_) throws IOException {
        BackgroundFilterData backgroundFilterData = value_;
        // A null value is never written. The message points callers to nullSafe(), which wraps
        // this adapter so it emits JSON null instead.
        if (backgroundFilterData == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Keys are written in the same order as the options table, one per property, so the output
        // object always carries all 25 names.
        writer.beginObject();
        writer.name("id");
        this.longAdapter.toJson(writer, backgroundFilterData.getId());
        writer.name("filterId");
        this.longAdapter.toJson(writer, backgroundFilterData.getFilterId());
        writer.name("filterName");
        this.stringAdapter.toJson(writer, backgroundFilterData.getFilterName());
        writer.name("preview");
        this.stringAdapter.toJson(writer, backgroundFilterData.getPreview());
        writer.name("url");
        this.stringAdapter.toJson(writer, backgroundFilterData.getUrl());
        writer.name("repGyo");
        this.stringAdapter.toJson(writer, backgroundFilterData.getRepGyo());
        writer.name("isUnlock");
        this.intAdapter.toJson(writer, backgroundFilterData.isUnlock());
        writer.name("isVideoAd");
        this.intAdapter.toJson(writer, backgroundFilterData.isVideoAd());
        // labelTitle and labelDesc both go through labelTitleAdapter rather than stringAdapter.
        writer.name("labelTitle");
        this.labelTitleAdapter.toJson(writer, backgroundFilterData.getLabelTitle());
        writer.name("labelList");
        this.labelListAdapter.toJson(writer, backgroundFilterData.getLabelList());
        writer.name("labelDesc");
        this.labelTitleAdapter.toJson(writer, backgroundFilterData.getLabelDesc());
        writer.name("categoryId");
        this.longAdapter.toJson(writer, backgroundFilterData.getCategoryId());
        // Keys field0 through fieldA carry differently named properties: field0 is localTitle,
        // field1 localDesc, field2 thumbnailUrl and so on, up to fieldA for detailUrl. fromJson
        // maps them back through the same pairing.
        writer.name("field0");
        this.stringAdapter.toJson(writer, backgroundFilterData.getLocalTitle());
        writer.name("field1");
        this.stringAdapter.toJson(writer, backgroundFilterData.getLocalDesc());
        writer.name("field2");
        this.stringAdapter.toJson(writer, backgroundFilterData.getThumbnailUrl());
        writer.name("field3");
        this.stringAdapter.toJson(writer, backgroundFilterData.getIconUrl());
        writer.name("field4");
        this.stringAdapter.toJson(writer, backgroundFilterData.getMaskUrl());
        writer.name("field5");
        this.stringAdapter.toJson(writer, backgroundFilterData.getMaterialUrl());
        writer.name("field6");
        this.stringAdapter.toJson(writer, backgroundFilterData.getLutUrl());
        writer.name("field7");
        this.stringAdapter.toJson(writer, backgroundFilterData.getStickerUrl());
        writer.name("field8");
        this.stringAdapter.toJson(writer, backgroundFilterData.getFontUrl());
        writer.name("field9");
        this.stringAdapter.toJson(writer, backgroundFilterData.getCoverUrl());
        writer.name("fieldA");
        this.stringAdapter.toJson(writer, backgroundFilterData.getDetailUrl());
        // The key local carries position, and favorite carries the selected flag.
        writer.name("local");
        this.intAdapter.toJson(writer, backgroundFilterData.getPosition());
        writer.name("favorite");
        this.booleanAdapter.toJson(writer, backgroundFilterData.isSelected());
        writer.endObject();
    }

    /**
     * Errors from Util are Moshi JsonDataExceptions that name the property and the reader's path.
     * unexpectedNull covers an explicit null in a non-nullable key, and missingProperty covers an
     * absent required key.
     */
    @Override
    public BackgroundFilterData fromJson(JsonReader reader) throws IOException {
        try {
            // id and isVideoAd start at 0 instead of null because both constructors take them as
            // primitive long and int, and neither unboxing nor reflection accepts null there. When
            // the key is absent the zero is passed, but the mask bit stays set.
            Long id = 0L;
            Integer isVideoAd = 0;
            reader.beginObject();
            // The remaining locals start null so that, after the loop, null means the key never
            // appeared, or for labelTitle and labelDesc, that it was absent or explicitly null.
            Long categoryId = null;
            String field0 = null;
            String field1 = null;
            Long filterId = null;
            Integer isUnlock = null;
            String labelTitle = null;
            List labelList = null;
            String labelDesc = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            String field3 = null;
            String field4 = null;
            String field5 = null;
            String field6 = null;
            String field7 = null;
            String field8 = null;
            String field9 = null;
            String fieldA = null;
            Integer local = null;
            Boolean favorite = null;
            // A cleared bit marks a defaulted constructor parameter that was read from the JSON
            int constructorMask = -1;
            String field2 = null;
            // A repeated key overwrites the earlier value and clears the same bit again, so the
            // last occurrence wins.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // selectName returns -1 for an unlisted name without consuming it, so both the
                    // name and its value must be skipped to keep the reader aligned.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null)
                            throw Util.unexpectedNull("id", "id", reader);
                        // -2 is ~1, which clears bit 0. Each defaulted parameter clears the bit at
                        // its position in the constructor's argument list: repGyo bit 5 (-33),
                        // isVideoAd bit 7 (-129), labelTitle 8 (-257), labelList 9 (-513) and
                        // labelDesc 10 (-1025).
                        constructorMask &= -2;
                        break;
                    case 1:
                        // filterId, filterName, preview, url and isUnlock have no mask bit. They
                        // are required constructor parameters, checked for absence after the loop.
                        filterId = (Long) this.longAdapter.fromJson(reader);
                        if (filterId == null)
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        break;
                    case 2:
                        filterName = (String) this.stringAdapter.fromJson(reader);
                        if (filterName == null)
                            throw Util.unexpectedNull("filterName", "filterName", reader);
                        break;
                    case 3:
                        preview = (String) this.stringAdapter.fromJson(reader);
                        if (preview == null)
                            throw Util.unexpectedNull("preview", "preview", reader);
                        break;
                    case 4:
                        url = (String) this.stringAdapter.fromJson(reader);
                        if (url == null)
                            throw Util.unexpectedNull("url", "url", reader);
                        break;
                    case 5:
                        repGyo = (String) this.stringAdapter.fromJson(reader);
                        if (repGyo == null)
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        constructorMask = constructorMask & -33;
                        break;
                    case 6:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null)
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        break;
                    case 7:
                        isVideoAd = (Integer) this.intAdapter.fromJson(reader);
                        if (isVideoAd == null)
                            throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
                        constructorMask = constructorMask & -129;
                        break;
                    case 8:
                        // No null check here: an explicit JSON null leaves labelTitle null but
                        // still clears its bit, so it counts as present.
                        labelTitle = (String) this.labelTitleAdapter.fromJson(reader);
                        constructorMask = constructorMask & -257;
                        break;
                    case 9:
                        labelList = (List) this.labelListAdapter.fromJson(reader);
                        if (labelList == null)
                            throw Util.unexpectedNull("labelList", "labelList", reader);
                        constructorMask = constructorMask & -513;
                        break;
                    case 10:
                        // As with labelTitle, null is accepted and still clears bit 10.
                        labelDesc = (String) this.labelTitleAdapter.fromJson(reader);
                        constructorMask = constructorMask & -1025;
                        break;
                    case 11:
                        // categoryId is not a constructor parameter, so it has no bit and is
                        // applied through a setter after construction. continue here has the same
                        // effect as break.
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null)
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        continue;
                    case 12:
                        // field0 through fieldA, local and favorite likewise bypass the
                        // constructor and the mask, but an explicit null in any of them is still
                        // rejected.
                        field0 = (String) this.stringAdapter.fromJson(reader);
                        if (field0 == null)
                            throw Util.unexpectedNull("field0", "field0", reader);
                        break;
                    case 13:
                        field1 = (String) this.stringAdapter.fromJson(reader);
                        if (field1 == null)
                            throw Util.unexpectedNull("field1", "field1", reader);
                        break;
                    case 14:
                        field2 = (String) this.stringAdapter.fromJson(reader);
                        if (field2 == null)
                            throw Util.unexpectedNull("field2", "field2", reader);
                        break;
                    case 15:
                        field3 = (String) this.stringAdapter.fromJson(reader);
                        if (field3 == null)
                            throw Util.unexpectedNull("field3", "field3", reader);
                        break;
                    case 16:
                        field4 = (String) this.stringAdapter.fromJson(reader);
                        if (field4 == null)
                            throw Util.unexpectedNull("field4", "field4", reader);
                        break;
                    case 17:
                        field5 = (String) this.stringAdapter.fromJson(reader);
                        if (field5 == null)
                            throw Util.unexpectedNull("field5", "field5", reader);
                        break;
                    case 18:
                        field6 = (String) this.stringAdapter.fromJson(reader);
                        if (field6 == null)
                            throw Util.unexpectedNull("field6", "field6", reader);
                        break;
                    case 19:
                        field7 = (String) this.stringAdapter.fromJson(reader);
                        if (field7 == null)
                            throw Util.unexpectedNull("field7", "field7", reader);
                        break;
                    case 20:
                        field8 = (String) this.stringAdapter.fromJson(reader);
                        if (field8 == null)
                            throw Util.unexpectedNull("field8", "field8", reader);
                        break;
                    case 21:
                        field9 = (String) this.stringAdapter.fromJson(reader);
                        if (field9 == null)
                            throw Util.unexpectedNull("field9", "field9", reader);
                        break;
                    case 22:
                        fieldA = (String) this.stringAdapter.fromJson(reader);
                        if (fieldA == null)
                            throw Util.unexpectedNull("fieldA", "fieldA", reader);
                        break;
                    case 23:
                        local = (Integer) this.intAdapter.fromJson(reader);
                        if (local == null)
                            throw Util.unexpectedNull("local", "local", reader);
                        break;
                    case 24:
                        favorite = (Boolean) this.booleanAdapter.fromJson(reader);
                        if (favorite == null)
                            throw Util.unexpectedNull("favorite", "favorite", reader);
                        break;
                    // selectName returns only -1 or an index below 25, so this branch is not
                    // reached.
                    default:
                        break;
                }
            }
            reader.endObject();
            BackgroundFilterData backgroundFilterData;
            // -1954 is ~1953, and 1953 = 1 + 32 + 128 + 256 + 512 + 1024, the bits of id, repGyo,
            // isVideoAd, labelTitle, labelList and labelDesc. Intrinsics means all six were read.
            if (constructorMask == -1954) {
                // Every defaulted parameter was present, so the primary constructor is used
                if (filterId == null)
                    throw Util.missingProperty("filterId", "filterId", reader);
                // The required checks run in the same order in both branches, so an object missing
                // several keys always reports filterId first, then filterName, preview, url and
                // isUnlock.
                if (filterName == null)
                    throw Util.missingProperty("filterName", "filterName", reader);
                if (preview == null)
                    throw Util.missingProperty("preview", "preview", reader);
                if (url == null)
                    throw Util.missingProperty("url", "url", reader);
                if (isUnlock == null)
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                // labelTitle and labelDesc can still be null here when the JSON held an explicit
                // null for them.
                backgroundFilterData = new BackgroundFilterData(id, filterId, filterName, preview, url, repGyo, isUnlock, isVideoAd, labelTitle, labelList, labelDesc);
            } else {
                Constructor constructor = this.constructorRef;

                if (constructor == null) {
                    // The looked-up signature is the eleven primary parameter types, followed by
                    // an int for the mask and the DEFAULT_CONSTRUCTOR_MARKER type. If no such
                    // constructor exists, NoSuchMethodException leaves through sneakyThrow.
                    constructor = BackgroundFilterData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                }
                // These checks run after the constructor is cached, so a document that fails them
                // still fills constructorRef for later calls.
                if (filterId == null)
                    throw Util.missingProperty("filterId", "filterId", reader);
                if (filterName == null)
                    throw Util.missingProperty("filterName", "filterName", reader);
                if (preview == null)
                    throw Util.missingProperty("preview", "preview", reader);
                if (url == null)
                    throw Util.missingProperty("url", "url", reader);
                if (isUnlock == null)
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);

                // Example: JSON holding every key except labelList ends with mask -1954 | 512,
                // which is -1442. Bit 9 is set, marking labelList for defaulting even though null
                // sits in its slot. The final null fills the marker parameter.
                Object[] args = new Object[]{id, filterId, filterName, preview, url, repGyo, isUnlock, isVideoAd, labelTitle, labelList, labelDesc, constructorMask, null};
                // An exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException and is rethrown as is.
                backgroundFilterData = (BackgroundFilterData) constructor.newInstance(args);
            }

            // Each setter-only property keeps the value the new object already holds unless its
            // key was read, so an absent key never overwrites what construction set.
            backgroundFilterData.setCategoryId(categoryId != null ? categoryId.longValue() : backgroundFilterData.getCategoryId());
            backgroundFilterData.setLocalTitle(field0 == null ? backgroundFilterData.getLocalTitle() : field0);
            backgroundFilterData.setLocalDesc(field1 == null ? backgroundFilterData.getLocalDesc() : field1);
            backgroundFilterData.setThumbnailUrl(field2 == null ? backgroundFilterData.getThumbnailUrl() : field2);
            backgroundFilterData.setIconUrl(field3 == null ? backgroundFilterData.getIconUrl() : field3);
            backgroundFilterData.setMaskUrl(field4 == null ? backgroundFilterData.getMaskUrl() : field4);
            backgroundFilterData.setMaterialUrl(field5 == null ? backgroundFilterData.getMaterialUrl() : field5);
            backgroundFilterData.setLutUrl(field6 == null ? backgroundFilterData.getLutUrl() : field6);
            backgroundFilterData.setStickerUrl(field7 == null ? backgroundFilterData.getStickerUrl() : field7);
            backgroundFilterData.setFontUrl(field8 == null ? backgroundFilterData.getFontUrl() : field8);
            backgroundFilterData.setCoverUrl(field9 == null ? backgroundFilterData.getCoverUrl() : field9);
            backgroundFilterData.setDetailUrl(fieldA == null ? backgroundFilterData.getDetailUrl() : fieldA);
            backgroundFilterData.setPosition(local != null ? local.intValue() : backgroundFilterData.getPosition());
            backgroundFilterData.setSelected(favorite != null ? favorite.booleanValue() : backgroundFilterData.isSelected());
            return backgroundFilterData;
        } catch (Throwable error) {
            // Catches everything, Moshi's data exceptions included, and rethrows it unchanged.
            // This lets the checked reflection exceptions leave a method that declares only
            // IOException.
            throw sneakyThrow(error);
        }
    }

    @Override
    public String toString() {
        // 42 is exactly the length of the appended string, so the builder never has to grow.
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter(BackgroundFilterData)");
        return sb.toString();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(error) and satisfy the compiler.
        throw (T) thrown;
    }
}
