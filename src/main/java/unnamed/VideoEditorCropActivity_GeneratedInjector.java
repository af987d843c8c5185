package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.camera.videoeditor.VideoEditorCropActivity;

/**
 * Member injector of VideoEditorCropActivity, what Hilt generates as
 * VideoEditorCropActivity_GeneratedInjector. The ActivityComponent implementation carries it;
 * VideoEditorCropActivity has no field to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoEditorCropActivity_GeneratedInjector {
    void injectVideoEditorCropActivity(VideoEditorCropActivity instance);
}
