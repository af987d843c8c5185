package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Interceptors that put a map of headers on every request
public abstract class MapInterceptor implements Interceptor {

  protected abstract Map<String, String> headers();

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    for (Map.Entry<String, String> entry : headers().entrySet()) {
      builder.header(entry.getKey(), entry.getValue());
    }
    return chain.proceed(builder.build());
  }

  // The map is asked for on every request, so headers that change (the token) are current.
  public static final class Lazy extends MapInterceptor {
    private final Supplier<Map<String, String>> supplier;

    public Lazy(Supplier<Map<String, String>> supplier) {
      this.supplier = supplier;
    }

    @Override
    protected Map<String, String> headers() {
      return supplier.get();
    }
  }

  // The API version that ApiConfig names.
  public static final class Default extends MapInterceptor {
    @Override
    protected Map<String, String> headers() {
      return Map.of("version", ApiConfig.Companion.getVersion());
    }
  }
}
