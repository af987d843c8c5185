/*
 * Builds a settings screen that mixes view-binding widgets with two Compose hosts. onViewCreated
 * binds the layout, applies insets, then wires click handlers and LiveData observers in setUpViews
 * and the Compose content in setUpObservers. The view model's currentUser entitlement gates the
 * filter switch: users who are not active are sent to the createProIntent activity with request
 * code 301, and active users can toggle it. The filter and label switches persist through
 * ScreenUtils. Server-supplied rows are rebuilt on each update and dispatched by jumpType, and
 * debug builds add a crash trigger and a logger toggle.
 */
package com.solvavan.riza.app.settings

import com.solvavan.riza.R

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import unnamed.AnalyticsApi
import unnamed.FeatureFlags
import unnamed.ConfigSource
import unnamed.DebugLogger
import unnamed.DeepLinkRouter
import unnamed.FilterDialog
import unnamed.InsetsHelper
import unnamed.FragmentSettingsBinding
import unnamed.CameraConfig
import unnamed.SettingsUserState
import unnamed.NavAnimations
import unnamed.ScreenUtils
import com.solvavan.riza.data.data.SettingsConfigData
import unnamed.SettingsContent
import com.solvavan.riza.presentation.settings.SettingsViewModel
import unnamed.StoreIntentHelper
import unnamed.buildDebugInfo
import unnamed.launch
import unnamed.openUrl
import unnamed.safeNavigate
import unnamed.setThemedContent
import unnamed.showToast
import unnamed.startActivitySafely

/**
 * Hilt fills the three lateinit fields during fragment injection, before onViewCreated, so they
 * must not be read earlier.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Builds the pro intent for request code 301 and the auth intent for 302.
     */
    @Inject
    lateinit var intentFactory: CameraConfig

    /**
     * Supplies the version name, distribution channel and the terms, FAQ and privacy URLs.
     */
    @Inject
    lateinit var appInfo: ConfigSource

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private val viewModel by viewModels<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is kept only as the receiver of the helpers below, so listeners capture it
        // for this view's lifetime.
        val binding = FragmentSettingsBinding.bind(view)
        InsetsHelper.applyInsets(view)
        binding.setUpViews()
        binding.setUpObservers()
    }

    private fun FragmentSettingsBinding.setUpViews() {
        val context = requireContext()
        // When the switch is enabled and the user is active, toggling fires the checked-change
        // listener, which persists the value. A null user value counts as inactive and opens the
        // pro intent, as does a disabled switch.
        filterSection.root.setOnClickListener {
            if (filterSection.switchFilter.isEnabled) {
                val entitlement = viewModel.currentUser.value
                if (entitlement?.isActive == true) {
                    filterSection.switchFilter.toggle()
                } else {
                    openSettingsActivity()
                }
            } else {
                openSettingsActivity()
            }
        }

        buttonBuyPremium.setOnClickListener {
            openSettingsActivity()
        }
        // This also fires for the programmatic isChecked writes in the observer below, so turning
        // an active user's switch off when they become inactive stores false.
        filterSection.switchFilter.setOnCheckedChangeListener { _, isChecked ->
            ScreenUtils.setFilterEnabled(context, isChecked)
        }

        viewModel.currentUser.observe(viewLifecycleOwner) {
            // post defers the update until the switch is attached and laid out, and the view check
            // skips it if the fragment's view is gone by then.
            filterSection.switchFilter.post {
                if (view != null) {
                    // Active users have the badge removed, the switch mirrors the stored flag and
                    // the buy button is hidden. Otherwise the VIP badge is shown as the end
                    // drawable and the switch is forced off.
                    if (it.isActive) {
                        filterSection.textFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        filterSection.switchFilter.isChecked = ScreenUtils.isFilterEnabled(context)
                        buttonBuyPremium.visibility = View.GONE
                    } else {
                        filterSection.textFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_badge, 0)
                        filterSection.switchFilter.isChecked = false
                        buttonBuyPremium.visibility = View.VISIBLE
                    }
                }
            }
        }

        // This initial state is set before the listener at 125 is attached, so it does not write
        // back to preferences.
        savePromptSection.switchSavePrompt.isChecked = ScreenUtils.isFilterTextLabelEnabled(sharedPreferences)

        savePromptSection.root.setOnClickListener {
            // The label names the state after the toggle: if the label is currently enabled, the
            // event is "filterTextLabelOff".
            val label = if (ScreenUtils.isFilterTextLabelEnabled(sharedPreferences)) {
                "filterTextLabelOff"
            } else {
                "filterTextLabelOn"
            }
            AnalyticsApi.logger.logEvent("setting_click", label)
            savePromptSection.switchSavePrompt.toggle()
        }

        savePromptSection.switchSavePrompt.setOnCheckedChangeListener { _, isChecked ->
            ScreenUtils.setFilterTextLabelEnabled(sharedPreferences, isChecked)
        }

        // setUpObservers shows FilterDialog while uiStateFlow is true, and the dialog's dismiss
        // callback writes false back to uiState.
        savePromptSection.enableFiltersButton.setOnClickListener { v ->
            viewModel.uiState.value = true
        }

        buttonBack.setOnClickListener {
            // After onSaveInstanceState, a back press that pops fragments would throw, so the
            // click is ignored in that state.
            if (!isStateSaved) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        buttonHome.setOnClickListener { v ->
            navigateHome()
        }

        // Returning true consumes the long press, so no click follows it.
        buttonHome.setOnLongClickListener {
            this@SettingsFragment.showToast(buildDebugInfo(context))
            true
        }

        buttonNotifyUpdate.setOnClickListener {
            navigateNotify()
        }
        openTerms.setOnClickListener {
            openTermsLink(context)
        }
        buttonFaq.setOnClickListener {
            openFaqLink(context)
        }

        buttonPrivacyPolicy.setOnClickListener {
            openPrivacyLink(context)
        }

        versionLabel.text = appInfo.versionName
        if (FeatureFlags.isDebugBuild()) {
            // Deliberate crash to test crash reporting in debug builds
            versionLabel.setOnLongClickListener {
                throw IllegalStateException("Test ${LocalDateTime.now()}")
            }
        }
        // Each emission clears the container before adding views, so rows never accumulate, and an
        // empty list leaves it empty.
        viewModel.updates.observe(viewLifecycleOwner) { rows ->
            container.removeAllViews()

            rows.forEach { row ->
                container.addView(SettingItem(context).apply {
                    setLabel(row.name)
                    setOnClickListener {
                        handleItemClick(row, context)
                    }
                })
            }
        }

        // Ties the composition to the view lifecycle, so it is disposed with the view rather than
        // with the fragment.
        composeSettingsRow.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeSettingsRow.setThemedContent {
            ComposeSettingsRows(context = context)
        }
    }

    private fun handleItemClick(
        row: SettingsConfigData,
        context: Context
    ) {
        val data = row.jumpContent
        // A row with null or blank content is not clickable in effect.
        if (data.isNullOrBlank()) {
            return
        }
        // Types 2 and 3 differ only in the boolean passed to launch, and any other jumpType is
        // ignored.
        when (row.jumpType) {
            1 -> DeepLinkRouter.open(context, data)
            2 -> context.launch(data, true)
            3 -> context.launch(data, false)
        }
    }

    private fun FragmentSettingsBinding.setUpObservers() {
        // The activity and the nav controller are captured once, outside the composition, and are
        // reused by the callbacks.
        val activity = requireActivity()
        val context = contentLayout.context
        val navController = findNavController()
        observers.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        observers.setThemedContent {
            // Until currentUser has a value, nothing is composed, including the dialog below.
            val void = viewModel.currentUser.observeAsState().value ?: return@setThemedContent
            // Both callbacks start activities on the host activity, so any results are delivered
            // to the activity and not to this fragment.
            val settingFlowFun = {
                activity.startActivityForResult(
                    intentFactory.createProIntent(
                        requireContext(),
                        "setting"
                    ), 301
                )
            }
            val settingActivityFun = {
                activity.startActivityForResult(
                    intentFactory.createAuthIntent(context),
                    302
                )
            }
            val navigateToHome = {
                navController.safeNavigate(R.id.HOME)
            }
            SettingsUserState(
                void,
                settingActivityFun,
                settingFlowFun,
                navigateToHome
            )
            // The dialog is composed only while the flow holds true. Its callback sets uiState
            // back to false.
            val toShow = viewModel.uiStateFlow.collectAsStateWithLifecycle().value
            if (toShow) {
                FilterDialog(
                    {
                        viewModel.uiState.value = false
                    }
                )
            }
        }
    }

    @Composable
    private fun ComposeSettingsRows(
        context: Context
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In non-debug builds the Column is empty.
            if (FeatureFlags.isDebugBuild()) {
                val content = SettingsContent.headline()
                // Held as state and refreshed after each change, so the toggle follows the logger state.
                val isChecked = remember { mutableStateOf(DebugLogger.isRunning()) }
                // remember keyed on context reuses one callback unless the context changes.
                val onChange = remember(context) {
                    { checked: Boolean ->
                        if (checked) {
                            DebugLogger.config
                                .printer
                                .setFormatter { num, strictness, message ->
                                    if (num == Log.INFO) {
                                        "${LocalTime.now()} $strictness -> $message"
                                    } else {
                                        null
                                    }
                                }
                            DebugLogger.start(context, SettingsContent.logContent())
                        } else {
                            DebugLogger.stop()
                        }
                        // Reading isRunning back, rather than trusting checked, keeps the toggle
                        // off if start did not leave the logger running.
                        isChecked.value = DebugLogger.isRunning()
                    }
                }
                val modifier = Modifier.toggleable(
                    value = isChecked.value,
                    onValueChange = onChange
                )
                ListItem(headlineContent = content, modifier = modifier, trailingContent = SettingsContent.trailing())
            }
        }
    }

    private fun FragmentSettingsBinding.openTermsLink(context: Context) {
        context.openUrl(appInfo.userProtocolUrl)
    }

    private fun FragmentSettingsBinding.openFaqLink(context: Context) {
        context.openUrl(appInfo.faqUrl)
    }

    private fun FragmentSettingsBinding.openPrivacyLink(context: Context) {
        context.openUrl(appInfo.privacyPolicyUrl)
    }

    private fun FragmentSettingsBinding.navigateHome() {
        // Navigates to the R.id.ABOUT destination with the default animation options.
        findNavController().navigate(R.id.ABOUT, null, NavAnimations.defaultOptions())
    }

    private fun FragmentSettingsBinding.navigateNotify() {
        val context = requireContext()
        // The "googleplay" channel uses the store intent, and every other channel uses the market
        // intent. startActivitySafely receives R.string.no_app_found for the case where no app can
        // handle it.
        this@SettingsFragment.startActivitySafely(if (appInfo.channel == "googleplay") {
            StoreIntentHelper.INSTANCE.createStoreIntent(context)
        } else {
            StoreIntentHelper.INSTANCE.createMarketIntent(context)
        }, R.string.no_app_found)
        // The update-clicked flag is written after the launch call returns.
        ScreenUtils.setUpdateClicked(context, true)
    }

    /**
     * Shared by the filter row and the buy button. It uses the same intent and request code 301 as
     * settingFlowFun.
     */
    private fun openSettingsActivity() {
        val activity = requireActivity()
        activity.startActivityForResult(
            intentFactory.createProIntent(
                requireContext(),
                "setting"
            ), 301
        )
    }
}
