package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.CameraFragment;

/**
 * Member injector of CameraFragment, what Hilt generates as CameraFragment_GeneratedInjector.
 * The FragmentComponent implementation sets the fields CameraFragment marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CameraFragmentComponent {
    void injectCameraFragment(CameraFragment instance);
}
