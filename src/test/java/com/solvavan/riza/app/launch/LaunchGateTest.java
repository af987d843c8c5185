package com.solvavan.riza.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
 * The launcher as a new user starts it: the privacy consent stays until it is answered; agreeing goes on to the
 * server's launch page, whose countdown opens home and whose image opens its link; refusing twice closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchGateTest {

    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void consentStaysUntilAgreedThenTheLaunchPageCountsDownToHome() throws Exception {
        LaunchActivity launch = launchToConsent();
        idle(5);
        assertNotNull("the consent stays on screen", consent(launch));
        assertFalse(agreed());
        assertNull(shadowOf(launch).getNextStartedActivity());

        consent(launch).getDialog().findViewById(R.id.laterButton).performClick();
        assertTrue(agreed());
        Intent next = null;
        for (int i = 0; i < 40 && launch.binding.btnSkip.getVisibility() != View.VISIBLE; i++) next = step(launch);
        assertEquals("the launch page with its skip button", View.VISIBLE, launch.binding.btnSkip.getVisibility());
        assertNull("no consent left", consent(launch));
        assertNull("the countdown runs first", next);
        for (int i = 0; i < 20 && next == null; i++) next = step(launch);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchPageImageOpensItsLink() throws Exception {
        LaunchActivity launch = launchToConsent();
        consent(launch).getDialog().findViewById(R.id.laterButton).performClick();
        for (int i = 0; i < 40 && launch.binding.btnSkip.getVisibility() != View.VISIBLE; i++) step(launch);
        launch.binding.imageLaunch.performClick();
        // The server's launch page: jump type 1, its content opened as a link (a Custom Tab).
        Intent link = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("jumpContent 1"), link.getData());
    }

    @Test
    public void refusingTwiceClosesTheApp() throws Exception {
        LaunchActivity launch = launchToConsent();
        View refuse = consent(launch).getDialog().findViewById(R.id.rateButton);
        refuse.performClick();
        assertFalse(launch.isFinishing());
        assertEquals(launch.getString(R.string.retryMessage),
                ((TextView) consent(launch).getDialog().findViewById(R.id.messageText)).getText().toString());
        refuse.performClick();
        assertTrue(launch.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    /** Starts the launcher and waits (the launch stages take real time) until the consent shows. */
    private static LaunchActivity launchToConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        for (int i = 0; i < 40 && consent(launch) == null; i++) step(launch);
        assertNotNull("a new user is asked for the consent", consent(launch));
        return launch;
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

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
