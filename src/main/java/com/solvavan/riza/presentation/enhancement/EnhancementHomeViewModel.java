/*
 * Drives the enhancement home screen with one MutableStateFlow. It updates that state from UI
 * events in onEvent and from payment results delivered through EventBus in onPayment, and runs
 * loading as coroutines in viewModelScope. Every state edit uses the generated copy inside a
 * compareAndSet loop, so concurrent writers retry against the latest value. The saved-state key
 * purchasingPro picks the pro-purchase path on resume and after a payment. The flag in the tenth
 * copy position gates StartEnhancement: StartEnhancement clears it before launching, and
 * HomeResume and the end of onPayment set it again.
 */
package com.solvavan.riza.presentation.enhancement;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Collection;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.AppRepository;
import unnamed.BillingManager;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.DispatcherProvider;
import unnamed.EffectOption;
import unnamed.EnhancementHomeEvent;
import unnamed.EnhancementHomeState;
import unnamed.EnhancementHomeTask;
import unnamed.EnhancementRepository;
import unnamed.EnhancementTask;
import unnamed.Errors;
import unnamed.FileStorage;
import unnamed.HomeMessageShown;
import unnamed.HomePause;
import unnamed.HomeRefresh;
import unnamed.HomeResume;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PaymentErrorMessage;
import unnamed.PaymentFailed;
import unnamed.PaymentFlow;
import unnamed.PaymentResult;
import unnamed.PaymentSucceeded;
import unnamed.ProPurchaseMessage;
import unnamed.PurchaseSuccessMessage;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SelectFileSize;
import unnamed.SetPanelOpen;
import unnamed.StartEnhancement;
import unnamed.StartEnhancementTask;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import org.greenrobot.eventbus.Subscribe;

public final class EnhancementHomeViewModel extends ViewModel {
    public final BillingManager billingManager;

    public final SavedStateHandle savedState;

    public final Application application;

    public final SharedPreferences preferences;

    public final AppRepository repository;

    public final EnhancementRepository enhancementRepository;

    public final FileStorage fileStorage;

    public final DispatcherProvider ioDispatchers;

    public final PaymentFlow paymentFlow;

    public final DispatcherProvider mainDispatchers;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public EnhancementHomeViewModel(SavedStateHandle savedState, Application application, SharedPreferences preferences, AppRepository repository, BillingManager billingManager, EnhancementRepository enhancementRepository, FileStorage fileStorage, DispatcherProvider ioDispatchers, PaymentFlow paymentFlow, DispatcherProvider mainDispatchers) {
        super();
        this.savedState = savedState;
        this.application = application;
        this.preferences = preferences;
        this.repository = repository;
        this.billingManager = billingManager;
        this.enhancementRepository = enhancementRepository;
        this.fileStorage = fileStorage;
        this.ioDispatchers = ioDispatchers;
        this.paymentFlow = paymentFlow;
        this.mainDispatchers = mainDispatchers;
        // The tenth field starts true, so StartEnhancement can run as soon as a file size is
        // selected.
        mutableState = StateFlowKt.MutableStateFlow(new EnhancementHomeState(null, true, null, null, false, false, null, null, null, true, EffectOption.DEFAULT));
        state = FlowKt.asStateFlow(mutableState);
    }

    /**
     * Launches EnhancementHomeTask on the main-thread viewModelScope and returns at once; callers
     * never wait for the load to finish.
     */
    public final void loadWorks() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhancementHomeTask(this, null, 3));
    }

    public final void onEvent(EnhancementHomeEvent event) {
        // the last argument of copy marks the fields that keep their current value
        if (event.equals(HomeRefresh.INSTANCE)) {
            reloadWorks();
        } else {
            if (event.equals(HomeResume.INSTANCE)) {
                reloadWorks();
                // Only a stored value of exactly true counts; a missing key or false skips this
                // task.
                if (Intrinsics.areEqual(savedState.get("purchasingPro"), true)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhancementHomeTask(this, null, 4));
                }

                // This load is launched again on every resume until the state reports isLoaded.
                if (!((EnhancementHomeState) mutableState.getValue()).isLoaded) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhancementHomeTask(this, null, 5));
                }

                if (!((EnhancementHomeState) mutableState.getValue()).isReady) {
                    Object o;
                    // Mask 1535 is 0b10111111111; bit 9 is clear, so only the tenth field is
                    // replaced, with true.
                    do {
                        o = mutableState.getValue();
                    }
                    while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, true, null, 1535)));
                }
            } else {

                if (event.equals(HomePause.INSTANCE)) {

                    Object o;
                    // Mask 2031 is 0b11111101111; bit 4 is clear, so pause sets only the fifth
                    // field to false.
                    do {
                        o = mutableState.getValue();
                    }
                    while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, false, null, 2031)));
                } else {

                    Object o;
                    if ((event instanceof SetPanelOpen)) {

                        final boolean isOpen = ((SetPanelOpen) event).isOpen;
                        // Only an actual change of the panel state does anything.
                        if (((EnhancementHomeState) mutableState.getValue()).isPanelOpen != isOpen) {

                            if (isOpen) {

                                // Opening the panel loads works and, when entries is null or
                                // empty, also launches a second task; closing launches nothing.
                                loadWorks();

                                Collection entries = (Collection) ((EnhancementHomeState) mutableState.getValue()).entries;
                                if (entries == null || entries.isEmpty()) {

                                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhancementHomeTask(this, null, 2));
                                }
                            }

                            // Mask 2015 is 0b11111011111; bit 5 is clear, so isOpen is written
                            // into the sixth field.
                            do {
                                o = mutableState.getValue();
                            }
                            while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, isOpen, null, null, null, false, null, 2015)));
                        }
                    } else {
                        if ((event instanceof StartEnhancement)) {

                            if (((EnhancementHomeState) mutableState.getValue()).isReady) {
                                Integer selectedFileSize = ((EnhancementHomeState) mutableState.getValue()).selectedFileSize;
                                // Both the ready flag and a selected size are required; without
                                // either, the event is dropped silently.
                                if (selectedFileSize != null) {
                                    final int fileSizeMB = selectedFileSize;
                                    // Mask 1535 with false clears the tenth field before the
                                    // launch, so a repeated StartEnhancement is ignored until
                                    // something sets the flag again.
                                    do {
                                        o = mutableState.getValue();
                                    }
                                    while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, false, null, 1535)));
                                    final EnhancementTask task = ((StartEnhancement) event).task;
                                    // The size is passed as a plain int read before the state
                                    // write, together with the task and the original event.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartEnhancementTask(this, task, fileSizeMB, event, null));
                                    return;
                                }
                            }
                        } else {
                            if ((event instanceof SelectFileSize)) {

                                int n = ((SelectFileSize) event).fileSize;
                                Integer fileSizeMB = ((EnhancementHomeState) mutableState.getValue()).selectedFileSize;
                                // A null selection counts as different, so the first selection
                                // always writes; picking the current size again does nothing.
                                if (fileSizeMB == null || n != fileSizeMB.intValue()) {

                                    // Mask 1791 is 0b11011111111; bit 8 is clear, so only the
                                    // ninth field takes the new size.
                                    do {
                                        o = mutableState.getValue();
                                    }
                                    while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, n, false, null, 1791)));
                                }
                            } else {
                                if ((event instanceof HomeMessageShown)) {

                                    // Mask 1023 is 0b01111111111 and clears only bit 10, replacing
                                    // the message list; minus removes only the first equal
                                    // message.
                                    do {
                                        o = mutableState.getValue();
                                    }
                                    while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, false, CollectionsKt.minus((Iterable) ((EnhancementHomeState) o).messages, ((HomeMessageShown) event).message), 1023)));
                                    return;
                                } else {
                                    Errors.unexpectedBranch();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same launch pattern as loadWorks with its own task argument; HomeRefresh, HomeResume and a
     * successful payment all call it.
     */
    public final void reloadWorks() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhancementHomeTask(this, null, 6));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // The isRegistered check means unregister is called only for an instance that is actually
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver payment results on the Android main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayment(PaymentResult payment) {
        if ((payment instanceof PaymentSucceeded)) {
            reloadWorks();
            // A pro purchase also runs loadWorks on top of the reload.
            if (Intrinsics.areEqual(savedState.get("purchasingPro"), true)) {
                loadWorks();
            }

            Object o;
            // Mask 991 is 0b01111011111 and clears bits 5 and 10. The sixth field is set to false,
            // and the message list gets ProPurchaseMessage or PurchaseSuccessMessage, chosen by
            // the same purchasingPro key.
            do {
                o = mutableState.getValue();
            }
            while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, false,
                    Intrinsics.areEqual(savedState.get("purchasingPro"), true)
                            ? CollectionsKt.plus((Collection) ((EnhancementHomeState) o).messages, ProPurchaseMessage.INSTANCE)
                            : CollectionsKt.plus((Collection) ((EnhancementHomeState) o).messages, PurchaseSuccessMessage.INSTANCE), 991)));
        } else {
            // A result that is neither success nor failure returns here, before the final write,
            // so the ready flag is left as it was.
            if (!(payment instanceof PaymentFailed)) {
                Errors.unexpectedBranch();
                return;
            }

            Object o;
            // The failure text is wrapped in an IllegalStateException inside a
            // PaymentErrorMessage; mask 1023 replaces only the message list.
            do {
                o = mutableState.getValue();
            }
            while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, false, CollectionsKt.plus((Collection) ((EnhancementHomeState) o).messages, new PaymentErrorMessage(new IllegalStateException(((PaymentFailed) payment).message))), 1023)));
        }

        Object o;
        // Both outcomes end by setting the tenth field back to true with mask 1535, as a separate
        // write after the message write.
        do {
            o = mutableState.getValue();
        }
        while (!mutableState.compareAndSet(o, EnhancementHomeState.copy((EnhancementHomeState) o, null, false, null, null, false, false, null, null, null, true, null, 1535)));
    }


}
