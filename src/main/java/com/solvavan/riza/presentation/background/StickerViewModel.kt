/*
 * Builds sticker picker state from local, remote and selection sources. A category set on
 * categoryQuery drives remote sticker loading, and that list is combined with a refresh trigger to
 * load its selection. selectedStickers mirrors the selection source until submitSelection saves a
 * snapshot of it to settings.
 */
package com.solvavan.riza.presentation.background

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.FlowUtil
import com.mellarel.tools.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.StickerDispatchers
import unnamed.StickerLocalSource
import unnamed.StickerRemoteSource
import unnamed.StickerSelectionSource
import unnamed.StickerSettings
import unnamed.ensureCategories
import unnamed.readStickerCategories

class StickerViewModel(
    val dispatchers: StickerDispatchers,
    val localSource: StickerLocalSource,
    val remoteSource: StickerRemoteSource,
    selectionSource: StickerSelectionSource,
    val settings: StickerSettings,
) : BaseViewModel() {

    /**
     * The items flow runs the query again whenever the BackgroundStickerCategory table changes and
     * maps the rows to categories. It is passed to ensureCategories with the preference key and
     * the insert and fetch lambdas.
     */
    val stickerCategories = ensureCategories(
        scope = viewModelScope,
        dispatcher = localSource.dispatcher,
        preferences = localSource.preferences,
        key = "has_key_sticker_categories",
        insert = { localSource.insert(it) },
        fetch = { localSource.remoteCategories() },
        items = FlowUtil.createFlow(
            localSource.dao.database,
            false,
            arrayOf("BackgroundStickerCategory")
        ) { connection ->
            readStickerCategories(connection)
        }.map { localSource.toCategories(it) }
    )

    val categoryQuery = MutableLiveData<Category>()
    val categoryLiveData = categoryQuery
    /**
     * distinctUntilChanged drops a repeat of the same category, so loadStickers runs only when the
     * category actually changes.
     */
    val stickerList = categoryLiveData.distinctUntilChanged().switchMap {
        remoteSource.loadStickers(it)
    }

    // Filled from the selection source once the view model starts.
    val selectedStickers = MutableStateFlow<List<Sticker>>(emptyList()).also { stickers ->
        viewModelScope.launch {
            selectionSource.selectedStickers().collect { stickers.value = it }
        }
    }
    /**
     * Setting this, even to Unit again, makes combine emit the current sticker list again, so
     * loadSelection is called again. Nothing is emitted until stickerList has a value.
     */
    val selectedKeyState = MutableLiveData(Unit)
    val selectedKeyLiveData =
        combine(
            stickerList.distinctUntilChanged().asFlow(),
            selectedKeyState.asFlow()
        ) { stickers, _ ->
            stickers
        }.asLiveData().switchMap {
            remoteSource.loadSelection(it)
        }

    fun submitSelection() {
        // toList copies the selection, so later edits don't change what gets saved.
        val stickers = selectedStickers.value.toList()
        dispatchers.scope.get().launch {
            settings.setSelectedStickers(stickers)
        }
    }
}
