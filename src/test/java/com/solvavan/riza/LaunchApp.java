package com.solvavan.riza;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user would: the launcher activity, or the activity that takes the intent
 * given by the system properties app.action, app.data and app.extras (k=v,k=v). Each activity that the shown one
 * starts is started in turn, and the system's permission prompts are allowed; then the screen is printed (view tree and visible texts) and saved as target/screen.png.
 * Run through {@link RunApp} (README), not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity shown = start(intentFromProperties());
        System.out.println("Screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        save(shown.getWindow().getDecorView(), new File("target/screen.png"));
    }

    static Intent intentFromProperties() {
        Application app = RuntimeEnvironment.getApplication();
        String action = System.getProperty("app.action", "");
        String data = System.getProperty("app.data", "");
        String extras = System.getProperty("app.extras", "");
        Intent intent;
        if (action.isEmpty() && data.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(action.isEmpty() ? Intent.ACTION_VIEW : action);
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            intent.setPackage(app.getPackageName());
        }
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        return intent;
    }

    private static Application providersInstalled;

    /**
     * The manifest's content providers, installed as the system installs them when the app's process starts
     * (Robolectric creates the application without them): App Startup's provider runs the manifest's initializers.
     */
    public static void installProviders(Application app) throws Exception {
        if (providersInstalled == app) return;
        providersInstalled = app;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /** Starts the activity for the intent and follows the activities it starts; returns the one left showing. */
    static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        CameraDevice.install();
        Activity shown = null;
        STARTED.clear();
        for (int i = 0; i < 10 && intent != null; i++) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    // A request outside the app: the screen stays.
                    System.out.println("Outside the app: " + intent);
                    break;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                intent.setComponent(component);
            }
            System.out.println("Starting " + component.getClassName() + " with " + intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            STARTED.add(controller);
            Intent next = null;
            // Work on background threads (the launch stages, the server) takes real time as well.
            for (int s = 0; s < 40 && next == null; s++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    allow(STARTED);
                    next = null;
                }
            }
            if (!activity.isFinishing() || next == null) shown = activity;
            intent = next;
        }
        return shown;
    }

    /** The activities that {@link #start} started, in order. */
    static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** Closes what {@link #start} started (a test's screens are closed after it). */
    static void closeStarted() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get().isDestroyed()) continue;
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyStopped) {
                controller.destroy();
            }
        }
        STARTED.clear();
    }

    /**
     * The system's permission prompt, answered as a user taps "Allow": the prompt shows over the activity on top and
     * pauses it, the activity that asked gets the answer, and the one on top resumes as the prompt closes.
     */
    static void allow(List<ActivityController<? extends Activity>> started) {
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        ShadowActivity.IntentForResult request = shadowOf(top.get()).getNextStartedActivityForResult();
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            request = shadowOf(top.get()).getNextStartedActivityForResult();
        }
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (!top.get().isFinishing()) top.pause();
        shadowOf(top.get().getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("Allowed " + Arrays.toString(permissions));
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The answer comes back through the result dispatch of the activity whose request is in flight (a request
        // made while another is in flight is dropped by the activity itself), which ends that request.
        for (ActivityController<? extends Activity> controller : started) {
            if (ReflectionHelpers.<Boolean>getField(controller.get(), "mHasCurrentPermissionsRequest")) {
                shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, answer);
                break;
            }
        }
        if (!top.get().isFinishing()) top.resume();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id that has no entry
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) line.append(" [").append(view.getContentDescription()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    static void save(View view, File file) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : 720;
        int h = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
