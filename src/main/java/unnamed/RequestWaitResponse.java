/*
 * Value holding a wait time in milliseconds, created directly through of or read from a JSON
 * object by parse.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class RequestWaitResponse {

    public static RequestWaitResponse of(long nextRequestWaitMillis) {
        return new SimpleRequestWaitResponse(nextRequestWaitMillis);
    }

    public abstract long getNextRequestWaitMillis();

    public static RequestWaitResponse parse(Reader input) throws IOException {
        JsonReader reader = new JsonReader(input);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The value is accepted as a JSON string or a number; a string that is not a
                    // valid long throws NumberFormatException.
                    if (reader.peek() == JsonToken.STRING) {
                        return of(Long.parseLong(reader.nextString()));
                    }
                    // Returns on the first matching field without reading the rest of the object;
                    // other fields are skipped whole.
                    return of(reader.nextLong());
                } else {
                    reader.skipValue();
                }
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Runs on every exit, including the early returns; closing the JsonReader also closes
            // the given Reader.
            reader.close();
        }
    }
}
