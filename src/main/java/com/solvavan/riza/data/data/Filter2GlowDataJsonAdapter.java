/*
 * Converts Filter2GlowData to and from a JSON object through Moshi. The constructor gets one
 * adapter per value type, and those adapters are shared across the keys. fromJson reads keys by
 * their position in options and sets a bit mask recording which defaulted parameters (id,
 * productType, isUnlock) appeared. It then calls the plain constructor when all three were
 * present, or else a reflectively found defaults constructor that receives the mask. The key
 * categoryId is not a constructor argument: it is applied afterwards through setProgress, and the
 * writer emits getProgress under that same key, so reading and writing match.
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

public final class Filter2GlowDataJsonAdapter extends JsonAdapter {
  /**
   * Key order fixes the case numbers in fromJson: selectName gives 0 for id through 8 for
   * categoryId and -1 for any other key, so reordering these strings means renumbering the switch
   * and the mask bits.
   */
  public final JsonReader.Options options;

  /**
   * Used for id, effectHaloId and categoryId when reading and writing.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Filled lazily by the first read that lacks a defaulted key, then reused. Volatile so other
   * threads see the stored constructor; concurrent first reads may each look it up and store an
   * equivalent value.
   */
  public volatile Constructor<Filter2GlowData> constructorCache;

  public Filter2GlowDataJsonAdapter(Moshi moshi) {
    options = JsonReader.Options.of("id", "effectHaloId", "preview", "name", "url", "repGyo",
        "productType", "isUnlock", "categoryId");
    Set emptySet = SetsKt.emptySet();
    longAdapter = moshi.adapter(long.class, emptySet, "id");
    emptySet = SetsKt.emptySet();
    stringAdapter = moshi.adapter(String.class, emptySet, "preview");
    intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeFilter2GlowData(writer, (Filter2GlowData) value);
  }

  @Override
  public Filter2GlowData fromJson(JsonReader reader) throws IOException {
    try {
      // Primitive locals start at zero, but a missing key does not put that zero in the object:
      // its mask bit stays set and the defaults constructor supplies the declared default.
      long id = 0L;
      Long effectHaloId = null;
      String preview = null;
      String name = null;
      String url = null;
      String repGyo = null;
      int productType = 0;
      int isUnlock = 0;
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
            // Clears bit 0 for id. productType and isUnlock clear bits 6 and 7, matching their
            // constructor positions. Keys that never touch the mask are either required or, for
            // categoryId, not passed to the constructor.
            mask &= (0xFFFFFFFE);
            break;
          case 1:
            // Required key with no mask bit: a JSON null fails here, and absence fails after the
            // loop with missingProperty.
            effectHaloId = longAdapter.fromJson(reader);
            if (effectHaloId == null)
              throw Util.unexpectedNull("effectHaloId", "effectHaloId", reader);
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
          // Unknown keys are skipped together with their value, so extra fields in the payload are
          // ignored.
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      Filter2GlowData filter2GlowData;
      // -194 is ~0xC1, meaning bits 0, 6 and 7 were all cleared. So id, productType and isUnlock
      // were all present, and the ordinary constructor runs without reflection. Example: a payload
      // without isUnlock leaves mask at ~0x41 = -66 and takes the reflective branch instead.
      if (mask == (-194)) {
        if (effectHaloId == null)
          throw Util.missingProperty("effectHaloId", "effectHaloId", reader);
        if (preview != null) {
          if (name != null) {
            if (url != null) {
              if (repGyo != null) {
                filter2GlowData = new Filter2GlowData(id, effectHaloId, preview, name,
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
          Class clazz = Filter2GlowData.class;
          // Signature is the eight properties, then the int mask, then the
          // DEFAULT_CONSTRUCTOR_MARKER type. It must match the defaults constructor of
          // Filter2GlowData exactly or getDeclaredConstructor throws.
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
        // The constructor lookup above runs before these required-key checks, so a payload missing
        // effectHaloId still caches the constructor before failing.
        if (effectHaloId != null)
          if (preview != null) {
            if (name != null) {
              if (url != null) {
                if (repGyo != null) {
                  Object[] args = new Object[10];
                  args[0] = id;
                  args[1] = effectHaloId;
                  args[2] = preview;
                  args[3] = name;
                  args[4] = url;
                  args[5] = repGyo;
                  args[6] = productType;
                  args[7] = isUnlock;
                  // Bits still set tell the constructor which of id, productType and isUnlock to
                  // replace with their declared defaults; the marker slot is passed null.
                  args[8] = mask;
                  args[9] = null;
                  filter2GlowData = (Filter2GlowData) constructor.newInstance(args);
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
          throw Util.missingProperty("effectHaloId", "effectHaloId", reader);
      }
      // Runs on both branches. When categoryId was absent, the object's own progress value is
      // written back unchanged.
      filter2GlowData.setProgress(categoryId != null ? categoryId : filter2GlowData.getProgress());
      return filter2GlowData;
    } catch (Throwable thrown) {
      // Every failure is rethrown as is rather than wrapped: the JsonDataException built by Util,
      // I/O errors and reflection errors alike. An exception inside the constructor arrives
      // wrapped in InvocationTargetException.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes all nine keys in a fixed order, with categoryId taken from getProgress. Because id,
   * productType and isUnlock are always written, output read back by fromJson takes the
   * plain-constructor path. A null object is not written; it is handed to NullChecker with a hint
   * to use nullSafe().
   */
  public void writeFilter2GlowData(JsonWriter writer, Filter2GlowData value) throws IOException {
    if (value != null) {
      writer.beginObject();
      writer.name("id");
      longAdapter.toJson(writer, value.getId());
      writer.name("effectHaloId");
      longAdapter.toJson(writer, value.getEffectHaloId());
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
    // Capacity 37 is exactly 21 + 15 + 1, the lengths of the three appended parts.
    return (new StringBuilder(37))
        .append("GeneratedJsonAdapter(").append("Filter2GlowData").append(')')
        .toString();
  }

  // Rethrows checked reflection and I/O exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
