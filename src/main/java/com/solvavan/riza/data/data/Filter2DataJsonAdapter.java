/*
 * Converts Filter2Data objects to and from JSON objects with Moshi. The constructor looks up one
 * adapter per value type (long, String, int), and both directions reuse them. fromJson matches
 * keys against options and rejects explicit nulls. It then builds the object with a direct
 * constructor call when "id" was read, or otherwise through a reflected defaulting constructor
 * that is cached in constructorCache. "categoryId" is not a constructor argument: fromJson applies
 * it afterwards through setSelectionOrder, and writeFilter2Data writes getSelectionOrder back
 * under that same key.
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

public final class Filter2DataJsonAdapter extends JsonAdapter {
  /**
   * Key order fixes the indexes that selectName returns, so "id" is case 0 and "categoryId" is
   * case 9; reordering the keys means renumbering the switch in fromJson.
   */
  public final JsonReader.Options options;

  /**
   * Shared by the three long properties: id, adjustmentId and categoryId.
   */
  public final JsonAdapter longAdapter;

  /**
   * Shared by the five string properties: name, unselectedIcon, selectedIcon, url and repGyo.
   */
  public final JsonAdapter stringAdapter;

  /**
   * Shared by the two int properties, productType and isUnlock.
   */
  public final JsonAdapter intAdapter;

  /**
   * Filled lazily by the first object that lacks "id". It is volatile so other threads see the
   * lookup, and a race between threads only repeats the same reflective lookup.
   */
  public volatile Constructor constructorCache;

  public Filter2DataJsonAdapter(Moshi moshi) {
    JsonReader.Options of = JsonReader.Options.of("id", "adjustmentId", "name", "unselectedIcon",
        "selectedIcon", "url", "repGyo", "productType", "isUnlock", "categoryId");
    this.options = of;
    Class type = Long.TYPE;
    Set emptySet = SetsKt.emptySet();
    JsonAdapter adapter = moshi.adapter(type, emptySet, "id");
    this.longAdapter = adapter;
    Class type2 = String.class;
    Set emptySet2 = SetsKt.emptySet();
    JsonAdapter adapter2 = moshi.adapter(type2, emptySet2, "name");
    this.stringAdapter = adapter2;
    Class type3 = Integer.TYPE;
    Set emptySet3 = SetsKt.emptySet();
    JsonAdapter adapter3 = moshi.adapter(type3, emptySet3, "productType");
    this.intAdapter = adapter3;
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    writeFilter2Data(writer, (Filter2Data) obj);
  }

  @Override
  public Filter2Data fromJson(JsonReader reader) throws IOException {
    try {
      // Starts at a boxed 0 so the defaulting path never hands null to a primitive long parameter,
      // which reflection would reject; bit 0 of mask stays set in that case, so the constructor
      // replaces this placeholder with its own default.
      Long id = 0L;
      reader.beginObject();
      Long categoryId = null;
      // Bit 0 tracks "id", the only property with a default: -1 means it was not read, and -2 (bit
      // 0 cleared) means it was read.
      int mask = -1;
      Long adjustmentId = null;
      String name = null;
      String unselectedIcon = null;
      Integer productType = null;
      Integer isUnlock = null;
      String selectedIcon = null;
      String url = null;
      String repGyo = null;
      while (reader.hasNext()) {
        // A result of -1 means the key is not in options; the name and its whole value are
        // skipped, so extra keys never fail parsing.
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id = (Long) this.longAdapter.fromJson(reader);
            // An explicit JSON null is an error, even though a missing "id" is allowed.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            mask = -2;
            continue;
          case 1:
            adjustmentId = (Long) this.longAdapter.fromJson(reader);
            if (adjustmentId == null) {
              throw Util.unexpectedNull("adjustmentId", "adjustmentId", reader);
            }
            break;
          case 2:
            name = (String) this.stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }
            continue;
          case 3:
            unselectedIcon = (String) this.stringAdapter.fromJson(reader);
            if (unselectedIcon == null) {
              throw Util.unexpectedNull("unselectedIcon", "unselectedIcon", reader);
            }
            break;
          case 4:
            selectedIcon = (String) this.stringAdapter.fromJson(reader);
            if (selectedIcon == null) {
              throw Util.unexpectedNull("selectedIcon", "selectedIcon", reader);
            }
            break;
          case 5:
            url = (String) this.stringAdapter.fromJson(reader);
            if (url == null) {
              throw Util.unexpectedNull("url", "url", reader);
            }
            break;
          case 6:
            repGyo = (String) this.stringAdapter.fromJson(reader);
            if (repGyo == null) {
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            }
            break;
          case 7:
            productType = (Integer) this.intAdapter.fromJson(reader);
            if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
            }
            break;
          case 8:
            isUnlock = (Integer) this.intAdapter.fromJson(reader);
            if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          case 9:
            categoryId = (Long) this.longAdapter.fromJson(reader);
            if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            break;
          default:
            break;
        }
      }
      reader.endObject();
      Filter2Data filter2Data;
      // All of "id" was read, so no default is needed: {"id":5,...} ends with mask -2 and a plain
      // constructor call with 5. Each other required key still throws missingProperty when absent.
      if (mask == -2) {
        long idValue = id;
        if (adjustmentId == null) {
          throw Util.missingProperty("adjustmentId", "adjustmentId", reader);
        }
        long adjustmentIdValue = adjustmentId;
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        }
        if (unselectedIcon == null) {
          throw Util.missingProperty("unselectedIcon", "unselectedIcon", reader);
        }
        if (selectedIcon == null) {
          throw Util.missingProperty("selectedIcon", "selectedIcon", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (repGyo == null) {
          throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        }
        int productTypeValue = productType;
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        int isUnlockValue = isUnlock;
        filter2Data = new Filter2Data(idValue, adjustmentIdValue, name, unselectedIcon, selectedIcon,
            url, repGyo, productTypeValue, isUnlockValue);
      } else {
        // "id" was absent: use the synthetic constructor that applies its default value
        Constructor constructor = this.constructorCache;
        if (constructor == null) {
          // Nine property types in constructor order, then the int mask, then the marker type that
          // selects the defaulting constructor; this must match Filter2Data's declared parameters.
          Class[] clsArr = {Long.TYPE, Long.TYPE, String.class, String.class, String.class,
              String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER};
          constructor = Filter2Data.class.getDeclaredConstructor(clsArr);
          this.constructorCache = constructor;
        }
        // These checks are repeated here because only "id" has a default; every other constructor
        // property is required on both paths.
        if (adjustmentId == null) {
          throw Util.missingProperty("adjustmentId", "adjustmentId", reader);
        }
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        }
        if (unselectedIcon == null) {
          throw Util.missingProperty("unselectedIcon", "unselectedIcon", reader);
        }
        if (selectedIcon == null) {
          throw Util.missingProperty("selectedIcon", "selectedIcon", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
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
        // Slots follow the constructor's parameter order. Slot 9 carries mask, which is -1 here,
        // so bit 0 tells the constructor to default id. Slot 10 fills the marker parameter with
        // null.
        Object[] objArr = new Object[11];
        objArr[0] = id;
        objArr[1] = adjustmentId;
        objArr[2] = name;
        objArr[3] = unselectedIcon;
        objArr[4] = selectedIcon;
        objArr[5] = url;
        objArr[6] = repGyo;
        objArr[7] = productType;
        objArr[8] = isUnlock;
        objArr[9] = Integer.valueOf(mask);
        objArr[10] = null;
        filter2Data = (Filter2Data) constructor.newInstance(objArr);
      }
      long categoryIdValue;
      // "categoryId" is optional. When it is absent, the value that the constructor gave
      // selectionOrder is read back and set again unchanged.
      if (categoryId == null) {
        categoryIdValue = filter2Data.getSelectionOrder();
      } else {
        categoryIdValue = categoryId.longValue();
      }
      filter2Data.setSelectionOrder(categoryIdValue);
      return filter2Data;
    } catch (Throwable throwable) {
      // Reflective failures such as NoSuchMethodException, and IOExceptions from the reader, leave
      // this method unwrapped.
      throw rethrow(throwable);
    }
  }

  public void writeFilter2Data(JsonWriter writer, Filter2Data value_) throws IOException {
    // A null object is not written as JSON null; it goes to NullChecker with a message that points
    // to nullSafe().
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      // Writes all ten keys in the same order as options, including "id" even when it holds a
      // default value.
      writer.beginObject();
      writer.name("id");
      this.longAdapter.toJson(writer, Long.valueOf(value_.getId()));
      writer.name("adjustmentId");
      this.longAdapter.toJson(writer, Long.valueOf(value_.getAdjustmentId()));
      writer.name("name");
      this.stringAdapter.toJson(writer, value_.getName());
      writer.name("unselectedIcon");
      this.stringAdapter.toJson(writer, value_.getUnselectedIcon());
      writer.name("selectedIcon");
      this.stringAdapter.toJson(writer, value_.getSelectedIcon());
      writer.name("url");
      this.stringAdapter.toJson(writer, value_.getUrl());
      writer.name("repGyo");
      this.stringAdapter.toJson(writer, value_.getRepGyo());
      writer.name("productType");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.getProductType()));
      writer.name("isUnlock");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.isUnlock()));
      // selectionOrder is written under "categoryId", the key that fromJson reads back into
      // setSelectionOrder.
      writer.name("categoryId");
      this.longAdapter.toJson(writer, 
          Long.valueOf(value_.getSelectionOrder()));
      writer.endObject();
      return;
    }
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Filter2Data)";
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
