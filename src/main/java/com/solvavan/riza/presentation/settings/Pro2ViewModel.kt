/*
 * Tracks the chosen SKU and the current page, and exposes each with duplicates removed as well as
 * both as a pair in combinedState. SKUs are loaded from billing at start, and pro status passes
 * straight through from settings.
 */
package com.solvavan.riza.presentation.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.mellarel.tools.BaseViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.ProBilling
import unnamed.ProSettings

class Pro2ViewModel(
    val billing: ProBilling,
    settings: ProSettings,
) : BaseViewModel() {

    val selectedSku = MutableLiveData<Any>()
    val selectedSkuLiveData = selectedSku.distinctUntilChanged()

    val pageIndex = MutableLiveData(0)
    val pageIndexLiveData = pageIndex.distinctUntilChanged()

    /**
     * Emits nothing until selectedSku has a value, since combine needs one from each source. Equal
     * pairs are dropped.
     */
    val combinedState = combine(
        selectedSkuLiveData.asFlow(),
        pageIndexLiveData.asFlow(),
        ::Pair
    ).asLiveData().distinctUntilChanged()

    val isPro = settings.isPro

    init {
        viewModelScope.launch {
            selectedSku.value = billing.loadSkus()
        }
    }
}
