/*
 * Holds the app-wide dependency component and injects the application's own fields once at
 * startup. The component manager builds the component on first request through the supplier below,
 * and generatedComponent hands that same component out. onCreate injects before delegating upward.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.solvavan.riza.RiZa;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of RiZa, what Hilt generates as Hilt_RiZa. It owns the singleton component, built on first
 * use over the application context, and injects RiZa's fields before RiZa.onCreate runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * Guards hiltInternalInject, so fields are injected at most once however often it is called.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Runs only when the manager first needs the component; passing this application lets
            // the module supply it as the application context.
            return new ApplicationComponentImpl(new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting first means the fields are set before the subclass's code after its
        // super.onCreate call runs.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!this.injected) {
            // The flag is set before injecting, so a nested call during injection does nothing.
            this.injected = true;
            ((RiZa_GeneratedInjector) generatedComponent()).injectRiZa(UnsafeCasts.<RiZa>unsafeCast(this));
        }
    }
}
