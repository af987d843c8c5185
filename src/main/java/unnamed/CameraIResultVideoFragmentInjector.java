package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.i.CameraIResultVideoFragment;

/**
 * Member injector of CameraIResultVideoFragment, the interface its Hilt base Hilt_CameraIResultVideoFragment
 * casts the fragment component to. The FragmentComponent implementation sets the fragment's
 * navigator, share panel and app configuration.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CameraIResultVideoFragmentInjector {
    void injectCameraIResultVideoFragment(CameraIResultVideoFragment instance);
}
