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
 * Moshi adapter for VideoEditorFilterCategoryData. The JSON key "type" is stored in sortOrder, not
 * in a constructor argument.
 */
public final class VideoEditorFilterCategoryDataJsonAdapter extends h77 {
    public volatile Constructor<VideoEditorFilterCategoryData> constructorCache;
    public final h77 longAdapter;
    /**
     * Index in this list equals the case number in the read switch.
     */
    public final x77.a options = x77.a.a("id", "categoryId", "categoryName", "type");
    public final h77 stringAdapter;
    public final h77 intAdapter;

    public VideoEditorFilterCategoryDataJsonAdapter(bc8 moshi) {
        this.longAdapter = moshi.f(Long.TYPE, u8b.f(), "id");
        this.stringAdapter = moshi.f(String.class, u8b.f(), "categoryName");
        this.intAdapter = moshi.f(Integer.TYPE, u8b.f(), "type");
    }

    @Override // unnamed.h77
    public void i(m87 writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFilterCategoryData) value);
    }

    @Override // unnamed.h77
    public VideoEditorFilterCategoryData b(x77 reader) {
        try {
            reader.z();
            // Placeholder only. While bit 0 of the mask is set, the constructor's default for id
            // is used instead.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            Integer type = null;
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
                    case 3:
                        Integer num = (Integer) this.intAdapter.b(reader);
                        if (num == null) {
                            throw u2d.v("type", "type", reader);
                        }
                        type = num;
                        break;
                }
            }
            reader.C();
            // All defaulted parameters were present, so the plain three-argument constructor is
            // called.
            if (mask == -2) {
                long j = id.longValue();
                if (categoryId == null) {
                    throw u2d.n("categoryId", "categoryId", reader);
                }
                long v1 = categoryId.longValue();
                if (categoryName == null) {
                    throw u2d.n("categoryName", "categoryName", reader);
                }
                VideoEditorFilterCategoryData videoEditorFilterCategoryData = new VideoEditorFilterCategoryData(j, v1, categoryName);
                // A missing "type" keeps the sortOrder the constructor set.
                videoEditorFilterCategoryData.setSortOrder(type != null ? type.intValue() : videoEditorFilterCategoryData.getSortOrder());
                return videoEditorFilterCategoryData;
            }
            Constructor<VideoEditorFilterCategoryData> constructor = this.constructorCache;
            if (constructor == null) {
                // Three declared parameters, then the int mask and a trailing marker parameter.
                constructor = VideoEditorFilterCategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, u2d.c);
                this.constructorCache = constructor;
            }
            if (categoryId == null) {
                throw u2d.n("categoryId", "categoryId", reader);
            }
            if (categoryName == null) {
                throw u2d.n("categoryName", "categoryName", reader);
            }
            // The last null fills the marker slot. "type" is applied after construction on this
            // path as well.
            VideoEditorFilterCategoryData newInstance = constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask), (Object) null);
            VideoEditorFilterCategoryData videoEditorFilterCategoryData2 = newInstance;
            videoEditorFilterCategoryData2.setSortOrder(type != null ? type.intValue() : videoEditorFilterCategoryData2.getSortOrder());
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void writeData(m87 writer, VideoEditorFilterCategoryData value) throws IOException {
        if (value != null) {
            writer.z();
            writer.G("id");
            this.longAdapter.i(writer, Long.valueOf(value.getId()));
            writer.G("categoryId");
            this.longAdapter.i(writer, Long.valueOf(value.getCategoryId()));
            writer.G("categoryName");
            this.stringAdapter.i(writer, value.getCategoryName());
            writer.G("type");
            // sortOrder is written back under "type", matching what b() reads.
            this.intAdapter.i(writer, Integer.valueOf(value.getSortOrder()));
            writer.D();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFilterCategoryData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
