package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of LivePhotoDetailFragment, what Hilt generates as
 * LivePhotoDetailFragment_GeneratedInjector. The FragmentComponent implementation carries it; the fields of
 * LivePhotoDetailFragment are set from the application component in its Hilt base.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LivePhotoDetailFragmentInjector {
}
