/*
 * Exposes the feedback screen's submission state through a MutableLiveData that starts at null,
 * published under a second field that refers to the same object, alongside the repository it was
 * given.
 */
package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.MutableLiveData;

import com.mellarel.tools.BaseViewModel;

import unnamed.FeedbackRepository;

public final class FeedbackViewModel extends BaseViewModel {
    public final FeedbackRepository feedbackRepository;
    public final MutableLiveData mutableSubmitState;
    public final MutableLiveData submitState;

    public FeedbackViewModel(FeedbackRepository feedbackRepository) {
        this.feedbackRepository = feedbackRepository;

        mutableSubmitState = new MutableLiveData<>(null);

        // Not a read-only view: both fields are the same object, so a write through either one
        // reaches the same observers.
        submitState = mutableSubmitState;
    }
}
