/*
 * Fragment base that routes its context, layout inflater and ViewModel factory through a component
 * manager so the fragment can be injected. On attach it builds one context wrapper and injects
 * once; getContext then hands out that wrapper. The component manager is created lazily under a
 * lock and shared by generatedComponent and inject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.enhancement.EnhancementUploadFragment;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;
  public boolean disableGetContextFix = false;
  /**
   * volatile so the double-checked read in getComponentManager sees a fully built manager without
   * taking the lock.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must unwrap to the same activity; attaching to a
    // different one fails this check.
    Preconditions2.checkState(
            wrapper == null || ActivityComponentManager.unwrapActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ensureContextWrapper();
    // Both onAttach overloads can run for one attach, so inject relies on its injected flag to act
    // once.
    inject();
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = ActivityComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextHelper.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach super has no context; unless the fix is disabled this returns null instead of
    // the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(ActivityComponentManager.createLayoutInflater(inflater, this));
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call does not inject twice.
      injected = true;
      ((GeneratedFragmentInjector) generatedComponent())
              .injectFragment((EnhancementUploadFragment) FragmentInjector.cast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.wrapFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
