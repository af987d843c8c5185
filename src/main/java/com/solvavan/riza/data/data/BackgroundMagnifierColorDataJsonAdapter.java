/*
 * Moshi adapter between JSON objects and BackgroundMagnifierColorData, where id may be left out
 * but colorId, color and isUnlock are required. fromJson records in a bit mask whether id
 * appeared. If it did, fromJson calls the four-argument constructor directly. If it did not, it
 * looks up, caches and calls by reflection a constructor that also takes the mask and a marker, so
 * the class supplies its own value for id. writeMagnifierColorData writes all four keys every
 * time.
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

public final class BackgroundMagnifierColorDataJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  /**
   * Serves both id and colorId.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * Holds the defaults constructor after its first reflective lookup. volatile makes the stored
   * reference visible to other threads, and a race between threads only repeats the lookup.
   */
  public volatile Constructor<BackgroundMagnifierColorData> constructorCache;


  public BackgroundMagnifierColorDataJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("id", "colorId", "color", "isUnlock");
    
    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
    
    this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "isUnlock");
  }

  @Override
  public void toJson(JsonWriter writer_, Object value) throws IOException { writeMagnifierColorData(writer_, BackgroundMagnifierColorData.class.cast(value)); }

  @Override
  public BackgroundMagnifierColorData fromJson(JsonReader reader) throws IOException{
    try {
      // id is optional, so it starts at a 0L placeholder rather than null. mask0 starts with every
      // bit set, and a set bit means "use the default". Only bit 0, for id, is ever cleared.
      java.lang.Long id2 = 0L;
      int mask0 = -1;
      
      reader.beginObject();
      
      java.lang.Long colorId2 = null;
      java.lang.String color2 = null;
      java.lang.Integer isUnlock2 = null;
      
      while (reader.hasNext()) {
        int index;
        index = reader.selectName(this.options);
        switch (index) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id2 = (Long) this.longAdapter.fromJson(reader);
            if (id2 == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            // id was present, so the default value is not needed
            mask0 &= -2;
            break;
          case 1:
            colorId2 = (Long) this.longAdapter.fromJson(reader);
            if (colorId2 == null) {
              throw Util.unexpectedNull("colorId", "colorId", reader);
            }
            break;
          case 2:
            color2 = (String) this.stringAdapter.fromJson(reader);
            if (color2 == null) {
              throw Util.unexpectedNull("color", "color", reader);
            }
            break;
          case 3:
            isUnlock2 = (Integer) this.intAdapter.fromJson(reader);
            if (isUnlock2 == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          default:
            
            break;
        }
      }
      reader.endObject();
      // -2 is -1 with bit 0 cleared, meaning id was read, so the plain constructor is used. The
      // only other value this mask can reach is -1.
      if (mask0 == -2) {
        java.lang.Long colorIdValue;
        java.lang.String colorValue;
        java.lang.Integer isUnlockValue;
        long id = id2.longValue();
        // Required keys are checked in declaration order, so an object missing both colorId and
        // color reports colorId.
        if (colorId2 == null) {
          throw Util.missingProperty("colorId", "colorId", reader);
        }
        colorIdValue = colorId2;
        java.lang.String checkedColor = color2;
        if (checkedColor == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        colorValue = checkedColor;
        if (isUnlock2 == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        isUnlockValue = isUnlock2;
        java.lang.Integer boxedIsUnlock = isUnlockValue;
        int isUnlock = boxedIsUnlock.intValue();
        java.lang.String color = colorValue;
        java.lang.Long colorId = colorIdValue;
        BackgroundMagnifierColorData backgroundMagnifierColorData = new BackgroundMagnifierColorData(id, colorId.longValue(), color, isUnlock);
        return backgroundMagnifierColorData;
      } else {
        // a default value is needed, so go through the synthetic defaults constructor
        Constructor constructor = this.constructorCache;
        if (constructor == null) {
          // The parameter types are the four property types, then an int for the mask, then
          // Moshi's marker class. They must match a declared constructor, or
          // getDeclaredConstructor throws NoSuchMethodException.
          Class[] parameterTypes = new Class[6];
          Class intType = int.class;
          Class longType = java.lang.Long.TYPE;
          parameterTypes[0] = longType;
          parameterTypes[1] = longType;
          parameterTypes[2] = java.lang.String.class;
          parameterTypes[3] = intType;
          parameterTypes[4] = intType;
          parameterTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          constructor = (BackgroundMagnifierColorData.class).getDeclaredConstructor(parameterTypes);
          this.constructorCache = constructor;
        }
        // Required keys are checked on this path too, before the reflective call.
        if (colorId2 == null) {
          throw Util.missingProperty("colorId", "colorId", reader);
        }
        if (color2 == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        if (isUnlock2 == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        Object[] args = new Object[6];
        // id2 is still the 0L placeholder here. Because bit 0 is set in args[4], the constructor
        // ignores it and uses its own default. The marker slot is passed as null.
        args[0] = id2;
        args[1] = colorId2;
        args[2] = color2;
        args[3] = isUnlock2;
        args[4] = mask0;
        args[5] = null;
        BackgroundMagnifierColorData result = (BackgroundMagnifierColorData) constructor.newInstance(args);
        return result;
      }
    } catch (Throwable thunkEx) {
      // Catches everything, including Moshi's missing-key or null-value exceptions and reflective
      // ones such as InvocationTargetException. rethrow passes them on without wrapping them.
      throw rethrow(thunkEx);
    }
  }

  public void writeMagnifierColorData(JsonWriter writer, BackgroundMagnifierColorData value_) throws IOException {
    // A null value is passed to NullChecker with a hint to use nullSafe(), and nothing is written.
    if (value_ == null) {
      NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    this.longAdapter.toJson(writer, value_.getId());
    writer.name("colorId");
    this.longAdapter.toJson(writer, value_.getColorId());
    writer.name("color");
    this.stringAdapter.toJson(writer, value_.getColor());
    writer.name("isUnlock");
    this.intAdapter.toJson(writer, value_.isUnlock());
    writer.endObject();
  }

  @Override
  public String toString(){
    return "GeneratedJsonAdapter(" + "BackgroundMagnifierColorData" + ')';
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
