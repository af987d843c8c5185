package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.BackgroundActivity;

/**
 * Member injector of BackgroundActivity, what Hilt generates as
 * BackgroundActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields BackgroundActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BackgroundActivityComponent {
    void inject(BackgroundActivity instance);
}
