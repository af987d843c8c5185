package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.inpaint.InpaintActivity;

/**
 * Member injector of InpaintActivity, what Hilt generates as
 * InpaintActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields InpaintActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InpaintActivityInjector {
    void injectInpaintActivity(InpaintActivity instance);
}
