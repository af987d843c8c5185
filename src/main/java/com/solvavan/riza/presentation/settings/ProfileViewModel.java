/*
 * Backs the profile screen: it exposes the current user LiveData from the provider and three
 * SingleLiveEvent2 channels for delete, toast and navigation events. Only delete starts work: it
 * launches an ActionCoroutine in viewModelScope that receives this view model, so it can reach the
 * profile repository, account store, session manager and preference stores held here and emit
 * through those channels.
 */
package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import sdks.tools.arch.SingleLiveEvent2;

import unnamed.AccountStore;
import unnamed.ActionCoroutine;
import unnamed.AppPreferences;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.LiveDataProvider;
import unnamed.PreferenceStore;
import unnamed.ProfileRepository;
import unnamed.SessionManager;

public final class ProfileViewModel extends ViewModel {
    public final ProfileRepository profileRepository;
    public final AccountStore accountStore;
    public final SessionManager sessionManager;
    public final PreferenceStore preferenceStore;
    public final AppPreferences preferences;
    public final LiveData userLiveData;
    /**
     * The three events use SingleLiveEvent2 rather than plain LiveData, keeping them as separate
     * channels the screen observes individually.
     */
    public final SingleLiveEvent2 deleteEvent;
    public final SingleLiveEvent2 toastEvent;
    public final SingleLiveEvent2 navigationEvent;

    public ProfileViewModel(LiveDataProvider liveDataProvider, ProfileRepository profileRepository, AccountStore accountStore, SessionManager sessionManager, PreferenceStore preferenceStore, AppPreferences appPreferences) {
        this.profileRepository = profileRepository;
        this.accountStore = accountStore;
        this.sessionManager = sessionManager;
        this.preferenceStore = preferenceStore;
        this.preferences = appPreferences;
        // The LiveData comes from the provider rather than being created here, so other screens
        // using the same provider can observe the same user data.
        userLiveData = (LiveData) liveDataProvider.provide();
        deleteEvent = new SingleLiveEvent2();
        toastEvent = new SingleLiveEvent2();
        navigationEvent = new SingleLiveEvent2();
    }

    /**
     * Each call launches a new coroutine; nothing here prevents overlapping deletes if it is
     * called repeatedly.
     */
    public final void delete() {
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new ActionCoroutine(2, this, null)
        );
    }
}
