/*
 * Serves sticker search. Keywords and suggestions each come from a liveData block run by
 * StickerSearchLoader. The keywords are combined with keywordPage into pagedKeywords. Each
 * distinct query is switch-mapped to searchResults. search is skipped while canSearch is false,
 * and otherwise it restarts a single search coroutine.
 */
package com.solvavan.riza.presentation.background

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.StickerQueryMapper
import unnamed.StickerSearchCombiner
import unnamed.StickerSearchLoader
import unnamed.StickerSearchParams
import unnamed.StickerSearchRepository
import unnamed.StickerSearchRunner

class StickerSearchViewModel(
    val repository: StickerSearchRepository
) : ViewModel() {

    var searchJob: Job? = null

    val keywords = liveData(block = StickerSearchLoader(this, null, 0))
    /**
     * The page starts at 0, and setting it makes the combiner emit again with the same keywords.
     */
    val keywordPage = MutableStateFlow(0)

    val pagedKeywords = StickerSearchCombiner(
        0,
        keywords.asFlow(),
        keywordPage,
        StickerSearchParams(3, 1, null)
    ).asLiveData()

    var canSearch = true

    val query = MutableLiveData<Any?>(null)

    val searchResults = query.distinctUntilChanged().switchMap(StickerQueryMapper(this, 21))

    val suggestions = liveData(block = StickerSearchLoader(this, null, 1))

    fun search() {
        if (!canSearch) {
            return
        }

        // Cancelling first means a new search replaces any search that is still running.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(block = StickerSearchRunner(1, this, null))
    }
}
