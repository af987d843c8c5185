/*
 * Base fragment that connects FeedbackFragment to the Hilt component tree and passes a fixed
 * content layout to Fragment. On attach it wraps the host context, builds a
 * FragmentComponentManager on first use, and sets FeedbackFragment's sharedPreferences from the
 * application component. ensureComponentContext must run before getContext can return the wrapper.
 * The injected flag keeps injection to once per instance. Both onAttach overloads share the
 * context-then-inject order, and the layout inflater is cloned so inflated views see the wrapped
 * context.
 */
package com.solvavan.riza.app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AppComponentEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import unnamed.FeedbackFragment_GeneratedInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FeedbackFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Created once on the first attach and never replaced. onAttach(Activity) compares its activity
    * with the new one to reject a second attach to a different host.
    */
   public ContextWrapper componentContext;

   public volatile FragmentComponentManager componentManager;

   /**
    * Taken from FragmentGetContextFix together with the wrapper. When true, getContext returns the
    * wrapper even after the fragment detaches.
    */
   public boolean disableGetContext = false;

   public final Object componentManagerLock = new Object();

   /**
    * Set before the provider is read, so repeated attaches skip injection.
    */
   public boolean injected = false;

   public Hilt_FeedbackFragment() {
      // Content layout resource id.
      super(2131558554);
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final void injectMembers() {
      if (!this.injected) {
         this.injected = true;
         // The cast assumes the manager's component implements both this injector interface and
         // AppComponentEntryPoint.
         FeedbackFragment_GeneratedInjector injector = (FeedbackFragment_GeneratedInjector) this.generatedComponent();
         ((FeedbackFragment) this).sharedPreferences =
                 (SharedPreferences) ((AppComponentEntryPoint) injector).applicationComponent.sharedPreferencesProvider.get();
      }
   }

   @Override
   public final Object generatedComponent() {
      // Lazily create the component holder with double-checked locking.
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
      // Returns null only when detached with the fix flag off. In every other case it builds the
      // wrapper if needed and returns it.
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the fragment's own default factory for ViewModels created
      // with this owner.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameContext;
      // Passes when no wrapper exists yet or the wrapper resolves to this same activity. Otherwise
      // the check below throws.
      if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      Preconditions.checkState(
              sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      this.injectMembers();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.injectMembers();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning with a wrapper around the inflater ties inflated views to the fragment's context,
      // not the bare activity.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
