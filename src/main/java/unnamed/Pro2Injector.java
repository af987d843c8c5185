package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.pro.Pro2Activity;

/**
 * Member injector of Pro2Activity, what Hilt generates as
 * Pro2Activity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields Pro2Activity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface Pro2Injector {
    void injectPro2Activity(Pro2Activity instance);
}
