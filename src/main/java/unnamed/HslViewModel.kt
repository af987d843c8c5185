/*
 * Holds hue, saturation and lightness adjustments for nine selections and exposes them two ways: a
 * StateFlow of Screen for the UI and a LiveData of HslEntity for other observers. The UI sends
 * Action values through the onAction callback carried inside Screen. Each edit writes colorValues
 * or neutralLevel, republishes the entity, then copies the new value and recomputed usage flags
 * into Screen. loadState replaces the stored values from outside and records the entity as the
 * baseline that isModified compares against.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HslViewModel : ViewModel() {
    // Hue of selection 1, which is kept apart from colorValues.
    private var neutralLevel = 0.0f
    /**
     * Screen carries a reference to onAction so the UI can send actions back without holding the
     * view model.
     */
    private val screenState = MutableStateFlow(Screen(onAction = ::onAction))
    val screenFlow = screenState.asStateFlow()

    // 9 selections, each stored as a hue/saturation/lightness triple.
    private val colorValues = MutableList(27) { 0.0f }
    private val stateData = MutableLiveData(HslEntity(colorValues.toList(), neutralLevel))
    val stateLive: LiveData<HslEntity> = stateData
    /**
     * Baseline for isModified: it starts as the all-zero entity and is replaced only by loadState,
     * so any edit published afterwards makes the comparison differ.
     */
    private var currentState = checkNotNull(stateLive.value)

    /**
     * A selection counts as used when any of its three values is nonzero. For selection 1 the hue
     * comes from neutralLevel, so colorValues[3] is ignored here. Example: only colorValues[7] =
     * 0.5 gives usage true at index 2.
     */
    private fun computeUsage() = List(9) { index ->
        (if (index == 1) neutralLevel else colorValues[index * 3]) != 0.0f ||
                colorValues[index * 3 + 1] != 0.0f || colorValues[index * 3 + 2] != 0.0f
    }

    val isModified: Boolean
        get() = checkNotNull(stateData.value) != currentState

    fun loadState(entity: HslEntity?) {
        if (entity == null) return
        stateData.value = entity
        currentState = entity
        colorValues.clear()
        // Indexes up to 26 are read later, so uiChanges needs at least 27 entries.
        colorValues += entity.uiChanges
        neutralLevel = entity.uiTemperature
        // Keeps the current selection and refreshes its displayed values from the newly loaded
        // data.
        screenState.update {
            val selection = it.selection
            it.copy(
                selection = selection,
                usage = computeUsage(),
                hue = if (selection == 1) neutralLevel else colorValues[selection * 3],
                saturation = colorValues[selection * 3 + 1],
                lightness = colorValues[selection * 3 + 2]
            )
        }
    }

    private fun onAction(action: Action) {
        val value = screenState.value
        when (action) {
            is Action.ChangeSelection -> {
                val selection = action.selection
                // Only shows stored values; nothing is written or published. The selection must be
                // 0 to 8, or the index reads throw.
                screenState.update {
                    it.copy(
                        selection = selection,
                        hue = if (selection == 1) neutralLevel else colorValues[selection * 3],
                        saturation = colorValues[selection * 3 + 1],
                        lightness = colorValues[selection * 3 + 2],
                    )
                }
            }
            is Action.ChangeHue -> {
                val selection = value.selection
                val v = action.value
                // The store is written before computeUsage runs, so the usage flags reflect this
                // edit.
                if (selection == 1) neutralLevel = v else colorValues[selection * 3] = v
                publishState()
                screenState.update { it.copy(usage = computeUsage(), hue = v) }
            }
            is Action.ChangeSaturation -> {
                val selection = value.selection
                val v = action.value
                colorValues[selection * 3 + 1] = v
                publishState()
                screenState.update { it.copy(usage = computeUsage(), saturation = v) }
            }
            is Action.ChangeLightness -> {
                val selection = value.selection
                val v = action.value
                colorValues[selection * 3 + 2] = v
                publishState()
                screenState.update { it.copy(usage = computeUsage(), lightness = v) }
            }
            Action.Reset -> {
                val selection = value.selection
                // Clears only the current selection's triple; the other selections keep their
                // values.
                if (selection == 1) neutralLevel = 0.0f else colorValues[selection * 3] = 0.0f
                colorValues[selection * 3 + 1] = 0.0f
                colorValues[selection * 3 + 2] = 0.0f
                publishState()
                screenState.update { it.copy(usage = computeUsage(), hue = 0.0f, saturation = 0.0f, lightness = 0.0f) }
            }
        }
    }

    private fun publishState() {
        stateData.value = HslEntity(colorValues.toList(), neutralLevel)
    }

    data class Screen(
        val selection: Int = 0,
        val usage: List<Boolean> = emptyList(),
        val hue: Float = 0.0f,
        val saturation: Float = 0.0f,
        val lightness: Float = 0.0f,
        val onAction: (Action) -> Unit,
    )

    sealed interface Action {
        data class ChangeSelection(val selection: Int) : Action
        data class ChangeHue(val value: Float) : Action
        data class ChangeSaturation(val value: Float) : Action
        data class ChangeLightness(val value: Float) : Action
        data object Reset : Action
    }
}
