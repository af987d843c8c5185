package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.app.third.pay.MoneyActivity;

/**
 * Member injector of MoneyActivity, what Hilt generates as
 * MoneyActivity_GeneratedInjector. The
 * ActivityComponent implementation sets the fields MoneyActivity marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MoneyActivity_GeneratedInjector {
    void injectMoneyActivity(MoneyActivity instance);
}
