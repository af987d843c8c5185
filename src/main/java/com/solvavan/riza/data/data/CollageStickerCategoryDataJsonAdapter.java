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
 * 拼图-贴纸-分类
 */
public final class CollageStickerCategoryDataJsonAdapter
        extends h77 {

    /**
     * Holds the reflective constructor, used only when id is absent and cached after the first
     * lookup. Volatile makes a reference stored by one thread visible to the others.
     */
    public volatile Constructor constructorRef;

    public final x77.a options;

    public final h77 longAdapter;

    public final h77 stringAdapter;

    public CollageStickerCategoryDataJsonAdapter(bc8 moshi) {
        // Each name's position is its case index in b. Inserting a name shifts every later case.
        options = x77.a.a("id", "categoryId", "categoryName");
        Set<Annotation> emptySet = u8b.f();
        longAdapter = moshi.f(Long.TYPE, emptySet, "id");
        emptySet = u8b.f();
        stringAdapter = moshi.f(String.class, emptySet, "categoryName");
    }

    @Override
    public String toString() {
        // 21 + 26 + 1 = 48, the exact length of the result.
        StringBuilder stringBuilder = new StringBuilder(48);
        stringBuilder.append("GeneratedJsonAdapter(").append
                ("CollageStickerCategoryData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void i(m87 writer, Object value) throws IOException {
        toJson(writer, (CollageStickerCategoryData) value);
    }

    @Override
    public CollageStickerCategoryData b(x77 reader) {
        try {
            // 0L rather than null, so the reflective call's primitive long first parameter can be
            // unboxed when id is missing.
            Long id = 0L;
            reader.z();
            Long categoryId = null;
            String categoryName = null;
            // All bits start set. Only bit 0, for id, is ever cleared.
            int mask0 = -1;
            while (reader.E()) {
                switch (reader.d0(options)) {
                    case -1:
                        // Keys not listed in options come back as -1 and set no field.
                        reader.h0();
                        reader.i0();
                        break;
                    case 0:
                        id = (Long) longAdapter.b(reader);
                        // A null from the field adapter fails here. An absent key fails after the
                        // loop instead.
                        if (id == null) {
                            throw u2d.v("id", "id", reader);
                        }
                        // An assignment, so a repeated id key still yields 0xfffffffe, which is
                        // -2.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        categoryId = (Long) longAdapter.b(reader);
                        if (categoryId == null) {
                            throw u2d.v("categoryId", "categoryId", reader);
                        }
                        break;
                    case 2:
                        categoryName = (String) stringAdapter.b(reader);
                        if (categoryName == null) {
                            throw u2d.v("categoryName", "categoryName", reader);
                        }
                        break;
                }
            }
            reader.C();
            CollageStickerCategoryData result;
            // -2 means id was read, so the direct constructor is used without reflection.
            if (mask0 == -2) {
                if (categoryId == null) {
                    throw u2d.n("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw u2d.n("categoryName", "categoryName", reader);
                }
                result = new CollageStickerCategoryData(
                        id,
                        categoryId,
                        categoryName
                );
            } else {
                Constructor<CollageStickerCategoryData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Three field types, the int mask, then u2d.c. The newInstance arguments must
                    // match this order and count.
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            Integer.TYPE,
                            u2d.c
                    };
                    // Runs before the required-field checks, so a lookup failure is reported ahead
                    // of a missing key.
                    constructor = CollageStickerCategoryData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (categoryId == null) {
                    throw u2d.n("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw u2d.n("categoryName", "categoryName", reader);
                }
                result = constructor.newInstance(
                        id,
                        categoryId,
                        categoryName,
                        mask0, null);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including checked reflection exceptions. An
            // InvocationTargetException is not unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(m87 writer, CollageStickerCategoryData value_) throws IOException {
        // A null value writes nothing. cte.a receives the nullSafe() message.
        if (value_ == null) {
            cte.a("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.z();
            writer.G("id");
            longAdapter.i(writer, value_.getId());
            writer.G("categoryId");
            longAdapter.i(writer, value_.getCategoryId());
            writer.G("categoryName");
            stringAdapter.i(writer, value_.getCategoryName());
            writer.D();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
