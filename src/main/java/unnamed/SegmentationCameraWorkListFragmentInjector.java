package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of SegmentationCameraWorkListFragment, what Hilt generates as
 * SegmentationCameraWorkListFragment_GeneratedInjector. The FragmentComponent implementation carries it; the fields of
 * SegmentationCameraWorkListFragment are set from the application component in its Hilt base.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SegmentationCameraWorkListFragmentInjector {
}
