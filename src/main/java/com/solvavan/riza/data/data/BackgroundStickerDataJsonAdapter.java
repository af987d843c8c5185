/*
 * Converts BackgroundStickerData to and from a JSON object with Moshi. fromJson reads each known
 * key into a local, records in an int bit mask whether "id" was present, and fails as soon as a
 * required value is null. Once the object ends, the mask selects either the plain constructor or a
 * cached reflective constructor that applies Kotlin default arguments. The properties categoryId,
 * search and field0 to fieldA are then applied through setters. toJson writes every key back in a
 * fixed order, and both directions share the same per-type adapters.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundStickerDataJsonAdapter extends JsonAdapter<BackgroundStickerData> {
  /**
   * Shared by the three long-valued keys "id", "stickerId" and "categoryId", so a change to how
   * one long is parsed affects all three.
   */
  public final JsonAdapter<Long> idAdapter;

  /**
   * Reads "thumb", "image", "blendMode", "repGyo" and field0 to fieldA; "search" uses its own
   * adapter because that is the only string key whose null is accepted.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> isUnlockAdapter;

  public final JsonAdapter<String> searchAdapter;

  /**
   * Filled lazily on the first read that lacks "id" and reused afterwards; volatile so other
   * threads see the cached value, and a race only repeats an equivalent lookup.
   */
  public volatile Constructor<BackgroundStickerData> constructorRef;

  /**
   * The position of each name is the index that selectName returns, so the case numbers in
   * fromJson must stay in this order.
   */
  public final JsonReader.Options options = JsonReader.Options.of("id", "stickerId", "thumb", "image", "blendMode", "repGyo", "isUnlock", "categoryId", "search", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA");

  public BackgroundStickerDataJsonAdapter(Moshi moshi) {
    idAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
    isUnlockAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "isUnlock");
    searchAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "search");
  }

  @Override public BackgroundStickerData fromJson(JsonReader reader) throws IOException {
    try {
      // Placeholder used when "id" is absent; on that path the constructor ignores it because bit
      // 0 of the mask stays set.
      long id_snippet = 0L;
      reader.beginObject();
      Long stickerId = null;
      String thumb = null;
      String image = null;
      String blendMode = null;
      String repGyo = null;
      Integer isUnlock = null;
      Long categoryId = null;
      String search = null;
      // Separates an absent "search" key from an explicit JSON null, since either one leaves
      // search itself null.
      int search_flag = 0;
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
      // One bit per constructor parameter, all set to start; a cleared bit means the value was
      // read, and only bit 0 ("id") is ever cleared here.
      int mask0_01 = ~0;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // Keys not listed in options are consumed together with their whole value so the reader
          // stays positioned on the next name.
          case -1: // not found
            reader.skipName();
            reader.skipValue();
            break;
          case 0: // id
            Long value0 = idAdapter.fromJson(reader);
            if (value0 == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            id_snippet = value0;
            // Clears bit 0, so an object that contains "id" ends with the mask 0xfffffffe.
            mask0_01 &= 0xfffffffe;
            break;
          case 1: // stickerId
            value0 = idAdapter.fromJson(reader);
            if (value0 == null) {
              throw Util.unexpectedNull("stickerId", "stickerId", reader);
            }
            stickerId = value0;
            break;
          case 2: // thumb
            thumb = stringAdapter.fromJson(reader);
            if (thumb == null) {
              throw Util.unexpectedNull("thumb", "thumb", reader);
            }
            break;
          case 3: // image
            image = stringAdapter.fromJson(reader);
            if (image == null) {
              throw Util.unexpectedNull("image", "image", reader);
            }
            break;
          case 4: // blendMode
            blendMode = stringAdapter.fromJson(reader);
            if (blendMode == null) {
              throw Util.unexpectedNull("blendMode", "blendMode", reader);
            }
            break;
          case 5: // repGyo
            repGyo = stringAdapter.fromJson(reader);
            if (repGyo == null) {
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            }
            break;
          case 6: // isUnlock
            Integer value1 = isUnlockAdapter.fromJson(reader);
            if (value1 == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            isUnlock = value1;
            break;
          case 7: // categoryId
            value0 = idAdapter.fromJson(reader);
            if (value0 == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            categoryId = value0;
            break;
          case 8: // search
            // Unlike the other keys, null is kept here and still marks the key as seen.
            search = searchAdapter.fromJson(reader);
            search_flag = 1;
            break;
          case 9: // field0
            field0 = stringAdapter.fromJson(reader);
            if (field0 == null) {
              throw Util.unexpectedNull("field0", "field0", reader);
            }
            break;
          case 10: // field1
            field1 = stringAdapter.fromJson(reader);
            if (field1 == null) {
              throw Util.unexpectedNull("field1", "field1", reader);
            }
            break;
          case 11: // field2
            field2 = stringAdapter.fromJson(reader);
            if (field2 == null) {
              throw Util.unexpectedNull("field2", "field2", reader);
            }
            break;
          case 12: // field3
            field3 = stringAdapter.fromJson(reader);
            if (field3 == null) {
              throw Util.unexpectedNull("field3", "field3", reader);
            }
            break;
          case 13: // field4
            field4 = stringAdapter.fromJson(reader);
            if (field4 == null) {
              throw Util.unexpectedNull("field4", "field4", reader);
            }
            break;
          case 14: // field5
            field5 = stringAdapter.fromJson(reader);
            if (field5 == null) {
              throw Util.unexpectedNull("field5", "field5", reader);
            }
            break;
          case 15: // field6
            field6 = stringAdapter.fromJson(reader);
            if (field6 == null) {
              throw Util.unexpectedNull("field6", "field6", reader);
            }
            break;
          case 16: // field7
            field7 = stringAdapter.fromJson(reader);
            if (field7 == null) {
              throw Util.unexpectedNull("field7", "field7", reader);
            }
            break;
          case 17: // field8
            field8 = stringAdapter.fromJson(reader);
            if (field8 == null) {
              throw Util.unexpectedNull("field8", "field8", reader);
            }
            break;
          case 18: // field9
            field9 = stringAdapter.fromJson(reader);
            if (field9 == null) {
              throw Util.unexpectedNull("field9", "field9", reader);
            }
            break;
          case 19: // fieldA
            fieldA = stringAdapter.fromJson(reader);
            if (fieldA == null) {
              throw Util.unexpectedNull("fieldA", "fieldA", reader);
            }
            break;
        }
      }
      reader.endObject();
      // With "id" present the mask is 0xfffffffe and the direct constructor is used; without it
      // the mask stays 0xffffffff and the reflective path lets the class choose the default id.
      if (mask0_01 == 0xfffffffe) {
        // These six keys are required on both paths, and the first one missing is the only one
        // reported.
        if (stickerId == null) {
          throw Util.missingProperty("stickerId", "stickerId", reader);
        }
        if (thumb == null) {
          throw Util.missingProperty("thumb", "thumb", reader);
        }
        if (image == null) {
          throw Util.missingProperty("image", "image", reader);
        }
        if (blendMode == null) {
          throw Util.missingProperty("blendMode", "blendMode", reader);
        }
        if (repGyo == null) {
          throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        BackgroundStickerData result = new BackgroundStickerData(
            id_snippet,
            stickerId,
            thumb,
            image,
            blendMode,
            repGyo,
            isUnlock
        );
        // JSON "categoryId" is stored as sortOrder; when it is absent the current value is written
        // back, which keeps the class default.
        result.setSortOrder(categoryId != null ? categoryId : result.getSortOrder());
        // Applied only when the key appeared, so an explicit null overwrites the default while an
        // absent key leaves it alone.
        if (search_flag != 0) {
          result.setExtraOne(search);
        }
        // field0 to fieldA map one to one onto extraTwo to extraTwelve; a null here can only mean
        // the key was absent, because a JSON null already threw.
        result.setExtraTwo(field0 != null ? field0 : result.getExtraTwo());
        result.setExtraThree(field1 != null ? field1 : result.getExtraThree());
        result.setExtraFour(field2 != null ? field2 : result.getExtraFour());
        result.setExtraFive(field3 != null ? field3 : result.getExtraFive());
        result.setExtraSix(field4 != null ? field4 : result.getExtraSix());
        result.setExtraSeven(field5 != null ? field5 : result.getExtraSeven());
        result.setExtraEight(field6 != null ? field6 : result.getExtraEight());
        result.setExtraNine(field7 != null ? field7 : result.getExtraNine());
        result.setExtraTen(field8 != null ? field8 : result.getExtraTen());
        result.setExtraEleven(field9 != null ? field9 : result.getExtraEleven());
        result.setExtraTwelve(fieldA != null ? fieldA : result.getExtraTwelve());
        return result;
      } else {
        Constructor<BackgroundStickerData> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // Looks up the Kotlin default-argument constructor: the seven properties, then the int
          // mask, then the DefaultConstructorMarker.
          localConstructor = BackgroundStickerData.class.getDeclaredConstructor(long.class, long.class, String.class, String.class, String.class, String.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // These checks run after the constructor lookup, so a missing key still fails with the
        // same missing-property error as on the direct path.
        if (stickerId == null) {
          throw Util.missingProperty("stickerId", "stickerId", reader);
        }
        if (thumb == null) {
          throw Util.missingProperty("thumb", "thumb", reader);
        }
        if (image == null) {
          throw Util.missingProperty("image", "image", reader);
        }
        if (blendMode == null) {
          throw Util.missingProperty("blendMode", "blendMode", reader);
        }
        if (repGyo == null) {
          throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        // The final null fills the marker parameter; a set bit in the mask tells the constructor
        // to ignore the passed id_snippet.
        BackgroundStickerData result2 = localConstructor.newInstance(
            id_snippet,
            stickerId,
            thumb,
            image,
            blendMode,
            repGyo,
            isUnlock,
            mask0_01,
            null
        );
        result2.setSortOrder(categoryId != null ? categoryId : result2.getSortOrder());
        if (search_flag != 0) {
          result2.setExtraOne(search);
        }
        result2.setExtraTwo(field0 != null ? field0 : result2.getExtraTwo());
        result2.setExtraThree(field1 != null ? field1 : result2.getExtraThree());
        result2.setExtraFour(field2 != null ? field2 : result2.getExtraFour());
        result2.setExtraFive(field3 != null ? field3 : result2.getExtraFive());
        result2.setExtraSix(field4 != null ? field4 : result2.getExtraSix());
        result2.setExtraSeven(field5 != null ? field5 : result2.getExtraSeven());
        result2.setExtraEight(field6 != null ? field6 : result2.getExtraEight());
        result2.setExtraNine(field7 != null ? field7 : result2.getExtraNine());
        result2.setExtraTen(field8 != null ? field8 : result2.getExtraTen());
        result2.setExtraEleven(field9 != null ? field9 : result2.getExtraEleven());
        result2.setExtraTwelve(fieldA != null ? fieldA : result2.getExtraTwelve());
        return result2;
      }
    } catch (Throwable restartOffset) {
      // Reflection and Moshi exceptions leave unchanged, so a failure inside the constructor
      // surfaces wrapped in InvocationTargetException.
      throw sneakyThrow(restartOffset);
    }
  }

  @Override public void toJson(JsonWriter writer, BackgroundStickerData value) throws IOException {
    // A null value is handed to NullChecker.reportNull, and nothing is written to the writer.
    if (value == null) {
      NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value.getId());
    writer.name("stickerId");
    idAdapter.toJson(writer, value.getStickerId());
    writer.name("thumb");
    stringAdapter.toJson(writer, value.getThumb());
    writer.name("image");
    stringAdapter.toJson(writer, value.getImage());
    writer.name("blendMode");
    stringAdapter.toJson(writer, value.getBlendMode());
    writer.name("repGyo");
    stringAdapter.toJson(writer, value.getRepGyo());
    writer.name("isUnlock");
    isUnlockAdapter.toJson(writer, value.isUnlock());
    // sortOrder goes out under "categoryId" and extraOne under "search", mirroring the names
    // fromJson reads, so the output can be read back.
    writer.name("categoryId");
    idAdapter.toJson(writer, value.getSortOrder());
    writer.name("search");
    searchAdapter.toJson(writer, value.getExtraOne());
    writer.name("field0");
    stringAdapter.toJson(writer, value.getExtraTwo());
    writer.name("field1");
    stringAdapter.toJson(writer, value.getExtraThree());
    writer.name("field2");
    stringAdapter.toJson(writer, value.getExtraFour());
    writer.name("field3");
    stringAdapter.toJson(writer, value.getExtraFive());
    writer.name("field4");
    stringAdapter.toJson(writer, value.getExtraSix());
    writer.name("field5");
    stringAdapter.toJson(writer, value.getExtraSeven());
    writer.name("field6");
    stringAdapter.toJson(writer, value.getExtraEight());
    writer.name("field7");
    stringAdapter.toJson(writer, value.getExtraNine());
    writer.name("field8");
    stringAdapter.toJson(writer, value.getExtraTen());
    writer.name("field9");
    stringAdapter.toJson(writer, value.getExtraEleven());
    writer.name("fieldA");
    stringAdapter.toJson(writer, value.getExtraTwelve());
    writer.endObject();
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(BackgroundStickerData)";
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast does nothing at runtime, and the RuntimeException return type only lets
    // callers write throw sneakyThrow(...) as the final statement.
    throw (T) thrown;
  }
}
