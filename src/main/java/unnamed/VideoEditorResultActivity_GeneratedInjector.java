package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.videoeditor.VideoEditorResultActivity;

/**
 * Member injector of VideoEditorResultActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields VideoEditorResultActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoEditorResultActivity_GeneratedInjector {
    void injectVideoEditorResultActivity(VideoEditorResultActivity instance);
}
