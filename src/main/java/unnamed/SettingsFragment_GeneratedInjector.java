package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of SettingsFragment, what Hilt generates as
 * SettingsFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_SettingsFragment then sets the fields from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsFragment_GeneratedInjector {
}
