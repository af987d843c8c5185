package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity;

/**
 * Member injector of VideoEditorActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields VideoEditorActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoEditorActivity_GeneratedInjector {
    void injectVideoEditorActivity(VideoEditorActivity instance);
}
