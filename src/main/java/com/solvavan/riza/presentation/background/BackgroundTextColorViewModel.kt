package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import unnamed.BackgroundDependencies
import unnamed.BackgroundDependenciesImpl
import unnamed.LoadResult
import unnamed.TextColorItem

class BackgroundTextColorViewModel(
    val dependencies: BackgroundDependencies
) : ViewModel() {

    /** Colours unlocked by a rewarded ad on the colour page (ColorPickerFragment): listed unlocked from then on. */
    private val unlockedIds = MutableStateFlow<Set<Long>>(emptySet())

    fun unlockColor(id: Long) {
        unlockedIds.value = unlockedIds.value + id
    }

    /** The colour the colour page scrolls its list to, taken once (then cleared); null for none. */
    val selectedId = MutableLiveData<Long?>()

    fun selectColor(id: Long) {
        selectedId.value = id
    }

    fun clearSelectedId() {
        selectedId.value = null
    }

    /** The group the colour page shows, [fallback] while none is chosen. */
    fun currentMode(fallback: Int = 0): Int = selectedColor.value ?: fallback

    val colorIndexLiveData = MutableLiveData<Int>()
    val colorIndexSource: MutableLiveData<Int> = colorIndexLiveData

    @JvmField
    val selectedColor = MutableLiveData(0)

    /**
     * Repeated selections of the same index are dropped here, so the combined colors are not
     * recomputed for them.
     */
    val selectedColorDistinct: LiveData<Int> = selectedColor.distinctUntilChanged()

    @JvmField
    val combinedColors = run {
        // The cast throws ClassCastException if any other BackgroundDependencies implementation is
        // supplied.
        val impl = dependencies as BackgroundDependenciesImpl
        val indices = listOf(0, 1, 2, 3, 4)
        // One Room flow per index 0 to 4; each re-queries when the TextColor table is invalidated.
        val colorFlows = indices.map { index ->
            impl.textColorDao.textFontFlow(index)
        }
        // Each group's colours as the colour page lists them, locked as the user's settings say.
        val textColors = combine(colorFlows.toList()) { colors ->
            indices.zip(colors.toList()).toMap().mapValues { (group, list) ->
                list.map { data ->
                    val color = data.toColorItem(impl.appSettings)
                    TextColorItem(color.id, color.color, group, color.productInfo.isLocked, color.productInfo)
                }
            }
        }.flowOn(impl.coroutineContext)
        // Combines the selected index with the text colors; distinctUntilChanged below skips
        // results equal to the previous one.
        combine(selectedColorDistinct.asFlow(), textColors, unlockedIds) { index, colors, unlocked ->
            colors[index].orEmpty().map { if (it.id in unlocked) it.copy(locked = false, downloadState = it.lock.copy(isLocked = false)) else it }
        }
            .asLiveData()
            .distinctUntilChanged()
    }

    @JvmField
    val pendingValue = MutableLiveData<Any>()
    @JvmField
    val pendingValueDistinct: LiveData<Any> = pendingValue.distinctUntilChanged()

    fun selectColor(index: Int) {
        selectedColor.value = index
    }

    /** A failed fetch of the colours, shown once by the colour page, which then clears it. */
    @JvmField
    val mutableError = MutableLiveData<Throwable?>()
    @JvmField
    val error: LiveData<Throwable?> = mutableError

    fun clearError() {
        mutableError.value = null
    }

    /** [refreshColors] on the model's scope, as the colour page resumes. */
    fun refresh() {
        viewModelScope.launch { refreshColors() }
    }

    /** Fetches the server's text colours while none are stored; a failure goes to [error]. */
    suspend fun refreshColors() {
        val result = (dependencies as BackgroundDependenciesImpl).repository.refreshTextColors()
        if (result is LoadResult.Failure) mutableError.value = result.error
    }
}
