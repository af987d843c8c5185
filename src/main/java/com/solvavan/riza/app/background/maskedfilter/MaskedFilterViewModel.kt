/*
 * Holds the editing state for a list of masked filters applied to a background image and exposes
 * it as a single immutable Screen flow. initialize stores the source once, segments the subject on
 * viewModelScope and fills the filter list; setItems then swaps in a list and a selected index.
 * The UI reports events through the onAction lambda inside Screen, and selectOption and
 * updateIntensity rebuild the selected EditingMaskedFilter by identity inside a copied list.
 * Option ids 1 to 9 map to effect types through FilterActionType.Factory, and bitmapCache is
 * shared by segmentation and loadBitmap and recycled in onCleared.
 */
package com.solvavan.riza.app.background.maskedfilter

import android.app.Application
import android.graphics.Bitmap
import androidx.collection.mutableScatterMapOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterViewModel.Screen.EditingMaskedFilter
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterViewModel.Screen.FilterActionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BackgroundSetting
import unnamed.BlurHelper
import unnamed.FilterEffect
import unnamed.FilterEffect.BlurEffect
import unnamed.FilterEffect.BrightnessEffect
import unnamed.FilterEffect.ContrastEffect
import unnamed.FilterEffect.GrainEffect
import unnamed.FilterEffect.HazeEffect
import unnamed.FilterEffect.HighlightEffect
import unnamed.FilterEffect.SaturationEffect
import unnamed.FilterEffect.SharpnessEffect
import unnamed.FilterEffect.TemperatureEffect
import unnamed.ImageSource
import unnamed.Logger3
import unnamed.SelfieBackgroundBlur
import unnamed.StarSparkleFilter
import unnamed.loadBitmap

class MaskedFilterViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only by initialize, and a non-null value makes every later initialize call return at
     * once; particleShapes also reads it.
     */
    var sourceBitmap: Bitmap? = null
        private set

    /**
     * Stays null until the coroutine in initialize finishes, and also stays null when segmentation
     * throws, finds no subject, or BlurResult reports that it should be skipped.
     */
    var previewBitmap: Bitmap? = null
        private set

    /**
     * The initial Screen captures this ViewModel's onAction, so every copy of the state carries
     * the same dispatcher to the UI.
     */
    private val _uiState = MutableStateFlow(Screen(onAction = ::onAction))
    val uiState: StateFlow<Screen> = _uiState.asStateFlow()

    /**
     * The lazy delegate keeps its first result, so reading this before initialize stores null for
     * good; once read after initialize, detection runs once on the source.
     */
    val particleShapes: List<StarSparkleFilter.Candidate>? by lazy {
        val source = sourceBitmap ?: return@lazy null
        StarSparkleFilter.detectCandidates(source)
    }

    /**
     * Owned by this ViewModel, keyed by a source's toString; every bitmap in it is recycled in
     * onCleared, so bitmaps handed out from here are unusable after that.
     */
    private val bitmapCache = mutableScatterMapOf<String, Bitmap>()

    fun initialize(
        source: Bitmap,
        filters: List<BackgroundSetting.MaskedFilter>,
        aspectRatio: Int,
        aspectDenominator: Int
    ) {
        if (sourceBitmap != null) return

        sourceBitmap = source
        viewModelScope.launch {
            val path = source.toString()
            // runCatching turns any segmentation failure into a null preview; the skip check runs
            // on cached and fresh results alike, while only a non-null subject is stored.
            previewBitmap = runCatching {
                (bitmapCache[path] ?: run {
                    val subject = SelfieBackgroundBlur.segmentPerson(source)
                    if (subject != null) {
                        bitmapCache[path] = subject
                    }
                    subject
                })?.takeUnless { BlurHelper.BlurResult.from(it).shouldSkip() }
            }.getOrNull()

            // For aspectRatio 16 and aspectDenominator 9 the ratio is about 1.78. Each filter
            // reopens on the id of its first adjustment, or 1 when it has none; an unrecognised
            // effect maps to 0, which is the radius option.
            _uiState.value = _uiState.value.copy(
                imageAspectRatio = aspectRatio.toFloat() / aspectDenominator,
                filters = filters.map { filter ->
                    EditingMaskedFilter(
                        content = filter,
                        recentOption = filter.adjustments.firstOrNull()
                            ?.let { FilterActionType.Factory.getActionId(it) }
                            ?: 1
                    )
                }
            )
        }
    }

    /**
     * Returns without change when both the list and the index equal the current state; otherwise
     * the slider is restored from the selected item's recentOption.
     */
    fun setItems(
        filters: List<EditingMaskedFilter>,
        currentIndex: Int
    ) {
        val oldState = _uiState.value
        if (oldState.filters == filters && oldState.currentIndex == currentIndex) return

        val currentItem = filters.getOrNull(currentIndex)
        val currentOption = currentItem?.recentOption
        val currentAction =
            currentItem?.content?.adjustments?.firstOrNull { action ->
                FilterActionType.Factory.getActionId(action) == currentOption
            }
        _uiState.value = oldState.copy(
            filters = filters,
            currentIndex = currentIndex,
            option = currentOption,
            scrollToOption = currentOption,
            intensity = if (currentOption == 0) {
                // With option 0 the slider shows the mask radius; otherwise it shows the progress
                // of the matching adjustment, or 0 when none matches or nothing is selected.
                currentItem?.content?.radius ?: 0f
            } else {
                currentAction?.progress ?: 0f
            },
            bidirectional = currentAction?.isBipolar ?: false
        )
        // Runs after the state assignment above because selectOption reads the new selectedItem; a
        // filter with no adjustments gets a fresh effect with id 1 and opens on it.
        if (currentItem?.content?.adjustments.isNullOrEmpty()) {
            selectOption(1)
        }
    }

    /**
     * Events the UI sends through Screen.onAction.
     */
    sealed interface Action {

        class ShowHighlight(val value: Boolean) : Action

        data object OptionScrolled : Action

        class ShowPoints(val value: Boolean) : Action

        class ShowOriginal(val value: Boolean) : Action

        class OptionSelected(val value: Int) : Action

        class IntensityChanged(val value: Float) : Action
    }

    private fun onAction(action: Action) {
        // ShowOriginal hides the points while the original is shown and shows them again on
        // release; OptionScrolled clears scrollToOption so a scroll request is handled only once.
        when (action) {
            is Action.OptionSelected -> selectOption(action.value)
            is Action.IntensityChanged -> updateIntensity(action.value)
            is Action.ShowPoints -> _uiState.update { it.copy(showPoints = action.value) }
            is Action.ShowOriginal -> _uiState.update {
                it.copy(showPoints = !action.value, showOriginal = action.value)
            }

            is Action.ShowHighlight -> _uiState.update {
                it.copy(showHighlight = action.value)
            }

            is Action.OptionScrolled -> _uiState.update { it.copy(scrollToOption = null) }
        }
    }

    /**
     * Has three paths: select an existing effect, add a new effect with this id, or switch to the
     * radius; each one records the choice as the entry's recentOption.
     */
    private fun selectOption(item: Int) {
        val state = _uiState.value
        val entry = state.selectedItem ?: return
        // Option 0 adjusts the mask radius instead of an effect
        if (item != 0) {
            val option = entry.content.adjustments.firstOrNull {
                FilterActionType.Factory.getActionId(it) == item
            }
            if (option != null) {
                _uiState.value = state.copy(
                    filters = state.filters.map {
                        // Matching uses identity with the entry taken from this same state, so
                        // only that list element is replaced even when another filter is equal to
                        // it.
                        if (it === entry) {
                            it.copy(recentOption = item)
                        } else {
                            it
                        }
                    },
                    option = item,
                    scrollToOption = item,
                    intensity = option.progress,
                    bidirectional = option.isBipolar,
                )
            } else {
                // The id must be 1 to 9 here, because createAction returns null for any other id
                // and the assertion throws. This instance is built only to read isBipolar.
                val templateOption = FilterActionType.Factory.createAction(item)!!
                // Bipolar effects start at 0.5, the midpoint, and the rest start at 0, so a new
                // effect starts with the value that createAction's default would give, shifted for
                // bipolar types.
                val newOption = FilterActionType.Factory.createAction(
                    item,
                    if (templateOption.isBipolar) 0.5f else 0f
                )!!
                val newEntry = entry.copy(
                    content = entry.content.copy(
                        adjustments = entry.content.adjustments + newOption
                    ),
                    recentOption = item
                )
                _uiState.value = state.copy(
                    filters = state.filters.map {
                        if (it === entry) {
                            newEntry
                        } else {
                            it
                        }
                    },
                    option = item,
                    scrollToOption = item,
                    intensity = newOption.progress,
                    bidirectional = newOption.isBipolar,
                )
            }
        } else {
            _uiState.value = state.copy(
                filters = state.filters.map {
                    if (it === entry) {
                        it.copy(recentOption = item)
                    } else {
                        it
                    }
                },
                option = 0,
                scrollToOption = 0,
                intensity = entry.content.radius,
                bidirectional = false,
            )
        }
    }

    /**
     * Writes the slider value into the radius when option 0 is selected, otherwise into the
     * adjustment with the selected id; it does nothing when there is no selection, no option or no
     * such adjustment.
     */
    private fun updateIntensity(value: Float) {
        val state = _uiState.value
        val entry = state.selectedItem ?: return
        val option = state.option ?: return
        val updatedEntry = if (option == 0) {
            entry.copy(
                content = entry.content.copy(radius = value)
            )
        } else {
            if (entry.content.adjustments.none {
                    FilterActionType.Factory.getActionId(it) == option
                }) return
            entry.copy(
                content = entry.content.copy(
                    adjustments = entry.content.adjustments.map {
                        if (FilterActionType.Factory.getActionId(it) != option) {
                            return@map it
                        }
                        // Each adjustment with the selected id is rebuilt from its id and the new
                        // value, for example id 2 at 0.7 becomes ContrastEffect(0.7).
                        FilterActionType.Factory.createAction(option, value)!!
                    }
                )
            )
        }
        // Moving the slider hides the points, and the highlight is shown only while the radius is
        // being changed.
        _uiState.value = state.copy(
            filters = state.filters.map {
                if (it === entry) {
                    updatedEntry
                } else {
                    it
                }
            },
            intensity = value,
            showPoints = false,
            showHighlight = option == 0,
        )
    }

    override fun onCleared() {
        super.onCleared()
        // This also recycles the segmented subject, because previewBitmap refers to the cached
        // instance.
        bitmapCache.forEachValue {
            it.recycle()
        }
        bitmapCache.clear()
    }

    /**
     * One immutable snapshot of the editor. NaN and -1 mean that initialize or setItems has not
     * yet filled the ratio or the selection, and option and scrollToOption are null until an
     * option is chosen.
     */
    data class Screen(
        val imageAspectRatio: Float = Float.NaN,
        val filters: List<EditingMaskedFilter> = emptyList(),
        val currentIndex: Int = -1,
        val option: Int? = null,
        val scrollToOption: Int? = null,
        val intensity: Float = 0f,
        val bidirectional: Boolean = false,
        val showPoints: Boolean = true,
        val showHighlight: Boolean = false,
        val showOriginal: Boolean = false,
        val onAction: (Action) -> Unit,
    ) {
        /**
         * Null when currentIndex is out of range, for example -1, so the action handlers do
         * nothing.
         */
        val selectedItem: EditingMaskedFilter?
            get() = filters.getOrNull(currentIndex)

        /**
         * recentOption stores the last option chosen for this filter so that reselecting the
         * filter reopens it; the default 1 is brightness.
         */
        data class EditingMaskedFilter(
            val content: BackgroundSetting.MaskedFilter,
            val recentOption: Int = 1,
        )

        /**
         * A source-retention annotation class that serves only as a namespace for the id mapping
         * in its companion.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class FilterActionType {
            companion object Factory {
                /**
                 * Maps an option id to a new effect with the given progress; ids outside 1 to 9
                 * are logged and give null.
                 */
                fun createAction(actionId: Int, progress: Float = 0f): FilterEffect? {
                    return when (actionId) {
                        1 -> BrightnessEffect(progress)
                        2 -> ContrastEffect(progress)
                        3 -> SaturationEffect(progress)
                        4 -> HighlightEffect(progress)
                        5 -> TemperatureEffect(progress)
                        6 -> BlurEffect(progress)
                        7 -> SharpnessEffect(progress)
                        8 -> HazeEffect(progress)
                        9 -> GrainEffect(progress)
                        else -> {
                            Logger3.warn("Unsupported action ", actionId.toString())
                            null
                        }
                    }
                }

                /**
                 * The inverse of createAction. An unknown effect is logged and mapped to 0, which
                 * matches the radius option id.
                 */
                fun getActionId(action: FilterEffect): Int {
                    return when (action) {
                        is BrightnessEffect -> 1
                        is ContrastEffect -> 2
                        is SaturationEffect -> 3
                        is HighlightEffect -> 4
                        is TemperatureEffect -> 5
                        is BlurEffect -> 6
                        is SharpnessEffect -> 7
                        is HazeEffect -> 8
                        is GrainEffect -> 9
                        else -> {
                            Logger3.warn("Unsupported action ", action.toString())
                            0
                        }
                    }
                }
            }
        }
    }

    /**
     * A cache lookup followed by a load: a hit returns the shared instance without loading, and a
     * miss loads through the application context and stores the result under the same string key.
     */
    suspend fun loadBitmap(source: ImageSource.EffectFileRef): Bitmap {
        val sourceKey = source.toString()
        val cacheBitmap = bitmapCache[sourceKey]
        if (cacheBitmap != null) {
            return cacheBitmap
        }

        val bitmap = getApplication<Application>().loadBitmap(source)
        bitmapCache[sourceKey] = bitmap
        return bitmap
    }
}
