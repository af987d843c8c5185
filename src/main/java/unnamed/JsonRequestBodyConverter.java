/*
 * Retrofit converter that turns a value into an OkHttp JSON request body using the Moshi adapter
 * held in gson. In streaming mode it returns a JsonRequestBody holding the adapter and value;
 * otherwise it serializes at once into an okio Buffer, so adapter errors surface as an IOException
 * from convert.
 */
package unnamed;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class JsonRequestBodyConverter implements Converter<Object, RequestBody> {
    public final JsonAdapter gson;
    public final boolean streaming;

    public JsonRequestBodyConverter(JsonAdapter gson, boolean streaming) {
        this.gson = gson;
        this.streaming = streaming;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        if (streaming) {
            return new JsonRequestBody(gson, value);
        } else {
            Buffer buffer = new Buffer();
            JsonWriter output = JsonWriter.of(buffer);
            gson.toJson(output, value);
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
}
