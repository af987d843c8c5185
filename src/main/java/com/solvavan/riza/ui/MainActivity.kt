/*
 * Single host activity for the app's navigation graph, also acting as the rating-dialog listener
 * and the `ActivityHost` that fragments use for key events, window size and login. `onCreate`
 * inflates the layout, starts `AppSettings` and registers observers. The first non-null
 * `PromotionResult` then either shows the rating dialog or goes straight to `handleDeepLink`.
 * `handleDeepLink` runs `checkStartup`, which routes the launch intent by action, may open the
 * cover or sign-in screen, and may show an ad. Request codes 301–303 chain those screens back into
 * `requestLogin` or a promotion reload.
 */
package com.solvavan.riza.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.Glide
import com.solvavan.riza.R
import com.solvavan.riza.app.camera.CameraFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ActivityHost
import unnamed.EnhancementHomeCallback
import unnamed.ActivityMainBinding
import unnamed.ActivityRequester
import unnamed.AdPolicy
import unnamed.AppComponent
import unnamed.AppSettings
import unnamed.Breadcrumbs
import unnamed.CameraPipeline
import unnamed.AdsManager as DialogHelper
import unnamed.FeatureFlags
import unnamed.CameraConfig
import unnamed.Logger3 as Logger
import unnamed.NavAnimations
import unnamed.PrefsUtils
import unnamed.PromotionResult
import unnamed.PromotionViewModel
import unnamed.RatingDialogFragment
import unnamed.ScreenUtils
import unnamed.doOnLifecycle
import unnamed.launch
import unnamed.observeValue
import javax.inject.Provider as pc7

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), RatingDialogFragment.Listener, ActivityHost, EnhancementHomeCallback {

    /**
     * Lazy because `binding` is only assigned in `onCreate`. The first use must come after
     * `setContentView`, or reading the lateinit `binding` throws.
     */
    private val navController by lazy {
        binding.navHostContainer.getFragment<NavHostFragment>().navController
    }

    private val rootView by lazy {
        binding.root
    }

    private lateinit var binding: ActivityMainBinding

    /**
     * Handlers run in the order they were added. The first one returning true consumes the key.
     * `bindKeyListener` adds and removes entries.
     */
    val keyListeners: MutableList<(keyCode: Int, KeyEvent?) -> Boolean> = ArrayList()

    @Inject
    lateinit var startupHelper: AppSettings

    /**
     * A `Provider`, so the ad helper is fetched only in `checkStartup` for non-premium users.
     */
    @Inject
    lateinit var reviewHelper: pc7<DialogHelper>

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var intentFactory: CameraConfig

    /**
     * Activity-scoped, so `isPromptShown` and the loaded result outlive configuration changes.
     */
    private val viewModel: PromotionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Removes the window background, leaving the inflated layout to draw everything.
        window?.setBackgroundDrawable(null)
        // `isNavigationBarContrastEnforced` exists only from API 29. Turning it off drops the
        // system scrim behind a transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = false
        }

        startupHelper.start()

        // Called with 0 on every creation of the activity.
        ScreenUtils.setLaunchCount(preferences, 0)

        setupObservers()

        // Handle intent when activity is open
        addOnNewIntentListener { handleIntent(it) }

        // Notification permission is a runtime request only from API 33. Registering here in
        // `onCreate` meets the rule that contracts register before the activity starts. The result
        // is ignored.
        if (FeatureFlags.isLiteMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
                .launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyListeners.forEach { handler ->
            if (handler(keyCode, event)) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reached only through `handleDeepLink`. The intent is always routed, but lite mode or a
     * still-null result stops the prompts and ad that follow.
     */
    private fun checkStartup() {
        handleIntent(intent)

        if (FeatureFlags.isLiteMode()) return

        val value = viewModel.resultData.value ?: return

        // Runs once per install of this version
        val startupPreferences = PrefsUtils.prefs(this)
        // The flag is written on the first pass, so `setPremiumShown` runs once per install for
        // this key. `edit {}` applies asynchronously.
        if (!startupPreferences.getBoolean("version_1020100", false)) {
            startupPreferences.edit {
                putBoolean("version_1020100", true)
            }
            ScreenUtils.setPremiumShown(this, value.isPremium)
        }

        // At most one prompt per ViewModel lifetime, and the cover wins over sign-in. Sign-in is
        // offered only when there is no `subscriptionId`.
        if (!viewModel.isPromptShown && value.flags.showCover) {
            startActivityForResult(intentFactory.createProIntent(this, "cover"), 301)
            viewModel.isPromptShown = true
        } else if (!viewModel.isPromptShown && value.flags.showLogin && value.subscriptionId == null) {
            startActivityForResult(intentFactory.createAuthIntent(this), 302)
            viewModel.isPromptShown = true
        }

        // Independent of the prompts, so a non-premium user can get both a prompt and an ad.
        if (!value.isPremium) {
            reviewHelper.get().showInterstitialAd(this) {}
        }
    }

    /**
     * Example: an `android.media.action.VIDEO_CAMERA` intent opens the camera destination in Video
     * mode, while "camera" or `STILL_IMAGE_CAMERA` passes a null mode. Unlisted actions do nothing
     * but are still cleared.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val action = intent.action

        if (action != null) when (action) {
            "camera",
            "android.media.action.STILL_IMAGE_CAMERA",
            "android.media.action.VIDEO_CAMERA" ->
                navController.navigate(
                    R.id.cameraDestination,
                    CameraFragment.createArguments(
                        intent.data,
                        if (action == "android.media.action.VIDEO_CAMERA") {
                            CameraPipeline.Config.CameraMode.Video
                        } else null
                    ),
                    NavAnimations.defaultOptions()
                )

            "collage" -> {
                // Without a data URI the method returns here, before the action is cleared.
                val uri = intent.data ?: return

                // Opens the picker for up to 9 images. The collage editor to follow gets an empty
                // URI list and the deep link as a string.
                startActivity(
                    intentFactory.createPickImageIntent(
                        context = this,
                        maxSelection = 9,
                        next = intentFactory.createCollageIntent(
                            context = this,
                            uris = emptyList(),
                            deepLink = uri.toString()
                        )
                    )
                )
            }

            "camerai" -> {
                val uri = intent.data ?: return

                navController.navigate(
                    R.id.cameraiDestination,
                    Bundle().apply { putParcelable("deep_link", uri) },
                    NavAnimations.defaultOptions()
                )
            }

            "video_editor" -> {
                val uri = intent.data ?: return

                startActivity(
                    intentFactory.createPickImageIntent(
                        context = this,
                        videoMode = true,
                        next = intentFactory.createVideoEditorIntent(
                            context = this,
                            uris = emptyList(),
                            deepLink = uri.toString(),
                            livePhotoEditorMode = uri.queryParameterNames.any { "converttolive" in it },
                        )
                    )
                )
            }

            "deeplink" -> {
                val uri = intent.data ?: return

                // Pops inclusively up to the start destination, so home with the deep link becomes
                // the new root.
                navController.navigate(
                    resId = R.id.homeDestination,
                    args = Bundle().apply { putParcelable("deep_link", uri) },
                    navOptions = NavOptions.Builder().setPopUpTo(R.id.startDestination, true).build()
                )
            }

            "home" -> navController.popBackStack(R.id.homeDestination, false)
            "feedback" -> navController.navigate(R.id.feedbackDestination, null, NavAnimations.defaultOptions())
        }

        intent.action = null // Consume only once
    }

    /**
     * The rating dialog's confirm resumes the startup path that was held back while it showed.
     */
    override fun onConfirm() {
        handleDeepLink()
    }

    /**
     * The "link" extra comes from `createIntent`. It is removed before launching so a later call
     * does not open it again. "internal" defaults to true.
     */
    private fun handleDeepLink() {
        checkStartup()

        val link = intent.getStringExtra("link")
        if (link != null) {
            intent.removeExtra("link")

            launch(link, intent.getBooleanExtra("internal", true))
        }
    }

    /** Pro bought on the enhancement home: the user's state and its content reload, as after sign-in. */
    override fun onPurchasedPro() {
        viewModel.launchPromotion()
    }

    override fun getRootViewGroup(): ViewGroup {
        return rootView
    }

    // Observe ViewModel data
    private fun setupObservers() {
        // Preloads each emitted URL into Glide's cache so a later display is quick.
        observeValue(this, viewModel.valueData) { loadImageUrl(it) }

        // An anonymous object rather than a lambda, so `this` is the observer and it can
        // unregister itself.
        viewModel.resultData.observe(this, object : Observer<PromotionResult?> {
            override fun onChanged(result: PromotionResult?) {
                if (result != null) {

                    // Only the first non-null result is handled
                    viewModel.resultData.removeObserver(this)

                    // If either check is false, the opened and onboarding flags are written, then
                    // the rating dialog or the deep-link path follows. Otherwise the deep-link
                    // path runs at once.
                    if (!ScreenUtils.isOpenCount(this@MainActivity) || !ScreenUtils.isOnboardingSeen(
                            this@MainActivity
                        )
                    ) {
                        ScreenUtils.setOpened(this@MainActivity, true)

                        ScreenUtils.setOnboardingSeen(this@MainActivity, false)

                        // When the dialog is shown, `handleDeepLink` waits for `onConfirm`.
                        if (AdPolicy.shouldShowRating(preferences)) {
                            RatingDialogFragment().show(supportFragmentManager, null)
                        } else handleDeepLink()

                    } else {
                        handleDeepLink()

                        if (!ScreenUtils.isOnboardingSeen(this@MainActivity) &&
                            ScreenUtils.isOnboardingPending(this@MainActivity)
                        ) {
                            onOnboardingComplete()
                        }
                    }
                }
            }
        })

        // Every navigation is logged by its destination's resource name.
        navController.addOnDestinationChangedListener(::logDestinationChange)
    }

    /**
     * The Application must implement `AppComponent`, or this cast throws.
     */
    private fun onOnboardingComplete() {
        ScreenUtils.setOnboardingComplete(this, true)

        (application as AppComponent).initialize()
    }

    /**
     * Adds the listener when the owner is created and removes it on destroy, so a fragment's
     * handler does not stay in `keyListeners` after it is gone.
     */
    override fun bindKeyListener(
        owner: LifecycleOwner,
        listener: (keyCode: Int, event: KeyEvent?) -> Boolean
    ) {
        owner.lifecycle.doOnLifecycle(
            onCreate = {
                keyListeners += listener
            },
            onDestroy = {
                keyListeners -= listener
            }
        )
    }

    /**
     * Current window bounds in pixels, such as 1080×2400, so this may differ from the full display
     * size.
     */
    override fun getWindowSize(): Size {
        return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.let {
            Size(it.width(), it.height())
        }
    }

    /**
     * Also runs after an OK from the cover screen (301). `ActivityRequester` decides when
     * `startLoginFlow` runs.
     */
    override fun requestLogin() {
        ScreenUtils.setPremiumShown(this, true)

        ActivityRequester(this).request {
            startLoginFlow()
        }
    }

    private fun startLoginFlow() {
        // A null result counts as logged out and leads to the sign-in screen.
        val isLoggedIn = viewModel.resultData.value?.subscriptionId != null

        if (isLoggedIn) {
            viewModel.launchPromotion()
        } else {
            startActivityForResult(
                intentFactory.createAuthIntent(this@MainActivity),
                303
            )
        }
    }

    // 301: promotion screen, 302 and 303: sign-in screen
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Example: sign-in from a prompt (302) reloads only on `RESULT_OK`, but from
        // `requestLogin` (303) it reloads whatever the result code.
        when (requestCode) {
            301 -> if (resultCode == RESULT_OK) {
                requestLogin()
            }

            302 -> if (resultCode == RESULT_OK) {
                viewModel.launchPromotion()
            }

            303 -> viewModel.launchPromotion()

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun loadImageUrl(url: String?) {
        Glide.with(this).asDrawable()
            .load(url)
            .preload()
    }

    private fun logDestinationChange(
        controller: NavController,
        destination: NavDestination,
        args: Bundle?
    ) {
        val screenName = resources.getResourceEntryName(destination.id)
        Breadcrumbs.tag("Dest").log(screenName)
        Logger.log("Dest $screenName")
    }

    companion object {
        /**
         * Extras are added only for a non-null link. For example, `createIntent(ctx, "x", false)`
         * makes `handleDeepLink` launch "x" with internal false.
         */
        fun createIntent(
            origin: Context,
            link: String?,
            internal: Boolean
        ) = Intent(origin, MainActivity::class.java).apply {
            if (link != null) {
                putExtra("link", link)
                putExtra("internal", internal)
            }
        }
    }
}
