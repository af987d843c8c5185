package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of CameraGalleryImageFragment, what Hilt generates as
 * CameraGalleryImageFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_CameraGalleryImageFragment then sets the fields from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CameraGalleryImageFragment_GeneratedInjector {
}
