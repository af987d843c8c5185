/*
 * Drives a face-beauty picker screen: it streams recent face items from the repository into one
 * `UiState`, loads the chosen item's bundle, and turns user actions into one-shot `UiEvent`s that
 * the UI applies and then returns through `ConsumeEvent`. `startObserving` must run first: it
 * opens the item stream and records the selection to restore. Only one load runs at a time,
 * because `requestItemLoad` cancels `loadJob` before it starts another. Per-item slider values
 * live in `intensityStates`, keyed by item id, so they outlive reselection. `Cancel` followed by
 * `Dispose` puts back the selection that was current when observing started.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.collection.mutableLongObjectMapOf
import androidx.collection.mutableScatterMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.FaceBeautyViewModel.UiState.IntensityType
import unnamed.FaceBeautyViewModel.UiState.ScrollKey
import unnamed.AnalyticsApi.LOGGER as Analytics

class FaceBeautyViewModel(private val repository: SuspendDataSource) : ViewModel() {

    /**
     * `defaultIntensity` stays NaN until an item loads. `events` is a queue: handlers append to
     * it, and entries leave it only through `ConsumeEvent`.
     */
    data class UiState(
        val items: List<FaceItem> = emptyList(),
        val selectedItem: Long? = null,
        val scrollToItem: ScrollKey? = null,
        val showOverrideAlert: Boolean = false,
        val intensityTypes: List<IntensityType.SubIntensityType> = emptyList(),
        val intensityType: IntensityType = IntensityType.Overall,
        val intensity: Float = 0.5f,
        val defaultIntensity: Float = Float.NaN,
        val events: List<UiEvent> = emptyList(),
    ) {
        sealed interface IntensityType {
            data object Overall : IntensityType

            data object Plump : IntensityType

            /**
             * Only these subtypes can appear in `intensityTypes`, so `Overall` and `Plump` are
             * never offered as switchable types.
             */
            sealed interface SubIntensityType : IntensityType

            data object Reshape : SubIntensityType

            data object Makeup : SubIntensityType

            data object Color : SubIntensityType
        }

        sealed interface UiEvent {
            data class Setting(val setting: CropLayer?) : UiEvent

            data class ChangeShowOriginal(val show: Boolean) : UiEvent

            data class ChangeIntensity(val type: IntensityType, val intensity: Float) : UiEvent

            data class LockedItem(val item: FaceItem) : UiEvent
        }

        data class ScrollKey(val id: Long?)
    }

    sealed interface FaceEvent {
        data class ClickItem(val item: FaceItem?) : FaceEvent

        data class UnlockItem(val item: FaceItem) : FaceEvent

        data object ItemScrolled : FaceEvent

        data class ChangeShowOverrideAlert(val show: Boolean) : FaceEvent

        data class ChangeIntensityType(val type: UiState.IntensityType) : FaceEvent

        @JvmInline
        value class ChangeIntensity(val intensity: Float) : FaceEvent

        data class ChangeShowOriginal(val show: Boolean) : FaceEvent

        data class ConsumeEvent(val event: UiState.UiEvent) : FaceEvent

        data object Save : FaceEvent

        data object Cancel : FaceEvent

        data object Dispose : FaceEvent
    }

    /**
     * Non-null while the item stream is collected, which makes `startObserving` a no-op on repeat
     * calls; `Cancel` and `Save` clear it.
     */
    private var observeJob: Job? = null
    private var loadJob: Job? = null
    /**
     * Set from outside; consumed by the first list emission that contains an item with this id,
     * which then loads that item.
     */
    var pendingScrollId: Long? = null

    private val uiState = MutableStateFlow(UiState())
    /**
     * Item id to that item's intensity state, created on the first successful load and kept after
     * deselection.
     */
    private val intensityStates = mutableLongObjectMapOf<TypeIntensityState>()

    /**
     * Set only by `Cancel` and reset only by `startObserving`; it decides whether `Dispose`
     * restores `pendingSelectedId`.
     */
    private var cancelled = false
    private var pendingSelectedId: Long? = null

    val uiStateFlow = uiState.asStateFlow()

    fun startObserving() {
        if (observeJob != null) {
            return
        }

        // `cancelled` and `pendingSelectedId` are reset inside the coroutine, so they take effect
        // when it starts running, not at the call.
        observeJob = viewModelScope.launch {
            cancelled = false
            pendingSelectedId = uiState.value.selectedItem
            uiState.update { it.copy(scrollToItem = ScrollKey(it.selectedItem)) }

            @Suppress("UNCHECKED_CAST")
            val items = repository.observeRecent(viewModelScope).flow as Flow<List<FaceItem>>
            // If the pending id is missing from an emission, it stays pending and is checked again
            // on each later list.
            items.collect { list ->
                uiState.update { it.copy(items = list) }
                val id = pendingScrollId
                if (id != null) {
                    list.firstOrNull { it.id == id }?.also {
                        requestItemLoad(it.id)
                        pendingScrollId = null
                    }
                }
            }
        }
    }

    fun requestItemLoad(id: Long?) {
        // Reselecting the current item, or clearing when nothing is selected, only drops a pending
        // load of another item.
        if (id == uiState.value.selectedItem) {
            loadJob?.cancel()
            return
        }

        loadJob?.cancel()
        // `loadJob` is cancelled before this launch, so a slow `getById` for an earlier item
        // cannot overwrite the newer selection.
        loadJob = viewModelScope.launch {
            if (id == null) {
                uiState.update {
                    it.copy(
                        selectedItem = null,
                        scrollToItem = ScrollKey(null),
                        intensityTypes = emptyList(),
                        events = it.events + UiState.UiEvent.Setting(null),
                    )
                }
                return@launch
            }

            // The scroll request goes out before the fetch, so the list moves even if the load
            // later fails.
            uiState.update {
                it.copy(
                    scrollToItem = ScrollKey(id),
                )
            }
            val result = repository.getById(id)
            when (result) {
                is Result2.Success -> {
                    val status = result.data as FaceBundle

                    // The order is fixed as Reshape, Makeup, Color. For example, a bundle with
                    // empty `faceParams` but non-empty `faceEffect` and `makeupColor` gives
                    // [Makeup, Color], and a new state then starts on Makeup.
                    val addAbleIntensityTypes = mutableListOf<UiState.IntensityType.SubIntensityType>().apply {
                        if (status.faceParams.faceParams.isNotEmpty()) {
                            add(IntensityType.Reshape)
                        }

                        if (status.faceEffect.isNotEmpty()) {
                            add(IntensityType.Makeup)
                        }

                        if (status.makeupColor.isNotEmpty()) {
                            add(IntensityType.Color)
                        }
                    }.toList()

                    // An existing state is reused unchanged, so a reselected item gets back its
                    // last type and slider values rather than the bundle's defaults.
                    val intensityState = intensityStates.getOrPut(id) {
                        val newType = addAbleIntensityTypes.firstOrNull() ?: IntensityType.Overall
                        val defaultIntensity = status.paramsIntensity

                        TypeIntensityState(
                            type = newType,
                            defaultIntensity = defaultIntensity,
                        )
                    }

                    // The slider value comes from the stored current type, while `createSetting`
                    // gets each type's value through the fallback in `getIntensity`.
                    val newIntensity = intensityState.getIntensity()
                    val setting =
                        status.createSetting(
                            intensityPlump = intensityState.getIntensity(IntensityType.Plump),
                            intensityColor = intensityState.getIntensity(IntensityType.Color),
                            intensityMakeup = intensityState.getIntensity(IntensityType.Makeup),
                            intensityReshape = intensityState.getIntensity(IntensityType.Reshape),
                        )

                    uiState.update {
                        it.copy(
                            selectedItem = id,
                            intensityTypes = addAbleIntensityTypes,
                            intensityType = if (addAbleIntensityTypes.isEmpty()) {
                                IntensityType.Overall
                            } else {
                                intensityState.type
                            },
                            intensity = newIntensity,
                            defaultIntensity = status.paramsIntensity,
                            events = it.events + UiState.UiEvent.Setting(setting),
                        )
                    }
                }
                is Result2.Failure -> {
                    // do nothing
                }
            }
        }
    }

    fun onEvent(event: FaceEvent) {
        when (event) {
            is FaceEvent.ClickItem -> {
                // A locked item only emits `LockedItem` and is not loaded. A null item leads to
                // `requestItemLoad(null)`, which deselects.
                event.item?.takeIf { it.productInfo.isLocked }?.let { item ->
                    uiState.update {
                        it.copy(
                            events = it.events + UiState.UiEvent.LockedItem(item),
                        )
                    }
                    return
                }

                requestItemLoad(event.item?.id)
            }

            is FaceEvent.UnlockItem -> {
                // Loading waits for `markDone` to finish, so the item is marked done before its
                // bundle is fetched.
                viewModelScope.launch {
                    event.item.id.let {
                        repository.markDone(it)
                        requestItemLoad(it)
                    }
                }
            }

            is FaceEvent.ItemScrolled -> {
                // `scrollToItem` is a one-shot request; clearing it stops the UI from scrolling
                // again on the next state.
                if (uiState.value.scrollToItem != null) {
                    uiState.update { it.copy(scrollToItem = null) }
                }
            }

            is FaceEvent.ChangeShowOverrideAlert -> {
                uiState.update { it.copy(showOverrideAlert = event.show) }
            }

            is FaceEvent.ChangeIntensityType -> {
                val newType = event.type
                // Only subtypes offered for the current item are accepted, so `Overall` and
                // `Plump` requests are ignored here.
                if (newType == uiState.value.intensityType) {
                    return
                }
                if (!uiState.value.intensityTypes.contains(newType)) {
                    return
                }

                val id = uiState.value.selectedItem ?: return
                // A selected id always has a state, because selection and state creation happen in
                // the same success branch of `requestItemLoad`.
                val state = checkNotNull(intensityStates[id])
                state.type = newType

                val newIntensity = state.getIntensity(newType)
                uiState.update { it.copy(intensityType = newType, intensity = newIntensity) }
            }

            is FaceEvent.ChangeIntensity -> {
                // The type is read before the update, so the event and the stored value use the
                // type active when the slider moved. With no subtypes that type is `Overall`, and
                // the value then becomes the fallback for every type.
                val type = uiState.value.intensityType
                val newIntensity = event.intensity
                uiState.update {
                    it.copy(
                        intensity = newIntensity,
                        events = it.events + UiState.UiEvent.ChangeIntensity(type, newIntensity),
                    )
                }
                uiState.value.selectedItem?.let {
                    intensityStates[it]?.also { state ->
                        state.intensities[type] = newIntensity
                    }
                }
            }

            is FaceEvent.ChangeShowOriginal -> {
                uiState.update {
                    it.copy(
                        events = it.events + UiState.UiEvent.ChangeShowOriginal(event.show),
                    )
                }
            }

            is FaceEvent.ConsumeEvent -> {
                uiState.update {
                    // `minus` removes only the first equal entry, so an identical event queued
                    // twice needs two consumes.
                    it.copy(events = it.events - event.event)
                }
            }

            is FaceEvent.Cancel -> {
                // Unlike `Save`, this marks the session cancelled, so a later `Dispose` rolls the
                // selection back.
                cancelled = true
                observeJob?.cancel()
                observeJob = null
                loadJob?.cancel()
                loadJob = null
            }
            is FaceEvent.Save -> {
                observeJob?.cancel()
                observeJob = null
                loadJob?.cancel()
                loadJob = null

                // Analytics are logged only when an item is selected; the jobs are stopped either
                // way.
                val id = uiState.value.selectedItem ?: return

                Analytics.logEventWithParams(
                    "picedit_face_beauty_adjust",
                    mapOf("auto_beauty" to id.toString())
                )
            }

            is FaceEvent.Dispose -> {
                // The restored `pendingSelectedId` is the selection captured when observing last
                // started.
                if(cancelled) {
                    uiState.update {
                        it.copy(selectedItem = pendingSelectedId)
                    }
                }
            }
        }
    }

    /**
     * Holds one item's active type and the slider value stored for each type. `defaultIntensity`
     * comes from the bundle's `paramsIntensity` at the item's first successful load.
     */
    class TypeIntensityState(
        type: IntensityType,
        val intensities: MutableScatterMap<IntensityType, Float> = mutableScatterMapOf(),
        private val defaultIntensity: Float,
    ) {
        var type = type

        // Falls back to the overall intensity, then to the default intensity
        fun getIntensity(type: IntensityType = this.type): Float {
            // For example, with only {Overall: 0.3} stored, `getIntensity(Makeup)` returns 0.3;
            // with nothing stored it returns `defaultIntensity`.
            return intensities.getOrDefault(type, intensities.getOrDefault(IntensityType.Overall, defaultIntensity))
        }
    }
}
