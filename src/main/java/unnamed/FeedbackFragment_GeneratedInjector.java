package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injector of FeedbackFragment, what Hilt generates as
 * FeedbackFragment_GeneratedInjector. The FragmentComponent implementation carries it;
 * Hilt_FeedbackFragment then sets its field from the application component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FeedbackFragment_GeneratedInjector {
}
