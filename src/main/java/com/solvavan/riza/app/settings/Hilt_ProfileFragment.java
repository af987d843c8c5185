/*
 * Base fragment that connects ProfileFragment to the Hilt component tree and passes a fixed
 * content layout to Fragment. On attach it wraps the host context, builds a
 * FragmentComponentManager on first use, and fills three ProfileFragment fields from the
 * application component. Two of those fields get instances resolved at attach time, and the third
 * gets a provider the fragment can query later. ensureComponentContext must run before getContext
 * can return the wrapper. The injected flag limits injection to once per instance.
 */
package com.solvavan.riza.app.settings;

import android.app.Activity;
import android.content.Context;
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
import unnamed.ProfileFragment_GeneratedInjector;

public abstract class Hilt_ProfileFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Created once on the first attach and never replaced. onAttach(Activity) uses it to detect
    * reattachment to a different activity.
    */
   public ContextWrapper componentContext;

   public volatile FragmentComponentManager componentManager;

   /**
    * Taken from FragmentGetContextFix with the wrapper. When true, getContext keeps returning the
    * wrapper after detach.
    */
   public boolean disableGetContext = false;

   public final Object componentManagerLock = new Object();

   /**
    * Set before any provider is read, so a second attach leaves the fields as they are.
    */
   public boolean injected = false;

   public Hilt_ProfileFragment() {
      // Content layout resource id.
      super(2131558560);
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
         ProfileFragment_GeneratedInjector injector = (ProfileFragment_GeneratedInjector) this.generatedComponent();
         ProfileFragment fragment = (ProfileFragment) this;
         ApplicationComponentImpl component = ((AppComponentEntryPoint) injector).applicationComponent;
         fragment.imagePickerOptions = (CameraConfig) component.homeViewModelFactoryProvider.get();
         // The provider itself is stored instead of an instance, so the fragment resolves the
         // value only when it calls get, not at attach.
         fragment.subscriptionManagerProvider = component.subscriptionManagerProvider;
         // The app's one AppSettings binding.
         fragment.subscriptionStoreProvider = component.appSettingsProvider.get();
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
      if (super.getContext() == null && !this.disableGetContext) {
         // Returns null only when detached with the fix flag off. Otherwise it returns the
         // wrapper, building it first if needed.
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
      // Passes when no wrapper exists yet or it still resolves to this activity. A retained
      // fragment moved to a new activity fails the check below.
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
      // The clone uses a wrapper around the inflater, so views inflated here see a context tied to
      // the fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
