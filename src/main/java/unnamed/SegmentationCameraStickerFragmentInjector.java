package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of SegmentationCameraStickerFragment, what Hilt generates as
 * SegmentationCameraStickerFragment_GeneratedInjector. The FragmentComponent implementation carries it; the fields of
 * SegmentationCameraStickerFragment are set from the application component in its Hilt base.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SegmentationCameraStickerFragmentInjector {
}
