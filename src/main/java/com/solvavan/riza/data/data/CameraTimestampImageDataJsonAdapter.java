/*
 * Converts CameraTimestampImageData objects to and from JSON with Moshi. fromJson reads the eight
 * names in options. Only id and blendMode are optional: each clears a mask bit when present, and
 * the other six fields must appear. When both optional fields were read, the direct constructor
 * builds the object. Otherwise a reflectively found defaults constructor, cached in
 * constructorRef, receives the mask together with placeholders for the absent values. toJson
 * writes all eight names, with isUnlock taken from its isUnlock getter.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraTimestampImageDataJsonAdapter extends JsonAdapter<CameraTimestampImageData> {
    /**
     * Filled on the first read that lacks id or blendMode. It is volatile so that the cached value
     * is visible across threads.
     */
    public volatile Constructor<CameraTimestampImageData> constructorRef;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;

    public CameraTimestampImageDataJsonAdapter(Moshi jsonParser) {
        // No qualifier annotations are used for any lookup.
        Set<? extends Annotation> longAnnotations = SetsKt.emptySet();
        this.longAdapter = jsonParser.adapter(Long.TYPE, longAnnotations, "id");
        this.stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "preview");
        Set<? extends Annotation> intAnnotations = SetsKt.emptySet();
        // The int adapter serves productType and isUnlock, and the String adapter serves preview,
        // blendMode, url and repGyo.
        this.intAdapter = jsonParser.adapter(Integer.TYPE, intAnnotations, "productType");
    }

    /**
     * A name's position is its case number in fromJson. id at 0 and blendMode at 3 are also the
     * bits that the mask uses.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "watermarkId", "preview", "blendMode", "url", "repGyo", "productType", "isUnlock");

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "CameraTimestampImageData" + ')';
    }

    @Override
    public CameraTimestampImageData fromJson(JsonReader reader) throws IOException {
        try {
            // Defaults to 0L so the reflective path never boxes a null id. The other fields start
            // null so that absence can be detected.
            Long id = 0L;
            String repGyo = null;
            String url = null;
            String blendMode = null;
            String preview = null;
            Long watermarkId = null;
            // Each bit cleared marks an optional field present in the JSON.
            int mask = -1;
            Integer productType = null;
            Integer isUnlock = null;
            reader.beginObject();

            while (reader.hasNext()) {
                int index = reader.selectName(options);
                switch (index) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = longAdapter.fromJson(reader);
                        // Rejects an explicit JSON null for id instead of using the default.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0, the position of id as the first constructor argument.
                        mask &= -2;
                        break;
                    case 1:
                        watermarkId = longAdapter.fromJson(reader);
                        if (watermarkId == null) {
                            throw Util.unexpectedNull("watermarkId", "watermarkId", reader);
                        }
                        break;
                    case 2:
                        preview = this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;

                    case 3:
                        blendMode = stringAdapter.fromJson(reader);
                        if (blendMode == null) {
                            throw Util.unexpectedNull("blendMode", "blendMode", reader);
                        }
                        // Clears bit 3, which matches blendMode's place as the fourth constructor
                        // argument. Required fields leave the mask alone.
                        mask &= -9;
                        break;
                    case 4:
                        url = stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 5:
                        repGyo = stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        productType = this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 7:
                        isUnlock = this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                }
            }

            reader.endObject();
            // -10 is -1 with bits 0 and 3 cleared, meaning both id and blendMode were read.
            // Example: blendMode present but id absent gives -9, and both absent leave -1, so
            // either case goes to the reflective path.
            if (mask == -10) {
                long longValue = id;
                // Required fields missing from the JSON throw missingProperty. JSON nulls were
                // already rejected in the loop.
                if (watermarkId == null) {
                    throw Util.missingProperty("watermarkId", "watermarkId", reader);
                }
                long longValue2 = watermarkId;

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
                int intValue = productType;
                // isUnlock is checked last, and success returns the new object directly.
                if (isUnlock != null) {
                    return new CameraTimestampImageData(longValue, longValue2, preview, blendMode, url, repGyo, intValue, isUnlock);
                }
                throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }
            // Missing optional fields take the class defaults through the synthetic defaults constructor.
            Constructor<CameraTimestampImageData> constructor = this.constructorRef;
            if (constructor == null) {
                Class longClass = Long.TYPE;
                Class stringClass = String.class;
                Class intClass = Integer.TYPE;
                // The eight field types in argument order, then a third int that receives the
                // mask, then the marker class.
                constructor = CameraTimestampImageData.class.getDeclaredConstructor(longClass, longClass, stringClass, stringClass, stringClass, stringClass, intClass, intClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER);

                this.constructorRef = constructor;
            }

            // The required checks are repeated after the constructor lookup, so a failing object
            // still leaves the constructor cached.
            if (watermarkId == null) {
                throw Util.missingProperty("watermarkId", "watermarkId", reader);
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

            Integer maskValue = mask;
            // blendMode may be null and id may be 0L here, with their mask bits set. The trailing
            // null fills the marker parameter.
            Object[] args = new Object[]{id, watermarkId, preview, blendMode, url, repGyo, productType, isUnlock, maskValue, null};
            CameraTimestampImageData newInstance = constructor.newInstance(args);
            return newInstance;
        } catch (Throwable e) {
            // JSON errors and reflective errors propagate unchanged.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, CameraTimestampImageData cameraTimestampImageData) throws IOException {
        writeData(writer, cameraTimestampImageData);
    }

    /**
     * Writes every property, including id and blendMode, so output read back by fromJson reaches
     * mask -10 and the direct constructor.
     */
    public void writeData(JsonWriter writer, CameraTimestampImageData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("watermarkId");
            longAdapter.toJson(writer, value_.getWatermarkId());
            writer.name("preview");
            stringAdapter.toJson(writer, value_.getPreview());
            writer.name("blendMode");
            stringAdapter.toJson(writer, value_.getBlendMode());
            writer.name("url");
            stringAdapter.toJson(writer, value_.getUrl());
            writer.name("repGyo");
            stringAdapter.toJson(writer, value_.getRepGyo());
            writer.name("productType");
            intAdapter.toJson(writer, value_.getProductType());
            writer.name("isUnlock");
            // isUnlock is read through the isUnlock getter and written with the shared int
            // adapter.
            intAdapter.toJson(writer, value_.isUnlock());
            writer.endObject();
            return;
        }
        // Reached only for a null argument, and nothing has been written yet.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable leaves unchanged, and the return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
