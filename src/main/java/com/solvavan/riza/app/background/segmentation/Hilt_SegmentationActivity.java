/*
 * Hilt base class for SegmentationActivity that builds its dependency-injection component and
 * injects the activity. The constructor registers a context-available listener, so injection runs
 * once the activity has a context, before the subclass uses injected fields. The component manager
 * is created lazily under a lock, and its saved-state handle holders are set up in onCreate and
 * cleared in onDestroy. View models come from the activity factory Hilt wraps around the default
 * one.
 */
package com.solvavan.riza.app.background.segmentation;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.SegmentationActivity_GeneratedInjector;

public abstract class Hilt_SegmentationActivity extends BaseActivity implements GeneratedComponentManager<Object> {
   /**
    * Volatile so a manager built under the lock is seen by other threads without taking it.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   public Hilt_SegmentationActivity() {
      super();
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SegmentationActivity.this.injectActivity();
         }
      });
   }

   private void onComponentManagerCreate() {
      this.getComponentManager().initSavedStateHandleHolders();
   }

   public final ActivityComponentManager getComponentManager() {
      // The outer check skips the lock once the manager exists; the inner one stops two threads
      // that both saw null from each creating a manager.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void injectActivity() {
      if (!this.injected) {
         // Set before injecting, so any further call, for example from a second context-available
         // event, returns without injecting twice.
         this.injected = true;
         ((SegmentationActivity_GeneratedInjector) this.generatedComponent()).injectSegmentationActivity((SegmentationActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory from the superclass is passed in so Hilt can fall back to it for view
      // models it does not provide.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.onComponentManagerCreate();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.getComponentManager().clearSavedStateHandleHolders();
   }
}
