/*
 * Backs a purchase screen: it loads product and payment-method lists into one immutable Screen
 * state held in a StateFlow, tracks which product and method are picked, and places an order with
 * them. Screen carries its own callbacks, so UI clicks route back into the private handlers here,
 * which ignore input while an order request is running. A successful order is emitted as a
 * one-shot LiveData event and starts an application-scoped polling job whose Job is stored in
 * SharedScopeHolder, where a later instance can cancel it or see that one was started. The UI must
 * clear order and exit events after handling them.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PaymentViewModel(
    private val savedState: SavedStateHandle,
    private val application: Application,
    session: SessionSource,
    private val productRepository: ActionCollector,
    private val paymentRepository: PaymentMethodsRepository,
    private val prefs: SharedPreferences,
    private val orderRepository: OrderRepository,
    private val billingRepository: WorkerRunner,
) : ViewModel() {

    /**
     * The exit prompt starts enabled only if the policy allows it and it has been shown fewer than
     * 3 times (count 2 gives true, 3 gives false). Both lists stay empty until the loads in init
     * finish.
     */
    private val screenState = MutableStateFlow(
        Screen(
            showExitConfirmation = ExitPromptPolicy.isEnabled(prefs) &&
                    prefs.getInt("pro_exit_confirmation_times", 0) < 3,
            onExitConfirmationShow = ::onExitConfirmationShow,
            products = emptyList(),
            selectedProductId = null,
            onProductClick = ::onProductClick,
            productError = null,
            paymentMethods = emptyList(),
            selectedPaymentMethod = null,
            onPaymentMethodClick = ::onPaymentMethodClick,
            paymentMethodError = null,
        )
    )

    val screen = screenState.asStateFlow()
    /**
     * Any session value that is not a CoroutineScope3 yields OrderState(false, null).
     */
    val orderResult = session.observe().map { (it as? CoroutineScope3).let { s -> OrderState(s?.proState?.isPro == true, s?.user?.id) } }

    private val mutableOrderEvent = MutableLiveData<PaymentOrder?>()
    val orderEvent: LiveData<PaymentOrder?> = mutableOrderEvent
    private val mutableExitEvent = MutableLiveData<Unit?>()
    val exitEvent: LiveData<Unit?> = mutableExitEvent
    /**
     * While this order coroutine is active, placeOrder and the click handlers return without
     * changing anything.
     */
    private var pendingJob: Job? = null
    var exitRequested = false

    /**
     * Both loads run in parallel. The saved flag is written by startPaymentResultLoop into the
     * SavedStateHandle, so an instance restored with that state resumes polling and runs one
     * immediate check.
     */
    init {
        loadProducts()
        loadPaymentMethods()
        val previousJob = SharedScopeHolder.sharedScope
        previousJob?.cancel()
        if (savedState.get<Boolean>("enable_payment_result_loop") == true) {
            startPaymentResultLoop()
            checkPendingPayment()
        }
    }

    // 每 10 秒查询一次支付结果，最多 6 次，已支付即停止
    private fun startPaymentResultLoop() {
        // The flag is stored before launching so a restored instance knows to resume.
        savedState["enable_payment_result_loop"] = true
        // Cancelling the stored job first keeps at most one polling loop in SharedScopeHolder.
        SharedScopeHolder.sharedScope?.cancel()
        // Launched in the application scope, not viewModelScope, so polling outlives this
        // ViewModel. It ends on a paid result, after 6 rounds (at least 60 s plus each runWork),
        // or when cancelled through SharedScopeHolder.
        val newJob = ApplicationScope.get()
            .launch {
                repeat(6) {
                    delay(10.seconds)
                    // A null value counts as not paid, so the billing work still runs.
                    val paid = orderResult.value?.isPaid()
                    if (paid == true) {
                        return@launch
                    }
                    val response = billingRepository
                        .runWork(WorkerRunner.Params(
                                scheduleIfFailed = false
                            ))
                    // Only a Success response triggers a re-read of the paid state; anything else
                    // moves on to the next round.
                    val purchasePaid = (response as? Result2.Success<*>)?.let { orderResult.value?.isPaid() }
                    if (paid != true && purchasePaid == true) {
                        return@launch
                    }
                }
            }
        SharedScopeHolder.sharedScope = newJob
    }

    private fun onPaymentMethodClick(navState: Int) {
        if (pendingJob?.isActive == true) {
            return
        }
        screenState.update { it.copy(selectedPaymentMethod = navState) }
    }

    fun placeOrder(source: String?) {
        if (pendingJob?.isActive == true) {
            return
        }
        // With no pending payment id while the promo is active, no order is placed; the exit event
        // fires instead.
        if (orderResult.value?.pendingPaymentId() == null &&
            AdPolicy.isPromoActive(prefs)
        ) {
            exitRequested = true
            mutableExitEvent.value = Unit
            return
        }
        val entity = screenState.value
        // 未选择产品或支付方式时不下单
        val productId = entity.selectedProductId ?: return
        val navState = entity.selectedPaymentMethod ?: return
        // Failure is ignored here: no error reaches the UI, and once the job ends the user can tap
        // again.
        pendingJob = viewModelScope.launch {
            AnalyticsApi.LOGGER.logEvent("order", source)

            val response = orderRepository.processAsync(
                OrderRepository.Params(
                    productId = productId,
                    selectedPaymentMethod = navState
                )
            )
            when (response) {
                is Outcome.Success -> {
                    // The event stays set until clearOrderEvent, so a new observer would receive
                    // it again.
                    mutableOrderEvent.value = response.value
                    startPaymentResultLoop()
                }
                is Outcome.Failure -> {}
            }
        }

    }

    private fun onExitConfirmationShow() {
        // The count is persisted, so the limit holds across screens: counts 1 and 2 keep the
        // prompt, 3 disables it, matching the initial check.
        val count = prefs.getInt("pro_exit_confirmation_times", 0) + 1
        prefs.edit { putInt("pro_exit_confirmation_times", count) }
        screenState.update { it.copy(showExitConfirmation = count < 3) }
    }

    fun clearExitEvent() {
        mutableExitEvent.value = null
    }

    fun clearOrderEvent() {
        mutableOrderEvent.value = null
    }

    /**
     * Both error objects share this retry; it reloads only the list whose error is still set.
     */
    private fun retry() {
        val state = screenState.value
        if (state.productError != null) {
            loadProducts()
        }
        if (state.paymentMethodError != null) {
            loadPaymentMethods()
        }
    }

    private fun loadPaymentMethods() {
        // Clearing the error before launching moves the UI out of its error state while the reload
        // runs.
        screenState.update { it.copy(paymentMethodError = null) }
        viewModelScope.launch {
            when (val result = paymentRepository.processAsync()) {
                is Outcome.Success -> {
                    val methods = result.value
                    // 2：微信，3：QQ，1：支付宝，仅保留已安装的客户端
                    val filtered = buildList {
                        val pm = application.packageManager
                        if (methods.wechatEnabled &&
                            pm.isPackageInstalled("com.tencent.mm")
                        ) {
                            add(2)
                        }
                        if (methods.qqEnabled &&
                            pm.isPackageInstalled("com.tencent.mobileqq")
                        ) {
                            add(3)
                        }
                        if (methods.alipayEnabled &&
                            pm.isPackageInstalled("com.eg.android.AlipayGphone")
                        ) {
                            add(1)
                        }
                    }
                    // An existing selection is kept even when it no longer appears in the new
                    // list.
                    screenState.update {
                        it.copy(
                            paymentMethods = filtered,
                            selectedPaymentMethod = it.selectedPaymentMethod
                                ?: filtered.firstOrNull(),
                        )
                    }
                }
                is Outcome.Failure -> {
                    screenState.update {
                        it.copy(
                            paymentMethodError = Screen.Error(
                                result.error,
                                ::retry
                            )
                        )
                    }
                }
            }
        }
    }

    private fun loadProducts() {
        screenState.update { it.copy(productError = null) }
        viewModelScope.launch {
            // The cast is unchecked; a different element type would only fail later, where
            // products are used.
            when (val result = productRepository.processAsync(Unit) as Outcome<List<ProEntityBase.ProEntity>>) {
                is Outcome.Success -> {
                    val products = result.value
                    // The first product becomes the default; an empty list leaves it null, so
                    // placeOrder returns early.
                    screenState.update {
                        it.copy(
                            products = products,
                            selectedProductId = it.selectedProductId
                                ?: products.firstOrNull()?.id,
                        )
                    }
                }
                is Outcome.Failure -> {
                    screenState.update {
                        it.copy(
                            productError = Screen.Error(
                                result.error,
                                ::retry
                            )
                        )
                    }
                }
            }
        }
    }

    fun checkPendingPayment() {
        // Acts only once some instance has stored a polling job; then it runs one billing work if
        // not yet paid and ignores the result.
        if (SharedScopeHolder.sharedScope == null) {
            return
        }
        viewModelScope.launch {
            if (orderResult.value?.isPaid() == true) {
                return@launch
            }
            billingRepository.runWork(WorkerRunner.Params(
                scheduleIfFailed = false
            ))
        }
    }

    /**
     * Only the product id is stored; products are compared by id when highlighting.
     */
    private fun onProductClick(productId: ProEntityBase.ProEntity) {
        if (pendingJob?.isActive == true) {
            return
        }
        screenState.update { it.copy(selectedProductId = productId.id) }
    }

    /**
     * State includes callbacks, so every copy() keeps the same handlers bound to this ViewModel.
     */
    data class Screen(
        val showExitConfirmation: Boolean,
        val onExitConfirmationShow: () -> Unit,
        val products: List<ProEntityBase.ProEntity>,
        val selectedProductId: String?,
        val onProductClick: (ProEntityBase.ProEntity) -> Unit,
        val productError: Error?,
        val paymentMethods: List<Int>,
        val selectedPaymentMethod: Int?,
        val onPaymentMethodClick: (Int) -> Unit,
        val paymentMethodError: Error?,
    ) {
        /**
         * Pairs a load failure with the retry action the UI invokes from its error view.
         */
        data class Error(
            val error: Throwable,
            val retry: () -> Unit,
        )
    }

}
