/*
 * Converts EnhancementHomeData to and from a seven-key JSON object, reusing one long, one String
 * and one int adapter. The data class has no default values, so fromJson needs neither a parameter
 * mask nor reflection. It gathers each key into a nullable local, rejects explicit nulls, requires
 * all seven afterwards and calls the constructor directly. writeValue writes the same seven keys
 * through the class's getters.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.util.Set;

import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class EnhancementHomeDataJsonAdapter
        extends JsonAdapter {

    /**
     * Position in this table is the case number in fromJson, so the two must change together.
     */
    public final JsonReader.Options options;

    /**
     * Only materialId uses it.
     */
    public final JsonAdapter longAdapter;

    /**
     * Shared by the five text fields.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Only serviceStatus uses it.
     */
    public final JsonAdapter intAdapter;

    public EnhancementHomeDataJsonAdapter(Moshi moshi) {
        Set emptySet = SetsKt.emptySet();

        options = JsonReader.Options.of("materialId", "title", "subtitle", "preview",
                "tip", "moreUrl", "serviceStatus");

        longAdapter = moshi.adapter(Long.TYPE, emptySet, "materialId");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
        intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "serviceStatus");
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(" + "EnhancementHomeData" + ")";
    }

    @java.lang.Override
    public com.solvavan.riza.data.data.EnhancementHomeData fromJson(JsonReader reader) throws IOException {
        // Every local starts null; a value still null after the loop means its key never appeared.
        // A repeated key simply overwrites the earlier value.
        Long materialId = null;
        String title = null;
        String subtitle = null;
        String preview = null;
        String tip = null;
        String moreUrl = null;
        Integer serviceStatus = null;
        reader.beginObject();
        while(reader.hasNext()) {
            switch(reader.selectName(options)) {
                case -1:
                    // selectName leaves an unmatched name unconsumed, so it is skipped before its
                    // value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    materialId = (Long) longAdapter.fromJson(reader);
                    // Turns a JSON null into a JsonDataException carrying the field name and
                    // reader path.
                    if(materialId == null) {
                        throw Util.unexpectedNull("materialId", "materialId",
                                reader);
                    }
                    break;
                case 1:
                    title = (String) stringAdapter.fromJson(reader);
                    if(title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    break;
                case 2:
                    subtitle = (String) stringAdapter.fromJson(reader);
                    if(subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader);
                    }
                    break;
                case 3:
                    preview = (String) stringAdapter.fromJson(reader);
                    if(preview == null) {
                        throw Util.unexpectedNull("preview", "preview", reader);
                    }
                    break;
                case 4:
                    tip = (String) stringAdapter.fromJson(reader);
                    if(tip == null) {
                        throw Util.unexpectedNull("tip", "tip", reader);
                    }
                    break;
                case 5:
                    moreUrl = (String) stringAdapter.fromJson(reader);
                    if(moreUrl == null) {
                        throw Util.unexpectedNull("moreUrl", "moreUrl", reader);
                    }
                    break;
                case 6:
                    serviceStatus = (Integer) intAdapter.fromJson(reader);
                    if(serviceStatus == null) {
                        throw Util.unexpectedNull("serviceStatus", "serviceStatus",
                                reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Checks follow declaration order, so when several keys are missing the first one here is
        // reported. Example: {"materialId":3} fails on title, not on moreUrl or serviceStatus.
        if(materialId == null) {
            throw Util.missingProperty("materialId", "materialId", reader);
        }
        if(title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if(subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader);
        }
        if(preview == null) {
            throw Util.missingProperty("preview", "preview", reader);
        }
        if(tip == null) {
            throw Util.missingProperty("tip", "tip", reader);
        }
        if(moreUrl == null) {
            throw Util.missingProperty("moreUrl", "moreUrl", reader);
        }
        if(serviceStatus == null) {
            throw Util.missingProperty("serviceStatus", "serviceStatus", reader);
        }
        // The boxed Long and Integer locals are unboxed into the long and int parameters; the
        // checks above ensure none is null at this point.
        return new com.solvavan.riza.data.data.EnhancementHomeData(
                materialId,
                title,
                subtitle,
                preview,
                tip,
                moreUrl,
                serviceStatus
        );
    }

    @java.lang.Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeValue(writer, (com.solvavan.riza.data.data.EnhancementHomeData) value);
    }

    public void writeValue(JsonWriter writer, com.solvavan.riza.data.data.EnhancementHomeData value_) throws java.io.IOException {
        if (value_ == null) {
            // Null is refused with a message pointing to nullSafe(). The return keeps value_ from
            // being dereferenced if that call returns.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // All seven keys are written unconditionally, in options-table order.
        writer.beginObject();
        writer.name("materialId");
        longAdapter.toJson(writer, value_.getMaterialId());
        writer.name("title");
        stringAdapter.toJson(writer, value_.getTitle());
        writer.name("subtitle");
        stringAdapter.toJson(writer, value_.getSubtitle());
        writer.name("preview");
        stringAdapter.toJson(writer, value_.getPreview());
        writer.name("tip");
        stringAdapter.toJson(writer, value_.getTip());
        writer.name("moreUrl");
        stringAdapter.toJson(writer, value_.getMoreUrl());
        writer.name("serviceStatus");
        // serviceStatus is written as the raw int, not the boolean that toDisplayModel derives
        // from it.
        intAdapter.toJson(writer, value_.getServiceStatus());
        writer.endObject();
    }
}
