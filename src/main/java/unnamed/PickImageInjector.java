package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.pick.PickImageActivity;

/**
 * Member injector of PickImageActivity, what Hilt generates as
 * PickImageActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields PickImageActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PickImageInjector {
    void injectPickImageActivity(PickImageActivity instance);
}
