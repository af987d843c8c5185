package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of EnhancementHomeFragment, what Hilt generates as
 * EnhancementHomeFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_EnhancementHomeFragment then sets the fields from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeFragmentComponent {
}
