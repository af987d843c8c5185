package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import server.ContentServerRule;

/**
 * The start-up's RequestNewUserUseCase (WorkerRunner), as the DI root builds it, registers this device as a new user
 * with the local server once the privacy terms are agreed to, and keeps the user's token, which the server knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestNewUserTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void registersNewUserAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationComponentImpl component = new ApplicationComponentImpl(new ApplicationContextModule(app));
        // WorkManager keeps its instance in statics across the run's Robolectric tests; an earlier test's app may have set it.
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().setWorkerFactory(component.hiltWorkerFactoryProvider.get()).build());
        SharedPreferences prefs = component.sharedPreferencesProvider.get();
        prefs.edit().putBoolean("init_analytics_on_create", true).apply();

        WorkerRunner useCase = component.workerRunnerProvider.get();
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.processAsync(new WorkerRunner.Params(false), continuation));

        assertEquals(new Result2.Success<>(Unit.INSTANCE), result);
        String token = prefs.getString("token", null);
        assertNotNull(token);
        String users = new String(Files.readAllBytes(server.getStore().resolve("users.json")), StandardCharsets.UTF_8);
        assertTrue(users, users.contains(token));
    }
}
