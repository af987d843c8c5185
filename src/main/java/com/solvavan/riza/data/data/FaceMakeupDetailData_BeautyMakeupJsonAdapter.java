/*
 * Converts one FaceMakeupDetailData.BeautyMakeup entry to and from a JSON object through Moshi,
 * using a List<Float> adapter for the coordinates and shared String and int adapters. All five
 * properties are required and non-null, so reading needs no mask and no reflective constructor. It
 * collects values, checks each for absence in a fixed order, then calls the five-argument
 * constructor. Exceptions propagate directly, and writing emits the five names in options order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceMakeupDetailData_BeautyMakeupJsonAdapter extends JsonAdapter {
  public final JsonAdapter listOfFloatAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * Built in the constructor; its order fixes the case numbers in fromJson.
   */
  public final JsonReader.Options options;

  public FaceMakeupDetailData_BeautyMakeupJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("coordinate", "image", "layerIndex", "posType", "blendMode");
    // The element type is boxed Float because a List cannot hold primitives.
    this.listOfFloatAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "coordinate");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
    this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "layerIndex");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    writeData(writer, (FaceMakeupDetailData.BeautyMakeup) data);
  }

  @Override
  public FaceMakeupDetailData.BeautyMakeup fromJson(JsonReader reader) throws IOException {
    // The int properties are read into these boxed variables so that null can mean "never seen".
    // The primitive layerIndex and posType are set only after the absence checks.
    Integer boxedLayerIndex = null;
    Integer boxedPosType = null;
    reader.beginObject();
    List list = null;
    String image = null;
    int layerIndex = 0;
    int posType = 0;
    String blendMode = null;
    // A repeated name overwrites its earlier value, and unknown names are skipped with their whole
    // value.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        default:
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          list = (List) this.listOfFloatAdapter.fromJson(reader);
          if (list == null)
            throw Util.unexpectedNull("coordinate", "coordinate", reader);
          break;
        case 1:
          image = (String) this.stringAdapter.fromJson(reader);
          if (image == null)
            throw Util.unexpectedNull("image", "image", reader);
          break;
        case 2:
          boxedLayerIndex = (Integer) this.intAdapter.fromJson(reader);
          if (boxedLayerIndex == null)
            throw Util.unexpectedNull("layerIndex", "layerIndex", reader);
          break;
        case 3:
          // The result is null-checked before the cast, which has the same effect as the other
          // cases.
          Object object = this.intAdapter.fromJson(reader);
          if (object == null)
            throw Util.unexpectedNull("posType", "posType", reader);
          boxedPosType = (Integer) object;
          break;
        case 4:
          blendMode = (String) this.stringAdapter.fromJson(reader);
          if (blendMode == null)
            throw Util.unexpectedNull("blendMode", "blendMode", reader);
          break;
      }
    }
    reader.endObject();
    FaceMakeupDetailData.BeautyMakeup result = null;
    // Absence checks run in property order, so when several names are missing the error reports
    // the first, e.g. "coordinate" before "image".
    if (list == null)
      throw Util.missingProperty("coordinate", "coordinate", reader);
    if (image == null)
      throw Util.missingProperty("image", "image", reader);
    if (boxedLayerIndex == null)
      throw Util.missingProperty("layerIndex", "layerIndex", reader);
    // Unboxing is safe here because the check above has ruled out null.
    layerIndex = boxedLayerIndex;
    if (boxedPosType == null)
      throw Util.missingProperty("posType", "posType", reader);
    posType = boxedPosType;
    if (blendMode == null)
      throw Util.missingProperty("blendMode", "blendMode", reader);
    result = new FaceMakeupDetailData.BeautyMakeup(list, image, layerIndex, posType, blendMode);
    return result;
  }

	/**
	 * Writes the five properties in the options order, with the int getters boxed for the shared
	 * int adapter.
	 */
	public void writeData(JsonWriter writer, FaceMakeupDetailData.BeautyMakeup data) throws IOException {
		if (data != null) {
			writer.beginObject();
			writer.name("coordinate");
			this.listOfFloatAdapter.toJson(writer, data.getCoordinate());
			writer.name("image");
			this.stringAdapter.toJson(writer, data.getImage());
			writer.name("layerIndex");
			this.intAdapter.toJson(writer, Integer.valueOf(data.getLayerIndex()));
			writer.name("posType");
			this.intAdapter.toJson(writer, Integer.valueOf(data.getPosType()));
			writer.name("blendMode");
			this.stringAdapter.toJson(writer, data.getBlendMode());
			writer.endObject();
		} else {
			// Null is refused rather than written as JSON null; the message directs callers to
			// nullSafe().
			NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
		}
	}

  @Override
  public String toString() {
    // Capacity 55 is exactly the result's length: 21-character prefix, 33-character nested class
    // name and the parenthesis.
    StringBuilder builder = new StringBuilder(55);
    builder.append("GeneratedJsonAdapter(");
    builder.append("FaceMakeupDetailData.BeautyMakeup");
    builder.append(')');
    return builder.toString();
  }
}
