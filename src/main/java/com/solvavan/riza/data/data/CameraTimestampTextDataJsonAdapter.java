package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import unnamed.bc8;
import unnamed.cte;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

/**
 * Reads and writes CameraTimestampTextData as a JSON object with seven keys. Only id may be
 * absent. Every other key must be present and not null, or reading fails.
 */
public final class CameraTimestampTextDataJsonAdapter extends h77 {

    /**
     * Holds the reflective constructor, looked up on the first read without id and reused
     * afterwards. Volatile makes a reference stored by one thread visible to the others. Two
     * racing threads each look up the same constructor.
     */
    public volatile Constructor constructorRef;

    public final x77.a options;

    public final h77 longAdapter;

    public final h77 stringAdapter;

    public final h77 intAdapter;

    public CameraTimestampTextDataJsonAdapter(bc8 moshi) {
        // Each name's position is its case index in b. Inserting or reordering a name means
        // renumbering every later case.
        options = x77.a.a("id", "timestampId", "preview", "url", "repGyo", "productType", "isUnlock");
        Set<Annotation> emptySet = u8b.f();
        // One long adapter serves both id and timestampId, and the string and int adapters are
        // shared the same way. Each is requested with the name of one of its fields only.
        longAdapter = moshi.f(Long.TYPE, emptySet, "id");
        emptySet = u8b.f();
        stringAdapter = moshi.f(String.class, emptySet, "preview");
        emptySet = u8b.f();
        intAdapter = moshi.f(Integer.TYPE, emptySet, "productType");
    }

    @Override
    public String toString() {
        // The capacity is the exact result length: 21 for "GeneratedJsonAdapter(", 23 for the
        // class name and 1 for ')'.
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("GeneratedJsonAdapter(").append("CameraTimestampTextData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void i(m87 writer, Object value) throws IOException {
        toJson(writer, (CameraTimestampTextData) value);
    }

    @Override
    public CameraTimestampTextData b(x77 reader) {
        try {
            // Starts at 0L rather than null so the reflective call below, whose first parameter is
            // a primitive long, can unbox it when the key is absent.
            Long id = 0L;
            reader.z();
            // A mask of absent fields with all 32 bits set (-1). Only bit 0, for id, is ever
            // cleared.
            int mask0 = -1;
            Long timestampId = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            while (reader.E()) {
                switch (reader.d0(options)) {
                    // Keys not listed in options come back as -1 and set no field.
                    case -1:
                        reader.h0();
                        reader.i0();
                        break;
                    case 0:
                        id = (Long) longAdapter.b(reader);
                        // A null from the field adapter is rejected here, as it is read. An absent
                        // key is rejected separately after the object closes.
                        if (id == null) {
                            throw u2d.v("id", "id", reader);
                        }
                        // A plain assignment, not a bit clear, so a repeated id key still leaves
                        // 0xfffffffe, which is -2 as an int.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        timestampId = (Long) longAdapter.b(reader);
                        if (timestampId == null) {
                            throw u2d.v("timestampId", "timestampId", reader);
                        }
                        break;
                    case 2:
                        preview = (String) stringAdapter.b(reader);
                        if (preview == null) {
                            throw u2d.v("preview", "preview", reader);
                        }
                        break;
                    case 3:
                        url = (String) stringAdapter.b(reader);
                        if (url == null) {
                            throw u2d.v("url", "url", reader);
                        }
                        break;
                    case 4:
                        repGyo = (String) stringAdapter.b(reader);
                        if (repGyo == null) {
                            throw u2d.v("repGyo", "repGyo", reader);
                        }
                        break;
                    case 5:
                        productType = (Integer) intAdapter.b(reader);
                        if (productType == null) {
                            throw u2d.v("productType", "productType", reader);
                        }
                        break;
                    case 6:
                        isUnlock = (Integer) intAdapter.b(reader);
                        if (isUnlock == null) {
                            throw u2d.v("isUnlock", "isUnlock", reader);
                        }
                        break;
                }
            }
            reader.C();
            CameraTimestampTextData result;
            // -2 means id was read, so the public constructor receives every value directly and no
            // reflection is needed.
            if (mask0 == -2) {
                if (timestampId == null) {
                    throw u2d.n("timestampId", "timestampId", reader);
                }
                if (preview == null) {
                    throw u2d.n("preview", "preview", reader);
                }
                if (url == null) {
                    throw u2d.n("url", "url", reader);
                }
                if (repGyo == null) {
                    throw u2d.n("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw u2d.n("productType", "productType", reader);
                }
                if (isUnlock == null) {
                    throw u2d.n("isUnlock", "isUnlock", reader);
                }
                result = new CameraTimestampTextData(
                        id,
                        timestampId,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock
                );
            } else {
                // Reached only when id was absent and mask0 is still -1.
                Constructor<CameraTimestampTextData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Seven field types, then the int mask, then u2d.c. The newInstance call below
                    // must pass its arguments in exactly this order and count.
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            String.class,
                            String.class,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            u2d.c
                    };
                    // The lookup runs before the required-field checks, so a missing constructor
                    // is reported ahead of a missing key.
                    constructor = CameraTimestampTextData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (timestampId == null) {
                    throw u2d.n("timestampId", "timestampId", reader);
                }
                if (preview == null) {
                    throw u2d.n("preview", "preview", reader);
                }
                if (url == null) {
                    throw u2d.n("url", "url", reader);
                }
                if (repGyo == null) {
                    throw u2d.n("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw u2d.n("productType", "productType", reader);
                }
                if (isUnlock == null) {
                    throw u2d.n("isUnlock", "isUnlock", reader);
                }
                result = constructor.newInstance(
                        id,
                        timestampId,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock,
                        mask0, null);
            }
            return result;
        } catch (Throwable thrown) {
            // Every Throwable is rethrown unchanged, including the u2d errors above and the
            // checked exceptions from getDeclaredConstructor and newInstance. An exception from
            // inside the constructor stays wrapped in InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(m87 writer, CameraTimestampTextData value_) throws IOException {
        // A null value writes nothing. cte.a receives the message that points callers to
        // nullSafe().
        if (value_ == null) {
            cte.a("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Always writes all seven keys, including id, so the output carries every key b
            // requires.
            writer.z();
            writer.G("id");
            longAdapter.i(writer, value_.getId());
            writer.G("timestampId");
            longAdapter.i(writer, value_.getTimestampId());
            writer.G("preview");
            stringAdapter.i(writer, value_.getPreview());
            writer.G("url");
            stringAdapter.i(writer, value_.getUrl());
            writer.G("repGyo");
            stringAdapter.i(writer, value_.getRepGyo());
            writer.G("productType");
            intAdapter.i(writer, value_.getProductType());
            writer.G("isUnlock");
            intAdapter.i(writer, value_.getIsUnlock());
            writer.D();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
