package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.collection.ArrayMap;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import retrofit2.Retrofit;
import server.ContentServerRule;

/**
 * The app's Retrofit, as NetworkModule builds it on ApiConfig's base URL, loads a page of photo-editor filters from
 * the local stand-in server and downloads the material zip the first one names, as ZipFileCache does (the zip's name
 * is its SHA-256 as the app's FileHasher computes it). The repositories (BackgroundFilterRepositoryImpl, ...) and their JSON models don't compile yet, so the
 * list is read through ResponseBodyApi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContentServerListTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void loadsFilterPageAndItsMaterial() throws Exception {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("token", "none");
        OkHttpClient client = NetworkModule.INSTANCE.createHttpClient(RuntimeEnvironment.getApplication(), () -> headers);
        Retrofit retrofit = NetworkModule.INSTANCE.createRetrofit(client, ApiConfig.Companion.getBaseUrl());
        ResponseBodyApi api = retrofit.create(ResponseBodyApi.class);

        String json = api.fetchBody("background/filter/category/2?index=1&count=2").execute().body().string();
        List<Map<String, Object>> filters = new Moshi.Builder().build().<List<Map<String, Object>>>adapter(
                Types.newParameterizedType(List.class, Map.class)).fromJson(json);
        assertEquals(2, filters.size());
        assertEquals(2.0, filters.get(0).get("categoryId"));

        String url = (String) filters.get(0).get("url");
        assertTrue(url, url.startsWith(server.url() + "files/"));
        byte[] zip = api.fetchBody(url).execute().body().bytes();
        File zipFile = server.getStore().resolve("material.zip").toFile();
        Files.write(zipFile.toPath(), zip);
        assertEquals(url.substring(url.lastIndexOf('/') + 1, url.length() - ".zip".length()), FileHasher.computeSha256(List.of(zipFile)));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals("config.json", entry.getName());
        }
    }
}
