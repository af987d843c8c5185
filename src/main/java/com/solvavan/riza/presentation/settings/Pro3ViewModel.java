/*
 * Drives the pro purchase screen: it holds a Pro3State in a MutableStateFlow with callback
 * references, starts order and product refreshes on creation, and launches payments. A
 * payment-result loop runs in an application-wide scope and is kept in the shared static
 * PaymentPoller.job, so it outlives this view model. Every new instance cancels any existing loop
 * and restarts it only if SavedStateHandle records that it was enabled. SavedStateHandle persists
 * that flag across recreation of the view model. Sign-in can be required before payment through a
 * preference, in which case purchase emits an auth request instead of paying.
 */
package com.solvavan.riza.presentation.settings;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import unnamed.ApplicationScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.EffectOption;
import unnamed.FunctionReferenceAdapter;
import unnamed.LiveDataProvider;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.NullaryFunctionReference;
import unnamed.PaymentCoroutine;
import unnamed.PaymentGateway;
import unnamed.PaymentPoller;
import unnamed.PaymentRepository;
import unnamed.PaymentResultLoopCoroutine;
import unnamed.Pro3State;
import unnamed.ProductRepository;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.RefreshCoroutine;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.Tracker;
import unnamed.UnaryFunctionReference;
import kotlin.Unit;
import unnamed.UserSession;

public final class Pro3ViewModel extends ViewModel {
    public final Application application;
    public final PaymentGateway paymentGateway;
    public final ProductRepository productRepository;
    public final SharedPreferences preferences;
    public final PaymentRepository paymentRepository;
    public final Tracker tracker;
    public final SavedStateHandle savedState;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    public final LiveData userLiveData;
    public final MutableLiveData mutableExitDialog;
    public final MutableLiveData exitDialog;
    public final MutableLiveData mutableAuthRequest;
    public final MutableLiveData authRequest;
    /**
     * Guards purchase so that a second payment cannot start while one is active.
     */
    public Job paymentJob;
    /**
     * Set just before an auth request is emitted.
     */
    public boolean awaitingAuth;

    public Pro3ViewModel(SavedStateHandle savedStateHandle, Application application, LiveDataProvider liveDataProvider, PaymentGateway paymentGateway, ProductRepository productRepository, SharedPreferences preferences, PaymentRepository paymentRepository, Tracker tracker) {
        savedState = savedStateHandle;
        this.application = application;
        this.paymentGateway = paymentGateway;
        this.productRepository = productRepository;
        this.preferences = preferences;
        this.paymentRepository = paymentRepository;
        this.tracker = tracker;
        // For example, with allow_pro_exit_confirmation unset (default true) and
        // pro_exit_confirmation_times at 2, 2 < 3 enables the exit dialog; at 3, or with the flag
        // false, it is disabled.
        boolean enableExitDialog = preferences.getBoolean("allow_pro_exit_confirmation", true)
                && preferences.getInt("pro_exit_confirmation_times", 0) < 3;
        uiState = StateFlowKt.MutableStateFlow(new Pro3State(
                enableExitDialog,
                new NullaryFunctionReference(
                        0,
                        this,
                        Pro3ViewModel.class,
                        "onExitConfirmationShow",
                        "onExitConfirmationShow()V",
                        0,
                        27
                ),
                EffectOption.NONE,
                null,
                new UnaryFunctionReference(
                        1,
                        this,
                        Pro3ViewModel.class,
                        "onProductClick",
                        "onProductClick(Lcom/solvavan/riza/domain/entities/ProductEntity$ProEntity;)V",
                        0,
                        29
                ),
                null,
                EffectOption.NONE,
                null,
                new FunctionReferenceAdapter(
                        1,
                        this,
                        Pro3ViewModel.class,
                        "onPaymentMethodClick",
                        "onPaymentMethodClick(I)V",
                        0,
                        0
                ),
                null
        ));
        uiStateFlow = FlowKt.asStateFlow(uiState);
        userLiveData = (LiveData) liveDataProvider.provide();
        mutableExitDialog = new MutableLiveData();
        exitDialog = mutableExitDialog;
        mutableAuthRequest = new MutableLiveData();
        authRequest = mutableAuthRequest;
        // Both refreshes run before the payment-loop check, so the state is updated and their
        // coroutines are launched before any restarted loop.
        refreshOrders();
        refreshProducts();
        // cancel existing payment result
        Job existingJob = PaymentPoller.job;
        if (existingJob != null) {
            existingJob.cancel(null);
        }
        // restart payment result if necessary
        if (Objects.equals(savedState.get("enable_payment_result_loop"), Boolean.TRUE)) {
            startPaymentResultLoop();
            // startPaymentResultLoop has just assigned PaymentPoller.job, so this launches an
            // extra RefreshCoroutine, distinct from those started by refreshOrders and
            // refreshProducts.
            if (PaymentPoller.job != null) {
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(this),

                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new RefreshCoroutine(this, null, 1)
                );
            }
        }
    }

    public final void purchase(String payType) {
        Job job = paymentJob;
        // If a payment job is still active, the call is ignored entirely, including the sign-in
        // check.
        if (job == null || !job.isActive()) {
            UserSession user = (UserSession) userLiveData.getValue();
            // ask for sign-in first when required
            if ((user != null ? user.token : null) == null && preferences.getBoolean("auth_before_payment", false)) {
                // Returns before reading the product or payment method.
                awaitingAuth = true;
                mutableAuthRequest.setValue(Unit.INSTANCE);
                return;
            }
            // A payment starts only when both a product id and a payment method are selected; if
            // either is null, the call silently does nothing.
            Pro3State state = (Pro3State) uiState.getValue();
            String productId = state.selectedProductId;
            if (productId != null) {
                Integer paymentMethod = state.selectedPaymentMethod;
                if (paymentMethod != null) {
                    int paymentMethodValue = paymentMethod;
                    paymentJob = BuildersKt.launch(
                            ViewModelKt.getViewModelScope(this),

                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new PaymentCoroutine(payType, this, productId, paymentMethodValue, null, 8)
                    );
                }
            }
        }
    }

    /**
     * The compare-and-set loop rereads the state on each attempt, so a concurrent update between
     * the read and the write is not lost; the state is updated before the refresh coroutine is
     * launched.
     */
    public final void refreshProducts() {
        MutableStateFlow uiState;
        Object value;
        do {
            uiState = this.uiState;
        } while (!uiState.compareAndSet(value = uiState.getValue(),
                Pro3State.copy((Pro3State) value, false, null, null, null, null, null, null, 511)));
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new RefreshCoroutine(this, null, 0)
        );
    }

    /**
     * Same pattern as refreshProducts, but with a different copy selector and RefreshCoroutine
     * selector.
     */
    public final void refreshOrders() {
        MutableStateFlow uiState;
        Object value;
        do {
            uiState = this.uiState;
        } while (!uiState.compareAndSet(value = uiState.getValue(),
                Pro3State.copy((Pro3State) value, false, null, null, null, null, null, null, 991)));
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new RefreshCoroutine(this, null, 2)
        );
    }

    public final void startPaymentResultLoop() {
        Boolean enabled = Boolean.TRUE;
        // Written before the loop starts, so a view model created later from the same saved state
        // restarts the loop in its constructor.
        savedState.set("enable_payment_result_loop", enabled);
        // Cancelling first keeps at most one loop per process, since PaymentPoller.job is shared
        // by all instances.
        Job existingJob = PaymentPoller.job;
        if (existingJob != null) {
            existingJob.cancel(null);
        }
        // ApplicationScope is used instead of viewModelScope, so the loop is not cancelled when
        // this view model is cleared; it still holds a reference to this instance.
        PaymentPoller.job = BuildersKt.launch(
                ApplicationScope.get(),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new PaymentResultLoopCoroutine(this, null)
        );
    }
}
