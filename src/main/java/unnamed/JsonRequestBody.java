/*
 * OkHttp request body that serializes one value to JSON with a Moshi adapter and labels it with
 * the shared JSON media type. The value is only serialized inside writeTo, and again on every call
 * to it.
 */
package unnamed;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class JsonRequestBody extends RequestBody {
    public final JsonAdapter adapter;
    public final Object value;

    public JsonRequestBody(final JsonAdapter adapter, final Object value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public MediaType contentType() {
        return JsonRequestBodyConverter.JSON_MEDIA_TYPE;
    }

    @Override
    public void writeTo(final BufferedSink bufferedSink) throws IOException {
        this.adapter.toJson(bufferedSink, this.value);
    }
}
