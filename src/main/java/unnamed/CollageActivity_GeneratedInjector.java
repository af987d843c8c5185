package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.collage.CollageActivity;

/**
 * Member injector of CollageActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields CollageActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CollageActivity_GeneratedInjector {
    void injectCollageActivity(CollageActivity instance);
}
