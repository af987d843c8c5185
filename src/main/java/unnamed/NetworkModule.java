package unnamed;

import android.content.Context;

import androidx.collection.ArrayMap;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

// Provides the OkHttp client and the service locator for a base URL
public final class NetworkModule {
  public static final NetworkModule INSTANCE = new NetworkModule();

  public final OkHttpClient createHttpClient(Context ctx, Provider headersFactory) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // The headers map is fetched from the provider only when the interceptor uses it; the provider
    // must return an ArrayMap or the cast fails.
    builder.addInterceptor(new MapInterceptor.Lazy(() -> unwrapMap(headersFactory)));
    // Interceptors run in the order they are added, so the headers interceptor runs before this
    // one.
    builder.addInterceptor(new PassthroughInterceptor.Builder(ctx).build());
    builder.addInterceptor(new MapInterceptor.Default());
    return builder.build();
  }

  public final Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.client(client);
    builder.baseUrl(baseUrl);
    // Responses are converted by Moshi, which finds the app's generated *JsonAdapter classes.
    builder.addConverterFactory(MoshiConverterFactory.create());
    return builder.build();
  }

  public static ArrayMap unwrapMap(Provider headersFactory) {
    Object value = headersFactory.get();
    return (ArrayMap) value;
  }
}
