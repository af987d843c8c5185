/*
 * Converts JSON objects to and from BackgroundFavoriteFilterData using Moshi, with delegate
 * adapters fetched once from the Moshi instance in the constructor and reused on every call.
 * fromJson matches each key against a fixed option list and records in a bitmask which defaultable
 * constructor parameters it has seen. It then calls either the plain constructor or a constructor
 * found by reflection that fills in defaults for the rest; that constructor is cached in a
 * volatile field. The eleven extra strings and the "local" index are not constructor arguments, so
 * setters copy them onto the instance afterwards. writeFilterData emits every property in a fixed
 * key order, and toJson casts its value and passes it on.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFavoriteFilterDataJsonAdapter extends JsonAdapter {
  /**
   * Shared by "id" and "filterId", which are both read and written as primitive longs.
   */
  public final JsonAdapter idAdapter;

  /**
   * Used for every string key that must not be null, including filterName, preview, url, repGyo
   * and field0 to fieldA; fromJson throws if this adapter yields a JSON null.
   */
  public final JsonAdapter stringAdapter;

  /**
   * A single int adapter serves isUnlock, isVideoAd and the "local" extra index.
   */
  public final JsonAdapter isUnlockAdapter;

  /**
   * Used for labelTitle and labelDesc, the only string keys that fromJson accepts as JSON null
   * without throwing.
   */
  public final JsonAdapter labelTitleAdapter;

  /**
   * Adapter for a List of BackgroundFilterData.Label, built from a parameterized type.
   */
  public final JsonAdapter labelListAdapter;

  /**
   * Key order fixes the indices that selectName returns, so "id" is 0 and "local" is 22; inserting
   * or reordering a name shifts every case label in fromJson.
   */
  public final JsonReader.Options options;

  /**
   * Filled lazily on the first read that lacks a defaulted property; volatile makes the stored
   * Constructor visible to other threads, and a race between two threads only repeats the lookup.
   */
  public volatile Constructor constructorCache;

  public BackgroundFavoriteFilterDataJsonAdapter(Moshi moshi) {
    Set noAnnotations = SetsKt.emptySet();
    this.idAdapter = moshi.adapter(long.class, noAnnotations, "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "filterName");
    noAnnotations = SetsKt.emptySet();
    this.isUnlockAdapter = moshi.adapter(int.class, noAnnotations, "isUnlock");
    this.labelTitleAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "labelTitle");
    this.labelListAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundFilterData.Label.class), SetsKt.emptySet(), "labelList");
    this.options = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "isUnlock", "isVideoAd", "labelTitle", "labelList", "labelDesc", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "local");
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    writeFilterData(writer, (BackgroundFavoriteFilterData) value_);
  }

  /**
   * Reads one JSON object and skips unknown keys. A JSON null for any key except labelTitle and
   * labelDesc throws, and a missing filterId, filterName, preview, url or isUnlock throws once the
   * object is closed.
   */
  @Override
  public BackgroundFavoriteFilterData fromJson(JsonReader reader) throws IOException {
    try {
      // Placeholder 0 so the long slot of the reflective call is never unboxed from null; when
      // "id" is absent, its mask bit stays set and the constructor's own default is used instead.
      Long id = 0L;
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
      Integer local = null;
      // All 32 bits start set. Reading a defaulted parameter clears the bit at its constructor
      // position (id 0, repGyo 5, isVideoAd 7, labelTitle 8, labelList 9, labelDesc 10), and any
      // bit still set tells the default-filling constructor to compute that value itself.
      int mask0 = -1;

      reader.beginObject();
      Long filterId = null;
      String filterName = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      Integer isUnlock = null;
      // Same placeholder role as id: the reflective call needs a non-null int here even when the
      // mask marks the parameter as defaulted.
      Integer isVideoAd = 0;
      String labelTitle = null;
      List labelList = null;
      String labelDesc = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unmatched key: skips both the name and its value so the reader is left at the next
          // key.
          case -1:
          reader.skipName();
          reader.skipValue();
          break;
          case 0:
          id = (Long) this.idAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          // -2 is ~1, which clears bit 0 for id.
          mask0 &= -2;
          break;
          case 1:
          filterId = (Long) this.idAdapter.fromJson(reader);
          if (filterId == null) {
            throw Util.unexpectedNull("filterId", "filterId", reader);
          }

          break;
          case 2:
          filterName = (String) this.stringAdapter.fromJson(reader);
          if (filterName == null) {
            throw Util.unexpectedNull("filterName", "filterName", reader);
          }

          break;
          case 3:
          preview = (String) this.stringAdapter.fromJson(reader);
          if (preview == null) {
            throw Util.unexpectedNull("preview", "preview", reader);
          }

          break;
          case 4:
          url = (String) this.stringAdapter.fromJson(reader);
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader);
          }

          break;
          case 5:
          repGyo = (String) this.stringAdapter.fromJson(reader);
          if (repGyo == null) {
            throw Util.unexpectedNull("repGyo", "repGyo", reader);
          }
          // -33 is ~32, which clears bit 5, the constructor position of repGyo.
          mask0 &= -33;
          break;
          case 6:
          isUnlock = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
          }
          break;
          case 7:
          isVideoAd = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (isVideoAd == null) {
            throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
          }
          mask0 &= -129;
          break;
          case 8:
          labelTitle = (String) this.labelTitleAdapter.fromJson(reader);
          // The bit is cleared even when the value read is null, so an explicit JSON null reaches
          // the constructor as null rather than as the default.
          mask0 &= -257;
          break;
          case 9:
          labelList = (List) this.labelListAdapter.fromJson(reader);
          if (labelList == null) {
            throw Util.unexpectedNull("labelList", "labelList", reader);
          }
          mask0 &= -513;
          break;
          case 10:
          labelDesc = (String) this.labelTitleAdapter.fromJson(reader);
          mask0 &= -1025;
          break;
          case 11:
          field0 = (String) this.stringAdapter.fromJson(reader);
          if (field0 == null) {
            throw Util.unexpectedNull("field0", "field0", reader);
          }
          // Here continue has the same effect as break, because nothing follows the switch in the
          // loop body.
          continue;
          case 12:
          field1 = (String) this.stringAdapter.fromJson(reader);
          if (field1 == null) {
            throw Util.unexpectedNull("field1", "field1", reader);
          }

          break;
          case 13:
          field2 = (String) this.stringAdapter.fromJson(reader);
          if (field2 == null) {
            throw Util.unexpectedNull("field2", "field2", reader);
          }

          break;
          case 14:
          field3 = (String) this.stringAdapter.fromJson(reader);
          if (field3 == null) {
            throw Util.unexpectedNull("field3", "field3", reader);
          }

          break;
          case 15:
          field4 = (String) this.stringAdapter.fromJson(reader);
          if (field4 == null) {
            throw Util.unexpectedNull("field4", "field4", reader);
          }

          break;
          case 16:
          field5 = (String) this.stringAdapter.fromJson(reader);
          if (field5 == null) {
            throw Util.unexpectedNull("field5", "field5", reader);
          }

          break;
          case 17:
          field6 = (String) this.stringAdapter.fromJson(reader);
          if (field6 == null) {
            throw Util.unexpectedNull("field6", "field6", reader);
          }

          break;
          case 18:
          field7 = (String) this.stringAdapter.fromJson(reader);
          if (field7 == null) {
            throw Util.unexpectedNull("field7", "field7", reader);
          }

          break;
          case 19:
          field8 = (String) this.stringAdapter.fromJson(reader);
          if (field8 == null) {
            throw Util.unexpectedNull("field8", "field8", reader);
          }

          break;
          case 20:
          field9 = (String) this.stringAdapter.fromJson(reader);
          if (field9 == null) {
            throw Util.unexpectedNull("field9", "field9", reader);
          }

          break;
          case 21:
          fieldA = (String) this.stringAdapter.fromJson(reader);
          if (fieldA == null) {
            throw Util.unexpectedNull("fieldA", "fieldA", reader);
          }

          break;
          case 22:
          local = (Integer) this.isUnlockAdapter.fromJson(reader);
          if (local == null) {
            throw Util.unexpectedNull("local", "local", reader);
          }

          break;
          default:
          break;
        }

      }
      // Consumes the closing brace; the required-property checks below run only after the whole
      // object has been read.
      reader.endObject();
      Constructor localConstructor;
      BackgroundFavoriteFilterData filterData;
      // Not every defaulted property was read: go through the synthetic constructor that fills in the defaults
      if(mask0 != -1954){
        localConstructor = this.constructorCache;
        if (localConstructor == null) {
          // The eleven property types in declaration order, followed by the int mask and the
          // marker type; any change to the data class constructor must be mirrored here and in the
          // argument array.
          Class[] arrayOfClass = new Class[13];
          arrayOfClass[0] = long.class;
          arrayOfClass[1] = long.class;
          arrayOfClass[2] = String.class;
          arrayOfClass[3] = String.class;
          arrayOfClass[4] = String.class;
          arrayOfClass[5] = String.class;
          arrayOfClass[6] = int.class;
          arrayOfClass[7] = int.class;
          arrayOfClass[8] = String.class;
          arrayOfClass[9] = List.class;
          arrayOfClass[10] = String.class;
          arrayOfClass[11] = int.class;
          arrayOfClass[12] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          localConstructor = (Constructor)BackgroundFavoriteFilterData.class.getDeclaredConstructor(arrayOfClass);
          this.constructorCache = localConstructor;
        }

        Object[] arrayOfTempObjects = new Object[13];

        arrayOfTempObjects[0] = id;


        // Required properties are checked while the array is filled, so the error names the first
        // missing one in constructor order.
        if (filterId == null) {
          throw Util.missingProperty("filterId", "filterId", reader);
        }
        arrayOfTempObjects[1] = filterId;
        if (filterName == null) {
          throw Util.missingProperty("filterName", "filterName", reader);
        }
        arrayOfTempObjects[2] = filterName;
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        arrayOfTempObjects[3] = preview;
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        arrayOfTempObjects[4] = url;
        arrayOfTempObjects[5] = repGyo;
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        arrayOfTempObjects[6] = isUnlock;
        arrayOfTempObjects[7] = isVideoAd;
        arrayOfTempObjects[8] = labelTitle;
        arrayOfTempObjects[9] = labelList;
        arrayOfTempObjects[10] = labelDesc;
        // The mask sits right after the properties, so the constructor knows which of the earlier
        // slots to replace with defaults.
        arrayOfTempObjects[11] = mask0;
        // The marker slot always takes null; only its declared type matters, because it selects
        // this constructor.
        arrayOfTempObjects[12] = null;
        // An exception thrown inside the constructor arrives wrapped by reflection and is passed
        // on by the catch below.
        filterData = (BackgroundFavoriteFilterData) localConstructor.newInstance(arrayOfTempObjects);
      }else{
        // Repeats the checks from the other branch, because the direct call unboxes filterId and
        // isUnlock into primitives.
        if (filterId == null) {
          throw Util.missingProperty("filterId", "filterId", reader);
        }
        if (filterName == null) {
          throw Util.missingProperty("filterName", "filterName", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        // A direct call with no reflection; every defaulted local has been read here, although
        // labelTitle and labelDesc may still be null.
        filterData = new BackgroundFavoriteFilterData(
            id, filterId, filterName, preview,
            url, repGyo,
            isUnlock,
            isVideoAd,
            labelTitle,
            labelList,
            labelDesc);
      }
      // A key absent from the JSON keeps the value the new instance already holds, because its own
      // getter result is written back.
      filterData.setExtra1(field0 == null ? filterData.getExtra1() : field0);
      filterData.setExtra2(field1 == null ? filterData.getExtra2() : field1);
      filterData.setExtra3(field2 == null ? filterData.getExtra3() : field2);
      filterData.setExtra4(field3 == null ? filterData.getExtra4() : field3);
      filterData.setExtra5(field4 == null ? filterData.getExtra5() : field4);
      filterData.setExtra6(field5 == null ? filterData.getExtra6() : field5);
      filterData.setExtra7(field6 == null ? filterData.getExtra7() : field6);
      filterData.setExtra8(field7 == null ? filterData.getExtra8() : field7);
      filterData.setExtra9(field8 == null ? filterData.getExtra9() : field8);
      filterData.setExtra10(field9 == null ? filterData.getExtra10() : field9);
      filterData.setExtra11(fieldA == null ? filterData.getExtra11() : fieldA);
      filterData.setExtraIndex(local == null ? filterData.getExtraIndex() : local);
      return filterData;
    } catch (Throwable e) {
      // Catching Throwable lets IOException, Moshi data errors and reflection exceptions leave
      // unchanged through rethrowUnchecked, which always throws and never returns.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Writes every key in the same order as the options list, including labelTitle and labelDesc
   * when they are null.
   */
  public void writeFilterData(JsonWriter writer, BackgroundFavoriteFilterData value_) throws IOException {
    if (value_ == null) {
      // A null value is reported through NullChecker.fail, and nothing is written to the writer.
      NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    // Primitive getter results are boxed because the delegate adapters take Object values.
    this.idAdapter.toJson(writer, Long.valueOf(value_.getId()));
    writer.name("filterId");
    this.idAdapter.toJson(writer, Long.valueOf(value_.getFilterId()));
    writer.name("filterName");
    this.stringAdapter.toJson(writer, value_.getFilterName());
    writer.name("preview");
    this.stringAdapter.toJson(writer, value_.getPreview());
    writer.name("url");
    this.stringAdapter.toJson(writer, value_.getUrl());
    writer.name("repGyo");
    this.stringAdapter.toJson(writer, value_.getRepGyo());
    writer.name("isUnlock");
    this.isUnlockAdapter.toJson(writer, Integer.valueOf(value_.isUnlock()));
    writer.name("isVideoAd");
    this.isUnlockAdapter.toJson(writer, Integer.valueOf(value_.isVideoAd()));
    writer.name("labelTitle");
    this.labelTitleAdapter.toJson(writer, value_.getLabelTitle());
    writer.name("labelList");
    this.labelListAdapter.toJson(writer, value_.getLabelList());
    writer.name("labelDesc");
    this.labelTitleAdapter.toJson(writer, value_.getLabelDesc());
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
    // A capacity of 50 is the exact length of the result: 20 characters for GeneratedJsonAdapter,
    // 2 for the parentheses and 28 for the type name.
    StringBuilder builder = new StringBuilder(50);
    builder.append("GeneratedJsonAdapter").append("(").append("BackgroundFavoriteFilterData").append(")");
    return builder.toString();
  }

  // Rethrows checked exceptions from reflection without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to the type parameter is erased, so the original throwable is thrown as it is while
    // the compiler treats it as unchecked.
    throw (T) thrown;
  }
}
