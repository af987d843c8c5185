package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.ui.MainActivity;

/**
 * Member injector of MainActivity, what Hilt generates as
 * MainActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields MainActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity instance);
}
