package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.i.CameraIFragment;

/**
 * Member injector of CameraIFragment, what Hilt generates under this name. The
 * FragmentComponent implementation sets the fields CameraIFragment marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CameraIFragment_GeneratedInjector {
    void injectCameraIFragment(CameraIFragment instance);
}
