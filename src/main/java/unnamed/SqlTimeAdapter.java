/*
 * Gson adapter that reads and writes java.sql.Time as 12-hour clock strings; FACTORY supplies a
 * new adapter whenever Gson asks for exactly the Time type and returns null for every other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter {
    public final static TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
            return typeToken.getRawType() == Time.class ? new SqlTimeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state, so read and writeTime synchronize on the adapter
     * around every use; pattern hh:mm:ss a uses the default locale and time zone.
     */
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override public Time read(JsonReader in) throws IOException {
        synchronized (this) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // Only the time of day is parsed, so 02:30:00 PM becomes 14:30 local time on the
                // epoch day.
                Date date = timeFormat.parse(in.nextString());
                return new Time(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    public synchronized void writeTime(JsonWriter out, Time value) throws IOException {
        // A null Time is written as JSON null.
        out.value(value == null ? null : timeFormat.format(value));
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }
}
