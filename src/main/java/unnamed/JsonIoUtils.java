/*
 * Connects a JSON reader and writer to Gson's JsonElement tree. Parsing maps low-level failures
 * onto Gson's exception types, and writing hands the element to a shared adapter. asWriter lets
 * any Appendable act as a Writer and wraps it in AppendableWriter only when it is not already one.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public abstract class JsonIoUtils {

    public static JsonElement parseJsonElement(JsonReader2 reader) {
        // The flag stays true only if peek itself reaches end of input; once a token has been
        // seen, any later EOF comes from inside the element read.
        boolean isEmpty = true;
        try {
            reader.peek();
            isEmpty = false;
            return (JsonElement) BooleanAdapter.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An empty document reads as JSON null; a truncated one is a syntax error.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static void writeJsonElement(JsonElement el, JsonWriter out) throws IOException {
        BooleanAdapter.JSON_ELEMENT.write(out, el);
    }

    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer
                ? (Writer) appendable : new JsonIoUtils.AppendableWriter(appendable);
    }

    /**
     * Adapts an {@link Appendable} object into a {@link Writer}.
     */
    public static final class AppendableWriter extends Writer {

        /**
         * One CharSequence view is reused for every write, and its backing array is replaced
         * before each append.
         */
        public final JsonIoUtils.AppendableWriter.CurrentWrite currentWrite = new JsonIoUtils.AppendableWriter.CurrentWrite();
        public final Appendable appendable;

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override
        public void write(char[] chars, int offset, int length) throws IOException {
            // Points the view at the caller's array and appends only the range from offset to
            // offset + length, without copying. For example, write(buf, 2, 3) appends buf[2]
            // through buf[4].
            currentWrite.chars = chars;
            appendable.append(currentWrite, offset, offset + length);
        }

        /**
         * Flush and close do nothing, so the wrapped Appendable is left open.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        @Override
        public void write(int i) throws IOException {
            // The cast to char keeps only the low 16 bits of the int.
            appendable.append((char) i);
        }

        /**
         * A mutable char sequence over the chars of the current write.
         */
        public static class CurrentWrite implements CharSequence {

            public char[] chars;

            @Override
            public int length() {
                // The length is that of the whole backing array, because write passes absolute
                // offsets into it.
                return chars.length;
            }

            @Override
            public char charAt(int i) {
                return chars[i];
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Copies the chars from start up to end, exclusive, into a new String.
                return new String(chars, start, end - start);
            }
        }
    }
}
