package unnamed;

import okhttp3.ResponseBody;

public interface ResponseBodyApi {

    @RequestMethod
    @RuntimeAnnotation
    Call<ResponseBody> fetchBody(@UrlParam String url);
}
