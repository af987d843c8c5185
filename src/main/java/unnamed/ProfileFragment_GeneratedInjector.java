package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of ProfileFragment, what Hilt generates as
 * ProfileFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_ProfileFragment then sets the fields from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileFragment_GeneratedInjector {
}
