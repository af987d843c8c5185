package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

/**
 * Moshi adapter for VideoEditorFaceEffectData. The JSON key "categoryId" is not a constructor
 * argument: it is read into and written from localId, so the value survives a write-then-read
 * round trip.
 */
public final class VideoEditorFaceEffectDataJsonAdapter extends h77 {
    /**
     * Resolved on the first read that needs the defaults constructor and reused after that. Two
     * threads may both resolve it at once, but both store the same constructor.
     */
    public volatile Constructor<VideoEditorFaceEffectData> constructorCache;
    public final h77 longAdapter;
    /**
     * The position of each name is the case number in the read switch, so reordering this list or
     * inserting into it means renumbering those cases.
     */
    public final x77.a options = x77.a.a("id", "faceStickerId", "faceStickerName", "faceStickerColor", "preview", "url", "repGyo", "productType", "isUnlock", "categoryId");
    public final h77 stringAdapter;
    public final h77 intAdapter;

    public VideoEditorFaceEffectDataJsonAdapter(bc8 moshi) {
        Set emptySet = u8b.f();
        this.longAdapter = moshi.f(Long.TYPE, emptySet, "id");
        this.stringAdapter = moshi.f(String.class, u8b.f(), "faceStickerName");
        Set emptySet2 = u8b.f();
        this.intAdapter = moshi.f(Integer.TYPE, emptySet2, "productType");
    }

    @Override // unnamed.h77
    public void i(m87 writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFaceEffectData) value);
    }

    @Override // unnamed.h77
    public VideoEditorFaceEffectData b(x77 reader) {
        try {
            reader.z();
            // This 0 is only a placeholder. If "id" is absent, bit 0 of the mask stays set and the
            // constructor's own default is used instead.
            Long id = 0L;
            Long faceStickerId = null;
            String faceStickerName = null;
            String faceStickerColor = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            Long categoryId = null;
            // All bits start set, and a cleared bit marks a defaulted parameter whose value was
            // read. Only "id" has a default here, so the only values are -1 (id absent) and -2 (id
            // present).
            int mask = -1;
            while (reader.E()) {
                switch (reader.d0(this.options)) {
                    // A name outside the options list has its name and value skipped, so extra
                    // server keys are ignored rather than rejected.
                    case -1:
                        reader.h0();
                        reader.i0();
                        break;
                    case 0:
                        Long id2 = (Long) this.longAdapter.b(reader);
                        // An explicit JSON null is rejected here, for this key and every key
                        // below. Only a missing key falls back to a default.
                        if (id2 == null) {
                            throw u2d.v("id", "id", reader);
                        }
                        id = id2;
                        // -1 & -2 = -2, which clears bit 0 to record that id was supplied.
                        mask &= -2;
                        break;
                    // Keys without a mask bit have no default. A missing one is caught only after
                    // the whole object has been read.
                    case 1:
                        Long t = (Long) this.longAdapter.b(reader);
                        if (t == null) {
                            throw u2d.v("faceStickerId", "faceStickerId", reader);
                        }
                        faceStickerId = t;
                        break;
                    case 2:
                        String fromJson = (String) this.stringAdapter.b(reader);
                        if (fromJson == null) {
                            throw u2d.v("faceStickerName", "faceStickerName", reader);
                        }
                        faceStickerName = fromJson;
                        break;
                    case 3:
                        String fromJson2 = (String) this.stringAdapter.b(reader);
                        if (fromJson2 == null) {
                            throw u2d.v("faceStickerColor", "faceStickerColor", reader);
                        }
                        faceStickerColor = fromJson2;
                        break;
                    case 4:
                        String fromJson3 = (String) this.stringAdapter.b(reader);
                        if (fromJson3 == null) {
                            throw u2d.v("preview", "preview", reader);
                        }
                        preview = fromJson3;
                        break;
                    case 5:
                        String fromJson4 = (String) this.stringAdapter.b(reader);
                        if (fromJson4 == null) {
                            throw u2d.v("url", "url", reader);
                        }
                        url = fromJson4;
                        break;
                    case 6:
                        String fromJson5 = (String) this.stringAdapter.b(reader);
                        if (fromJson5 == null) {
                            throw u2d.v("repGyo", "repGyo", reader);
                        }
                        repGyo = fromJson5;
                        break;
                    case 7:
                        Integer valueOf = (Integer) this.intAdapter.b(reader);
                        if (valueOf == null) {
                            throw u2d.v("productType", "productType", reader);
                        }
                        productType = valueOf;
                        break;
                    case 8:
                        Integer valueOf2 = (Integer) this.intAdapter.b(reader);
                        if (valueOf2 == null) {
                            throw u2d.v("isUnlock", "isUnlock", reader);
                        }
                        isUnlock = valueOf2;
                        break;
                    case 9:
                        Long t2 = (Long) this.longAdapter.b(reader);
                        if (t2 == null) {
                            throw u2d.v("categoryId", "categoryId", reader);
                        }
                        categoryId = t2;
                        break;
                }
            }
            reader.C();
            // A mask of -2 means every defaulted parameter was present, so the plain constructor
            // is called and no reflection is needed.
            if (mask == -2) {
                long j = id.longValue();
                if (faceStickerId == null) {
                    throw u2d.n("faceStickerId", "faceStickerId", reader);
                }
                long v1 = faceStickerId.longValue();
                if (faceStickerName == null) {
                    throw u2d.n("faceStickerName", "faceStickerName", reader);
                }
                if (faceStickerColor == null) {
                    throw u2d.n("faceStickerColor", "faceStickerColor", reader);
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
                int i = productType.intValue();
                if (isUnlock == null) {
                    throw u2d.n("isUnlock", "isUnlock", reader);
                }
                int i2 = isUnlock.intValue();
                VideoEditorFaceEffectData videoEditorFaceEffectData = new VideoEditorFaceEffectData(j, v1, faceStickerName, faceStickerColor, preview, url, repGyo, i, i2);
                // An absent "categoryId" leaves localId at whatever value the constructor gave it.
                videoEditorFaceEffectData.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFaceEffectData.getLocalId());
                return videoEditorFaceEffectData;
            }
            // "id" was missing, so the synthetic constructor is used, and it applies defaults for
            // the parameters whose mask bits are still set.
            Constructor<VideoEditorFaceEffectData> constructor = this.constructorCache;
            if (constructor == null) {
                // Nine declared parameters followed by the int mask and one trailing marker
                // parameter. This list has to stay in step with the data class's primary
                // constructor.
                constructor = VideoEditorFaceEffectData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, u2d.c);
                this.constructorCache = constructor;
            }
            // Required fields are checked on this path too, because the defaults constructor would
            // otherwise accept nulls for them.
            if (faceStickerId == null) {
                throw u2d.n("faceStickerId", "faceStickerId", reader);
            }
            if (faceStickerName == null) {
                throw u2d.n("faceStickerName", "faceStickerName", reader);
            }
            if (faceStickerColor == null) {
                throw u2d.n("faceStickerColor", "faceStickerColor", reader);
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
            Object[] objArr = new Object[11];
            objArr[0] = id;
            objArr[1] = faceStickerId;
            objArr[2] = faceStickerName;
            objArr[3] = faceStickerColor;
            objArr[4] = preview;
            objArr[5] = url;
            objArr[6] = repGyo;
            objArr[7] = productType;
            objArr[8] = isUnlock;
            // Slot 9 is the mask, and slot 10 stays null for the marker parameter.
            objArr[9] = Integer.valueOf(mask);
            objArr[10] = null;
            VideoEditorFaceEffectData newInstance = constructor.newInstance(objArr);
            VideoEditorFaceEffectData videoEditorFaceEffectData2 = newInstance;
            videoEditorFaceEffectData2.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFaceEffectData2.getLocalId());
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Every key is written, including "categoryId" taken from localId, so the output can be read
     * back by b().
     */
    public void writeData(m87 writer, VideoEditorFaceEffectData value) throws IOException {
        if (value != null) {
            writer.z();
            writer.G("id");
            this.longAdapter.i(writer, Long.valueOf(value.getId()));
            writer.G("faceStickerId");
            this.longAdapter.i(writer, Long.valueOf(value.getFaceStickerId()));
            writer.G("faceStickerName");
            this.stringAdapter.i(writer, value.getFaceStickerName());
            writer.G("faceStickerColor");
            this.stringAdapter.i(writer, value.getFaceStickerColor());
            writer.G("preview");
            this.stringAdapter.i(writer, value.getPreview());
            writer.G("url");
            this.stringAdapter.i(writer, value.getUrl());
            writer.G("repGyo");
            this.stringAdapter.i(writer, value.getRepGyo());
            writer.G("productType");
            this.intAdapter.i(writer, Integer.valueOf(value.getProductType()));
            writer.G("isUnlock");
            this.intAdapter.i(writer, Integer.valueOf(value.getIsUnlock()));
            writer.G("categoryId");
            this.longAdapter.i(writer, Long.valueOf(value.getLocalId()));
            writer.D();
            return;
        }
        // A null top-level value is refused instead of being written as JSON null.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFaceEffectData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
