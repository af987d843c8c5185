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
 * 拼图-滤镜
 */
public final class CollageFilterDataJsonAdapter extends h77 {

    /**
     * Holds the reflective constructor, used only when id is absent and reused after the first
     * lookup. Volatile makes a reference stored by one thread visible to the others.
     */
    public volatile Constructor constructorRef;

    public final x77.a options;

    public final h77 longAdapter;

    public final h77 stringAdapter;

    public final h77 intAdapter;

    public CollageFilterDataJsonAdapter(bc8 moshi) {
        // Nine names, whose positions 0 to 8 are the case indices in b. categoryId comes last and
        // is never passed to a constructor.
        options = x77.a.a("id", "filterId", "filterName", "preview", "url", "repGyo", "productType", "isUnlock", "categoryId");
        Set<Annotation> emptySet = u8b.f();
        longAdapter = moshi.f(Long.TYPE, emptySet, "id");
        emptySet = u8b.f();
        // One string adapter serves all four string fields, and one long adapter serves id,
        // filterId and categoryId.
        stringAdapter = moshi.f(String.class, emptySet, "filterName");
        emptySet = u8b.f();
        intAdapter = moshi.f(Integer.TYPE, emptySet, "productType");
    }

    @Override
    public String toString() {
        // 21 + 17 + 1 = 39, the exact length of the result.
        StringBuilder stringBuilder = new StringBuilder(39);
        stringBuilder.append("GeneratedJsonAdapter(").append("CollageFilterData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void i(m87 writer, Object value) throws IOException {
        toJson(writer, (CollageFilterData) value);
    }

    @Override
    public CollageFilterData b(x77 reader) {
        try {
            // 0L rather than null, so the reflective call's primitive long first parameter can be
            // unboxed when id is missing.
            Long id = 0L;
            reader.z();
            // All bits start set. Only bit 0, for id, is ever cleared, and categoryId has no bit.
            int mask0 = -1;
            Long filterId = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            // categoryId is optional without using the mask. It is applied to sortKey after
            // construction, and only when present.
            Long categoryId = null;
            while (reader.E()) {
                switch (reader.d0(options)) {
                    case -1:
                        // Keys not listed in options come back as -1 and set no field.
                        reader.h0();
                        reader.i0();
                        break;
                    case 0:
                        id = (Long) longAdapter.b(reader);
                        // A null from a field adapter fails immediately. An absent key fails in
                        // the checks after the loop.
                        if (id == null) {
                            throw u2d.v("id", "id", reader);
                        }
                        // An assignment, so a repeated id key still yields 0xfffffffe, which is
                        // -2.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        filterId = (Long) longAdapter.b(reader);
                        if (filterId == null) {
                            throw u2d.v("filterId", "filterId", reader);
                        }
                        break;
                    case 2:
                        filterName = (String) stringAdapter.b(reader);
                        if (filterName == null) {
                            throw u2d.v("filterName", "filterName", reader);
                        }
                        break;
                    case 3:
                        preview = (String) stringAdapter.b(reader);
                        if (preview == null) {
                            throw u2d.v("preview", "preview", reader);
                        }
                        break;
                    case 4:
                        url = (String) stringAdapter.b(reader);
                        if (url == null) {
                            throw u2d.v("url", "url", reader);
                        }
                        break;
                    case 5:
                        repGyo = (String) stringAdapter.b(reader);
                        if (repGyo == null) {
                            throw u2d.v("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        productType = (Integer) intAdapter.b(reader);
                        if (productType == null) {
                            throw u2d.v("productType", "productType", reader);
                        }
                        break;
                    case 7:
                        isUnlock = (Integer) intAdapter.b(reader);
                        if (isUnlock == null) {
                            throw u2d.v("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 8:
                        categoryId = (Long) longAdapter.b(reader);
                        // An explicit null categoryId is rejected here, although leaving the key
                        // out is allowed.
                        if (categoryId == null) {
                            throw u2d.v("categoryId", "categoryId", reader);
                        }
                        break;
                }
            }
            reader.C();
            CollageFilterData result;
            // -2 means id was read, so the direct constructor takes the eight constructor fields.
            if (mask0 == -2) {
                if (filterId == null) {
                    throw u2d.n("filterId", "filterId", reader);
                }
                if (filterName == null) {
                    throw u2d.n("filterName", "filterName", reader);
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
                result = new CollageFilterData(
                        id,
                        filterId,
                        filterName,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock
                );
            } else {
                // Reached only when id was absent and mask0 is still -1.
                Constructor<CollageFilterData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Eight field types, the int mask, then u2d.c, ten entries in all. The
                    // newInstance arguments below must match this order and count.
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            u2d.c
                    };
                    // The lookup runs before the required-field checks, so a lookup failure is
                    // reported ahead of a missing key.
                    constructor = CollageFilterData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (filterId == null) {
                    throw u2d.n("filterId", "filterId", reader);
                }
                if (filterName == null) {
                    throw u2d.n("filterName", "filterName", reader);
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
                        filterId,
                        filterName,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock,
                        mask0,
                        null
                );
            }
            // 未提供 categoryId 时保留原值
            result.setSortKey(categoryId == null ? result.getSortKey() : categoryId);
            return result;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including the u2d errors and checked reflection
            // exceptions. An exception from inside the constructor stays wrapped in
            // InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(m87 writer, CollageFilterData value_) throws IOException {
        // A null value writes nothing. cte.a receives the nullSafe() message.
        if (value_ == null) {
            cte.a("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Always writes all nine keys, so the output satisfies every required key in b.
            writer.z();
            writer.G("id");
            longAdapter.i(writer, value_.getId());
            writer.G("filterId");
            longAdapter.i(writer, value_.getFilterId());
            writer.G("filterName");
            stringAdapter.i(writer, value_.getFilterName());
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
            // sortKey is written under "categoryId", the same key b reads into it, so a written
            // object reads back with the same sortKey.
            writer.G("categoryId");
            longAdapter.i(writer, value_.getSortKey());
            writer.D();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
