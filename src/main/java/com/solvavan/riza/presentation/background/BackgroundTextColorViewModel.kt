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

class BackgroundTextColorViewModel(
    val dependencies: BackgroundDependencies
) : ViewModel() {

    val colorIndexLiveData = MutableLiveData<Int>()
    val colorIndexSource: MutableLiveData<Int> = colorIndexLiveData

    val selectedColor = MutableLiveData(0)

    /**
     * Repeated selections of the same index are dropped here, so the combined colors are not
     * recomputed for them.
     */
    val selectedColorDistinct: LiveData<Int> = selectedColor.distinctUntilChanged()

    val combinedColors = run {
        // The cast throws ClassCastException if any other BackgroundDependencies implementation is
        // supplied.
        val impl = dependencies as BackgroundDependenciesImpl
        val indices = listOf(0, 1, 2, 3, 4)
        // One Room flow per index 0 to 4; each re-queries when the TextColor table is invalidated.
        val colorFlows = indices.map { index ->
            impl.textColorDao.textFontFlow(index)
        }
        val textColors = combine(colorFlows.toList()) { colors -> indices.zip(colors.toList()).toMap() }
            .flowOn(impl.coroutineContext)
        // Combines the selected index with the text colors; distinctUntilChanged below skips
        // results equal to the previous one.
        combine(selectedColorDistinct.asFlow(), textColors) { index, colors -> colors[index].orEmpty() }
            .asLiveData()
            .distinctUntilChanged()
    }

    val pendingValue = MutableLiveData<Any>()
    val pendingValueDistinct: LiveData<Any> = pendingValue.distinctUntilChanged()

    fun selectColor(index: Int) {
        selectedColor.value = index
    }
}
