package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.pro.Pro3Activity;

/**
 * Member injector of Pro3Activity, what Hilt generates as
 * Pro3Activity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields Pro3Activity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface Pro3Injector {
    void injectPro3Activity(Pro3Activity instance);
}
