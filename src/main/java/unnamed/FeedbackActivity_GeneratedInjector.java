package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.ui.FeedbackActivity;

/**
 * Member injector of FeedbackActivity, what Hilt generates as
 * FeedbackActivity_GeneratedInjector. The
 * ActivityComponent implementation carries it; FeedbackActivity has no field to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FeedbackActivity_GeneratedInjector {
    void injectFeedbackActivity(FeedbackActivity instance);
}
