package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.background.segmentation.SegmentationActivity;

/**
 * Member injector of SegmentationActivity, what Hilt generates under this name. The
 * ActivityComponent implementation sets the fields SegmentationActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SegmentationActivity_GeneratedInjector {
    void injectSegmentationActivity(SegmentationActivity instance);
}
