/*
 * Shows a purchase screen in Compose and drives the order flow through a shared PaymentViewModel.
 * A pay click calls placeOrder with the source tag, and each order event the view model emits is
 * passed to PaymentService.pay. The outcome arrives as a PaymentResult on the default EventBus:
 * success marks the user as pro and finishes with RESULT_OK, while an error shows a toast. An
 * order state flagged as purchased reaches the same finish path. The screen must be started
 * through createIntent, or it closes itself because it has no source.
 */
package com.solvavan.riza.app.pro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsApi
import unnamed.CameraConfig
import unnamed.ConfigSource
import unnamed.OrderState
import unnamed.PaymentService
import unnamed.PaymentViewModel
import unnamed.Pro3
import unnamed.Requesters
import unnamed.Toast2
import unnamed.openUrl
import unnamed.setActivityContent

@AndroidEntryPoint
class Pro3Activity : Hilt_Pro3Activity() {
    @Inject
    lateinit var intentBuilder: CameraConfig

    @Inject
    lateinit var productProvider: ConfigSource

    private val viewModel by viewModels<PaymentViewModel>()

    @Inject
    lateinit var paymentManager: PaymentService

    // Closes the screen when it was opened without a source
    val from by lazy {
        // A missing extra becomes an empty string through orEmpty. finish() only asks for the
        // screen to close, so the empty value is still returned and used by its callers.
        val value = intent?.getStringExtra(EXTRA_FROM).orEmpty()
        if (value.isBlank()) {
            finish()
        }
        value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContent { renderContent() }

        // This is the first read of the lazy source, so the blank check runs here, after the
        // content is already set.
        AnalyticsApi.logger.log("show", from)

        viewModel.orderResult.observe(this) { handleUiState(it) }
        viewModel.orderEvent.observe(this) {
            // Each non-null order event starts a coroutine in the activity's lifecycle scope,
            // which is cancelled when the activity is destroyed.
            it?.let { lifecycleScope.launch { paymentManager.pay(this@Pro3Activity, it) } }
        }
        viewModel.exitEvent.observe(this) {
            if (it != null) {
                startActivity(intentBuilder.createAuthIntent(this))
                // Clearing the event stops the same value from opening the auth screen again.
                viewModel.clearExitEvent()
            }
        }

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The first onResume after creation skips the pending-payment check. Only a return
            // after a pause runs it.
            private var paused = false

            override fun onResume(owner: LifecycleOwner) {
                if (paused) {
                    viewModel.checkPendingPayment()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                paused = true
            }
        })

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // This guard stops the observer from being registered twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.getDefault().unregister(this)
            }

            // The anonymous observer is the subscriber, not the activity. Events arrive on the
            // main thread, so the handler can show toasts and finish the activity.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onPayment(event: PaymentService.PaymentResult) {
                when (event) {
                    is PaymentService.PaymentResult.PaymentSuccess -> onPurchased()
                    is PaymentService.PaymentResult.PaymentError -> {
                        Toast2.makeText(this@Pro3Activity, event.message, Toast.LENGTH_LONG).show()
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                        return
                    }
                }
                // The order event is cleared after both success and error.
                viewModel.clearOrderEvent()
            }
        })
    }

    /**
     * A purchased state wins over everything else. If there is no purchase, an exit request
     * together with an existing order id resets the flag and places the order again with the same
     * source. A null state matches neither branch.
     */
    private fun handleUiState(state: OrderState?) {
        if (state?.isPurchased == true) {
            onPurchased()
            return
        }

        if (viewModel.exitRequested && state?.orderId != null) {
            viewModel.exitRequested = false
            viewModel.placeOrder(from)
            return
        }
    }

    /**
     * This is reached from a purchased order state or from a successful EventBus payment. Either
     * way, it logs, stores the pro flag and closes the screen.
     */
    private fun onPurchased() {
        AnalyticsApi.logger.log("buy", from)
        Requesters.setPro(this, true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Composable
    private fun renderContent() {
        val screen = viewModel.screen.collectAsState()
        Pro3(screen.value, onBackClick = ::finish, onPayClick = {
            viewModel.placeOrder(from)
        }, onFirstFooterClick = {
            openUrl(productProvider.vipProtocolUrl)
        }, onSecondFooterClick = {
            startActivity(intentBuilder.createAuthIntent(this@Pro3Activity))
        }, Modifier.fillMaxSize().safeDrawingPadding())
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /**
         * This is the only shown way to set the source extra that the lazy property requires.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, Pro3Activity::class.java).putExtra(EXTRA_FROM, from)
        }
    }
}
