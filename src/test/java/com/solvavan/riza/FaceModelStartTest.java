package com.solvavan.riza;

import static com.solvavan.riza.app.background.EditorToolTestingKt.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import server.ContentServerRule;
import unnamed.FaceDataHolder;
import unnamed.FaceTracker;

/**
 * The app's start runs the manifest's App Startup provider, whose FaceDataFinderInitializer lays out the
 * face-tracking model file from the assets, hands its path to FaceTracker and tells FaceDataHolder that it is ready,
 * each only once the file is complete. This build's assets hold no model, so the copy fails.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceModelStartTest {

    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void appStartWithNoModelInTheAssetsLeavesTheModelNotReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The copy runs on the IO dispatcher, and its failure is logged back on the main thread.
        waitUntil(() -> !ShadowLog.getLogsForTag("FaceDataFinderInit").isEmpty());
        assertFalse(FaceDataHolder.isModelFileReady());
        assertNull(FaceTracker.getModelPath());
    }
}
