/*
 * Wraps a dialog fragment's context in a component-aware wrapper and injects dialogInfo when the
 * fragment attaches. Both onAttach overloads call super, then ensureComponentContext, then
 * injectMembers, which reaches the component through generatedComponent. The component manager is
 * built lazily under a lock. getContext and onGetLayoutInflater both hand out the wrapper, so
 * views inflated here see the fragment's component.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of RatingDialogFragment, what Hilt generates as Hilt_RatingDialogFragment: it wraps
 * the context and injects the app configuration (dialogInfo) on attach.
 */
public abstract class BaseDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
   /**
    * Made once by ensureComponentContext; getContext returns it afterwards.
    */
   public ContextWrapper componentContext;

   /**
    * Volatile so the double-checked lock in generatedComponent publishes a fully built manager to
    * other threads.
    */
   public volatile FragmentComponentManager componentManager;

   /**
    * Read from the host context when the wrapper is made; when true, getContext keeps returning
    * the wrapper after detach.
    */
   public boolean disableGetContext = false;

   public final Object componentManagerLock = new Object();

   public boolean injected = false;

   public final void ensureComponentContext() {
      // Only the first attach builds the wrapper; onAttach(Activity) checks later attaches against
      // it.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final void injectMembers() {
      if (!this.injected) {
         // The cast assumes this instance is a RatingDialogFragment.
         this.injected = true;
         ((RatingDialogFragment) this).dialogInfo = ((AppComponentEntryPoint) this.generatedComponent()).applicationComponent.repositoryProvider.get();
      }
   }

   @Override
   public final Object generatedComponent() {
      // The unlocked check covers the common case; the locked recheck stops two threads from both
      // creating a manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override
   public Context getContext() {
      // Detached, with the fix enabled, this returns null like a plain fragment; otherwise it
      // returns the wrapper, creating it if needed.
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // A fragment reattached to a different activity than its wrapper's fails this check.
      Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      this.injectMembers();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.injectMembers();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The cloned inflater uses a wrapper, so views inflated by this fragment resolve through its
      // component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
