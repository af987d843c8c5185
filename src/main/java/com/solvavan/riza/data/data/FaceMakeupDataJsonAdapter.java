/*
 * Converts FaceMakeupData to and from a JSON object through Moshi. It uses one long, one String
 * and one int adapter, all obtained from the Moshi instance in the constructor. Reading matches
 * names against a fixed Options table and rejects explicit nulls. It then builds the object with
 * the plain eight-argument constructor when "id" was present, or through a cached reflective
 * defaulting constructor when it was not. The JSON "categoryId" maps onto the object's sort index
 * in both directions; when reading, it is applied after construction.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceMakeupDataJsonAdapter extends JsonAdapter {
  /**
   * Defaulting constructor, looked up lazily and cached across calls. It is volatile so that a
   * value stored by one thread is seen by others. Concurrent first reads may each look it up, and
   * each stores an equivalent Constructor.
   */
  public volatile Constructor<FaceMakeupData> constructorRef;

  /**
   * Shared by id, beautyMakeupId and categoryId, for both reading and writing.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * selectName returns a name's position in this list, so the case numbers in fromJson follow this
   * order exactly. Reordering or inserting a name means renumbering those cases. Names not in the
   * list yield -1.
   */
  public final JsonReader.Options options = JsonReader.Options.of("id",
      "beautyMakeupId", "name", "preview", "url", "repGyo", "productType", "isUnlock",
      "categoryId");

  public FaceMakeupDataJsonAdapter(Moshi moshi) {
    Set<Annotation> longAnnotations = SetsKt.emptySet();
    // The last argument only names the property for Moshi's error reporting; the adapter itself
    // serves every long property.
    this.longAdapter = moshi.adapter(long.class, longAnnotations, "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
    Set<Annotation> intAnnotations = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(int.class, intAnnotations, "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    // The cast throws ClassCastException for any other non-null type. A null value reaches
    // writeData and is refused there.
    writeData(writer, (FaceMakeupData) data);
  }

  @Override
  public FaceMakeupData fromJson(JsonReader reader) throws IOException {
    // Every throwable from parsing, the null checks or reflection is rethrown unchanged through
    // rethrowUnchecked. Checked reflection exceptions therefore leave this method without being
    // wrapped.
    try {
      // Placeholder only. When "id" is absent, the bit left set in mask makes the defaulting
      // constructor ignore this 0 and use its own default.
      Long id = 0L;
      reader.beginObject();
      // -2 when "id" was read; otherwise the defaulting constructor supplies it
      int mask = -1;
      // These start null so that, after the loop, null means the name never appeared. An explicit
      // JSON null is rejected inside the loop instead.
      Long beautyMakeupId = null;
      String name = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      Integer productType = null;
      Integer isUnlock = null;
      Long categoryId = null;
      // A name that appears twice is read twice, and the later value wins.
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          default:
            break;
          case -1:
            // Unknown names are skipped together with their whole value, nested objects and arrays
            // included, so extra fields do not fail parsing.
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id = (Long) this.longAdapter.fromJson(reader);
            // Clears bit 0. A null value throws just below, so the cleared bit only matters for an
            // id that was read successfully.
            mask &= -2;
            if (id == null)
              throw Util.unexpectedNull("id", "id", reader);
            break;
          case 1:
            beautyMakeupId = (Long) this.longAdapter.fromJson(reader);
            if (beautyMakeupId == null)
              throw Util.unexpectedNull("beautyMakeupId", "beautyMakeupId", reader);
            break;
          case 2:
            name = (String) this.stringAdapter.fromJson(reader);
            if (name == null)
              throw Util.unexpectedNull("name", "name", reader);
            break;
          case 3:
            preview = (String) this.stringAdapter.fromJson(reader);
            if (preview == null)
              throw Util.unexpectedNull("preview", "preview", reader);
            break;
          case 4:
            url = (String) this.stringAdapter.fromJson(reader);
            if (url == null)
              throw Util.unexpectedNull("url", "url", reader);
            break;
          case 5:
            repGyo = (String) this.stringAdapter.fromJson(reader);
            if (repGyo == null)
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            break;
          case 6:
            productType = (Integer) this.intAdapter.fromJson(reader);
            if (productType == null)
              throw Util.unexpectedNull("productType", "productType", reader);
            break;
          case 7:
            isUnlock = (Integer) this.intAdapter.fromJson(reader);
            if (isUnlock == null)
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            break;
          case 8:
            // categoryId is not a constructor argument. It is held here and applied to the sort
            // index after construction.
            categoryId = (Long) this.longAdapter.fromJson(reader);
            if (categoryId == null)
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            break;
        }
      }
      reader.endObject();
      FaceMakeupData result = null;
      // Both branches require every property except id, so the two paths differ only in whether id
      // takes its default.
      if (mask == -2) {
        long idValue = id;
        if (beautyMakeupId == null)
          throw Util.missingProperty("beautyMakeupId", "beautyMakeupId", reader);
        long beautyMakeupIdValue = beautyMakeupId;
        if (name == null)
          throw Util.missingProperty("name", "name", reader);
        if (preview == null)
          throw Util.missingProperty("preview", "preview", reader);
        if (url == null)
          throw Util.missingProperty("url", "url", reader);
        if (repGyo == null)
          throw Util.missingProperty("repGyo", "repGyo", reader);
        if (productType == null)
          throw Util.missingProperty("productType", "productType", reader);
        int productTypeValue = productType;
        if (isUnlock == null)
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        int isUnlockValue = isUnlock;
        result = new FaceMakeupData(idValue, beautyMakeupIdValue, name, preview, url, repGyo, productTypeValue, isUnlockValue);
      } else {
        Constructor<FaceMakeupData> ctor = this.constructorRef;
        // Looked up once with the eight property types, then an int for the mask and the
        // DefaultConstructorMarker type. This matches the constructor Kotlin emits for default
        // arguments.
        if (ctor == null) {
          Class idType = long.class;
          Class beautyMakeupIdType = long.class;
          Class intType = Integer.TYPE;
          ctor = FaceMakeupData.class.getDeclaredConstructor(new Class[]{idType, beautyMakeupIdType, String.class, String.class, String.class, String.class, intType, intType, intType, Util.DEFAULT_CONSTRUCTOR_MARKER});
          this.constructorRef = ctor;
        }
        if (beautyMakeupId == null)
          throw Util.missingProperty("beautyMakeupId", "beautyMakeupId", reader);
        if (name == null)
          throw Util.missingProperty("name", "name", reader);
        if (preview == null)
          throw Util.missingProperty("preview", "preview", reader);
        if (url == null)
          throw Util.missingProperty("url", "url", reader);
        if (repGyo == null)
          throw Util.missingProperty("repGyo", "repGyo", reader);
        if (productType == null)
          throw Util.missingProperty("productType", "productType", reader);
        if (isUnlock == null)
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        // Reflection unboxes each argument. With mask -1, bit 0 is set, so the constructor
        // replaces the placeholder id 0 with its default. The trailing null fills the marker
        // parameter.
        FaceMakeupData faceMakeupData = ctor.newInstance(new Object[] {id, beautyMakeupId, name, preview, url, repGyo, productType, isUnlock, mask, null});
        result = faceMakeupData;
      }
      // Example: {"categoryId":7,...} gives a sort index of 7. Without that name, the sort index
      // keeps whatever value the constructor gave it.
      result.setSortIndex((null != categoryId) ? categoryId.longValue() : result.getSortIndex());
      return result;
    } catch (Throwable inv) {
      throw rethrowUnchecked(inv);
    }
  }

	/**
	 * Writes every property in the options order. sortIndex is emitted as "categoryId" so that
	 * fromJson restores it.
	 */
	public void writeData(JsonWriter writer, FaceMakeupData data) throws IOException {
		if (data != null) {
			writer.beginObject();
			writer.name("id");
			this.longAdapter.toJson(writer, Long.valueOf(data.getId()));
			writer.name("beautyMakeupId");
			this.longAdapter.toJson(writer, Long.valueOf(data.getBeautyMakeupId()));
			writer.name("name");
			this.stringAdapter.toJson(writer, data.getName());
			writer.name("preview");
			this.stringAdapter.toJson(writer, data.getPreview());
			writer.name("url");
			this.stringAdapter.toJson(writer, data.getUrl());
			writer.name("repGyo");
			this.stringAdapter.toJson(writer, data.getRepGyo());
			writer.name("productType");
			this.intAdapter.toJson(writer, Integer.valueOf(data.getProductType()));
			writer.name("isUnlock");
			this.intAdapter.toJson(writer, Integer.valueOf(data.isUnlock()));
			writer.name("categoryId");
			this.longAdapter.toJson(writer, Long.valueOf(data.getSortIndex()));
			writer.endObject();
		} else {
			// Null is refused rather than written as JSON null. The message directs callers who
			// want null output to wrap this adapter with nullSafe().
			NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
		}
	}

  @Override
  public String toString() {
    // Capacity 36 is exactly the result's length: 21 characters of prefix, 14 for the class name
    // and 1 for the parenthesis.
    StringBuilder builder = new StringBuilder(36);
    builder.append("GeneratedJsonAdapter(");
    builder.append("FaceMakeupData");
    builder.append(')');
    return builder.toString();
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
