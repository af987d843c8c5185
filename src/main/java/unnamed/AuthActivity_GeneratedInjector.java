package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.third.auth.AuthActivity;

/**
 * Member injector of AuthActivity, what Hilt generates as
 * AuthActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields AuthActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AuthActivity_GeneratedInjector {
    void injectAuthActivity(AuthActivity instance);
}
