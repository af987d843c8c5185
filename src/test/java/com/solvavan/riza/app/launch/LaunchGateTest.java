package com.solvavan.riza.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.solvavan.riza.LaunchApp;
import com.solvavan.riza.R;
import com.solvavan.riza.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import server.ContentServerRule;
import unnamed.RatingDialogFragment;

/**
 * The launcher as a new user starts it. FeatureFlags.isEnabled() is on as the first commit has it: the privacy
 * consent that a new user is shown agrees itself (as its "Agree" does: the choice is stored and the app's SDKs
 * start), and the launch goes on to home without the server's launch page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchGateTest {

    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void newUserConsentAgreesItselfAndHomeOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertFalse(agreed());
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) next = step(launch);
        assertNotNull("home opens", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the consent was agreed to", agreed());
        assertNull("no consent left", consent(launch));
        assertEquals("no launch page", View.GONE, launch.binding.btnSkip.getVisibility());
        assertTrue(launch.isFinishing());
    }

    private static RatingDialogFragment consent(LaunchActivity launch) {
        for (Fragment fragment : launch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RatingDialogFragment && ((RatingDialogFragment) fragment).getDialog() != null
                    && ((RatingDialogFragment) fragment).getDialog().isShowing()) {
                return (RatingDialogFragment) fragment;
            }
        }
        return null;
    }

    private static boolean agreed() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("init_analytics_on_create", false);
    }

    private static Intent step(LaunchActivity launch) throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return shadowOf(launch).getNextStartedActivity();
    }
}
