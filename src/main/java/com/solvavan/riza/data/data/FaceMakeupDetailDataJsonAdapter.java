/*
 * Converts FaceMakeupDetailData to and from a JSON object through Moshi. It uses a list adapter
 * for the nested BeautyMakeup entries plus shared float, int and String adapters. Reading records
 * in an eight-bit mask which of the eight properties appeared. Only when all of them did is the
 * plain constructor used; otherwise a cached reflective defaulting constructor receives the mask
 * and fills in defaults for the missing ones. Every property but lutImage rejects explicit null,
 * and writing emits all eight names in the options order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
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

public final class FaceMakeupDetailDataJsonAdapter extends JsonAdapter {
  /**
   * Defaulting constructor, looked up on the first read that lacks a property and then reused. It
   * is volatile so other threads see the stored value.
   */
  public volatile Constructor<FaceMakeupDetailData> constructorRef;

  /**
   * Built by Moshi for the parameterized List type, so each element is handled by whatever adapter
   * Moshi has for BeautyMakeup.
   */
  public final JsonAdapter listOfBeautyMakeupAdapter;

  public final JsonAdapter floatAdapter;

  public final JsonAdapter intAdapter;

  public final JsonAdapter stringAdapter;

  /**
   * A name's index in this list is both its case number in fromJson and its mask bit: name i
   * clears bit i.
   */
  public final JsonReader.Options options = JsonReader.Options.of("beautyMakeupList",
      "intensity", "filterType", "lutImage", "lutIntensity", "stackingType",
      "stackingTransparency", "smooth");

  public FaceMakeupDetailDataJsonAdapter(Moshi moshi) {
    this.listOfBeautyMakeupAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceMakeupDetailData.BeautyMakeup.class), SetsKt.emptySet(), "beautyMakeupList");
    Set<Annotation> floatAnnotations = SetsKt.emptySet();
    this.floatAdapter = moshi.adapter(float.class, floatAnnotations, "intensity");
    Set<Annotation> intAnnotations = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(int.class, intAnnotations, "filterType");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "lutImage");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    writeData(writer, (FaceMakeupDetailData) data);
  }

  @Override
  public FaceMakeupDetailData fromJson(JsonReader reader) throws IOException {
    try {
      // 0 and 0f are placeholders. A property left unread keeps its mask bit set, and the
      // defaulting constructor substitutes its own default for it. The placeholders also keep
      // primitive arguments non-null, which reflection needs in order to unbox them.
      Float intensity = 0f;
      Integer filterType = 0;
      reader.beginObject();
      // The three floats share the intensity placeholder, and stackingType shares filterType's.
      // Float and Integer are immutable, so later reads only rebind these variables.
      Float lutIntensity = intensity;
      Float stackingTransparency = intensity;
      Float smooth = intensity;
      Integer stackingType = filterType;
      // Each bit cleared marks a property that was read; -256 means all eight were present
      int mask = -1;
      List beautyMakeupList = null;
      String lutImage = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          default:
            break;
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            beautyMakeupList = (List) this.listOfBeautyMakeupAdapter.fromJson(reader);
            // mask &= -2 clears bit 0 (value 1), -3 clears bit 1 (value 2), -5 clears bit 2 (value
            // 4), and so on up to -129 for bit 7 (value 128).
            mask &= -2;
            if (beautyMakeupList == null)
              throw Util.unexpectedNull("beautyMakeupList", "beautyMakeupList", reader);
            break;
          case 1:
            intensity = (Float) this.floatAdapter.fromJson(reader);
            mask &= -3;
            if (intensity == null)
              throw Util.unexpectedNull("intensity", "intensity", reader);
            break;
          case 2:
            filterType = (Integer) this.intAdapter.fromJson(reader);
            mask &= -5;
            if (filterType == null)
              throw Util.unexpectedNull("filterType", "filterType", reader);
            break;
          case 3:
            lutImage = (String) this.stringAdapter.fromJson(reader);
            // No null check here: lutImage may be null, and an explicit JSON null still counts as
            // present.
            mask &= -9;
            break;
          case 4:
            lutIntensity = (Float) this.floatAdapter.fromJson(reader);
            mask &= -17;
            if (lutIntensity == null)
              throw Util.unexpectedNull("lutIntensity", "lutIntensity", reader);
            break;
          case 5:
            stackingType = (Integer) this.intAdapter.fromJson(reader);
            mask &= -33;
            if (stackingType == null)
              throw Util.unexpectedNull("stackingType", "stackingType", reader);
            break;
          case 6:
            stackingTransparency = (Float) this.floatAdapter.fromJson(reader);
            mask &= -65;
            if (stackingTransparency == null)
              throw Util.unexpectedNull("stackingTransparency", "stackingTransparency", reader);
            break;
          case 7:
            smooth = (Float) this.floatAdapter.fromJson(reader);
            mask &= -129;
            if (smooth == null)
              throw Util.unexpectedNull("smooth", "smooth", reader);
            break;
        }
      }
      reader.endObject();
      FaceMakeupDetailData result = null;
      // -256 is -1 with the low eight bits cleared. Example: if only "smooth" is missing, mask is
      // -256 | 128 = -128, so the reflective path runs and smooth gets its default.
      if (mask == -256) {
        List beautyMakeupListValue = beautyMakeupList;
        float intensityValue = intensity;
        int filterTypeValue = filterType;
        String lutImageValue = lutImage;
        float lutIntensityValue = lutIntensity;
        int stackingTypeValue = stackingType;
        float stackingTransparencyValue = stackingTransparency;
        float smoothValue = smooth;
        result = new FaceMakeupDetailData(beautyMakeupListValue, intensityValue, filterTypeValue, lutImageValue, lutIntensityValue, stackingTypeValue, stackingTransparencyValue, smoothValue);
      } else {
        Constructor<FaceMakeupDetailData> ctor = this.constructorRef;
        if (ctor == null) {
          Class listType = List.class;
          Class floatType = Float.TYPE;
          Class intType = Integer.TYPE;
          // The order must match the constructor exactly, or getDeclaredConstructor throws
          // NoSuchMethodException, which is rethrown unchanged.
          ctor = FaceMakeupDetailData.class.getDeclaredConstructor(new Class[]{listType, floatType, intType, String.class, floatType, intType, floatType, floatType, intType, Util.DEFAULT_CONSTRUCTOR_MARKER});
          this.constructorRef = ctor;
        }
        // Arguments for missing properties are null or placeholders, and their set bits in mask
        // tell the constructor to ignore them. beautyMakeupList is null here only when bit 0 is
        // still set.
        FaceMakeupDetailData faceMakeupDetailData = ctor.newInstance(new Object[] {beautyMakeupList, intensity, filterType, lutImage, lutIntensity, stackingType, stackingTransparency, smooth, mask, null});
        result = faceMakeupDetailData;
      }
      return result;
    } catch (Throwable inv) {
      throw rethrowUnchecked(inv);
    }
  }

	/**
	 * Writes all eight names in the options order. lutImage is handed to the String adapter as is,
	 * null included.
	 */
	public void writeData(JsonWriter writer, FaceMakeupDetailData data) throws IOException {
		if (data != null) {
			writer.beginObject();
			writer.name("beautyMakeupList");
			this.listOfBeautyMakeupAdapter.toJson(writer, data.getBeautyMakeupList());
			writer.name("intensity");
			this.floatAdapter.toJson(writer, Float.valueOf(data.getIntensity()));
			writer.name("filterType");
			this.intAdapter.toJson(writer, Integer.valueOf(data.getFilterType()));
			writer.name("lutImage");
			this.stringAdapter.toJson(writer, data.getLutImage());
			writer.name("lutIntensity");
			this.floatAdapter.toJson(writer, Float.valueOf(data.getLutIntensity()));
			writer.name("stackingType");
			this.intAdapter.toJson(writer, Integer.valueOf(data.getStackingType()));
			writer.name("stackingTransparency");
			this.floatAdapter.toJson(writer, Float.valueOf(data.getStackingTransparency()));
			writer.name("smooth");
			this.floatAdapter.toJson(writer, Float.valueOf(data.getSmooth()));
			writer.endObject();
		} else {
			// Null is refused rather than written; the message directs callers to wrap this
			// adapter with nullSafe().
			NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
		}
	}

  @Override
  public String toString() {
    // Capacity 42 is exactly the result's length: 21-character prefix, 20-character class name and
    // the closing parenthesis.
    StringBuilder builder = new StringBuilder(42);
    builder.append("GeneratedJsonAdapter(");
    builder.append("FaceMakeupDetailData");
    builder.append(')');
    return builder.toString();
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
