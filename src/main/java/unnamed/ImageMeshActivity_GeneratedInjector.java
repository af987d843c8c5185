package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.imagemesh.ImageMeshActivity;

/**
 * Member injector of ImageMeshActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields ImageMeshActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImageMeshActivity_GeneratedInjector {
    void injectImageMeshActivity(ImageMeshActivity instance);
}
