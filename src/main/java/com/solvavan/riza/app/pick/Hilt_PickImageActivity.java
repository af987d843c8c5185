/*
 * Sets up Hilt injection for PickImageActivity, which must extend this class. A context-available
 * listener registered in the constructor injects members through the activity component. The
 * component's manager is built lazily and shared by injection, the view model factory and the
 * lifecycle hooks, which init and clear saved-state handle holders.
 */
package com.solvavan.riza.app.pick;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PickImageInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_PickImageActivity extends BaseActivity implements GeneratedComponentManager<Object> {
	/**
	 * Built on first use; volatile so the unlocked null check in getComponentManager sees a fully
	 * constructed manager.
	 */
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;
	
	public Hilt_PickImageActivity() {
		setupContextListener();
	}
	
	private void setupContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectMembers();
			}
		});
	}
	
	private void injectOnCreate() {
		getComponentManager().initSavedStateHandleHolders();
	}
	
	public final ActivityComponentManager getComponentManager() {
		if (componentManager == null) {
			// The repeated check inside the lock keeps two racing threads from each creating a
			// manager.
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
	
	public ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}
	
	public void injectMembers() {
		// Guards against a second injection if the listener fires more than once.
		if (!injected) {
			injected = true;
			((PickImageInjector) generatedComponent()).injectPickImageActivity((PickImageActivity) UnsafeCasts.unsafeCast(this));
		}
	}
	
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory so view models can be created with injected dependencies.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectOnCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getComponentManager().clearSavedStateHandleHolders();
	}
}
