/*
 * Reads and writes CameraFaceFilterData as a JSON object with 27 keys, using Moshi adapters built
 * once in the constructor. fromJson matches each key to its position in options and stores it in a
 * local. It then builds the object in two stages. The first twelve keys go to a constructor: the
 * plain one when every defaulted key was present, otherwise one found by reflection that takes a
 * bit mask of absent parameters. The other fifteen keys are applied through setters, and where a
 * key was absent the value the constructor produced is kept. toJson writes all 27 keys from the
 * getters in the same order, so its output reads back with the same mapping.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * Each instance holds one adapter per value type it needs, and each fromJson or toJson call works
 * only on its arguments and locals, apart from the lazily filled constructorRef.
 */
public final class CameraFaceFilterDataJsonAdapter extends JsonAdapter {
  /**
   * selectName returns a key's position in this list, and the switch in fromJson uses those
   * positions as case labels, so reordering or inserting names here shifts every case.
   */
  public final JsonReader.Options options;

  /**
   * Shared by the id, faceStickerId and categoryId keys.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  /**
   * Requests the same String type as stringAdapter; the difference lies only in use: results from
   * this adapter are stored as they come, null included, while every stringAdapter result is
   * null-checked in fromJson.
   */
  public final JsonAdapter<String> nullableStringAdapter;

  public final JsonAdapter<List<String>> listOfStringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Filled the first time the defaulting constructor is needed and reused afterwards; volatile so
   * a reference stored by one thread is seen by others, and concurrent first calls only repeat the
   * lookup.
   */
  public volatile Constructor<CameraFaceFilterData> constructorRef;

  public CameraFaceFilterDataJsonAdapter(Moshi moshi) {
    options =
        JsonReader.Options.of("id", "faceStickerId", "faceStickerName", "faceStickerColor", "preview", "url", "groupPreviewList", "repGyo", "productType", "isUnlock", "labelTitle", "labelSubTitle", "categoryId", "search", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA", "favorite", "isFavoriteCategory");
    longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "faceStickerName");
    nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "faceStickerColor");
    listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "groupPreviewList");
    intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
    booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "favorite");
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
    // The cast throws ClassCastException for a non-null object of another type; null passes the
    // cast and reaches the null branch of writeFaceFilterData.
    writeFaceFilterData(jsonWriter, (CameraFaceFilterData) obj);
  }

  @Override
  public CameraFaceFilterData fromJson(JsonReader reader) throws IOException {
    try {
      // Stays 0 unless "id" is read; when it is absent, bit 0 of mask1 stays set and the
      // constructor default replaces this 0.
      long id = 0L;
      reader.beginObject();
      // Each defaulted constructor parameter keeps its bit set until it is read.
      int mask1 = -1;
      // Set when "search" was present, even if its value was null.
      int mask0 = 0;
      // These boxed locals stay null until their key is read, and keys that reject JSON null can
      // use null later as the sign that the key was absent.
      String faceStickerColor = null;
      Long faceStickerId = null;
      Long categoryId = null;
      String faceStickerName = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      String labelTitle = null;
      String labelSubTitle = null;
      String search = null;
      String extraText1 = null;
      String extraText2 = null;
      String extraText3 = null;
      String extraText4 = null;
      String extraText5 = null;
      String extraText6 = null;
      String extraText7 = null;
      String extraText8 = null;
      String extraText9 = null;
      String extraText10 = null;
      String extraText11 = null;
      List groupPreviewList = null;
      Integer productType = null;
      Integer isUnlock = null;
      Boolean favorite = null;
      Boolean isSelected = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            // Unknown keys are skipped along with their values; control then falls into default,
            // which only breaks.
            reader.skipName();
            reader.skipValue();
          default:
            break;
          case 0:
            // Required key with no default: a JSON null fails here, and absence fails after the
            // loop with missingProperty.
            Long idl = longAdapter.fromJson(reader);
            if (idl == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            id = idl;
            // Clearing bit 0 tells the constructor that id was supplied.
            mask1 = mask1 & ~1;
            break;
          case 1:
            Long faceStickerIdl = longAdapter.fromJson(reader);
            if (faceStickerIdl == null) {
              throw Util.unexpectedNull("faceStickerId", "faceStickerId", reader);
            }
            faceStickerId = faceStickerIdl;
            break;
          case 2:
            String faceStickerNames = stringAdapter.fromJson(reader);
            if (faceStickerNames == null) {
              throw Util.unexpectedNull("faceStickerName", "faceStickerName", reader);
            }
            faceStickerName = faceStickerNames;
            break;
          case 3:
            // May be null; clearing bit 3 records presence even for a null value, so an explicit
            // null replaces the default.
            faceStickerColor = nullableStringAdapter.fromJson(reader);
            mask1 = mask1 & ~8;
            break;
          case 4:
            String previews = stringAdapter.fromJson(reader);
            if (previews == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }
            preview = previews;
            break;
          case 5:
            String urls = stringAdapter.fromJson(reader);
            if (urls == null) {
              throw Util.unexpectedNull("url", "url", reader);
            }
            url = urls;
            break;
          case 6:
            List groupPreviewLists = listOfStringAdapter.fromJson(reader);
            if (groupPreviewLists == null) {
              throw Util.unexpectedNull("groupPreviewList", "groupPreviewList", reader);
            }
            groupPreviewList = groupPreviewLists;
            break;
          case 7:
            String repGyos = stringAdapter.fromJson(reader);
            if (repGyos == null) {
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            }
            repGyo = repGyos;
            break;
          case 8:
            Integer productTypes = intAdapter.fromJson(reader);
            if (productTypes == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
            }
            productType = productTypes;
            break;
          case 9:
            Integer isUnlocks = intAdapter.fromJson(reader);
            if (isUnlocks == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            isUnlock = isUnlocks;
            break;
          case 10:
            labelTitle = nullableStringAdapter.fromJson(reader);
            // Bits 10 and 11 match labelTitle and labelSubTitle, the eleventh and twelfth
            // constructor parameters, just as bits 0 and 3 match id and faceStickerColor.
            mask1 = mask1 & ~1024;
            break;
          case 11:
            labelSubTitle = nullableStringAdapter.fromJson(reader);
            mask1 = mask1 & ~2048;
            break;
          case 12:
            // categoryId is not a constructor parameter, so it clears no mask bit; it is applied
            // after construction with setSortOrder.
            Long categoryIds = longAdapter.fromJson(reader);
            if (categoryIds == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            categoryId = categoryIds;
            break;
          case 13:
            search = nullableStringAdapter.fromJson(reader);
            mask0 = 1;
            break;
          case 14:
            // The keys field0 through fieldA reject null and carry no mask bit; after construction
            // they feed setExtraText1 through setExtraText11.
            String extraText1s = stringAdapter.fromJson(reader);
            if (extraText1s == null) {
              throw Util.unexpectedNull("field0", "field0", reader);
            }
            extraText1 = extraText1s;
            break;
          case 15:
            String extraText2s = stringAdapter.fromJson(reader);
            if (extraText2s == null) {
              throw Util.unexpectedNull("field1", "field1", reader);
            }
            extraText2 = extraText2s;
            break;
          case 16:
            String extraText3s = stringAdapter.fromJson(reader);
            if (extraText3s == null) {
              throw Util.unexpectedNull("field2", "field2", reader);
            }
            extraText3 = extraText3s;
            break;
          case 17:
            String extraText4s = stringAdapter.fromJson(reader);
            if (extraText4s == null) {
              throw Util.unexpectedNull("field3", "field3", reader);
            }
            extraText4 = extraText4s;
            break;
          case 18:
            String extraText5s = stringAdapter.fromJson(reader);
            if (extraText5s == null) {
              throw Util.unexpectedNull("field4", "field4", reader);
            }
            extraText5 = extraText5s;
            break;
          case 19:
            String extraText6s = stringAdapter.fromJson(reader);
            if (extraText6s == null) {
              throw Util.unexpectedNull("field5", "field5", reader);
            }
            extraText6 = extraText6s;
            break;
          case 20:
            String extraText7s = stringAdapter.fromJson(reader);
            if (extraText7s == null) {
              throw Util.unexpectedNull("field6", "field6", reader);
            }
            extraText7 = extraText7s;
            break;
          case 21:
            String extraText8s = stringAdapter.fromJson(reader);
            if (extraText8s == null) {
              throw Util.unexpectedNull("field7", "field7", reader);
            }
            extraText8 = extraText8s;
            break;
          case 22:
            String extraText9s = stringAdapter.fromJson(reader);
            if (extraText9s == null) {
              throw Util.unexpectedNull("field8", "field8", reader);
            }
            extraText9 = extraText9s;
            break;
          case 23:
            String extraText10s = stringAdapter.fromJson(reader);
            if (extraText10s == null) {
              throw Util.unexpectedNull("field9", "field9", reader);
            }
            extraText10 = extraText10s;
            break;
          case 24:
            String extraText11s = stringAdapter.fromJson(reader);
            if (extraText11s == null) {
              throw Util.unexpectedNull("fieldA", "fieldA", reader);
            }
            extraText11 = extraText11s;
            break;
          case 25:
            // After construction, favorite feeds setEnabled and isFavoriteCategory feeds
            // setSelected.
            Boolean favorites = booleanAdapter.fromJson(reader);
            if (favorites == null) {
              throw Util.unexpectedNull("favorite", "favorite", reader);
            }
            favorite = favorites;
            break;
          case 26:
            Boolean isSelecteds = booleanAdapter.fromJson(reader);
            if (isSelecteds == null) {
              throw Util.unexpectedNull("isFavoriteCategory", "isFavoriteCategory", reader);
            }
            isSelected = isSelecteds;
            break;
        }
      }
      // Consumes the closing brace; all missing-property checks run only after the whole object
      // has been read.
      reader.endObject();
      // The value tested below is -1 with bits 1, 8, 1024 and 2048 cleared: -1 - (1 + 8 + 1024 +
      // 2048) = -3082. Only a payload with id, faceStickerColor, labelTitle and labelSubTitle all
      // present selects the plain constructor; missing any one of them leaves its bit set and
      // takes the reflective branch.
      CameraFaceFilterData localObject;
      // All defaulted parameters were present, so the primary constructor can be used.
      if (mask1 == -3082) {
        // Bit 0 is clear on this path, so id holds the value read from JSON.
        long mid = id;
        // Both branches check the eight keys that have no default in the same order, so the first
        // absent key in that order is the one reported.
        if (faceStickerId == null) {
          throw Util.missingProperty("faceStickerId", "faceStickerId", reader);
        }
        long mfaceStickerId = faceStickerId;
        if (faceStickerName == null) {
          throw Util.missingProperty("faceStickerName", "faceStickerName", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (groupPreviewList == null) {
          throw Util.missingProperty("groupPreviewList", "groupPreviewList", reader);
        }
        if (repGyo == null) {
          throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        }
        // Unboxed only after the null check above.
        int mproductType = productType.intValue();
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        int misUnlock = isUnlock.intValue();
        localObject = new CameraFaceFilterData(mid, mfaceStickerId, faceStickerName, faceStickerColor, preview, url, groupPreviewList, repGyo, mproductType, misUnlock, labelTitle, labelSubTitle);
      } else {
        // Synthetic constructor that fills in defaults for the parameters whose mask bits are set.
        Constructor constructor = constructorRef;
        if (constructor == null) {
          Class<CameraFaceFilterData> clazz = CameraFaceFilterData.class;
          // Parameter types are the twelve constructor types followed by an int mask and the
          // marker type, matching the arguments passed to newInstance below.
          Constructor<CameraFaceFilterData> constructorl = clazz.getDeclaredConstructor(long.class, long.class, String.class, String.class, String.class, String.class, List.class, String.class, int.class, int.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = constructorl;
          constructor = constructorl;
        }
        // The lookup above runs before these checks, so a payload missing a required key still
        // resolves and caches the constructor.
        if (faceStickerId == null) {
          throw Util.missingProperty("faceStickerId", "faceStickerId", reader);
        }
        if (faceStickerName == null) {
          throw Util.missingProperty("faceStickerName", "faceStickerName", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (groupPreviewList == null) {
          throw Util.missingProperty("groupPreviewList", "groupPreviewList", reader);
        }
        if (repGyo == null) {
          throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        // mask1 is passed unchanged. For example, with only labelSubTitle absent it is -1 - (1 + 8
        // + 1024) = -1034, which leaves bit 11 set so that parameter takes its default instead of
        // the null passed for it.
        localObject = (CameraFaceFilterData) constructor.newInstance(id, faceStickerId, faceStickerName, faceStickerColor, preview, url, groupPreviewList, repGyo, productType, isUnlock, labelTitle, labelSubTitle, mask1, null);
      }
      CameraFaceFilterData categoryId1 = localObject;
      // An absent categoryId re-applies the sort order the constructor produced; a present one
      // overwrites it.
      long categoryId2 = categoryId != null ? categoryId : localObject.getSortOrder();
      categoryId1.setSortOrder(categoryId2);
      // Only a present "search" key calls setDisplayName, so absence keeps the constructed display
      // name while an explicit JSON null sets it to null.
      if (mask0 != 0) {
        categoryId1.setDisplayName(search);
      }
      // Each extra text is null only when its key was absent, because a present null already
      // threw; in that case the constructed value is set back unchanged.
      categoryId1.setExtraText1(extraText1 == null ? localObject.getExtraText1() : extraText1);
      categoryId1.setExtraText2(extraText2 == null ? localObject.getExtraText2() : extraText2);
      categoryId1.setExtraText3(extraText3 == null ? localObject.getExtraText3() : extraText3);
      categoryId1.setExtraText4(extraText4 == null ? localObject.getExtraText4() : extraText4);
      categoryId1.setExtraText5(extraText5 == null ? localObject.getExtraText5() : extraText5);
      categoryId1.setExtraText6(extraText6 == null ? localObject.getExtraText6() : extraText6);
      categoryId1.setExtraText7(extraText7 == null ? localObject.getExtraText7() : extraText7);
      categoryId1.setExtraText8(extraText8 == null ? localObject.getExtraText8() : extraText8);
      categoryId1.setExtraText9(extraText9 == null ? localObject.getExtraText9() : extraText9);
      categoryId1.setExtraText10(extraText10 == null ? localObject.getExtraText10() : extraText10);
      categoryId1.setExtraText11(extraText11 == null ? localObject.getExtraText11() : extraText11);
      // These booleans were never stored as null from JSON, so a null local here again means the
      // key was absent.
      categoryId1.setEnabled(favorite != null ? favorite : localObject.getEnabled());
      categoryId1.setSelected(isSelected != null ? isSelected : localObject.getSelected());
      return categoryId1;
    } catch (Throwable thrown) {
      // Every failure, including null or missing keys and reflective errors, leaves through here
      // without being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  public void writeFaceFilterData(JsonWriter reader, CameraFaceFilterData obj) throws IOException {
    // A null object goes to NullChecker.throwNullPointer with a message pointing to nullSafe, and
    // nothing is written.
    if (obj == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      reader.beginObject();
      // All 27 keys are written on every call, nullable ones included, in the same order as
      // options.
      reader.name("id");
      // The "id" key takes its value from getId.
      longAdapter.toJson(reader, obj.getId());
      reader.name("faceStickerId");
      longAdapter.toJson(reader, Long.valueOf(obj.getFaceStickerId()));
      reader.name("faceStickerName");
      stringAdapter.toJson(reader, obj.getFaceStickerName());
      reader.name("faceStickerColor");
      nullableStringAdapter.toJson(reader, obj.getFaceStickerColor());
      reader.name("preview");
      stringAdapter.toJson(reader, obj.getPreview());
      reader.name("url");
      stringAdapter.toJson(reader, obj.getUrl());
      reader.name("groupPreviewList");
      listOfStringAdapter.toJson(reader, obj.getGroupPreviewList());
      reader.name("repGyo");
      stringAdapter.toJson(reader, obj.getRepGyo());
      reader.name("productType");
      intAdapter.toJson(reader, Integer.valueOf(obj.getProductType()));
      reader.name("isUnlock");
      intAdapter.toJson(reader, Integer.valueOf(obj.isUnlock()));
      reader.name("labelTitle");
      nullableStringAdapter.toJson(reader, obj.getLabelTitle());
      reader.name("labelSubTitle");
      nullableStringAdapter.toJson(reader, obj.getLabelSubTitle());
      reader.name("categoryId");
      // Properties set after construction are written under their JSON keys: sort order as
      // categoryId, display name as search, enabled as favorite and selected as
      // isFavoriteCategory, mirroring the setters in fromJson.
      longAdapter.toJson(reader, Long.valueOf(obj.getSortOrder()));
      reader.name("search");
      nullableStringAdapter.toJson(reader, obj.getDisplayName());
      reader.name("field0");
      stringAdapter.toJson(reader, obj.getExtraText1());
      reader.name("field1");
      stringAdapter.toJson(reader, obj.getExtraText2());
      reader.name("field2");
      stringAdapter.toJson(reader, obj.getExtraText3());
      reader.name("field3");
      stringAdapter.toJson(reader, obj.getExtraText4());
      reader.name("field4");
      stringAdapter.toJson(reader, obj.getExtraText5());
      reader.name("field5");
      stringAdapter.toJson(reader, obj.getExtraText6());
      reader.name("field6");
      stringAdapter.toJson(reader, obj.getExtraText7());
      reader.name("field7");
      stringAdapter.toJson(reader, obj.getExtraText8());
      reader.name("field8");
      stringAdapter.toJson(reader, obj.getExtraText9());
      reader.name("field9");
      stringAdapter.toJson(reader, obj.getExtraText10());
      reader.name("fieldA");
      stringAdapter.toJson(reader, obj.getExtraText11());
      reader.name("favorite");
      booleanAdapter.toJson(reader, Boolean.valueOf(obj.getEnabled()));
      reader.name("isFavoriteCategory");
      booleanAdapter.toJson(reader, Boolean.valueOf(obj.getSelected()));
      reader.endObject();
      return;
    }
  }

  @Override
  public String toString() {
    // The capacity equals the result length: 21 characters of "GeneratedJsonAdapter(", 20 of the
    // type name and 1 for the closing parenthesis give 42.
    int length = 42;
    StringBuilder sBuilder = new StringBuilder(length);
    sBuilder = sBuilder.append("GeneratedJsonAdapter(");
    sBuilder = sBuilder.append("CameraFaceFilterData");
    sBuilder = sBuilder.append(')');
    String string = sBuilder.toString();
    return string;
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets the compiler accept the throw without a throws clause for
    // checked types; no RuntimeException is ever returned, and callers write throw
    // sneakyThrow(...) only to end the code path.
    throw (T) thrown;
  }
}
