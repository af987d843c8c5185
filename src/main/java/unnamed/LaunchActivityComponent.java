package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.launch.LaunchActivity;

/**
 * Member injector of LaunchActivity, what Hilt generates as
 * LaunchActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields LaunchActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LaunchActivityComponent {
    void inject(LaunchActivity instance);
}
