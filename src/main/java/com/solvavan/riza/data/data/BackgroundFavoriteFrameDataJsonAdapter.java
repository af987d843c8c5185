/*
 * Maps JSON objects to and from BackgroundFavoriteFrameData using Moshi, with delegate adapters
 * fetched once in the constructor and reused on every call. fromJson matches keys against a fixed
 * option list and tracks in a bitmask which of the four defaultable constructor parameters
 * appeared. It builds the object either through the plain constructor or through a cached
 * constructor, found by reflection, that supplies defaults for the rest. isMore, the eleven extra
 * strings and the "local" index are not constructor arguments, so setters apply them afterwards.
 * writeFrameData emits all properties in option-list order, and toJson casts its value and passes
 * it on.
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

public final class BackgroundFavoriteFrameDataJsonAdapter extends JsonAdapter {
  /**
   * Reads and writes both "id" and "templateId" as primitive longs.
   */
  public final JsonAdapter idAdapter;

  /**
   * Handles preview, url, name, repGyo and the field0 to fieldA extras; fromJson rejects any JSON
   * null this adapter yields.
   */
  public final JsonAdapter stringAdapter;

  /**
   * Kept apart from stringAdapter because collectPreview is the one string that reading accepts as
   * JSON null.
   */
  public final JsonAdapter collectPreviewAdapter;

  /**
   * A single int adapter serves isUnlock, isVideoAd and the "local" extra index.
   */
  public final JsonAdapter isUnlockAdapter;

  /**
   * Boolean adapter used only for isMore.
   */
  public final JsonAdapter isMoreAdapter;

  /**
   * selectName returns positions in this list, so "isMore" is 9 and "local" is 21; the switch in
   * fromJson depends on this exact order.
   */
  public final JsonReader.Options options;

  /**
   * Filled on the first read that needs defaults; volatile makes it visible to other threads, and
   * a race only repeats the lookup.
   */
  public volatile Constructor constructorCache;

  public BackgroundFavoriteFrameDataJsonAdapter(Moshi moshi) {
    Set noAnnotations = SetsKt.emptySet();
    this.idAdapter = moshi.adapter(long.class, noAnnotations, "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "preview");
    this.collectPreviewAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "collectPreview");
    noAnnotations = SetsKt.emptySet();
    this.isUnlockAdapter = moshi.adapter(int.class, noAnnotations, "isUnlock");
    noAnnotations = SetsKt.emptySet();
    this.isMoreAdapter = moshi.adapter(boolean.class, noAnnotations, "isMore");
    this.options = JsonReader.Options.of("id", "templateId", "preview", "collectPreview", "url", "name", "repGyo", "isUnlock", "isVideoAd", "isMore", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "local");
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    writeFrameData(writer, (BackgroundFavoriteFrameData) value_);
  }

  /**
   * Throws for a JSON null on any key other than collectPreview, and after the closing brace for a
   * missing templateId, preview, url, name or isUnlock; unknown keys are ignored.
   */
  @Override
  public BackgroundFavoriteFrameData fromJson(JsonReader reader) throws IOException {
    try {
      // A non-null placeholder so the long slot of the reflective call can be unboxed; the
      // constructor's default replaces it when the "id" bit is still set.
      Long id = 0L;
      String extra1 = null;
      String extra2 = null;
      String extra3 = null;
      String extra4 = null;
      String extra5 = null;
      String extra6 = null;
      String extra7 = null;
      String extra8 = null;
      String extra9 = null;
      String extra10 = null;
      String extra11 = null;
      Integer extraIndex = null;
      // All bits start set. Reading id clears bit 0, collectPreview bit 3, repGyo bit 6 and
      // isVideoAd bit 8, matching the constructor positions of those parameters.
      int mask0 = -1;

      reader.beginObject();
      Long templateId = null;
      String preview = null;
      String collectPreview = null;
      String url = null;
      String name = null;
      String repGyo = null;
      Integer isUnlock = null;
      // Placeholder 0, needed for the same unboxing reason as id.
      Integer isVideoAd = 0;
      // Null here means the key was not in the JSON, in which case the instance keeps its own
      // isMore value.
      Boolean isMore = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Skips the unmatched name and its value so parsing resumes at the next key.
          case -1:
          reader.skipName();
          reader.skipValue();
          break;
          case 0:
          id = (Long) this.idAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          mask0 &= -2;
          break;
          case 1:
          templateId = (Long) this.idAdapter.fromJson(reader);
          if (templateId == null) {
            throw Util.unexpectedNull("templateId", "templateId", reader);
          }

          break;
          case 2:
          preview = (String) this.stringAdapter.fromJson(reader);
          if (preview == null) {
            throw Util.unexpectedNull("preview", "preview", reader);
          }

          break;
          case 3:
          collectPreview = (String) this.collectPreviewAdapter.fromJson(reader);
          // -9 is ~8, since collectPreview is parameter 3; the bit is cleared even for an explicit
          // null, which is then passed on instead of the default.
          mask0 &= -9;
          break;
          case 4:
          url = (String) this.stringAdapter.fromJson(reader);
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader);
          }

          break;
          case 5:
          name = (String) this.stringAdapter.fromJson(reader);
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader);
          }

          break;
          case 6:
          repGyo = (String) this.stringAdapter.fromJson(reader);
          if (repGyo == null) {
            throw Util.unexpectedNull("repGyo", "repGyo", reader);
          }
          // -65 is ~64, bit 6 for repGyo.
          mask0 &= -65;
          break;
          case 7:
          isUnlock = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
          }
          break;
          case 8:
          isVideoAd = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (isVideoAd == null) {
            throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
          }
          // -257 is ~256, bit 8 for isVideoAd.
          mask0 &= -257;
          break;
          case 9:
          isMore = (Boolean) this.isMoreAdapter.fromJson(reader);
          if (isMore == null) {
            throw Util.unexpectedNull("isMore", "isMore", reader);
          }

          break;
          case 10:
          extra1 = (String) this.stringAdapter.fromJson(reader);
          if (extra1 == null) {
            // Error messages use the JSON key ("field0") rather than the local name, so a report
            // matches the input document.
            throw Util.unexpectedNull("field0", "field0", reader);
          }
          // Acts like break, because the loop body ends after the switch.
          continue;
          case 11:
          extra2 = (String) this.stringAdapter.fromJson(reader);
          if (extra2 == null) {
            throw Util.unexpectedNull("field1", "field1", reader);
          }

          break;
          case 12:
          extra3 = (String) this.stringAdapter.fromJson(reader);
          if (extra3 == null) {
            throw Util.unexpectedNull("field2", "field2", reader);
          }

          break;
          case 13:
          extra4 = (String) this.stringAdapter.fromJson(reader);
          if (extra4 == null) {
            throw Util.unexpectedNull("field3", "field3", reader);
          }

          break;
          case 14:
          extra5 = (String) this.stringAdapter.fromJson(reader);
          if (extra5 == null) {
            throw Util.unexpectedNull("field4", "field4", reader);
          }

          break;
          case 15:
          extra6 = (String) this.stringAdapter.fromJson(reader);
          if (extra6 == null) {
            throw Util.unexpectedNull("field5", "field5", reader);
          }

          break;
          case 16:
          extra7 = (String) this.stringAdapter.fromJson(reader);
          if (extra7 == null) {
            throw Util.unexpectedNull("field6", "field6", reader);
          }

          break;
          case 17:
          extra8 = (String) this.stringAdapter.fromJson(reader);
          if (extra8 == null) {
            throw Util.unexpectedNull("field7", "field7", reader);
          }

          break;
          case 18:
          extra9 = (String) this.stringAdapter.fromJson(reader);
          if (extra9 == null) {
            throw Util.unexpectedNull("field8", "field8", reader);
          }

          break;
          case 19:
          extra10 = (String) this.stringAdapter.fromJson(reader);
          if (extra10 == null) {
            throw Util.unexpectedNull("field9", "field9", reader);
          }

          break;
          case 20:
          extra11 = (String) this.stringAdapter.fromJson(reader);
          if (extra11 == null) {
            throw Util.unexpectedNull("fieldA", "fieldA", reader);
          }

          break;
          case 21:
          extraIndex = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (extraIndex == null) {
            throw Util.unexpectedNull("local", "local", reader);
          }

          break;
          default:
          break;
        }

      }
      // The required-property checks below run only after the whole object has been consumed.
      reader.endObject();
      Constructor localConstructor;
      BackgroundFavoriteFrameData frameData;
      // Not every defaulted property was read: go through the synthetic constructor that fills in the defaults
      if(mask0 != -330){
        localConstructor = this.constructorCache;
        if (localConstructor == null) {
          // The nine property types in constructor order, followed by the int mask and the marker
          // type; this list and the data class constructor must change together.
          Class[] arrayOfClass = new Class[11];
          arrayOfClass[0] = long.class;
          arrayOfClass[1] = long.class;
          arrayOfClass[2] = String.class;
          arrayOfClass[3] = String.class;
          arrayOfClass[4] = String.class;
          arrayOfClass[5] = String.class;
          arrayOfClass[6] = String.class;
          arrayOfClass[7] = int.class;
          arrayOfClass[8] = int.class;
          arrayOfClass[9] = int.class;
          arrayOfClass[10] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          localConstructor = (Constructor)BackgroundFavoriteFrameData.class.getDeclaredConstructor(arrayOfClass);
          this.constructorCache = localConstructor;
        }

        Object[] arrayOfTempObjects = new Object[11];
        arrayOfTempObjects[0] = id;
        // Checks run while the array is filled, so the reported property is the first missing one
        // in constructor order.
        if (templateId == null) {
          throw Util.missingProperty("templateId", "templateId", reader);
        }
        arrayOfTempObjects[1] = templateId;

        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        arrayOfTempObjects[2] = preview;
        arrayOfTempObjects[3] = collectPreview;
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        arrayOfTempObjects[4] = url;
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        }
        arrayOfTempObjects[5] = name;
        arrayOfTempObjects[6] = repGyo;
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        arrayOfTempObjects[7] = isUnlock;
        arrayOfTempObjects[8] = isVideoAd;
        // Slot 9 carries the mask that tells the constructor which of slots 0 to 8 to replace with
        // defaults.
        arrayOfTempObjects[9] = mask0;
        // The marker argument is always null; its declared type only serves to pick this
        // constructor.
        arrayOfTempObjects[10] = null;
        // Exceptions thrown inside the constructor arrive wrapped by reflection and leave through
        // the catch below.
        frameData = (BackgroundFavoriteFrameData) localConstructor.newInstance(arrayOfTempObjects);
      }else{
        // Repeated here because the direct call unboxes templateId and isUnlock into primitives.
        if (templateId == null) {
          throw Util.missingProperty("templateId", "templateId", reader);
        }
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
        // A plain call made when every defaulted property was read; collectPreview may still be
        // null here.
        frameData = new BackgroundFavoriteFrameData(
            id, templateId, preview,
            collectPreview, url, name,
            repGyo, isUnlock, isVideoAd);
      }
      // isMore is applied through a setter; if it was absent from the JSON, the value the new
      // instance already holds is written back.
      frameData.setMore(isMore == null ? frameData.isMore() : isMore);
      // Each extra keeps the constructed instance's current value unless its key was present.
      frameData.setExtra1(extra1 == null ? frameData.getExtra1() : extra1);
      frameData.setExtra2(extra2 == null ? frameData.getExtra2() : extra2);
      frameData.setExtra3(extra3 == null ? frameData.getExtra3() : extra3);
      frameData.setExtra4(extra4 == null ? frameData.getExtra4() : extra4);
      frameData.setExtra5(extra5 == null ? frameData.getExtra5() : extra5);
      frameData.setExtra6(extra6 == null ? frameData.getExtra6() : extra6);
      frameData.setExtra7(extra7 == null ? frameData.getExtra7() : extra7);
      frameData.setExtra8(extra8 == null ? frameData.getExtra8() : extra8);
      frameData.setExtra9(extra9 == null ? frameData.getExtra9() : extra9);
      frameData.setExtra10(extra10 == null ? frameData.getExtra10() : extra10);
      frameData.setExtra11(extra11 == null ? frameData.getExtra11() : extra11);
      frameData.setExtraIndex(extraIndex == null ? frameData.getExtraIndex() : extraIndex);
      return frameData;
    } catch (Throwable e) {
      // Every throwable, checked ones included, passes through rethrowUnchecked unchanged, and
      // that method never returns normally.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Writes all keys in option-list order; collectPreview is written even when it is null.
   */
  public void writeFrameData(JsonWriter writer, BackgroundFavoriteFrameData value_) throws IOException {
    if (value_ == null) {
      // A null value is reported through NullChecker.fail, and nothing is written.
      NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    this.idAdapter.toJson(writer, Long.valueOf(value_.getId()));
    writer.name("templateId");
    this.idAdapter.toJson(writer, Long.valueOf(value_.getTemplateId()));
    writer.name("preview");
    this.stringAdapter.toJson(writer, value_.getPreview());
    writer.name("collectPreview");
    this.collectPreviewAdapter.toJson(writer, value_.getCollectPreview());
    writer.name("url");
    this.stringAdapter.toJson(writer, value_.getUrl());
    writer.name("name");
    this.stringAdapter.toJson(writer, value_.getName());
    writer.name("repGyo");
    this.stringAdapter.toJson(writer, value_.getRepGyo());
    writer.name("isUnlock");
    this.isUnlockAdapter.toJson(writer, Integer.valueOf(value_.isUnlock()));
    writer.name("isVideoAd");
    this.isUnlockAdapter.toJson(writer, Integer.valueOf(value_.isVideoAd()));
    writer.name("isMore");
    // Boolean and numeric getter results are boxed for the Object-typed delegate adapters.
    this.isMoreAdapter.toJson(writer, Boolean.valueOf(value_.isMore()));
    writer.name("field0");
    this.stringAdapter.toJson(writer, value_.getExtra1());
    writer.name("field1");
    this.stringAdapter.toJson(writer, value_.getExtra2());
    writer.name("field2");
    this.stringAdapter.toJson(writer, value_.getExtra3());
    writer.name("field3");
    this.stringAdapter.toJson(writer, value_.getExtra4());
    writer.name("field4");
    this.stringAdapter.toJson(writer, value_.getExtra5());
    writer.name("field5");
    this.stringAdapter.toJson(writer, value_.getExtra6());
    writer.name("field6");
    this.stringAdapter.toJson(writer, value_.getExtra7());
    writer.name("field7");
    this.stringAdapter.toJson(writer, value_.getExtra8());
    writer.name("field8");
    this.stringAdapter.toJson(writer, value_.getExtra9());
    writer.name("field9");
    this.stringAdapter.toJson(writer, value_.getExtra10());
    writer.name("fieldA");
    this.stringAdapter.toJson(writer, value_.getExtra11());
    writer.name("local");
    this.isUnlockAdapter.toJson(writer, Integer.valueOf(value_.getExtraIndex()));
    writer.endObject();
  }

  public String toString() {
    // 49 equals the length of the result: 20 characters for GeneratedJsonAdapter, 2 for the
    // parentheses and 27 for the type name.
    StringBuilder builder = new StringBuilder(49);
    builder.append("GeneratedJsonAdapter").append("(").append("BackgroundFavoriteFrameData").append(")");
    return builder.toString();
  }

  // Rethrows checked exceptions from reflection without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to the type parameter is erased, so the throwable is rethrown as it is without a
    // checked-exception declaration.
    throw (T) thrown;
  }
}
