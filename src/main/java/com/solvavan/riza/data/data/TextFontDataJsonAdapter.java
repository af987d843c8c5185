/*
 * Converts TextFontData to and from a JSON object with eight keys, using Moshi adapters for long,
 * String, float and int values. The constructor looks these adapters up once, and both reading and
 * writing reuse them. Reading goes key by key, rejects JSON nulls and keeps a bit mask of which of
 * id, sizeScale and isVideoAd appeared; those three may be absent, but the other five must be
 * present. When all three appeared the object is built directly; otherwise it is built through the
 * Kotlin default constructor, which is found by reflection on first need and cached in a volatile
 * field. Writing emits all eight keys under the same names the reader matches.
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

/** JSON ADAPTER FOR TEXT FONT **/
public final class TextFontDataJsonAdapter extends JsonAdapter<TextFontData> {
  /**
   * Key names in the order selectName reports them, index 0 for id through index 7 for isVideoAd,
   * matching the case labels in fromJson; reordering this list means renumbering those cases.
   */
  public final JsonReader.Options options;

  /**
   * Shared by id and fontId for both reading and writing.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Float> floatAdapter;

  /**
   * Reads and writes both isUnlock and isVideoAd as int values.
   */
  public final JsonAdapter<Integer> intAdapter;

  /**
   * Constructor taking the eight properties plus an int mask and a marker, null until the first
   * read that lacks a defaulted key. Two threads racing to fill it each store an equivalent
   * Constructor, and volatile makes the stored reference visible to other threads.
   */
  public volatile Constructor<TextFontData> constructorRef;

  public TextFontDataJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("id","fontId", "fontName", "preview", "url", "sizeScale", "isUnlock", "isVideoAd");

    Set emptySet = SetsKt.emptySet();
    this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");

    Set emptySet1 = SetsKt.emptySet();
    this.stringAdapter = moshi.adapter(String.class, emptySet1, "fontName");

    Set emptySet2 = SetsKt.emptySet();
    this.floatAdapter = moshi.adapter(Float.TYPE, emptySet2, "sizeScale");

    Set emptySet3 = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(Integer.TYPE, emptySet3, "isUnlock");
  }

  @Override
  public void toJson(JsonWriter writer, TextFontData value_) throws IOException { writeFontData(writer, value_); }

  @Override
  public TextFontData fromJson(JsonReader reader) throws IOException {
    try {
      // Starts at a placeholder; if the key is absent, bit 0 stays set in the mask and the default
      // constructor supplies the declared default for id instead.
      Long id = 0L;
      reader.beginObject();

      // All bits set; each defaulted key that is read clears the bit at its constructor-parameter
      // position: bit 0 for id, bit 5 for sizeScale, bit 7 for isVideoAd. A repeated key clears
      // the same bit again, so duplicates leave the mask unchanged and the last value read wins.
      int mask0 = -1;


      Long fontId = null;
      String fontName = null;
      String preview = null;
      String url = null;
      // Placeholder for an absent sizeScale, like isVideoAd below; the required fields start null
      // so their absence can be detected after the loop.
      Float sizeScale = 0.0f;
      Integer isUnlock = null;
      Integer isVideoAd = 0;

      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // A key not in options: skip its name and value so the loop resumes at the next key.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;

          case 0:
            id = this.longAdapter.fromJson(reader);
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            mask0 = mask0 & 0xFFFFFFFE;
            break;

          case 1:
            fontId = this.longAdapter.fromJson(reader);
            // A key that is present with a JSON null fails here; a key that is absent is reported
            // separately after the loop.
            if (fontId == null) {
              throw Util.unexpectedNull("fontId", "fontId", reader);
            }
            break;

          case 2:
            fontName = this.stringAdapter.fromJson(reader);
            if (fontName == null) {
              throw Util.unexpectedNull("fontName", "fontName", reader);
            }
            break;

          case 3:
            preview = this.stringAdapter.fromJson(reader);
            if (preview == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }
            break;

          case 4:
            url = this.stringAdapter.fromJson(reader);
            if (url == null) {
              throw Util.unexpectedNull("url", "url", reader);
            }
            break;

          case 5:
            sizeScale = this.floatAdapter.fromJson(reader);
            if (sizeScale == null) {
              throw Util.unexpectedNull("sizeScale", "sizeScale", reader);
            }
            mask0 = mask0 & 0xFFFFFFDF;
            break;

          case 6:
            isUnlock = this.intAdapter.fromJson(reader);
            if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          case 7:
            isVideoAd = this.intAdapter.fromJson(reader);
            if (isVideoAd == null) {
              throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
            }
            mask0 = mask0 & 0xFFFFFF7F;
            break;

        }
      }
      // The object must be closed before the properties are checked and the result is built.
      reader.endObject();

      // All defaulted properties were present: use the primary constructor
      if (mask0 == -162) {

        // -162 is -1 with bits 0, 5 and 7 cleared (1 + 32 + 128 = 161), meaning all three
        // defaulted keys were read; the required keys are still checked because the mask does not
        // track them.
        if (fontId == null) {
          throw Util.missingProperty("fontId" , "fontId", reader);
        }
        if (fontName == null) {
          throw Util.missingProperty("fontName" , "fontName", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview" , "preview", reader);
        }
        if (url == null) {
          throw Util.missingProperty("url" , "url", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock" , "isUnlock", reader);
        }
        return new TextFontData(id, fontId, fontName, preview, url, sizeScale, isUnlock, isVideoAd);
      } else {
        // Example: JSON without sizeScale clears only bits 0 and 7, giving -130, so this path runs
        // with bit 5 still set and the constructor replaces the 0.0f placeholder with the default
        // for sizeScale.
        Constructor<TextFontData> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor = this.constructorRef = TextFontData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }

        if (fontId == null) {
          throw Util.missingProperty("fontId", "fontId", reader);
        }
        if (fontName == null) {
          throw Util.missingProperty("fontName", "fontName", reader);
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

        // The mask goes in as the ninth argument, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(id, fontId, fontName, preview, url, sizeScale, isUnlock, isVideoAd, mask0, null);
      }
    }
    catch (Throwable thrown) {
      // Any failure, including reflection errors and the missing-property or unexpected-null
      // errors above, leaves unwrapped through rethrow.
      throw rethrow(thrown);
    }
  }

  /** Writer for TextFont **/
  public void writeFontData(JsonWriter writer, TextFontData fontData) throws IOException {
    // A null value is passed to NullChecker with a message and nothing is written.
    if (fontData == null)	{
      NullChecker.onNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }else {
      writer.beginObject();

      // Every key is written whether it was defaulted or not, under the names the reader matches,
      // so the output reads back through fromJson.
      writer.name("id");
      this.longAdapter.toJson(writer, fontData.getId());

      writer.name("fontId");
      this.longAdapter.toJson(writer, fontData.getFontId());

      writer.name("fontName");
      this.stringAdapter.toJson(writer, fontData.getFontName());

      writer.name("preview");
      this.stringAdapter.toJson(writer, fontData.getPreview());

      writer.name("url");
      this.stringAdapter.toJson(writer, fontData.getUrl());

      writer.name("sizeScale");
      this.floatAdapter.toJson(writer, fontData.getSizeScale());

      writer.name("isUnlock");
      this.intAdapter.toJson(writer, fontData.isUnlock());

      writer.name("isVideoAd");
      this.intAdapter.toJson(writer, fontData.isVideoAd());

      writer.endObject();
    }
  }

  @Override
  public String toString() {
    // Names the target type when the adapter is printed.
    return "GeneratedJsonAdapter(TextFontData)";
  }

  /** Rethrows any throwable, checked or not, without wrapping it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and never fails at runtime; the compiler treats the throw as
    // unchecked, so checked exceptions pass through despite the IOException-only signature of
    // fromJson.
    throw (T) thrown;
  }
}
