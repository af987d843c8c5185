/*
 * Drives LaunchActivity under Robolectric from the launcher intent and watches the consent, the
 * server's launch page and the skip countdown by advancing the main looper in small slices of
 * virtual time. start() builds each screen and records its controller so closeScreens can tear it
 * down after every test. step() is the polling unit: it gives other threads a short real pause,
 * advances the main looper, then returns any activity started meanwhile, which lets each loop stop
 * at the first sign of its outcome. agreed() reads the stored consent choice, and consent()
 * reports a consent dialog that is still showing.
 */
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.solvavan.riza.LaunchApp;
import com.solvavan.riza.R;
import com.solvavan.riza.ui.MainActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ContentServerRule;
import unnamed.LaunchPageInfo;
import unnamed.RatingDialogFragment;

/**
 * The launcher as a new user starts it. FeatureFlags.isEnabled() is on as the app has it: the privacy
 * consent that a new user is shown agrees itself (as its "Agree" does: the choice is stored and the app's SDKs
 * start). The launch screen turns the app's switch (AppState.current) off as it is made, so a new user is shown
 * the server's launch page with its skip countdown (the server shows no splash ad), and home opens after it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchGateTest {

    /**
     * One server serves both tests of the class.
     */
    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    /**
     * Every controller start() builds, so the teardown reaches each screen, including one a test
     * left in the middle of its countdown.
     */
    private final List<ActivityController<LaunchActivity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each screen is walked through pause, stop and destroy in lifecycle order; the idle
        // afterwards runs whatever that teardown posted before the next test starts.
        for (ActivityController<LaunchActivity> controller : started) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserAgreesThenSeesTheLaunchPageCountDownToHome() throws Exception {
        LaunchActivity launch = start();
        // Right after setup nothing is stored yet; the agreement happens while the loop below
        // steps the looper.
        assertFalse(agreed());
        // At most 120 steps of 50 ms, that is 6 seconds of looper time, ending as soon as the skip
        // button shows.
        for (int i = 0; i < 120 && launch.binding.btnSkip.getVisibility() != View.VISIBLE; i++) step(launch, 50);
        assertTrue("the consent was agreed to", agreed());
        assertNull("no consent left", consent(launch));
        assertEquals("the launch page's skip button", View.VISIBLE, launch.binding.btnSkip.getVisibility());
        // The skip button is up but home has not been started.
        assertNull("home waits for the countdown", shadowOf(launch).getNextStartedActivity());
        step(launch, 500);
        // Half a second into the countdown the button reads the countdown text formatted with 3.
        assertEquals(launch.getString(R.string.launch_skip_countdown, 3L), launch.binding.btnSkip.getText().toString());
        Intent next = null;
        // At most 20 steps of 250 ms, 5 seconds of looper time; step returns null until an
        // activity is started.
        for (int i = 0; i < 20 && next == null; i++) next = step(launch, 250);
        assertNotNull("home opens when the countdown ends", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchPageImageOpensItsLink() throws Exception {
        LaunchActivity launch = start();
        // Polls until the view model publishes the launch page info it got from the server.
        for (int i = 0; i < 120 && launch.getViewModel().getReadyStateView().getValue() == null; i++) step(launch, 50);
        LaunchPageInfo info = launch.getViewModel().getReadyStateView().getValue();
        assertNotNull("the server's launch page", info);
        // Waits for the skip button as well, so the image is tapped once the page is fully shown.
        for (int i = 0; i < 60 && launch.binding.btnSkip.getVisibility() != View.VISIBLE; i++) step(launch, 50);
        launch.binding.imageLaunch.performClick();
        Intent link = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the link opens", link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(info.getJumpUrl()), link.getData());
    }

    private LaunchActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the app's provider setup on the test application before the activity is built.
        LaunchApp.installProviders(app);
        // The launcher intent for the app's own package, so the screen starts as a launcher would
        // start it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent);
        started.add(controller);
        return controller.setup().get();
    }

    private static RatingDialogFragment consent(LaunchActivity launch) {
        for (Fragment fragment : launch.getSupportFragmentManager().getFragments()) {
            // Only a dialog that exists and is showing counts; a dismissed consent yields null.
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

    private static Intent step(LaunchActivity launch, long millis) throws InterruptedException {
        // idleFor moves only the main looper's clock, so this real sleep lets work on other
        // threads make progress between steps.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // returned once.
        return shadowOf(launch).getNextStartedActivity();
    }
}
