/*
 * Converts java.util.Date values to and from JSON strings for Gson. Writing formats with the first
 * registered format, while reading tries every registered DateFormat in turn and then falls back
 * to an ISO 8601 parser. The factory creates an adapter only for the exact Date raw type. Parsing
 * and writing are synchronized on the adapter because the shared DateFormat instances are not
 * thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter
{

  public static final TypeAdapterFactory FACTORY;
  /**
   * The order is significant: index 0, the US-locale format, is the only one used for writing, and
   * the later entries are only tried when reading.
   */
  public final List formats = new ArrayList();

  public DateTypeAdapter()
  {
    // Style code 2 is DateFormat.MEDIUM for both the date and the time part.
    formats.add(DateFormat.getDateTimeInstance(2, 2, Locale.US));
    // The default-locale format is added only when it differs from US, so the same format is never
    // tried twice.
    if (!Locale.getDefault().equals(Locale.US))
    {
      formats.add(DateFormat.getDateTimeInstance(2, 2));
    }
    if (JavaVersionCheck.isJava9OrLater())
    {
      formats.add(LegacyDateFormats.usDateTimeFormat(2, 2));
    }
  }

  public final synchronized Date deserializeToDate(String s)
  {
    Date date;
    Iterator iterator = formats.iterator();
    while (iterator.hasNext())
    {
      DateFormat dateFormat = (DateFormat)iterator.next();
      try {
        // The first format that parses the string wins, and a ParseException just moves on to the
        // next format.
        return dateFormat.parse(s);
      } catch (ParseException e) {
        //ignore
      }
    }
    try
    {
      // The ISO 8601 parser runs only after every format has failed, and its failure is rethrown
      // as a JsonSyntaxException carrying the input string.
      date = Iso8601Parser.parse(s, new ParsePosition(0));
    }
    catch (ParseException parseexception1)
    {
      throw new JsonSyntaxException(s, parseexception1);
    }
    return date;
  }

  public synchronized void write(JsonWriter jsonwriter, Date date)
      throws IOException
  {
    // A null Date is written as JSON null rather than as a formatted string.
    if (date == null)
    {
      jsonwriter.nullValue();
    }
    else
    {
      jsonwriter.value(((DateFormat)formats.get(0)).format(date));
    }
  }

  @Override
  public void write(JsonWriter jsonwriter, Object value)
      throws IOException
  {
    write(jsonwriter, (Date) value);
  }

  @Override
  public Date read(JsonReader2 jsonreader)
      throws IOException
  {
    // JSON null is consumed and read back as null, so the string parsing never sees it.
    if (jsonreader.peek() == JsonToken2.NULL)
    {
      jsonreader.nextNull();
      return null;
    } else
    {
      return this.deserializeToDate(jsonreader.nextString());
    }
  }

  static 
  {
    FACTORY = new TypeAdapterFactory() {

      @Override
      public TypeAdapter create(Gson gson, TypeToken typetoken)
      {
        // Only the exact raw type matches, so a subclass of Date gets null and Gson has to look
        // for another factory.
        if (typetoken.getRawType() == Date.class) {
          return new DateTypeAdapter();
        }
        return null;
      }
    };
  }
}
