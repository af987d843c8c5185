package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.curves.CurvesActivity;

/**
 * Member injector of CurvesActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields CurvesActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CurvesActivity_GeneratedInjector {
    void injectCurvesActivity(CurvesActivity instance);
}
