/*
 * Converts Filter2KiraKiraData to and from a JSON object using Moshi adapters for long, String and
 * int values. fromJson walks the object, rejects nulls for every known key and clears mask bits
 * for the defaulted parameters id, productType and isUnlock. It builds the object directly when
 * all three were seen, or else through a reflectively found defaults constructor that receives the
 * mask. categoryId is handled outside construction: it is set through setProgress after the object
 * exists, and writing emits getProgress under the same key.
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

public final class Filter2KiraKiraDataJsonAdapter extends JsonAdapter {
  /**
   * selectName maps these keys to 0 through 8 in this order and unknown keys to -1; the switch
   * cases and mask bits depend on this order.
   */
  public final JsonReader.Options options;

  /**
   * Serves id, effectKiraId and categoryId in both directions.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Cached after the first reflective lookup; volatile so later reads on any thread reuse it, and
   * a race only repeats an equivalent lookup.
   */
  public volatile Constructor<Filter2KiraKiraData> constructorCache;

  public Filter2KiraKiraDataJsonAdapter(Moshi moshi) {
    options = JsonReader.Options.of("id", "effectKiraId", "preview", "name", "url", "repGyo",
        "productType", "isUnlock", "categoryId");
    Set emptySet = SetsKt.emptySet();
    longAdapter = moshi.adapter(long.class, emptySet, "id");
    emptySet = SetsKt.emptySet();
    stringAdapter = moshi.adapter(String.class, emptySet, "preview");
    intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeFilter2KiraKiraData(writer, (Filter2KiraKiraData) value);
  }

  @Override
  public Filter2KiraKiraData fromJson(JsonReader reader) throws IOException {
    try {
      long id = 0L;
      Long effectKiraId = null;
      String preview = null;
      String name = null;
      String url = null;
      String repGyo = null;
      int productType = 0;
      int isUnlock = 0;
      // Null means categoryId was not seen, which tells the code after construction to keep the
      // object's current progress.
      Long categoryId = null;
      // One bit per defaulted constructor parameter; cleared when the value was read.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case 0:
            Long idValue = longAdapter.fromJson(reader);
            if (idValue == null)
              throw Util.unexpectedNull("id", "id", reader);
            id = idValue;
            // Bit 0 is id. productType clears bit 6 (0x40) and isUnlock bit 7 (0x80), the bit
            // index being the constructor parameter position.
            mask &= (0xFFFFFFFE);
            break;
          case 1:
            // effectKiraId is required: null fails here, and absence fails after the loop.
            effectKiraId = longAdapter.fromJson(reader);
            if (effectKiraId == null)
              throw Util.unexpectedNull("effectKiraId", "effectKiraId", reader);
            break;
          case 2:
            preview = stringAdapter.fromJson(reader);
            if (preview == null)
              throw Util.unexpectedNull("preview", "preview", reader);
            break;
          case 3:
            name = stringAdapter.fromJson(reader);
            if (name == null)
              throw Util.unexpectedNull("name", "name", reader);
            break;
          case 4:
            url = stringAdapter.fromJson(reader);
            if (url == null)
              throw Util.unexpectedNull("url", "url", reader);
            break;
          case 5:
            repGyo = stringAdapter.fromJson(reader);
            if (repGyo == null)
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            break;
          case 6:
            Integer productTypeValue = intAdapter.fromJson(reader);
            if (productTypeValue == null)
              throw Util.unexpectedNull("productType", "productType", reader);
            productType = productTypeValue;
            mask &= (0xFFFFFFBF);
            break;
          case 7:
            Integer isUnlockValue = intAdapter.fromJson(reader);
            if (isUnlockValue == null)
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            isUnlock = isUnlockValue;
            mask &= (0xFFFFFF7F);
            break;
          case 8:
            categoryId = longAdapter.fromJson(reader);
            if (categoryId == null)
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            break;
          // Any other key is skipped with its value.
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      Filter2KiraKiraData filter2KiraKiraData;
      // -194 equals ~0xC1, so bits 0, 6 and 7 are all clear and no default is needed. Example: a
      // payload missing both id and productType leaves mask at ~0x80 = -129, so the reflective
      // branch runs and the constructor defaults those two.
      if (mask == (-194)) {
        if (effectKiraId == null)
          throw Util.missingProperty("effectKiraId", "effectKiraId", reader);
        if (preview != null) {
          if (name != null) {
            if (url != null) {
              if (repGyo != null) {
                filter2KiraKiraData = new Filter2KiraKiraData(id, effectKiraId, preview, name,
                    url, repGyo, productType, isUnlock);
              } else {
                throw Util.missingProperty("repGyo", "repGyo", reader);
              }
            } else {
              throw Util.missingProperty("url", "url", reader);
            }
          } else {
            throw Util.missingProperty("name", "name", reader);
          }
        } else {
          throw Util.missingProperty("preview", "preview", reader);
        }
      } else {
        Constructor constructor = constructorCache;
        if (constructor == null) {
          Class clazz = Filter2KiraKiraData.class;
          // Eight property types plus the int mask and the marker type; this must match the
          // defaults constructor of Filter2KiraKiraData or the lookup throws
          // NoSuchMethodException.
          Class[] parameterTypes = new Class[10];
          Class longClass = long.class;
          parameterTypes[0] = longClass;
          parameterTypes[1] = longClass;
          parameterTypes[2] = String.class;
          parameterTypes[3] = String.class;
          parameterTypes[4] = String.class;
          parameterTypes[5] = String.class;
          parameterTypes[6] = int.class;
          parameterTypes[7] = int.class;
          parameterTypes[8] = int.class;
          parameterTypes[9] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          constructor = clazz.getDeclaredConstructor(parameterTypes);
          constructorCache = constructor;
        }
        // Required keys are checked in the same order as on the direct branch, but only after the
        // constructor has been looked up and cached.
        if (effectKiraId != null)
          if (preview != null) {
            if (name != null) {
              if (url != null) {
                if (repGyo != null) {
                  Object[] args = new Object[10];
                  args[0] = id;
                  args[1] = effectKiraId;
                  args[2] = preview;
                  args[3] = name;
                  args[4] = url;
                  args[5] = repGyo;
                  args[6] = productType;
                  args[7] = isUnlock;
                  // Set bits select the parameters to default; the marker argument is null.
                  args[8] = mask;
                  args[9] = null;
                  filter2KiraKiraData = (Filter2KiraKiraData) constructor.newInstance(args);
                } else {
                  throw Util.missingProperty("repGyo", "repGyo", reader);
                }
              } else {
                throw Util.missingProperty("url", "url", reader);
              }
            } else {
              throw Util.missingProperty("name", "name", reader);
            }
          } else {
            throw Util.missingProperty("preview", "preview", reader);
          }
        else
          throw Util.missingProperty("effectKiraId", "effectKiraId", reader);
      }
      // Applied on both branches after construction; an absent categoryId leaves progress as the
      // constructor set it.
      filter2KiraKiraData.setProgress(categoryId != null ? categoryId : filter2KiraKiraData.getProgress());
      return filter2KiraKiraData;
    } catch (Throwable thrown) {
      // Exceptions leave unchanged, with constructor failures wrapped in InvocationTargetException
      // by reflection.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Emits every key in fixed order, using getProgress for categoryId, so the written object parses
   * back through the direct constructor. A null object is passed to NullChecker with a message
   * pointing to nullSafe().
   */
  public void writeFilter2KiraKiraData(JsonWriter writer,
                                       Filter2KiraKiraData value) throws IOException {
    if (value != null) {
      writer.beginObject();
      writer.name("id");
      longAdapter.toJson(writer, value.getId());
      writer.name("effectKiraId");
      longAdapter.toJson(writer, value.getEffectKiraId());
      writer.name("preview");
      stringAdapter.toJson(writer, value.getPreview());
      writer.name("name");
      stringAdapter.toJson(writer, value.getName());
      writer.name("url");
      stringAdapter.toJson(writer, value.getUrl());
      writer.name("repGyo");
      stringAdapter.toJson(writer, value.getRepGyo());
      writer.name("productType");
      intAdapter.toJson(writer, value.getProductType());
      writer.name("isUnlock");
      intAdapter.toJson(writer, value.isUnlock());
      writer.name("categoryId");
      longAdapter.toJson(writer, value.getProgress());
      writer.endObject();
      return;
    }
    NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  public String toString() {
    // 41 is 21 + 19 + 1, the exact output length.
    return (new StringBuilder(41))
        .append("GeneratedJsonAdapter(").append("Filter2KiraKiraData").append(')')
        .toString();
  }

  // Rethrows checked reflection and I/O exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
