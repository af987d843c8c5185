/*
 * Base fragment that connects SettingsFragment to the Hilt component tree and passes a fixed
 * content layout to Fragment. On attach it wraps the host context, builds a
 * FragmentComponentManager on first use, and fills three SettingsFragment fields from providers on
 * the application component. ensureComponentContext must run before getContext can return the
 * wrapper. The injected flag keeps injection to once per instance. Both onAttach overloads end in
 * the same context-then-inject order, and the layout inflater is cloned so inflated views see the
 * wrapped context.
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
import unnamed.ApplicationComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.CameraConfig;
import dagger.hilt.internal.Preconditions;
import unnamed.ConfigSource;
import unnamed.SettingsFragment_GeneratedInjector;

public abstract class Hilt_SettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Created once on the first attach and never replaced. onAttach(Activity) compares its activity
    * with the incoming one.
    */
   public ContextWrapper componentContext;

   public volatile FragmentComponentManager componentManager;

   /**
    * Read from FragmentGetContextFix along with the wrapper. When true, getContext returns the
    * wrapper even while detached.
    */
   public boolean disableGetContext = false;

   public final Object componentManagerLock = new Object();

   /**
    * Set before the providers are read, so a repeated attach does not overwrite the injected
    * fields.
    */
   public boolean injected = false;

   public Hilt_SettingsFragment() {
      // Content layout resource id.
      super(2131558561);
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
         // The cast assumes the manager's component implements this injector interface and
         // AppComponentEntryPoint.
         SettingsFragment_GeneratedInjector injector = (SettingsFragment_GeneratedInjector) this.generatedComponent();
         SettingsFragment fragment = (SettingsFragment) this;
         ApplicationComponentImpl component = ((AppComponentEntryPoint) injector).applicationComponent;
         fragment.sharedPreferences = (SharedPreferences) component.sharedPreferencesProvider.get();
         fragment.intentFactory = (CameraConfig) component.homeViewModelFactoryProvider.get();
         // All three values are resolved from their providers here, once, during the first attach.
         fragment.appInfo = (ConfigSource) component.repositoryProvider.get();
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
      // Returns null only when detached with the fix flag off. Otherwise it builds the wrapper if
      // needed and returns it.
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
      // Passes when no wrapper exists yet or it resolves to this same activity. Otherwise the
      // check below throws.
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
      // Cloning with a wrapper around the inflater ties every view inflated here to the fragment's
      // context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
