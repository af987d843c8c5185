/*
 * Gives CameraGalleryImageFragment a dependency component, a context wrapped around the host's,
 * and a layout inflater bound to that wrapper. On attach, ensureComponentContext builds the
 * wrapper once. Then injectMembers asks generatedComponent for the component, which is created
 * once under a lock, and fills the fragment's saveHandler, settingsStore and imageIntents.
 * getContext and onGetLayoutInflater hand out the wrapper instead of the raw host context.
 */
package com.solvavan.riza.app.camera.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.solvavan.riza.app.base.di.BaseFragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AppComponentEntryPoint;
import unnamed.ApplicationComponentImpl;
import unnamed.StickerItem;
import unnamed.StickerOptions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.CameraGalleryImageFragment_GeneratedInjector;
import unnamed.CameraConfig;
import dagger.hilt.internal.Preconditions;

/**
 * Base for CameraGalleryImageFragment. It supplies a wrapped context and a per-fragment component, and injects
 * fields when the fragment attaches.
 */
public abstract class Hilt_CameraGalleryImageFragment extends BaseFragment implements GeneratedComponentManager<Object> {
   public ContextWrapper componentContext;

   /**
    * Volatile so that the unlocked null check in generatedComponent sees a manager another thread
    * has finished building.
    */
   public volatile FragmentComponentManager componentManager;

   /**
    * Read from the host context when the wrapper is built; when true, getContext keeps returning
    * the wrapper even after the host context is gone.
    */
   public boolean disableGetContext = false;

   public final Object componentManagerLock = new Object();

   /**
    * Guards injectMembers so that a second attach does not replace fields that are already filled.
    */
   public boolean injected = false;

   public Hilt_CameraGalleryImageFragment() {
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         // Built only on the first call; later calls, including those from a reattach, keep the
         // same wrapper.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final void injectMembers() {
      if (!this.injected) {
         this.injected = true;
         // These casts require this object to be a CameraGalleryImageFragment and the component to be both the
         // injector and the entry point.
         CameraGalleryImageFragment_GeneratedInjector injector = (CameraGalleryImageFragment_GeneratedInjector) this.generatedComponent();
         CameraGalleryImageFragment fragment = (CameraGalleryImageFragment) this;
         ApplicationComponentImpl component = ((AppComponentEntryPoint) injector).applicationComponent;
         fragment.saveHandler = new StickerItem();
         // The settings store is built around the repository the component provides, while the
         // save handler takes nothing from the component.
         fragment.settingsStore = new StickerOptions(component.repositoryProvider.get());
         fragment.imageIntents = (CameraConfig) component.homeViewModelFactoryProvider.get();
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
      // Before attach the host context is null and, with the flag false, null is returned rather
      // than a wrapper around null.
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameContext;
      // A wrapper not yet built passes, as does one whose activity is this activity; a fragment
      // reattached to a different activity fails the check.
      if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      Preconditions.checkState(
              sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      // Both steps do nothing after the first attach, so repeated attaches keep the first wrapper
      // and the first injected fields.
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
      // Cloning the inflater into a wrapper means views inflated by this fragment see the
      // component's context rather than the bare activity.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
