/*
 * Drives the launch screen as an integer state machine published through LiveData. On creation it
 * marks loading, runs the launch delay, then runs preload, consent and a readiness wait in
 * parallel for up to three seconds before marking loaded. The view then calls loadLaunchData,
 * which forwards to done, ads or countdown based on preferences and app state.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.Logger3 as AppLog

class LaunchViewModel(
        private val preferences: SharedPreferences,
        readiness: AdRepository,
        consent: ConsentChecker,
        launchDelay: LaunchDelayProvider
) : BaseViewModel() {

    private val launchEvent = MutableLiveData<Int>()

    /**
     * distinctUntilChanged means setting the same state twice reaches observers only once.
     */
    val launchState: LiveData<Int> = launchEvent.distinctUntilChanged()

    private val readyEvent = MutableLiveData<LaunchPageInfo?>()

    val readyStateView: LiveData<LaunchPageInfo?> = readyEvent.distinctUntilChanged()

    init {

        viewModelScope.launch {

            AppLog.d("Launch loading")

            launchEvent.value = LAUNCH_LOADING

            launchDelay()

            // Preloading gets at most 3 seconds before the launch counts as loaded
            withTimeoutOrNull(3000L) {

                // coroutineScope waits for all three children; if the timeout fires first they are
                // cancelled, and readyEvent may never be set.
                coroutineScope {

                    launch { readiness.preload() }

                    launch { consent(1) }

                    launch {

                        readyEvent.value = readiness.await()

                    }

                }

            }

            AppLog.d("Launch loaded")

            // Reached whether preloading finished or timed out, since withTimeoutOrNull returns
            // null instead of throwing.
            launchEvent.value = LAUNCH_LOADED

        }

    }

    fun loadLaunchData() {

        AppLog.d("Launch forward " + launchEvent.value)

        // Acts only in the loaded state, so calls made while loading or after forwarding change
        // nothing.
        launchEvent.value?.also {

            if (it == LAUNCH_LOADED) {

                when {

                    // Finished onboarding or an enabled app state skips both ads and countdown;
                    // ads are checked before countdown.
                    AppPreferences.isOnboardingDone(preferences) || AppState.current.isEnabled -> {

                        AppLog.d("Launch forward done")

                        launchEvent.value = LAUNCH_DONE

                    }

                    AppPreferences.shouldShowAds(preferences) -> {

                        AppLog.d("Launch forward ads")

                        launchEvent.value = LAUNCH_NEED_ADS

                    }

                    else -> {

                        AppLog.d("Launch forward countdown")

                        launchEvent.value = LAUNCH_COUNTDOWN

                    }

                }

            }

        }

    }

    companion object {

        private const val LAUNCH_DONE = -1

        private const val LAUNCH_LOADING = 0

        private const val LAUNCH_LOADED = 1

        private const val LAUNCH_NEED_ADS = 2

        private const val LAUNCH_COUNTDOWN = 3

    }

}
