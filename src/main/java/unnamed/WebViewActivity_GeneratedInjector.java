package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.base.ui.WebViewActivity;

/**
 * Member injector of WebViewActivity, what Hilt generates as
 * WebViewActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields WebViewActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WebViewActivity_GeneratedInjector {
    void injectWebViewActivity(WebViewActivity instance);
}
