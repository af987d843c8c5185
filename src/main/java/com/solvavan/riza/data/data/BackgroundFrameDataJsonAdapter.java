/*
 * Converts BackgroundFrameData to and from a JSON object with 26 keys, using long, String, int and
 * boolean adapters that the constructor obtains once from the given Moshi. fromJson reads the keys
 * in any order into locals and builds the object with its eleven-argument constructor. It then
 * applies the remaining keys through setters. When any of six defaultable constructor keys is
 * absent, it calls a reflective constructor instead, passing a bit mask that marks which
 * parameters take their defaults; that Constructor is cached in a volatile field after first use.
 * toJson writes every key back from the matching getter.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFrameDataJsonAdapter extends JsonAdapter {
    /**
     * Key names in selectName order: the index it returns selects the switch case in fromJson, so
     * reordering this list means renumbering those cases.
     */
    public final JsonReader.Options options;
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    /**
     * Requested for String.class like stringAdapter; the difference is in the callers, which
     * accept a null read through this adapter but reject one read through stringAdapter.
     */
    public final JsonAdapter nullableStringAdapter;
    public final JsonAdapter intAdapter;
    public final JsonAdapter booleanAdapter;
    /**
     * Lazily resolved defaults constructor of BackgroundFrameData, volatile so a value stored by
     * one thread is visible to others; concurrent first calls may each resolve it and store an
     * equivalent Constructor.
     */
    public volatile Constructor constructorCache;

    public BackgroundFrameDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("id", "templateId", "preview", "collectPreview", "url", "name", "repGyo", "isUnlock", "isVideoAd", "showType", "jumpContent", "categoryId", "search", "type", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "favorite");

        Set set = SetsKt.emptySet();
        // Named for id, but the same long adapter also reads and writes templateId and categoryId,
        // just as intAdapter serves isUnlock, isVideoAd, showType and type.
        longAdapter = moshi.adapter(Long.TYPE, set, "id");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "preview");
        nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "collectPreview");
        set = SetsKt.emptySet();
        intAdapter = moshi.adapter(Integer.TYPE, set, "isUnlock");
        set = SetsKt.emptySet();
        booleanAdapter = moshi.adapter(Boolean.TYPE, set, "favorite");
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        // Casts to BackgroundFrameData, so a value of any other type fails with ClassCastException
        // before anything is written.
        writeFrame(writer, (BackgroundFrameData) value_);
    }

    @Override
    public BackgroundFrameData fromJson(JsonReader reader) throws IOException {
        try {
            // id, isVideoAd and showType start at 0 rather than null because they fill long and
            // int constructor slots even when absent; in that case the mask bit tells the
            // constructor to use its own default instead.
            Long id = 0L;

            Integer isVideoAd = 0;
            Integer showType = 0;

            reader.beginObject();
            // Required and setter-only values start null so that absence can be detected after the
            // loop.
            Long templateId = null;
            String preview = null;
            String collectPreview = null;
            String url = null;
            String name = null;
            String repGyo = null;
            Integer isUnlock = null;
            String jumpContent = null;
            Long categoryId = null;
            String search = null;
            Integer type = null;
            String field0 = null;
            String field1 = null;
            String field2 = null;
            String field3 = null;
            String field4 = null;
            String field5 = null;
            String field6 = null;
            String field7 = null;
            String field8 = null;
            String field9 = null;
            String fieldA = null;
            Boolean favorite = null;
            // Records whether search appeared at all, because an explicit null search is applied
            // to the title while an absent one is not.
            boolean searchSet = false;
            // Starts with every bit set; reading one of the six defaultable parameters clears the
            // bit at that parameter's position (id 0, collectPreview 3, repGyo 6, isVideoAd 8,
            // showType 9, jumpContent 10).
            int mask = -1;

            // A repeated key overwrites the earlier value, since each case simply reassigns its
            // local.
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Names not in options are skipped together with their values, so unknown
                    // properties are ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        // An explicit JSON null for a non-nullable key fails at once with the key
                        // and reader path; only collectPreview, jumpContent and search accept
                        // null.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // -2 is ~1, so this clears bit 0 and marks id as supplied.
                        mask &= -2;
                        break;
                    case 1:
                        templateId = (Long) longAdapter.fromJson(reader);
                        if (templateId == null) {
                            throw Util.unexpectedNull("templateId", "templateId", reader);
                        }
                        break;
                    case 2:
                        preview = (String) stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;
                    case 3:
                        collectPreview = (String) nullableStringAdapter.fromJson(reader);
                        // -9 is ~8 (bit 3); an explicit null still counts as supplied, so null is
                        // passed instead of the constructor default.
                        mask &= -9;
                        break;
                    case 4:
                        url = (String) stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 5:
                        name = (String) stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 6:
                        repGyo = (String) stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        // -65 is ~64, clearing bit 6 only after the null check, so a cleared bit
                        // guarantees a non-null repGyo.
                        mask &= -65;
                        break;
                    case 7:
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 8:
                        isVideoAd = (Integer) intAdapter.fromJson(reader);
                        if (isVideoAd == null) {
                            throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
                        }
                        // -257 is ~256 (bit 8); showType below clears bit 9 with -513.
                        mask &= -257;
                        break;
                    case 9:
                        showType = (Integer) intAdapter.fromJson(reader);
                        if (showType == null) {
                            throw Util.unexpectedNull("showType", "showType", reader);
                        }
                        mask &= -513;
                        break;
                    case 10:
                        jumpContent = (String) nullableStringAdapter.fromJson(reader);
                        // -1025 is ~1024 (bit 10), cleared even when the value read is null.
                        mask &= -1025;
                        break;
                    case 11:
                        categoryId = ((Long) longAdapter.fromJson(reader));
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    case 12:
                        search = (String) nullableStringAdapter.fromJson(reader);
                        // Set even when the value read is null.
                        searchSet = true;
                        break;
                    case 13:
                        type = (Integer) intAdapter.fromJson(reader);
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                        break;
                    case 14:
                        field0 = (String) stringAdapter.fromJson(reader);
                        if (field0 == null) {
                            throw Util.unexpectedNull("field0", "field0", reader);
                        }
                        break;
                    case 15:
                        field1 = (String) stringAdapter.fromJson(reader);
                        if (field1 == null) {
                            throw Util.unexpectedNull("field1", "field1", reader);
                        }
                        break;
                    case 16:
                        field2 = (String) stringAdapter.fromJson(reader);
                        if (field2 == null) {
                            throw Util.unexpectedNull("field2", "field2", reader);
                        }
                        break;
                    case 17:
                        field3 = (String) stringAdapter.fromJson(reader);
                        if (field3 == null) {
                            throw Util.unexpectedNull("field3", "field3", reader);
                        }
                        break;
                    case 18:
                        field4 = (String) stringAdapter.fromJson(reader);
                        if (field4 == null) {
                            throw Util.unexpectedNull("field4", "field4", reader);
                        }
                        break;
                    case 19:
                        field5 = (String) stringAdapter.fromJson(reader);
                        if (field5 == null) {
                            throw Util.unexpectedNull("field5", "field5", reader);
                        }
                        break;
                    case 20:
                        field6 = (String) stringAdapter.fromJson(reader);
                        if (field6 == null) {
                            throw Util.unexpectedNull("field6", "field6", reader);
                        }
                        break;
                    case 21:
                        field7 = (String) stringAdapter.fromJson(reader);
                        if (field7 == null) {
                            throw Util.unexpectedNull("field7", "field7", reader);
                        }
                        break;
                    case 22:
                        field8 = (String) stringAdapter.fromJson(reader);
                        if (field8 == null) {
                            throw Util.unexpectedNull("field8", "field8", reader);
                        }
                        break;
                    case 23:
                        field9 = (String) stringAdapter.fromJson(reader);
                        if (field9 == null) {
                            throw Util.unexpectedNull("field9", "field9", reader);
                        }
                        break;
                    case 24:
                        fieldA = (String) stringAdapter.fromJson(reader);
                        if (fieldA == null) {
                            throw Util.unexpectedNull("fieldA", "fieldA", reader);
                        }
                        break;
                    case 25:
                        // Last case, so no break is needed.
                        favorite = (Boolean) booleanAdapter.fromJson(reader);
                        if (favorite == null) {
                            throw Util.unexpectedNull("favorite", "favorite", reader);
                        }
                }
            }

            // Required keys are checked only after the closing brace is consumed, so a missing key
            // is reported once the whole object has been read.
            reader.endObject();
            BackgroundFrameData value_;
            // -1866 is -1 with 1, 8, 64, 256, 512 and 1024 cleared (-1 - 1865), meaning all six
            // defaultable keys were read, so the plain constructor runs without reflection.
            if (mask == -1866) {
                long idValue = id;
                long templateIdValue = 0L;
                // Required keys are checked in parameter order, so the first absent one is the one
                // reported.
                if (templateId != null) {
                    templateIdValue = templateId;
                } else {
                    throw Util.missingProperty("templateId", "templateId", reader);
                }

                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                } else {
                    if (url == null) {
                        throw Util.missingProperty("url", "url", reader);
                    } else if (name == null) {
                        throw Util.missingProperty("name", "name", reader);
                    } else if (isUnlock == null) {
                        throw Util.missingProperty("isUnlock", "isUnlock", reader);
                    } else {
                        // repGyo is non-null here because bit 6 is cleared only after a non-null
                        // read.
                        value_ = new BackgroundFrameData(idValue, templateIdValue, preview, collectPreview, url, name, repGyo, isUnlock, isVideoAd, showType, jumpContent);
                    }
                }
            } else {
                // Reads the volatile field once into a local so the null check and the later use
                // see the same value.
                Constructor localConstructor = constructorCache;
                if (localConstructor == null) {
                    Class intType = Integer.TYPE;
                    Class markerType = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    // The defaults constructor takes the eleven parameters, then the int mask and
                    // a marker type; the types must match exactly, or NoSuchMethodException is
                    // thrown and passed on through sneakyThrow.
                    localConstructor = BackgroundFrameData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, String.class, intType, intType, intType, String.class, intType, markerType);
                    constructorCache = localConstructor;
                }

                // 13 slots: the eleven parameter values, the mask, and the marker, which is passed
                // as null.
                Object[] args = new Object[13];
                if (templateId == null) {
                    throw Util.missingProperty("templateId", "templateId", reader);
                }
                args[0] = id;
                args[1] = templateId;

                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }

                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                args[2] = preview;
                args[3] = collectPreview;
                args[4] = url;
                args[5] = name;
                args[6] = repGyo;
                args[7] = isUnlock;
                args[8] = isVideoAd;
                args[9] = showType;
                args[10] = jumpContent;
                // Example: JSON without repGyo and jumpContent leaves bits 6 and 10 set, giving
                // -1866 + 64 + 1024 = -778, so the constructor uses its own defaults for those two
                // instead of the null locals.
                args[11] = mask;
                args[12] = null;

                // An exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException and leaves through the catch block unchanged.
                Object instance = localConstructor.newInstance(args);
                value_ = (BackgroundFrameData) instance;
            }

            // Properties outside the constructor are applied after construction; when a key is
            // absent, the current getter value is written back, which keeps whatever the
            // constructor set.
            long localIdValue = categoryId != null ? categoryId : value_.getLocalId();
            value_.setLocalId(localIdValue);
            // An explicit null search clears the title; an absent search leaves it untouched.
            if (searchSet) {
                value_.setTitle(search);
            }

            value_.setPosition(type != null ? type : value_.getPosition());

            String extraOneValue;
            if (field0 != null) {
                extraOneValue = field0;
            } else {
                extraOneValue = value_.getExtraOne();
            }

            value_.setExtraOne(extraOneValue);

            String extraTwoValue;
            if (field1 != null) {
                extraTwoValue = field1;
            } else {
                extraTwoValue = value_.getExtraTwo();
            }

            value_.setExtraTwo(extraTwoValue);
            // extraTwoValue is reused as a scratch variable for the third and fourth extras; each
            // setter still receives its own field or its own getter value.
            if (field2 != null) {
                extraTwoValue = field2;
            } else {
                extraTwoValue = value_.getExtraThree();
            }

            value_.setExtraThree(extraTwoValue);
            if (field3 != null) {
                extraTwoValue = field3;
            } else {
                extraTwoValue = value_.getExtraFour();
            }

            value_.setExtraFour(extraTwoValue);

            String extraFiveValue;
            if (field4 != null) {
                extraFiveValue = field4;
            } else {
                extraFiveValue = value_.getExtraFive();
            }

            value_.setExtraFive(extraFiveValue);
            // extraFiveValue is likewise reused for the sixth through eleventh extras, pairing
            // field5 to fieldA with the matching getters.
            if (field5 != null) {
                extraFiveValue = field5;
            } else {
                extraFiveValue = value_.getExtraSix();
            }

            value_.setExtraSix(extraFiveValue);
            if (field6 != null) {
                extraFiveValue = field6;
            } else {
                extraFiveValue = value_.getExtraSeven();
            }

            value_.setExtraSeven(extraFiveValue);
            if (field7 != null) {
                extraFiveValue = field7;
            } else {
                extraFiveValue = value_.getExtraEight();
            }

            value_.setExtraEight(extraFiveValue);
            if (field8 != null) {
                extraFiveValue = field8;
            } else {
                extraFiveValue = value_.getExtraNine();
            }

            value_.setExtraNine(extraFiveValue);
            if (field9 != null) {
                extraFiveValue = field9;
            } else {
                extraFiveValue = value_.getExtraTen();
            }

            value_.setExtraTen(extraFiveValue);
            if (fieldA != null) {
                extraFiveValue = fieldA;
            } else {
                extraFiveValue = value_.getExtraEleven();
            }

            value_.setExtraEleven(extraFiveValue);
            // favorite maps to the selected flag and keeps the current value when absent.
            value_.setSelected(favorite != null ? favorite : value_.getSelected());
            return value_;
        } catch (Throwable thrown) {
            // Every Throwable, whether JsonDataException from null or missing keys or a reflection
            // failure, is rethrown unwrapped; sneakyThrow always throws, so the throw here only
            // ends the path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes keys in options order; setter-only properties go under the keys fromJson reads them
     * from (localId as categoryId, title as search, position as type, extras as field0 to fieldA,
     * selected as favorite).
     */
    public void writeFrame(JsonWriter writer, BackgroundFrameData value_) throws IOException {
        // Nothing is written for a null value; NullChecker.throwNullPointer receives a message
        // that points callers to nullSafe().
        if (value_ == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("templateId");
            longAdapter.toJson(writer, value_.getTemplateId());
            writer.name("preview");
            stringAdapter.toJson(writer, value_.getPreview());
            writer.name("collectPreview");
            nullableStringAdapter.toJson(writer, value_.getCollectPreview());
            writer.name("url");
            stringAdapter.toJson(writer, value_.getUrl());
            writer.name("name");
            stringAdapter.toJson(writer, value_.getName());
            writer.name("repGyo");
            stringAdapter.toJson(writer, value_.getRepGyo());
            writer.name("isUnlock");
            intAdapter.toJson(writer, value_.isUnlock());
            writer.name("isVideoAd");
            intAdapter.toJson(writer, value_.isVideoAd());
            writer.name("showType");
            intAdapter.toJson(writer, value_.getShowType());
            writer.name("jumpContent");
            nullableStringAdapter.toJson(writer, value_.getJumpContent());
            writer.name("categoryId");
            longAdapter.toJson(writer, value_.getLocalId());
            writer.name("search");

            nullableStringAdapter.toJson(writer, value_.getTitle());
            writer.name("type");
            intAdapter.toJson(writer, value_.getPosition());
            writer.name("field0");
            stringAdapter.toJson(writer, value_.getExtraOne());
            writer.name("field1");
            stringAdapter.toJson(writer, value_.getExtraTwo());
            writer.name("field2");
            stringAdapter.toJson(writer, value_.getExtraThree());
            writer.name("field3");
            stringAdapter.toJson(writer, value_.getExtraFour());
            writer.name("field4");
            stringAdapter.toJson(writer, value_.getExtraFive());
            writer.name("field5");
            stringAdapter.toJson(writer, value_.getExtraSix());
            writer.name("field6");
            stringAdapter.toJson(writer, value_.getExtraSeven());
            writer.name("field7");
            stringAdapter.toJson(writer, value_.getExtraEight());
            writer.name("field8");
            stringAdapter.toJson(writer, value_.getExtraNine());
            writer.name("field9");
            stringAdapter.toJson(writer, value_.getExtraTen());
            writer.name("fieldA");
            stringAdapter.toJson(writer, value_.getExtraEleven());
            writer.name("favorite");
            booleanAdapter.toJson(writer, value_.getSelected());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // A fixed label naming the model type, which identifies this adapter in logs and error
        // messages.
        return "GeneratedJsonAdapter(BackgroundFrameData)";
    }

    // Rethrows checked exceptions from reading and reflection without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
