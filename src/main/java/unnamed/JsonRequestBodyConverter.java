package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class JsonRequestBodyConverter implements BodyConverter {
    public final JsonAdapter gson;
    public final boolean streaming;

    public JsonRequestBodyConverter(JsonAdapter gson, boolean streaming) {
        this.gson = gson;
        this.streaming = streaming;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        // In streaming mode the value is serialized only when the body is written. Otherwise it is
        // serialized now, so errors surface from convert.
        if (streaming) {
            return new JsonRequestBody(gson, value);
        } else {
            Buffer buffer = new Buffer();
            JsonOutput output = JsonOutput.of(buffer);
            gson.write(output, value);
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Every body is sent with an explicit UTF-8 charset.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
}
