package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

public final class FaceMakeupCategoryDataJsonAdapter extends h77 {
  public volatile Constructor<FaceMakeupCategoryData> constructorRef;

  public final x77.a options;

  public final h77 longAdapter;

  public final h77 stringAdapter;

  public FaceMakeupCategoryDataJsonAdapter(bc8 jsonParser) {
    // The position in this list is the index tested in b(): 0 for id, 1 for categoryId, 2 for
    // categoryName.
    options = x77.a.a("id", "categoryId", "categoryName");
    longAdapter = jsonParser.f(long.class, u8b.f(), "id");
    stringAdapter = jsonParser.f(String.class, u8b.f(), "categoryName");
  }

  @Override
  public void i(m87 writer, Object value) throws IOException {
    writeMakeupCategoryData(writer, (FaceMakeupCategoryData) value);
  }

  @Override
  public FaceMakeupCategoryData b(x77 reader) {
    try {
      // Only id has a default, so 0L is a placeholder and mask tracks only id.
      Long id = 0L;
      reader.z();
      Long categoryId = null;
      String categoryName = null;
      int mask = -1;
      while (reader.E()) {
        int index = reader.d0(options);
        if (index != -1) {
          if (index == 0) {
            id = (Long) longAdapter.b(reader);
            if (id == null) {
              throw u2d.v("id", "id", reader);
            }
            // Plain assignment works instead of &= because bit 0 is the only bit in use. -2 means
            // id was seen.
            mask = -2;
          } else if (index == 1) {
            categoryId = (Long) longAdapter.b(reader);
            if (categoryId == null) {
              throw u2d.v("categoryId", "categoryId", reader);
            }
          } else if (index == 2) {
            categoryName = (String) stringAdapter.b(reader);
            if (categoryName == null) {
              throw u2d.v("categoryName", "categoryName", reader);
            }
          }
        } else {
          reader.h0();
          reader.i0();
        }
      }
      reader.C();
      // The defaulted id was present, so the primary constructor can be used.
      if (mask == -2) {
        long idValue = id.longValue();
        // categoryId and categoryName have no defaults and are required on both paths.
        if (categoryId == null) {
          throw u2d.n("categoryId", "categoryId", reader);
        }
        long categoryIdValue = categoryId.longValue();
        if (categoryName != null) {
          return new FaceMakeupCategoryData(idValue, categoryIdValue, categoryName);
        }
        throw u2d.n("categoryName", "categoryName", reader);
      }
      Constructor<FaceMakeupCategoryData> constructor = this.constructorRef;
      // The lookup runs before categoryId and categoryName are checked, so on the first call even
      // input missing them triggers it. Concurrent first calls may each store an equivalent
      // result.
      if (constructor == null) {
        Class<FaceMakeupCategoryData> cls = FaceMakeupCategoryData.class;
        constructor = cls.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class,
            Integer.TYPE, u2d.c);
        this.constructorRef = constructor;
      }
      if (categoryId == null) {
        throw u2d.n("categoryId", "categoryId", reader);
      } else if (categoryName != null) {
        // Here mask is -1, so id is still the placeholder 0L with its bit set.
        return constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask),
            null);
      } else {
        throw u2d.n("categoryName", "categoryName", reader);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void writeMakeupCategoryData(m87 writer,
      FaceMakeupCategoryData faceMakeupCategoryData) throws IOException {
    if (faceMakeupCategoryData != null) {
      writer.z();
      writer.G("id");
      longAdapter.i(writer, Long.valueOf(faceMakeupCategoryData.getId()));
      writer.G("categoryId");
      longAdapter.i(writer, Long.valueOf(faceMakeupCategoryData.getCategoryId()));
      writer.G("categoryName");
      stringAdapter.i(writer, faceMakeupCategoryData.getCategoryName());
      writer.D();
      return;
    }
    NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // Capacity 44 = 21 characters of prefix + 22 of class name + 1 for the parenthesis.
    StringBuilder sb = new StringBuilder(44);
    sb.append("GeneratedJsonAdapter(");
    sb.append("FaceMakeupCategoryData");
    sb.append(')');
    return sb.toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
