/*
 * Sets up Hilt injection for Pro2Activity, which must extend this class. The constructor's
 * context-available listener injects members once through the activity component. The component's
 * manager is created lazily and reused by injection, the default view model factory and the
 * onCreate/onDestroy hooks that set up and clear saved-state handle holders.
 */
package com.solvavan.riza.app.pro;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.Pro2Injector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_Pro2Activity extends BaseActivity implements GeneratedComponentManager<Object> {
	/**
	 * Created on first use; volatile so a manager published by another thread is seen fully built
	 * by the unlocked null check.
	 */
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;
	
	public Hilt_Pro2Activity() {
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
			// The inner check stops two threads that both saw null from each building a manager.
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
		// Set before injecting so later listener calls skip injection.
		if (!injected) {
			injected = true;
			((Pro2Injector) generatedComponent()).injectPro2Activity((Pro2Activity) UnsafeCasts.unsafeCast(this));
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
