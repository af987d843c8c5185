/*
 * Holds the state of a brush picker with five tabs: tab 4 keeps its own color and side values, and
 * every other tab shares one pair. loadBrushes watches the tab, opens a paged list for each tab
 * except 2 and selects the remembered brush or the first one. applySelection fetches a brush's
 * details, stores its id in ScreenList under the brush's type, applies any color the brush brings
 * and publishes the outcome through resultData. setSize and setAlpha send user values to the tab-4
 * LiveData or the shared LiveData, and switchMap on _tab exposes whichever is active. These
 * methods set LiveData values directly, so callers must be on the main thread.
 */
package unnamed

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BrushListViewModel(
    private val brushRepository: RemoteDataSource,
    private val strokeRepository: EffectCacheFetcher
) : BaseViewModel() {
    /**
     * Changed only by setTab, and only when the new tab differs from the current one.
     */
    private var previousTab: Int = 0

    /**
     * Color that a non-boundary brush last forced onto the shared color, or 0 if none;
     * applySelection restores currentSize only while the shown color still equals this value.
     */
    private var lastPosition: Int = 0

    /**
     * Same role as lastPosition, but for brushes of type 3.
     */
    private var secondaryColor: Int = 0

    private val _tab = MutableLiveData(0)

    private val tab = _tab.distinctUntilChanged()

    private val _visible = MutableLiveData(false)

    private val visible = _visible.distinctUntilChanged()

    private val _size = MutableLiveData<Int>()

    private val size = _size.distinctUntilChanged()

    /**
     * Last value given to setSize, or -1 until there is one; brush id 49 gets the fixed color only
     * while this is still -1.
     */
    private var currentSize = -1

    private val _selectedBrushFilter = MutableLiveData(-1)

    private val _selectedBrushBoundary = MutableLiveData(-1)

    /**
     * Follows _selectedBrushBoundary while the tab is 4, and _selectedBrushFilter on every other
     * tab, including a null tab.
     */
    private val selectedPrimary = _tab.switchMap(::getPrimaryLive)

    private val pendingSize = MutableLiveData(20)

    private val _side = MutableLiveData(15)

    /**
     * Switches between _side and pendingSize by the same tab-4 rule as selectedPrimary.
     */
    private val sizeLive = _tab.switchMap(::getSecondarySizeLive)

    private val alpha = MutableLiveData(20)

    private val distinctAlpha = alpha.distinctUntilChanged()

    /**
     * Holds the selected id of each list, the active pagination and the id being loaded; observers
     * read it through stateFlowWrapper.
     */
    private val stateFlow = MutableStateFlow(ScreenList())

    val stateFlowWrapper = stateFlow.asStateFlow()

    private var loadJob: Job? = null

    private val result = MutableLiveData<Result2<BrushStyleDetailEntity>>()

    val resultData: LiveData<Result2<BrushStyleDetailEntity>> = result

    private var selectedName: String = ""

    private fun getPrimaryLive(tab: Int?): LiveData<Int> {
        return if (tab == 4) _selectedBrushBoundary else _selectedBrushFilter
    }

    private fun getSecondarySizeLive(tab: Int?): LiveData<Int> {
        return if (tab == 4) _side else pendingSize
    }

    val distinctTab: LiveData<Int> get() = tab

    val primarySwitch: LiveData<Int> get() = selectedPrimary

    fun getSecondarySizeSwitch(): LiveData<Int> = sizeLive

    fun getSelectedName(): String = selectedName

    fun getDistinctAlpha(): LiveData<Int> = distinctAlpha

    val distinctSize: LiveData<Int> get() = size

    fun getPreviousTab(): Int = previousTab

    val distinctVisible: LiveData<Boolean> get() = visible

    fun loadBrushes() {
        // loadJob is never reset, so the tab watcher starts once per ViewModel and later calls do
        // nothing.
        if (loadJob != null) return

        loadJob = viewModelScope.launch {
            var job: Job? = null
            // Tab 2 has no brush list of its own, so it does not reload the list
            _tab.asFlow().filter { it != 2 }.distinctUntilChanged().collectLatest { brush ->
                job?.cancel()
                // Converts a tab number to a list type, for example tab 3 opens list type 2 and
                // tab 4 opens list type 3.
                val brushType = when (brush) {
                    0 -> 0
                    1 -> 1
                    3 -> 2
                    4 -> 3
                    else -> error("Unsupported brush $brush")
                }
                // Throws if the repository returns no pagination for this type.
                val pagination = brushRepository.createFlow(viewModelScope, brushType)!!
                stateFlow.update { it.copy(brush = brush, pagination = pagination) }
                // This job is launched in viewModelScope rather than as a child of the
                // collectLatest block, so the cancel above is what stops the previous tab's list
                // collector.
                job = viewModelScope.launch {
                    pagination.flow.collectLatest { list ->
                        if (list.isNotEmpty()) {
                            val selectedBrushId = stateFlow.value.getSelectedBrushId()
                            // Keeps the stored selection if it is on this page, for example
                            // selectedMosaicBrush on tab 3; otherwise it falls back to the first
                            // item.
                            val targetId = list.firstOrNull { it.id == selectedBrushId } ?: list.first()
                            applySelection(targetId, false)
                            // Stops after the first non-empty list, so later pages do not override
                            // a choice the user has made since.
                            job?.cancel()
                        }
                    }
                }
            }
        }
    }

    fun clearPendingState() {
        // Skips the update when the value is already 0, so collectors of stateFlow see no extra
        // emission.
        if (stateFlow.value.selectedBoundaryDetection != 0L) {
            stateFlow.update { it.copy(selectedBoundaryDetection = 0L) }
        }
    }

    fun setSelectedName(name: String) {
        selectedName = name
    }

    fun scheduleDelay(id: Long) {
        viewModelScope.launch {
            // The returned value is discarded.
            brushRepository.fetchById(id)
        }
    }

    fun applySelection(brush: BrushEntity, isPreview: Boolean = true) {
        viewModelScope.launch {
            val brushId = brush.id
            if (isPreview) {
                // Only preview selections show a loading marker; the automatic selection from
                // loadBrushes does not.
                stateFlow.update { it.copy(loadingId = brushId) }
            }
            when (val result = strokeRepository.fetch(brush)) {
                is Result2.Success -> {
                    val brushData = result.data
                    val current = this@BrushListViewModel.result.value
                    val currentName = if (current is Result2.Success) current.data.text?.text else null
                    // Only take the new name if none is set or it still shows the previous selection's name
                    if (getSelectedName().isBlank() || getSelectedName() == currentName) {
                        brushData.text?.text?.let { setSelectedName(it) }
                    }
                    // Types outside 0 to 3 record no selection, but the rest of this branch still
                    // runs.
                    when (brush.type) {
                        0 -> stateFlow.update { it.copy(selectedBrush = brushId) }
                        1 -> stateFlow.update { it.copy(selectedSpecialBrush = brushId) }
                        2 -> stateFlow.update { it.copy(selectedMosaicBrush = brushId) }
                        3 -> stateFlow.update { it.copy(selectedBoundaryDetection = brushId) }
                    }
                    stateFlow.update { it.copy(loadingId = null) }
                    if (brush.type != 3) {
                        // Color precedence for non-boundary brushes: first the fixed color for ids
                        // 3 and 49, then a nonzero color carried by a type -29 detail, and
                        // otherwise the user's value restored if the brush's own color is still
                        // showing.
                        if (brushId == 3L || (brushId == 49L && currentSize == -1)) {
                            val color = Color.parseColor("#FEDFF0")
                            setSizeValue(color)
                            lastPosition = color
                        } else if (brushData.type == -29 && brushData.text != null &&
                            checkNotNull(brushData.text).color != 0
                        ) {
                            val color = checkNotNull(brushData.text).color
                            setSizeValue(color)
                            lastPosition = color
                        } else if (lastPosition != 0 && primarySwitch.value == lastPosition) {
                            // Restore the user's color once the brush's own color is no longer wanted
                            setSizeValue(currentSize)
                            lastPosition = 0
                        }
                    } else if (brushId == 3L) {
                        val color = Color.parseColor("#FEDFF0")
                        setSizeValue(color)
                        secondaryColor = color
                    } else if (brushData.type == -29 && brushData.text != null &&
                        checkNotNull(brushData.text).color != 0
                    ) {
                        val color = checkNotNull(brushData.text).color
                        setSizeValue(color)
                        secondaryColor = color
                    } else if (secondaryColor != 0 && primarySwitch.value == secondaryColor) {
                        setSizeValue(currentSize)
                        secondaryColor = 0
                    }
                    // On tab 2, which has no list, a selection moves the view to the tab of the
                    // brush's type; for example, type 2 moves it to tab 3.
                    if (distinctTab.value == 2) {
                        when (brush.type) {
                            0 -> setTab(0)
                            1 -> setTab(1)
                            2 -> setTab(3)
                            3 -> setTab(4)
                        }
                    }
                    // Published only after the selection and color are updated, so observers of
                    // resultData see the new state.
                    this@BrushListViewModel.result.value = result
                }
                is Result2.Failure -> {
                    result.let {
                        // Assigns the local Failure, which is shadowed by the later name result
                        // inside when.
                        this@BrushListViewModel.result.value = it
                        stateFlow.update { it.copy(loadingId = null) }
                    }
                }
            }
        }
    }

    fun setTab(tab: Int) {
        if (this.tab.value != tab) {
            // A null current tab is recorded as 0.
            previousTab = this.tab.value ?: 0
        }
        _tab.value = tab
    }

    fun setSize(size: Int) {
        if (currentSize != size) {
            currentSize = size
            // Clearing lastPosition stops the next brush switch from treating the user's value as
            // a brush color to undo.
            lastPosition = 0
        }
        setSizeValue(size)
        val brushData = result.value?.getOrNull()
        // Setting the same value again delivers the current result to observers once more, but
        // only while the panel is not visible and the detail has a category.
        if (brushData?.category != null && _visible.value == false) {
            result.value = result.value
        }
    }

    fun setSizeValue(size: Int) {
        // Tab 4 writes the boundary color and every other tab writes the shared color, which
        // mirrors getPrimaryLive.
        if (_tab.value == 4) {
            _selectedBrushBoundary.value = size
        } else {
            _selectedBrushFilter.value = size
        }
        if (_tab.value == 2) {
            // Leaves tab 2 for a tab chosen from stateFlow.brush; a value that matches no case
            // leaves the tab unchanged.
            when (stateFlow.value.brush) {
                0 -> setTab(0)
                1 -> setTab(1)
                2 -> setTab(3)
                3 -> setTab(4)
            }
        }
    }

    fun setAlpha(alpha: Int) {
        // Tab 4 writes _side and other tabs write pendingSize, which mirrors getSecondarySizeLive.
        if (_tab.value == 4) {
            _side.value = alpha
        } else {
            pendingSize.value = alpha
        }
    }

    fun setSecondaryColor(color: Int) {
        // Feeds distinctAlpha, so repeating the same value does not notify observers.
        this.alpha.value = color
    }

    fun setPendingSize(size: Int) {
        _size.value = size
    }

    fun setVisible(visible: Boolean) {
        _visible.value = visible
    }

    companion object {}

    /**
     * Immutable snapshot stored in stateFlow and replaced through copy; brush holds the tab
     * number, and selectedBoundaryDetection uses 0 for no selection.
     */
    data class ScreenList(
        val brush: Int = 0,
        val pagination: PaginationEntity<BrushEntity>? = null,
        val selectedBrush: Long = 1L,
        val selectedSpecialBrush: Long? = null,
        val selectedMosaicBrush: Long? = null,
        val selectedBoundaryDetection: Long = 0L,
        val loadingId: Long? = null
    ) {
        // Selected item id of the list that belongs to the current brush
        fun getSelectedBrushId(): Long? = when (brush) {
            0 -> selectedBrush
            1 -> selectedSpecialBrush
            3 -> selectedMosaicBrush
            4 -> selectedBoundaryDetection
            else -> error("Unsupported brush $brush")
        }
    }
}
