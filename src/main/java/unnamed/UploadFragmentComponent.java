package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of EnhancementUploadFragment, what Hilt generates as
 * EnhancementUploadFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * EnhancementUploadFragment has no field to inject.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UploadFragmentComponent {
}
