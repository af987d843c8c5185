package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

/**
 * Moshi adapter for VideoEditorFrameCategoryData. Unlike the other category adapter, every key
 * here feeds the constructor and nothing is set afterwards.
 */
public final class VideoEditorFrameCategoryDataJsonAdapter extends h77 {
    public volatile Constructor<VideoEditorFrameCategoryData> constructorCache;
    public final h77 longAdapter;
    /**
     * Index here equals the case number in the read switch.
     */
    public final x77.a options = x77.a.a("id", "categoryId", "categoryName");
    public final h77 stringAdapter;

    public VideoEditorFrameCategoryDataJsonAdapter(bc8 moshi) {
        this.longAdapter = moshi.f(Long.TYPE, u8b.f(), "id");
        this.stringAdapter = moshi.f(String.class, u8b.f(), "categoryName");
    }

    @Override // unnamed.h77
    public void i(m87 writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFrameCategoryData) value);
    }

    @Override // unnamed.h77
    public VideoEditorFrameCategoryData b(x77 reader) {
        try {
            reader.z();
            // Placeholder, ignored while bit 0 of the mask is still set.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            // Only id has a default, so the mask ends as -1 (id absent) or -2 (id present).
            int mask = -1;
            while (reader.E()) {
                switch (reader.d0(this.options)) {
                    // Unknown keys are skipped along with their values.
                    case -1:
                        reader.h0();
                        reader.i0();
                        break;
                    case 0:
                        Long id2 = (Long) this.longAdapter.b(reader);
                        // An explicit null is rejected. Only an absent "id" falls back to the
                        // default.
                        if (id2 == null) {
                            throw u2d.v("id", "id", reader);
                        }
                        id = id2;
                        // -1 & -2 = -2, which records that id was read.
                        mask &= -2;
                        break;
                    case 1:
                        Long id3 = (Long) this.longAdapter.b(reader);
                        if (id3 == null) {
                            throw u2d.v("categoryId", "categoryId", reader);
                        }
                        categoryId = id3;
                        break;
                    case 2:
                        String fromJson = (String) this.stringAdapter.b(reader);
                        if (fromJson == null) {
                            throw u2d.v("categoryName", "categoryName", reader);
                        }
                        categoryName = fromJson;
                        break;
                }
            }
            reader.C();
            // id was present, so the plain constructor is used and no reflection is needed.
            if (mask == -2) {
                long j = id.longValue();
                if (categoryId == null) {
                    throw u2d.n("categoryId", "categoryId", reader);
                }
                long v1 = categoryId.longValue();
                if (categoryName == null) {
                    throw u2d.n("categoryName", "categoryName", reader);
                }
                return new VideoEditorFrameCategoryData(j, v1, categoryName);
            }
            Constructor<VideoEditorFrameCategoryData> constructor = this.constructorCache;
            if (constructor == null) {
                // Three declared parameters, then the int mask and a trailing marker parameter.
                constructor = VideoEditorFrameCategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, u2d.c);
                this.constructorCache = constructor;
            }
            // categoryId and categoryName have no default, so they are still required when id is
            // missing.
            if (categoryId == null) {
                throw u2d.n("categoryId", "categoryId", reader);
            }
            if (categoryName == null) {
                throw u2d.n("categoryName", "categoryName", reader);
            }
            // The mask is -1 here, which tells the constructor to default id. The last null fills
            // the marker slot.
            VideoEditorFrameCategoryData newInstance = constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask), (Object) null);
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void writeData(m87 writer, VideoEditorFrameCategoryData value) throws IOException {
        if (value != null) {
            writer.z();
            writer.G("id");
            this.longAdapter.i(writer, Long.valueOf(value.getId()));
            writer.G("categoryId");
            this.longAdapter.i(writer, Long.valueOf(value.getCategoryId()));
            writer.G("categoryName");
            this.stringAdapter.i(writer, value.getCategoryName());
            writer.D();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFrameCategoryData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
