/*
 * Keeps one Screen snapshot in a MutableStateFlow, exposed read-only, and changes it only through
 * copy-based updates, most of them launched in viewModelScope. startHome starts the one-time
 * observers and loaders, and onAction routes UI intents. A purchase runs in stages: the Purchase
 * branch creates an order, registers with EventBus, saves the product period in SavedStateHandle
 * and hands off to the payment handler. The result then arrives in onPayment, which reads that
 * saved period back to tell a pro purchase from any other. One-shot PurchaseResult values queue in
 * Screen.events until the UI sends ConsumeEvent, and onCleared drops the bus registration.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Provider as pc7

class EnhancementHomeEvents(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val sharedPreferences: SharedPreferences,
    private val proRepository: LiveDataSource,
    private val quotaRepository: WorkerRunner,
    private val enhancementRepository: EnhancementRepository,
    private val workRepository: EnhancementRepo,
    private val purchaseClientProvider: pc7<OrderRepository>,
    private val userRepository: PaymentRepository,
    private val purchaseHandlerProvider: pc7<PaymentService>
) : ViewModel(
) {

    /**
     * UI intents; each one maps to a single branch of onAction.
     */
    sealed interface Action {

        data object RefreshQuota : Action
        data class Purchase(val activity: Any, val product: IntentRequest) : Action
        data class ChangePaymentMethod(val method: Int) : Action
        data object OnResume : Action
        data object DismissWorkBadge : Action
        data class ChangeShowPricing(val show: Boolean) : Action
        data class ConsumeEvent(val event: PurchaseResult) : Action
    }

    /**
     * A null field means the data has not loaded yet or the last load failed. allowPurchase is
     * false while an order is in flight, so a second Purchase is ignored.
     */
    data class Screen(
        val proUser: SignInState? = null,
        val authBeforePayment: Boolean = true,
        val authBeforeEnhancement: Boolean = true,
        val home: EnhancementHomeState? = null,
        val quota: Int? = null,
        val showWorkListBadge: Boolean = false,
        val showPricing: Boolean = false,
        val products: List<IntentRequest>? = null,
        val paymentMethods: List<Int>? = null,
        val paymentMethod: Int? = null,
        val allowPurchase: Boolean = true,
        val events: List<PurchaseResult> = emptyList()
    )

    /**
     * Queued in Screen.events until consumed; the data objects compare equal, so two PurchasedPro
     * entries are two equal list items.
     */
    sealed interface PurchaseResult {

        data class PurchaseError(val throwable: Throwable) : PurchaseResult
        data object PurchasedOther : PurchaseResult
        data object PurchasedPro : PurchaseResult
    }

    /**
     * Set by the first startHome call and never reset, so later calls start nothing.
     */
    private var job: Job? = null

    private val mutableState = MutableStateFlow(Screen())
    val screenState = mutableState.asStateFlow()

    /**
     * Reached only after the Purchase branch has registered this instance on the default bus. Both
     * branches end by re-enabling allowPurchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayment(result: PaymentService.PaymentResult) {

        when (result) {

            is PaymentService.PaymentResult.PaymentError -> {

                mutableState.update {

                    // The message is wrapped so the UI receives every error as a Throwable, as in
                    // the order-failure path.
                    it.copy(events = it.events + PurchaseResult.PurchaseError(IllegalStateException(result.message)))
                }
            }

            is PaymentService.PaymentResult.PaymentSuccess -> {

                loadQuota()

                // True for any saved period except Points; with no saved period, or a name that
                // matches no entry, the event is PurchasedOther.
                val pro = findPurchasingProduct().let { it != null && it != IntentRequest.Period.Points }

                if (pro) {

                    loadProducts()
                }

                // The saved period is read again; nothing changes it in between, so this is the
                // same period used for pro.
                findPurchasingProduct()?.let {

                    AnalyticsApi.logger.logEventWithParams("buy", mapOf("hd" to it.name))
                }

                mutableState.update {

                    it.copy(
                        showPricing = false,
                        events = it.events + if (pro) PurchaseResult.PurchasedPro else PurchaseResult.PurchasedOther
                    )
                }
            }
        }

        mutableState.update { it.copy(allowPurchase = true) }
    }

    /**
     * Five child coroutines run concurrently under job; their updates may land in any order, but
     * each update applies atomically.
     */
    fun startHome() {

        job ?: kotlin.run {

            job = viewModelScope.launch {

                launch {

                    proRepository
                        .observe(Unit)
                        .asFlow()
                        .collectLatest { data ->

                            mutableState.update {

                                // Becoming pro closes the pricing sheet; a non-pro update keeps
                                // whatever showPricing already was.
                                it.copy(
                                    proUser = data,
                                    showPricing = if (data.isPro) false else it.showPricing
                                )
                            }
                        }
                }

                launch {

                    val authBeforePayment = ProFeatures.isAuthBeforePayment(sharedPreferences)
                    val authBeforeEnhancement = ProFeatures.isAuthBeforeEnhancement(sharedPreferences)

                    mutableState.update {

                        it.copy(
                            authBeforePayment = authBeforePayment,
                            authBeforeEnhancement = authBeforeEnhancement
                        )
                    }
                }

                launch {

                    // A failed load writes null into home, replacing any earlier value.
                    enhancementRepository
                        .getHomeData()
                        .getOrNull()
                        .let { data ->

                            mutableState.update {

                                it.copy(home = data)
                            }
                        }
                }

                launch {

                    loadProducts()
                }

                launch {

                    loadPaymentMethods()
                }
            }
        }
    }

    /**
     * Launched directly in viewModelScope rather than under job, so ChangePricing can call it
     * again later. If the fetch fails or the result is not PaymentMethods, state is left
     * untouched.
     */
    private fun loadPaymentMethods() {

        viewModelScope.launch {

            (userRepository.fetchPaymentConfig().getOrNull() as? PaymentMethods)?.let { data ->

                // Payment method codes: 1 = Alipay, 2 = WeChat, 3 = QQ; only offered when the app is installed
                val paymentMethods = buildList {

                    val packageManager = application.packageManager

                    with(data) {

                        // The order of these checks sets the default: if codes 2 and 1 both
                        // qualify, the list is [2, 1] and paymentMethod becomes 2. An empty list
                        // makes paymentMethod null, and Purchase then does nothing.
                        if (wechatEnabled && packageManager.isPackageInstalled("com.tencent.mm")) add(2)

                        if (qqEnabled && packageManager.isPackageInstalled("com.tencent.mobileqq")) add(3)

                        if (alipayEnabled && packageManager.isPackageInstalled("com.eg.android.AlipayGphone")) add(1)
                    }
                }

                mutableState.update {

                    it.copy(
                        paymentMethods = paymentMethods,
                        paymentMethod = paymentMethods.firstOrNull()
                    )
                }
            }
        }
    }

    /**
     * A failed load writes null, so products stays null until a later call succeeds.
     */
    private fun loadProducts() {

        viewModelScope.launch {

            enhancementRepository.getProducts().getOrNull().let { data ->

                mutableState.update { it.copy(products = data) }
            }
        }
    }

    fun onAction(action: Action) {

        when (action) {

            Action.RefreshQuota -> loadQuota()

            Action.OnResume -> {

                loadQuota()

                // After a recorded non-Points purchase, the worker runs once and is not
                // rescheduled if it fails.
                if (findPurchasingProduct().let { it != null && it != IntentRequest.Period.Points }) {

                    viewModelScope.launch {

                        quotaRepository.runWork(
                            WorkerRunner.Params(
                                scheduleIfFailed = false
                            )
                        )
                    }
                }

                // The repository is checked only while the badge is hidden; first() takes one
                // snapshot and does not keep observing.
                if (!mutableState.value.showWorkListBadge) {

                    viewModelScope.launch {

                        if (workRepository.observeAll().first().isNotEmpty()) {

                            mutableState.update { it.copy(showWorkListBadge = true) }
                        }
                    }
                }

                // Resuming re-enables purchasing even if no payment result has arrived, so the
                // user can try again.
                if (!mutableState.value.allowPurchase) {

                    mutableState.update { it.copy(allowPurchase = true) }
                }
            }

            Action.DismissWorkBadge -> {

                mutableState.update { it.copy(showWorkListBadge = false) }
            }

            is Action.ChangeShowPricing -> {

                // Nothing happens when the value is unchanged, so repeated requests trigger no
                // reloads or analytics events.
                if (mutableState.value.showPricing != action.show) {

                    if (action.show) {

                        loadProducts()

                        mutableState.value.paymentMethods.let {

                            if (it.isNullOrEmpty()) loadPaymentMethods()
                        }

                        // This logs the products already in state; the reload launched above
                        // finishes later, so on a first show with products still null nothing is
                        // logged.
                        mutableState.value.products?.takeIf { it.isNotEmpty() }?.forEach {

                            AnalyticsApi.logger.logEventWithParams("show", mapOf("hd" to it.period.name))
                        }
                    }

                    mutableState.update { it.copy(showPricing = action.show) }
                }
            }

            is Action.Purchase -> {

                // The tap is ignored while a purchase is in flight or when no payment method is
                // selected.
                if (mutableState.value.allowPurchase) {

                    mutableState.value.paymentMethod?.let { paymentMethod ->

                        mutableState.update { it.copy(allowPurchase = false) }

                        action.product.apply {

                            AnalyticsApi.logger.logEventWithParams("order", mapOf("hd" to period.name))

                            viewModelScope.launch {

                                when (val result = purchaseClientProvider.get().processAsync(OrderRepository.Params(productId, paymentMethod))) {

                                    is Outcome.Success -> {

                                        // Registers only once and stays registered until
                                        // onCleared, so later purchases reuse the same
                                        // subscription.
                                        if (!EventBus.getDefault().isRegistered(this@EnhancementHomeEvents)) EventBus.getDefault().register(this@EnhancementHomeEvents)

                                        // Saved before paying so that onPayment and OnResume can
                                        // look up the period; SavedStateHandle also keeps the
                                        // value if the process is recreated.
                                        savePurchasingProductType(period)

                                        purchaseHandlerProvider.get().pay(action.activity as ComponentActivity, result.value)
                                    }

                                    is Outcome.Failure -> {

                                        // A failed order re-enables purchasing in the same update
                                        // that queues the error.
                                        mutableState.update { it.copy(allowPurchase = true, events = it.events + PurchaseResult.PurchaseError(result.error)) }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is Action.ChangePaymentMethod -> {

                if (mutableState.value.paymentMethod != action.method) {

                    mutableState.update { it.copy(paymentMethod = action.method) }
                }
            }

            is Action.ConsumeEvent -> {

                // List minus removes only the first equal element, so with two PurchasedPro
                // queued, one ConsumeEvent leaves one behind.
                mutableState.update { it.copy(events = it.events - action.event) }
            }
        }
    }

    /**
     * Matches the saved string against entry names; a missing key or an unknown name gives null.
     */
    private fun findPurchasingProduct() =

        IntentRequest.Period.entries.firstOrNull { it.name == savedStateHandle.get<String>("purchasingProductType") }

    private fun loadQuota() {

        viewModelScope.launch {

            // On failure the previous quota is kept, unlike home and products, which are
            // overwritten with null.
            enhancementRepository.getQuota().getOrNull().let { data ->

                mutableState.update { it.copy(quota = data ?: it.quota) }
            }
        }
    }

    private fun savePurchasingProductType(productType: IntentRequest.Period?) {

        // Stores the enum name rather than the enum, and findPurchasingProduct maps it back by
        // name.
        savedStateHandle["purchasingProductType"] = productType?.name
    }

    override fun onCleared() {

        // Removes the registration made in the Purchase branch so the bus holds no reference to
        // the cleared ViewModel.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
