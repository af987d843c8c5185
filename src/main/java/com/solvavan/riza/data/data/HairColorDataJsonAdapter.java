/*
 * Converts HairColorData to and from a JSON object of nineteen keys. Eight keys feed the
 * constructor: id is optional, while hairdyeId, name, preview, url, repGyo, productType and
 * isUnlock are required. The eleven keys field0 to fieldA are optional and are applied afterwards
 * through setExtraText1 to setExtraText11. fromJson reads keys in any order and tracks only id in
 * an int mask. It uses the plain eight-argument constructor when id was read, and otherwise a
 * reflective mask-taking constructor cached in constructorRef. writeData writes all nineteen keys,
 * each extraText property under its fieldN key.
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

public final class HairColorDataJsonAdapter extends JsonAdapter {
    /**
     * Cached after the first object read without id, so later calls skip the reflective lookup;
     * volatile publishes the cached value to other threads.
     */
    public volatile Constructor<HairColorData> constructorRef;
    public final JsonAdapter intAdapter;
    public final JsonAdapter longAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;

    public HairColorDataJsonAdapter(Moshi jsonParser) {
        // Positions give the case labels in fromJson: 0 id through 7 isUnlock, then 8 to 18 for
        // field0 to fieldA.
        JsonReader.Options of = JsonReader.Options.of("id", "hairdyeId", "name", "preview", "url", "repGyo", "productType", "isUnlock", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA");
        this.options = of;
        Class cls = Long.TYPE;
        Set emptySet = SetsKt.emptySet();
        // The long adapter serves id and hairdyeId, the String adapter all fifteen String keys,
        // and the int adapter productType and isUnlock.
        JsonAdapter adapter = jsonParser.adapter(cls, emptySet, "id");
        this.longAdapter = adapter;
        JsonAdapter adapter2 = jsonParser.adapter(String.class, SetsKt.emptySet(), "name");
        this.stringAdapter = adapter2;
        Class cls2 = Integer.TYPE;
        Set emptySet2 = SetsKt.emptySet();
        JsonAdapter adapter3 = jsonParser.adapter(cls2, emptySet2, "productType");
        this.intAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        writeData(jsonWriter, (HairColorData) obj);
    }

    @Override
    public HairColorData fromJson(JsonReader jsonReader) throws IOException {
        // The whole read sits in try so that reflective failures can leave through rethrow
        // although the method declares only IOException.
        try {
            // Assigned on exactly one of the two construction paths before the extra texts are
            // applied.
            HairColorData hairColorData;
            String extraText1;
            String extraText2;
            String extraText3;
            String extraText4;
            String extraText5;
            String extraText6;
            String extraText7;
            String extraText8;
            String extraText9;
            String extraText10;
            String extraText11;
            jsonReader.beginObject();
            // 0L is a placeholder, passed to the mask-taking constructor only when id is absent,
            // so id is never null.
            Long id = (Long) 0L;
            // The eleven extra-text locals stay null until their key is read; because an explicit
            // JSON null is rejected, null after the loop can only mean the key was absent.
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
            // hairdyeId starts null, unlike id, because it has no placeholder and must be read.
            Long hairdyeId = null;
            String name = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            // productType and isUnlock are boxed so null can mean not read; they are unboxed only
            // after their checks.
            Integer productType = null;
            Integer isUnlock = null;
            // Only bit 0 is ever cleared, so after the loop the mask is -2 if id was read and -1
            // otherwise.
            int mask = -1;
            // Keys may come in any order and may repeat; each repeat overwrites the earlier value.
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        // -1 marks a name absent from the table; skipping name and value keeps the
                        // reader on the next key.
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(jsonReader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", jsonReader);
                        }
                        // -2 is ~1, clearing bit 0; no other case changes the mask.
                        mask &= -2;
                        break;
                    // Required keys clear no bit; their presence is checked after endObject, in a
                    // fixed order.
                    case 1:
                        hairdyeId = (Long) this.longAdapter.fromJson(jsonReader);
                        if (hairdyeId == null) {
                            throw Util.unexpectedNull("hairdyeId", "hairdyeId", jsonReader);
                        }
                        break;
                    case 2:
                        name = (String) this.stringAdapter.fromJson(jsonReader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", jsonReader);
                        }
                        break;
                    case 3:
                        preview = (String) this.stringAdapter.fromJson(jsonReader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", jsonReader);
                        }
                        break;
                    case 4:
                        url = (String) this.stringAdapter.fromJson(jsonReader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", jsonReader);
                        }
                        break;
                    case 5:
                        repGyo = (String) this.stringAdapter.fromJson(jsonReader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", jsonReader);
                        }
                        break;
                    case 6:
                        productType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", jsonReader);
                        }
                        break;
                    case 7:
                        isUnlock = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                        }
                        break;
                    // An explicit null fails here even though the key itself is optional; only
                    // absence leaves the value to the object.
                    case 8:
                        field0 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field0 == null) {
                            throw Util.unexpectedNull("field0", "field0", jsonReader);
                        }
                        break;
                    case 9:
                        field1 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field1 == null) {
                            throw Util.unexpectedNull("field1", "field1", jsonReader);
                        }
                        break;
                    case 10:
                        field2 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field2 == null) {
                            throw Util.unexpectedNull("field2", "field2", jsonReader);
                        }
                        break;
                    case 11:
                        field3 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field3 == null) {
                            throw Util.unexpectedNull("field3", "field3", jsonReader);
                        }
                        break;
                    case 12:
                        field4 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field4 == null) {
                            throw Util.unexpectedNull("field4", "field4", jsonReader);
                        }
                        break;
                    case 13:
                        field5 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field5 == null) {
                            throw Util.unexpectedNull("field5", "field5", jsonReader);
                        }
                        break;
                    case 14:
                        field6 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field6 == null) {
                            throw Util.unexpectedNull("field6", "field6", jsonReader);
                        }
                        break;
                    case 15:
                        field7 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field7 == null) {
                            throw Util.unexpectedNull("field7", "field7", jsonReader);
                        }
                        break;
                    case 16:
                        field8 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field8 == null) {
                            throw Util.unexpectedNull("field8", "field8", jsonReader);
                        }
                        break;
                    case 17:
                        field9 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (field9 == null) {
                            throw Util.unexpectedNull("field9", "field9", jsonReader);
                        }
                        break;
                    case 18:
                        fieldA = (String) this.stringAdapter.fromJson(jsonReader);
                        if (fieldA == null) {
                            throw Util.unexpectedNull("fieldA", "fieldA", jsonReader);
                        }
                        break;
                    default:
                }
            }
            // endObject consumes the closing brace before any presence check, so an absent key is
            // reported only once the whole object has been parsed.
            jsonReader.endObject();
            // The id was present: use the primary constructor.
            if (mask == -2) {
                // id cannot be null here: mask -2 is reached only after case 0 stored a value that
                // passed its null check.
                long idValue = id.longValue();
                // Required keys are checked in declaration order, so an object holding only id
                // reports hairdyeId first.
                if (hairdyeId == null) {
                    throw Util.missingProperty("hairdyeId", "hairdyeId", jsonReader);
                }
                long hairdyeIdValue = hairdyeId.longValue();
                if (name == null) {
                    throw Util.missingProperty("name", "name", jsonReader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", jsonReader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", jsonReader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                } else if (productType != null) {
                    int productTypeValue = productType.intValue();
                    if (isUnlock != null) {
                        // The eight values go in options order; the extra texts are not
                        // constructor arguments.
                        hairColorData = new HairColorData(idValue, hairdyeIdValue, name, preview, url, repGyo, productTypeValue, isUnlock.intValue());
                    } else {
                        throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                    }
                } else {
                    throw Util.missingProperty("productType", "productType", jsonReader);
                }
            } else {
                // Otherwise use the synthetic defaults constructor, passing the mask of missing properties.
                Constructor<HairColorData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Two longs, four Strings and two ints for the properties, then the int mask
                    // and the marker type: ten parameters, matching the ten arguments below.
                    constructor = HairColorData.class.getDeclaredConstructor(new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = constructor;
                }
                // The same required checks run on this path, so a missing required key fails
                // whichever constructor was chosen.
                if (hairdyeId == null) {
                    throw Util.missingProperty("hairdyeId", "hairdyeId", jsonReader);
                } else if (name == null) {
                    throw Util.missingProperty("name", "name", jsonReader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", jsonReader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", jsonReader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                } else if (productType == null) {
                    throw Util.missingProperty("productType", "productType", jsonReader);
                } else if (isUnlock != null) {
                    // Here the mask is always -1, since id was not read, and id is passed as the
                    // 0L placeholder; the trailing null fills the marker slot.
                    HairColorData newInstance = constructor.newInstance(new Object[]{id, hairdyeId, name, preview, url, repGyo, productType, isUnlock, Integer.valueOf(mask), null});
                    hairColorData = newInstance;
                } else {
                    throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                }
            }
            // Extra texts are set after construction; for an absent key the getter's current value
            // is written back, so whatever the constructor put there is kept. Example: an object
            // with "field3":"x" sets extraText4 to x and leaves the other ten as constructed.
            if (field0 == null) {
                extraText1 = hairColorData.getExtraText1();
            } else {
                extraText1 = field0;
            }
            // The setter runs even for an absent key, with the value just read from the getter.
            hairColorData.setExtraText1(extraText1);
            if (field1 == null) {
                extraText2 = hairColorData.getExtraText2();
            } else {
                extraText2 = field1;
            }
            hairColorData.setExtraText2(extraText2);
            if (field2 == null) {
                extraText3 = hairColorData.getExtraText3();
            } else {
                extraText3 = field2;
            }
            hairColorData.setExtraText3(extraText3);
            if (field3 == null) {
                extraText4 = hairColorData.getExtraText4();
            } else {
                extraText4 = field3;
            }
            hairColorData.setExtraText4(extraText4);
            if (field4 == null) {
                extraText5 = hairColorData.getExtraText5();
            } else {
                extraText5 = field4;
            }
            hairColorData.setExtraText5(extraText5);
            if (field5 == null) {
                extraText6 = hairColorData.getExtraText6();
            } else {
                extraText6 = field5;
            }
            hairColorData.setExtraText6(extraText6);
            if (field6 == null) {
                extraText7 = hairColorData.getExtraText7();
            } else {
                extraText7 = field6;
            }
            hairColorData.setExtraText7(extraText7);
            if (field7 == null) {
                extraText8 = hairColorData.getExtraText8();
            } else {
                extraText8 = field7;
            }
            hairColorData.setExtraText8(extraText8);
            if (field8 == null) {
                extraText9 = hairColorData.getExtraText9();
            } else {
                extraText9 = field8;
            }
            hairColorData.setExtraText9(extraText9);
            if (field9 == null) {
                extraText10 = hairColorData.getExtraText10();
            } else {
                extraText10 = field9;
            }
            hairColorData.setExtraText10(extraText10);
            if (fieldA == null) {
                extraText11 = hairColorData.getExtraText11();
            } else {
                extraText11 = fieldA;
            }
            hairColorData.setExtraText11(extraText11);
            return hairColorData;
        } catch (Throwable throwable) {
            // Checked reflection exceptions, a constructor failure wrapped in
            // InvocationTargetException, and the JsonDataException from the checks all pass
            // through unchanged.
            throw rethrow(throwable);
        }
    }

    public void writeData(JsonWriter jsonWriter, HairColorData hairColorData) throws IOException {
        if (hairColorData != null) {
            jsonWriter.beginObject();
            // Keys are written in options order with the extra texts last, so output read back by
            // fromJson maps each fieldN to the same extraText property.
            jsonWriter.name("id");
            // Primitive longs are boxed because the adapters take an Object.
            this.longAdapter.toJson(jsonWriter, Long.valueOf(hairColorData.getId()));
            jsonWriter.name("hairdyeId");
            this.longAdapter.toJson(jsonWriter, Long.valueOf(hairColorData.getHairdyeId()));
            jsonWriter.name("name");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getName());
            jsonWriter.name("preview");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getPreview());
            jsonWriter.name("url");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getUrl());
            jsonWriter.name("repGyo");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getRepGyo());
            // productType and isUnlock are boxed for the int adapter.
            jsonWriter.name("productType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(hairColorData.getProductType()));
            jsonWriter.name("isUnlock");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(hairColorData.isUnlock()));
            // field0 holds extraText1, so each key's digit is one less than the property's number,
            // and fieldA holds extraText11.
            jsonWriter.name("field0");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText1());
            jsonWriter.name("field1");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText2());
            jsonWriter.name("field2");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText3());
            jsonWriter.name("field3");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText4());
            jsonWriter.name("field4");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText5());
            jsonWriter.name("field5");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText6());
            jsonWriter.name("field6");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText7());
            jsonWriter.name("field7");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText8());
            jsonWriter.name("field8");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText9());
            jsonWriter.name("field9");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText10());
            jsonWriter.name("fieldA");
            this.stringAdapter.toJson(jsonWriter, hairColorData.getExtraText11());
            jsonWriter.endObject();
            return;
        }
        // Null writes nothing; NullChecker receives a message pointing to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 35 is 21 characters of prefix, 13 of "HairColorData" and one for ")".
        return new StringBuilder(35).append("GeneratedJsonAdapter(").append("HairColorData").append(')').toString();
    }

    // Rethrows any throwable (including checked reflection exceptions) without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
