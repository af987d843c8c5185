/*
 * Declares a Retrofit call that GETs any given URL and streams the raw response body.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ResponseBodyApi {

    @GET
    @Streaming
    Call<ResponseBody> fetchBody(@Url String url);
}
