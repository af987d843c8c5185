package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of EnhancementWorkListFragment, what Hilt generates as
 * EnhancementWorkListFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * EnhancementWorkListFragment has no field to inject.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkListFragmentComponent {
}
