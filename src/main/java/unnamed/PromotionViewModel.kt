/*
 * Schedules a worker run through the application, resets an ad policy, publishes an image URL from
 * processed settings, then watches a result stream once until it carries an outcome. A saved-state
 * flag records whether the prompt was shown.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PromotionViewModel(
    private val savedState: SavedStateHandle,
    app: Application,
    settingsSource: SettingsSource,
    liveDataSource: LiveDataSource,
    private val appSettings: AppSettings,
    private val workerRunner: WorkerRunner,
    private val repository: LaunchDelayProvider
) : BaseViewModel() {

    val resultData = liveDataSource.asLiveData()
    val valueData: EventLiveData<String?> = EventLiveData()
    /**
     * Defaults to false when the key is unset.
     */
    var isPromptShown: Boolean
        get() = savedState["promotion_activity_shown"] ?: false
        set(isShown) = savedState.set("promotion_activity_shown", isShown)
    private val resultObserver: ResultObserver = ResultObserver()

    init {
        (app as ActionScheduler).schedule {
            viewModelScope.launch {
                workerRunner()
            }
        }
        AdPolicy.update(null)
        viewModelScope.launch {
            val ov = settingsSource.process()
            runUseCase(ov, { db -> valueData.value = db.imageUrl })
            // Attached only after settings processing finishes; observeForever is not
            // lifecycle-bound.
            resultData.observeForever(resultObserver)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer if no outcome ever arrived.
        resultData.removeObserver(resultObserver)
    }

    fun launchPromotion(): Job {
        return viewModelScope.launch {
            workerRunner()
            repository(LaunchDelayProvider.Params(true))
        }
    }

    interface ActionScheduler {
        fun schedule(action: () -> Unit)
    }

    inner class ResultObserver : Observer<PromotionResult?> {
        override fun onChanged(data: PromotionResult?) {
            // A missing result or outcome keeps waiting for the next value.
            if (data?.outcome() == null) return
            resultData.removeObserver(this)
            // Only code -1 runs the settings action; other codes just detach.
            if (data.outcome().code() == -1) {
                viewModelScope.launch {
                    val s = appSettings.get() as SuspendableAction
                    s()
                }
            }
        }
    }
}
