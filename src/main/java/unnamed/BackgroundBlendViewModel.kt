/*
 * Holds the backdrop screen state as a StateFlow and changes it from two sources: selection lists
 * streamed from the filter use case, and user actions passed to onAction. Each change goes through
 * MutableStateFlow.update, so concurrent changes do not overwrite one another.
 */
package unnamed

import androidx.collection.ScatterMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BackgroundBlendViewModel(
    private val filterUseCase: FilterUseCase
) : ViewModel() {
    init {
        viewModelScope.launch {
            filterUseCase.observe(viewModelScope)
                .selections()
                .collectLatest { list: List<Selection> ->
                    _state.update {
                        it.copy(selections = list)
                    }
                }
        }
    }

    fun onAction(action: BackdropAction) {
        when (action) {
            BackdropAction.OnAdd -> {
                _state.update { it.copy(isPicker = true) }
            }

            is BackdropAction.OnSelect -> {
                viewModelScope.launch {
                    // A missing selection falls back to the default one
                    applySelection(action.selection ?: Selection.createDefault())
                }
            }

            BackdropAction.OnChangeVisibility -> {
                // Toggles rather than sets, so two OnChangeVisibility actions in a row restore the
                // original value.
                _state.update { it.copy(isScreenVisible = !it.isScreenVisible) }
            }

            BackdropAction.OnBack -> {
                _state.update { it.copy(isPicker = false) }
            }
        }
    }

    fun processAll(selections: ScatterMap<*, Selection>) {
        // A single coroutine processes the map's values one after another in iteration order; the
        // keys play no part.
        viewModelScope.launch {
            selections.forEachValue { filterUseCase.process(it) }
        }
    }

    private val _state = MutableStateFlow(BackdropState())
    val state = _state.asStateFlow()
}
