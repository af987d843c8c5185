/*
 * Holds splash-screen and navigation state for the launch screen and starts its startup work as
 * soon as it is constructed. Each state is a private MutableLiveData paired with a public view
 * that filters repeats. The LaunchCoroutine receives this view model together with the app
 * preferences, launch repository and config store, so it can read them and reach the state
 * sources. It runs in viewModelScope, so it is cancelled automatically when the view model is
 * cleared.
 */
package com.solvavan.riza.presentation.launch;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import unnamed.AppConfigStore;
import unnamed.AppPreferences;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.LaunchCoroutine;
import unnamed.LaunchRepository;

public final class LaunchViewModel extends BaseViewModel {
    public final MutableLiveData mutableSplashState;
    public final LiveData splashState;
    public final MutableLiveData mutableNavigation;
    public final LiveData navigation;
    public final SharedPreferences preferences;

    public LaunchViewModel(SharedPreferences preferences, LaunchRepository launchRepository, AppConfigStore appConfigStore, AppPreferences appPreferences) {
        this.preferences = preferences;
        mutableSplashState = new MutableLiveData();
        // distinctUntilChanged drops a value equal to the previous one, so observers do not react
        // twice in a row to the same splash state.
        splashState = Transformations.distinctUntilChanged(mutableSplashState);
        mutableNavigation = new MutableLiveData();
        navigation = Transformations.distinctUntilChanged(mutableNavigation);
        // Launched from the constructor, so the work starts before any observer subscribes;
        // LiveData still delivers the latest value to observers that attach later.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new LaunchCoroutine(
                        this,
                        appPreferences,
                        launchRepository,
                        appConfigStore,
                        null,
                        25
                )
        );
    }
}
