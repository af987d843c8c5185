package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.i.CameraIImageFragment;

/**
 * Member injector of CameraIImageFragment, the interface its Hilt base Hilt_CameraIImageFragment casts the
 * fragment component to. The FragmentComponent implementation sets the fragment's navigator and
 * its reward-ad helper.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CameraIImageFragmentInjector {
    void injectCameraIImageFragment(CameraIImageFragment instance);
}
