package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of EnhancementWorkDetailFragment, what Hilt generates as
 * EnhancementWorkDetailFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_EnhancementWorkDetailFragment then sets the fields from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkDetailFragmentComponent {
}
