/*
 * Converts EnhancementQuotaData to and from a JSON object holding the single int hdPoints.
 * fromJson reads hdPoints if present and uses a one-bit mask to choose between two constructors.
 * If hdPoints was read, it calls the public constructor. If not, it calls a reflectively cached
 * Kotlin default-arguments constructor that fills in hdPoints' default. toJson always writes
 * hdPoints.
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

public final class EnhancementQuotaDataJsonAdapter extends JsonAdapter<EnhancementQuotaData> {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;
    public volatile Constructor<EnhancementQuotaData> constructorRef;

    public EnhancementQuotaDataJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("hdPoints");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "hdPoints");
    }

    @Override
    public void toJson(final JsonWriter writer, final EnhancementQuotaData value) throws IOException {
        this.toJsonNonNull(writer, (EnhancementQuotaData)value);
    }

    @Override
    public EnhancementQuotaData fromJson(final JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            int mask = -1;
            // Placeholder passed when hdPoints is absent; the defaults constructor ignores it
            // because bit 0 stays set.
            Integer hdPoints = 0;
            while (reader.hasNext()) {
                final int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        continue;
                    }
                    hdPoints = (Integer)this.intAdapter.fromJson(reader);
                    if (hdPoints == null) {
                        throw Util.unexpectedNull("hdPoints", "hdPoints", reader);
                    }
                    // Clearing bit 0 records that hdPoints was present.
                    mask &= 0xFFFFFFFE;
                }
                else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -2 means bit 0 was cleared, so hdPoints was read and no default is needed. An empty
            // object {} leaves the mask at -1 and takes the reflective path below.
            if (mask == -2) {
                return new EnhancementQuotaData(hdPoints);
            }
            Constructor<EnhancementQuotaData> constructor;
            if ((constructor = this.constructorRef) == null) {
                final Class<? extends EnhancementQuotaData> cls = EnhancementQuotaData.class;
                // Parameters are hdPoints, the mask and Kotlin's default-constructor marker. The
                // result is cached in constructorRef, so the lookup is repeated only when threads
                // race.
                constructor = (Constructor<EnhancementQuotaData>)cls.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // The mask is passed through unchanged; bit 0 still set tells the constructor to
            // ignore the placeholder hdPoints.
            return constructor.newInstance(hdPoints, mask, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Emits an object with hdPoints only. A null value_ is handed to NullChecker rather than
     * written.
     */
    public void toJsonNonNull(final JsonWriter writer, final EnhancementQuotaData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("hdPoints");
            this.intAdapter.toJson(writer, value_.getHdPoints());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 42 = 21-character prefix + 20-character class name + the closing parenthesis.
        return new StringBuilder(42).append("GeneratedJsonAdapter(").append("EnhancementQuotaData").append(')').toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught Throwable unwrapped; the generic cast only hides checked exceptions
        // from the compiler.
        throw (T) thrown;
    }
}
