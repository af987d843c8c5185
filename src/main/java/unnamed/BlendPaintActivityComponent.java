package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.blendpaint.BlendPaintActivity;

/**
 * Member injector of BlendPaintActivity, what Hilt generates as
 * BlendPaintActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields BlendPaintActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BlendPaintActivityComponent {
    void inject(BlendPaintActivity instance);
}
