package com.solvavan.riza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.navigation.fragment.NavHostFragment;

import com.solvavan.riza.app.camera.CameraFragment;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.pick.PickImageActivity;

import com.solvavan.riza.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import server.ContentServerRule;
import unnamed.PickImageViewModel;

/**
 * The app's start as a new user has it: the launcher activity, through its launch pipeline and the
 * navigator, to MainActivity; and an intent action, handled by MainActivity once the user's state is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /** Before the application is created: RiZa builds its server API once, on creation. */
    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void launcherReachesMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = LaunchApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(MainActivity.class, shown.getClass());
    }

    /** The collage action (a riza: link, as its intent filter takes it) goes past the photo-access prompt to the picker. */
    @Test
    public void collageActionOpensPicker() throws Exception {
        Intent intent = new Intent("collage", Uri.parse("riza://collage?from=test"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PickImageActivity.class, LaunchApp.start(intent).getClass());
    }

    /**
     * A photo editor link, opened as the system hands it to the app, goes through home to the picker, which keeps it for
     * the editor; the photo access allowed at home's prompt shows the picker's photos (full access, 4), not its prompt.
     */
    @Test
    public void photoEditorLinkOpensPickerWithTheLink() throws Exception {
        Uri link = Uri.parse("riza://picedit?categoryType=magnifier");
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = LaunchApp.start(intent);
        assertEquals(PickImageActivity.class, shown.getClass());
        assertEquals(link, shown.getIntent().getData());
        PickImageViewModel picker = new ViewModelProvider((ComponentActivity) shown).get(PickImageViewModel.class);
        assertEquals(4, picker.getUiState().getValue().getPermissionState());
    }

    /**
     * The camera action as a new user has it: home asks for photo access and the camera for camera access, each
     * reaching the system; once allowed, the camera shows its preview and no permission prompt or tip.
     */
    @Test
    public void cameraActionAsksForCameraAccess() throws Exception {
        Intent intent = new Intent("camera");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = LaunchApp.start(intent);
        assertEquals(MainActivity.class, shown.getClass());
        assertEquals(PackageManager.PERMISSION_GRANTED, shown.checkSelfPermission(Manifest.permission.CAMERA));
        NavHostFragment navHost = (NavHostFragment) ((MainActivity) shown).getSupportFragmentManager().findFragmentById(R.id.navHostContainer);
        CameraFragment camera = (CameraFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(0, camera.getViewModel().getUiState().getValue().getCameraPermissionState());
        // The preview shows, with no focus marker over it until it is tapped.
        assertEquals(View.VISIBLE, camera.requireView().findViewById(R.id.cameraView).getVisibility());
        assertEquals(View.GONE, camera.requireView().findViewById(R.id.autoFocus).getVisibility());
        // The shutter shows under it.
        org.junit.Assert.assertTrue(hasShutter(camera.requireView()));
    }

    private static boolean hasShutter(View view) {
        if (view instanceof androidx.compose.ui.node.RootForTest) {
            return hasShutter(((androidx.compose.ui.node.RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasShutter(group.getChildAt(i))) return true;
        }
        return false;
    }

    private static boolean hasShutter(androidx.compose.ui.semantics.SemanticsNode node) {
        androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
        if (config.contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription())
                && config.get(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription()).contains("Shutter")) {
            return true;
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) if (hasShutter(child)) return true;
        return false;
    }
}
