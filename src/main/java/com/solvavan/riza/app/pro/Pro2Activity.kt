/*
 * Shows a subscription screen with a feature carousel, monthly and yearly plan options driven by
 * Pro2ViewModel's planState, and a purchase button that opens a pay intent from the injected
 * navigator. The screen needs a "from" extra, which is logged on show and passed on to the pay
 * intent. A purchase completes either when accountState reports isPro or when the pay activity
 * returns RESULT_OK. Both paths mark the user as pro through Requesters and finish with RESULT_OK.
 * Both the back button and system back go through handleBack, which can show an exit dialog a
 * limited number of times.
 */
package com.solvavan.riza.app.pro

import com.solvavan.riza.R

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.mig35.carousellayoutmanager.CarouselLayoutManager
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AnalyticsApi
import unnamed.CameraConfig
import unnamed.ConfigSource
import unnamed.ExitPromptPolicy
import unnamed.IconLabel
import unnamed.Pro2Binding
import unnamed.Pro2ViewModel
import unnamed.ProAccountState
import unnamed.ProEntityBase.ProEntity
import com.mikepenz.fastadapter.FastAdapter
import unnamed.Requesters
import unnamed.Result2
import com.mikepenz.fastadapter.adapters.ItemAdapter
import unnamed.openUrl
import unnamed.saveInt
import unnamed.showConfirmDialog

@AndroidEntryPoint
class Pro2Activity : Hilt_Pro2Activity() {
    companion object {
        /**
         * Request code that onActivityResult checks to pick out results from the pay activity.
         */
        private const val REQUEST_CODE_PURCHASE = 3011

        /**
         * The "from" extra is required, because onCreate finishes at once when it is missing.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, Pro2Activity::class.java)
                .putExtra("from", from)
        }
    }

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var navigator: CameraConfig

    @Inject
    lateinit var linkProvider: ConfigSource

    private lateinit var binding: Pro2Binding

    private val viewModel by viewModels<Pro2ViewModel>()

    /**
     * Set in onCreate before any listener is registered, so click handlers such as onPlanItemClick
     * can read it.
     */
    private lateinit var from: String

    private fun setupCarousel() {
        val itemAdapter = ItemAdapter<IconLabel>()
        val adapter = FastAdapter.with(itemAdapter)

        val layoutManager = CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true)
        layoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener(0.27f))
        layoutManager.setMaxVisibleItems(1)
        // Forwards the centred item's index to the indicator row so its selection follows the
        // carousel.
        layoutManager.addOnItemSelectionListener { onCarouselSelected(it) }
        binding.listCarousel.layoutManager = layoutManager
        binding.listCarousel.adapter = adapter
        binding.listCarousel.setHasFixedSize(true)

        itemAdapter.add(
            listOf(
                IconLabel(R.string.p_feature_1, R.drawable.p_carousel_1),
                IconLabel(R.string.p_feature_2, R.drawable.p_carousel_2),
                IconLabel(R.string.p_feature_3, R.drawable.p_carousel_3),
                IconLabel(R.string.p_feature_4, R.drawable.p_carousel_4),
                IconLabel(R.string.p_feature_5, R.drawable.p_carousel_5),
            )
        )
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener(this::onBackClick)
        // onBackClick sends the back button through this dispatcher, so the button and system back
        // both end in handleBack.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }

        // Can finish the screen as soon as the account becomes pro.
        viewModel.accountState.observe(this, this::onPurchaseStateChanged)

        // User info
        binding.textUser.setOnClickListener(this::onUpgradeClick)

        binding.textPrivacy.setOnClickListener(this::onPrivacyClick)
        binding.textTerms.setOnClickListener(this::onTermsClick)
    }

    private fun observeViewModel() {
        binding.btnMonth.setOnClickListener(this::onMonthlyTabClick)
        binding.btnYear.setOnClickListener(this::onYearlyTabClick)

        binding.btnPurchase.setOnClickListener(this::onPlanItemClick)
        // planState drives the visibility, prices and selection of both plan groups and the
        // purchase button label.
        viewModel.planState.observe(this, this::updatePlanState)
    }

    private fun completeWithPurchase() {
        Requesters.setPro(this, true)
        setResult(RESULT_OK)
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onMonthlyTabClick(view: View) {
        scrollToBottom()
        // Indices 0 and 1 match the list positions that updatePlanState shows as the monthly and
        // yearly plans.
        viewModel.selectPlan(0)
    }

    private fun onYearlyTabClick(view: View) {
        scrollToBottom()
        viewModel.selectPlan(1)
    }

    private fun onPlanItemClick(view: View) {
        // Returns without action unless products is a Success and the selected index lies inside
        // the list. A null index becomes -1, and getOrNull then gives null.
        val allPlansResource = viewModel.products.value ?: return
        val allPlans = (allPlansResource as? Result2.Success<List<ProEntity>>)?.data ?: return
        val selectedPlan = allPlans.getOrNull(viewModel.selectedIndex.value ?: -1) ?: return
        startActivityForResult(
            navigator.createPayIntent(this, selectedPlan.id, from, -1),
            REQUEST_CODE_PURCHASE
        )
    }

    private fun onTermsClick(view: View) {
        openUrl(linkProvider.userProtocolUrl)
    }

    private fun onUpgradeClick(view: View) {
        startActivity(navigator.createAuthIntent(this))
    }

    private fun onPrivacyClick(view: View) {
        openUrl(linkProvider.privacyPolicyUrl)
    }

    /**
     * Snackbar retry action after a failed load.
     */
    private fun retryPurchase(view: View) {
        viewModel.reload()
    }

    /**
     * Scrolls only by the distance still needed to bring the bottom of the content into view.
     * Example: content height 2000, scrollY 300 and root height 1200 give deltaY 1500, so it
     * scrolls by 500. If deltaY is already 2000 or more, nothing happens.
     */
    private fun scrollToBottom() {
        val targetY = binding.layoutContent.height
        val deltaY = binding.scrollContent.scrollY + binding.root.height
        if (deltaY >= targetY) {
            return
        }
        binding.scrollContent.smoothScrollBy(
            0,
            targetY - deltaY
        )
    }

    private fun onCarouselSelected(index: Int) {
        binding.carouselSelection.setSelectedIndex(index)
    }

    private fun onPurchaseStateChanged(state: ProAccountState) {
        // Finishing here does not stop the user label below from being updated.
        if (state.isPro) {
            completeWithPurchase()
        }
        val user = state.user
        if (user != null) {
            binding.textUser.text = user.name
        } else {
            binding.textUser.setText(R.string.p_user_none)
        }
    }

    /**
     * Plans at positions 0 and 1 fill the month and year groups, and any later entries are
     * ignored. A missing position hides its group. The purchase button is hidden for an empty
     * list, and its label follows whichever group is selected.
     */
    private fun updatePlanState(result: Result2<Pair<List<ProEntity>, Int>>) {
        when (result) {
            is Result2.Success -> {
                val pair = result.data
                val plans = pair.first
                val selectedIndex = pair.second
                val isEmpty = plans.isEmpty()
                binding.btnPurchase.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val monthPlan = plans.getOrNull(0)
                binding.groupMonth.isVisible = monthPlan != null
                if (monthPlan != null) {
                    val selected = selectedIndex == 0
                    binding.btnMonth.isSelected = selected
                    binding.textMonthTitle.isSelected = selected
                    // Month price
                    binding.textMonthPrice.text = monthPlan.price
                    binding.viewMonthCheck.isVisible = selected
                    binding.textMonthNote.isVisible = selected
                    if (selected) {
                        binding.btnPurchase.setText(R.string.p_buy_month)
                    }
                }
                val yearPlan = plans.getOrNull(1)
                binding.groupYear.isVisible = yearPlan != null
                if (yearPlan != null) {
                    val selected = selectedIndex == 1
                    binding.btnYear.isSelected = selected
                    binding.textYearTitle.isSelected = selected
                    with(binding.textYearPrice) {
                        // subscriptionPeriod is compared with ISO 8601 durations. For example,
                        // price "9.99" with "P1Y" shows "9.99/" plus the year string, and any
                        // other period shows the bare price.
                        val text = yearPlan.price + when (yearPlan.subscriptionPeriod) {
                            "P1M" -> """/${getString(R.string.p_period_month)}"""
                            "P1Y" -> """/${getString(R.string.p_period_year)}"""
                            else -> ""
                        }
                        this.text = text
                    }
                    binding.viewYearCheck.isVisible = selected
                    binding.textYearNote.isVisible = selected
                    if (selected) {
                        binding.btnPurchase.setText(R.string.p_buy_year)
                    }
                }
            }

            is Result2.Failure -> {
                // The indefinite snackbar stays until its action is used. A null exception message
                // shows as the text "null", because Kotlin's toString on null gives that string.
                Snackbar.make(
                    binding.root,
                    result.exception.message.toString(),
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(getString(R.string.p_retry), this::retryPurchase).show()
            }
        }
    }

    /**
     * The counter lives in its own preferences file named from localClassName. The count is raised
     * first but saved only when the dialog is shown. Example: a stored 2 gives 3, so the dialog
     * shows and 3 is saved, and on the next back the count is 4 and the screen finishes. The
     * dialog also requires ExitPromptPolicy on the injected prefs and a successfully loaded
     * product list.
     */
    private fun handleBack() {
        val prefs = getSharedPreferences(
            localClassName.replace("ProActivity", "Pro2Activity"),
            Context.MODE_PRIVATE
        )
        // The exit dialog is offered at most three times
        val count = prefs.getInt("asked_times", 0) + 1
        if (ExitPromptPolicy.isEnabled(this.prefs) && viewModel.products.value is Result2.Success<*> && count <= 3) {
            prefs.saveInt("asked_times", count)
            showConfirmDialog(
                headerResId = R.string.p_warning,
                messageResId = R.string.p_exit,
                cancelable = false,
                primaryResId = R.string.p_stay,
                secondaryResId = R.string.p_yes,
                onPrimaryClick = this::finish,
                onSecondaryClick = { binding.btnPurchase.performClick() },
            )
            return
        }
        finish()
    }

    /**
     * Only the purchase request is consumed here, and a result other than OK leaves the screen
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PURCHASE) {
            if (resultCode == RESULT_OK) {
                completeWithPurchase()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before the setup calls below, since they all use it.
        binding = Pro2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        val from = intent?.getStringExtra("from")
        if (from == null) {
            finish()
            return
        }
        this.from = from
        AnalyticsApi.logger.logEvent("show", from)
        setupCarousel()
        observeViewModel()
        setupClickListeners()
    }
}
