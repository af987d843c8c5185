/*
 * Converts FacePlumpData to and from a JSON object through Moshi, using shared long, String and
 * int adapters. Reading tracks only whether "id" appeared. If it did, the plain constructor builds
 * the object; if not, a cached reflective defaulting constructor receives a mask that leaves id to
 * its default. facialPlumpId, name, preview, url, repGyo, productType and isUnlock are required on
 * both paths, and an explicit null for any property fails at once.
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

public final class FacePlumpDataJsonAdapter extends JsonAdapter {
  /**
   * Defaulting constructor, looked up lazily and cached. It is volatile so a value stored by one
   * thread is visible to others; concurrent first reads may each store an equivalent Constructor.
   */
  public volatile Constructor<FacePlumpData> constructorRef;

  /**
   * Shared by id and facialPlumpId for both reading and writing.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * Case numbers in fromJson are positions in this list, so the two must change together. Names
   * not listed yield -1 and are skipped.
   */
  public final JsonReader.Options options = JsonReader.Options.of("id",
      "facialPlumpId", "name", "preview", "url", "repGyo", "productType", "isUnlock");

  public FacePlumpDataJsonAdapter(Moshi moshi) {
    Set<Annotation> longAnnotations = SetsKt.emptySet();
    this.longAdapter = moshi.adapter(long.class, longAnnotations, "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
    Set<Annotation> intAnnotations = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(int.class, intAnnotations, "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    writeData(writer, (FacePlumpData) data);
  }

  @Override
  public FacePlumpData fromJson(JsonReader reader) throws IOException {
    try {
      // Placeholder only. When "id" is absent, the set bit 0 in mask makes the defaulting
      // constructor use its own default instead of this 0.
      Long id = 0L;
      reader.beginObject();
      // -2 when "id" was read; otherwise the defaulting constructor supplies it
      int mask = -1;
      // Null after the loop means the name never appeared. An explicit JSON null throws inside the
      // loop instead.
      Long facialPlumpId = null;
      String name = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      Integer productType = null;
      Integer isUnlock = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          default:
            break;
          case -1:
            // Skips the unknown name and its whole value, nested structures included.
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id = (Long) this.longAdapter.fromJson(reader);
            // Clears bit 0, leaving mask at -2. The null check that follows throws before the
            // cleared bit could matter for a null id.
            mask &= -2;
            if (id == null)
              throw Util.unexpectedNull("id", "id", reader);
            break;
          case 1:
            facialPlumpId = (Long) this.longAdapter.fromJson(reader);
            if (facialPlumpId == null)
              throw Util.unexpectedNull("facialPlumpId", "facialPlumpId", reader);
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
        }
      }
      reader.endObject();
      FacePlumpData result = null;
      // Direct path, taken only when "id" was read. A duplicate "id" clears the same bit again, so
      // mask stays -2.
      if (mask == -2) {
        long idValue = id;
        if (facialPlumpId == null)
          throw Util.missingProperty("facialPlumpId", "facialPlumpId", reader);
        long facialPlumpIdValue = facialPlumpId;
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
        result = new FacePlumpData(idValue, facialPlumpIdValue, name, preview, url, repGyo, productTypeValue, isUnlockValue);
      } else {
        Constructor<FacePlumpData> ctor = this.constructorRef;
        // Looked up with the eight property types, then an int for the mask and the
        // DefaultConstructorMarker type. A mismatch throws NoSuchMethodException, which is
        // rethrown unchanged.
        if (ctor == null) {
          Class idType = long.class;
          Class facialPlumpIdType = long.class;
          Class intType = Integer.TYPE;
          ctor = FacePlumpData.class.getDeclaredConstructor(new Class[]{idType, facialPlumpIdType, String.class, String.class, String.class, String.class, intType, intType, intType, Util.DEFAULT_CONSTRUCTOR_MARKER});
          this.constructorRef = ctor;
        }
        // These checks follow the lookup, so the first read without "id" caches the constructor
        // even if one of them then throws.
        if (facialPlumpId == null)
          throw Util.missingProperty("facialPlumpId", "facialPlumpId", reader);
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
        // Reflection unboxes the arguments. With mask -1 the constructor replaces the placeholder
        // id, and the trailing null fills the marker parameter.
        FacePlumpData facePlumpData = ctor.newInstance(new Object[] {id, facialPlumpId, name, preview, url, repGyo, productType, isUnlock, mask, null});
        result = facePlumpData;
      }
      return result;
    } catch (Throwable inv) {
      throw rethrowUnchecked(inv);
    }
  }

	/**
	 * Writes the eight properties in the options order. Unlike FaceMakeupData, there is no sort
	 * index to emit.
	 */
	public void writeData(JsonWriter writer, FacePlumpData data) throws IOException {
		if (data != null) {
			writer.beginObject();
			writer.name("id");
			this.longAdapter.toJson(writer, Long.valueOf(data.getId()));
			writer.name("facialPlumpId");
			this.longAdapter.toJson(writer, Long.valueOf(data.getFacialPlumpId()));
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
			writer.endObject();
		} else {
			// Null is refused rather than written as JSON null; the message directs callers to
			// nullSafe().
			NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
		}
	}

  @Override
  public String toString() {
    // Capacity 35 is exactly the result's length: 21-character prefix, 13-character class name and
    // the closing parenthesis.
    StringBuilder builder = new StringBuilder(35);
    builder.append("GeneratedJsonAdapter(");
    builder.append("FacePlumpData");
    builder.append(')');
    return builder.toString();
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
