package unnamed;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * A legacy activity that holds the Component of its fragments and dialogs; as dagger-android's HasAndroidInjector,
 * the fragment bases' AndroidSupportInjection finds it.
 */
public interface ComponentProvider extends HasAndroidInjector {

    Component getComponent();

    @Override
    default AndroidInjector<Object> androidInjector() {
        return getComponent();
    }
}
