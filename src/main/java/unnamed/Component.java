package unnamed;

import dagger.android.AndroidInjector;

/**
 * The injector that a legacy activity on BaseInjectableActivity holds for the fragments and dialogs it hosts
 * (dagger-android's AndroidInjector: AndroidSupportInjection finds it through the activity). The app's DI root
 * (ApplicationComponentImpl, through ActivityInjector) fills it.
 */
public interface Component extends AndroidInjector<Object> {
}
