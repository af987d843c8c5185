package com.solvavan.riza;

import static com.solvavan.riza.app.background.EditorToolTestingKt.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

import server.ContentServerRule;
import unnamed.FaceDataHolder;
import unnamed.FaceTracker;
import unnamed.ModelFiles;

/**
 * The app's start runs the manifest's App Startup provider, whose FaceDataFinderInitializer lays out the
 * face-tracking model file from the assets, hands its path to FaceTracker and tells FaceDataHolder that it is ready.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceModelStartTest {

    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void appStartLaysOutTheFaceModelFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        File model = ModelFiles.getModelFile(app);
        // The copy runs on the IO dispatcher and tells the holder back on the main thread.
        waitUntil(FaceDataHolder::isModelFileReady);
        assertTrue(FaceDataHolder.isModelFileReady());
        assertTrue(model.exists());
        // The path is in this start's own files folder, so this start set it.
        assertEquals(model.getCanonicalPath(), FaceTracker.getModelPath());
    }
}
