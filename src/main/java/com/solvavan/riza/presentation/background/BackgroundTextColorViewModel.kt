package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
        combine(selectedColorDistinct.asFlow(), textColors) { index, colors -> colors[index].orEmpty() }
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

    /** Fetches the server's text colours while none are stored; a failure goes to [error]. */
    suspend fun refreshColors() {
        val result = (dependencies as BackgroundDependenciesImpl).repository.refreshTextColors()
        if (result is LoadResult.Failure) mutableError.value = result.error
    }
}
