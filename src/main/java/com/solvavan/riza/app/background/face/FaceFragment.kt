/*
 * Runs the face-editing screen. A fragment renders Compose content into a ComposeView and connects
 * two view models: a fragment-level edit model that holds the tab and item selection, and an
 * activity-scoped model that holds the applied face layers, the history and the purchase flow.
 * User actions arrive as one-shot events from the edit model. The fragment turns each event into
 * changes on the shared model, sending locked items to purchase or trial first, and then marks the
 * event handled. The shared model's LiveData layers are observed back into the edit model so both
 * stay in step. Top-level composables below build retouch items and a horizontally scrolling
 * makeup category row.
 */
package com.solvavan.riza.app.background.face

import com.solvavan.riza.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.map
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.shaderpaint.ShaderPaintActivity
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.update
import unnamed.ApplyBeautyAdjust
import unnamed.ApplyFacialPlump
import unnamed.ApplyHairDye
import unnamed.FaceReshapeRepository
import unnamed.ApplyMakeup
import unnamed.ApplySkinColor
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.ChangeFacePlumpItem
import unnamed.ChangeHairDyeIntensity
import unnamed.ChangeMakeupIntensity
import unnamed.ChangeSkinColor
import unnamed.ClearLocalEffects
import com.solvavan.riza.presentation.background.FaceViewModel as FaceFragmentModels
import unnamed.MakeupEdits as FaceMakeupSetting
import unnamed.FacePlumpLayers as FacePlumpSetting
import unnamed.FaceTab
import unnamed.LocalEffect
import unnamed.LocalEffectState
import unnamed.PageNavigator
import unnamed.ProductInfo
import unnamed.ReshapeItem
import unnamed.RemoveFacePlumpItem
import unnamed.ShowBrushItemDetail
import unnamed.ShowFacePlumpItemDetail
import unnamed.ShowHairDyeItemDetail
import unnamed.ShowMakeupItemDetail
import unnamed.ShowSkinColorItemDetail
import unnamed.StickerLayer
import unnamed.TemplateLayer
import unnamed.Toast2
import unnamed.setAppContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.MakeupCategory
import unnamed.scrollItemIntoCenter

class FaceFragment : BaseFragment() {
    @Inject
    lateinit var pageNavigator: PageNavigator

    /**
     * Scoped to this fragment but built with the activity's default factory, so its dependencies
     * come from the activity's provider rather than the fragment's.
     */
    private val editViewModel by viewModels<FaceFragmentModels>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Shared with the host activity and any other fragment that asks for it, so the layers written
     * here outlive this fragment.
     */
    private val faceViewModel by activityViewModels<BackgroundViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads first, so the repositories read on the next two lines come from the loaded model
        // before the shared model receives them.
        editViewModel.load()
        faceViewModel.faceRepository = editViewModel.faceRepository
        faceViewModel.hairColorRepository = editViewModel.hairColorRepository
        // Gives the edit model a live view of the applied reshape effects: each change to the
        // shared local effect state is mapped to its effects map and emitted as a flow.
        editViewModel.faceReshapeRepository = FaceReshapeRepository { faceViewModel.localEffectState().asFlow().map { it.effects } }
        // Pending tab and item are one-shot requests left on the shared model; each is applied and
        // then set back to null so a later creation does not apply it again.
        val pendingTab = faceViewModel.pendingFaceTab()
        if (pendingTab != null) {
            editViewModel.state().value.onTabChanged(pendingTab)
            faceViewModel.setPendingFaceTab(null)
        }
        val pendingItemId = faceViewModel.pendingItemId()
        if (pendingItemId != null) {
            editViewModel.selectPendingItem(pendingItemId)
            faceViewModel.setPendingItemId(null)
        }

        // The saved tab is applied after the pending one, so on recreation the saved tab wins. For
        // example, pending Control plus a saved ordinal for another tab ends on the saved tab.
        if (savedInstanceState != null) {
            // -1 means no tab was saved; every real ordinal is zero or more.
            val tabIntValue = savedInstanceState.getInt(KEY_TAB, -1)
            if (tabIntValue != -1) {
                // first throws NoSuchElementException when no entry has this ordinal, so the saved
                // value must come from the same FaceTab order that onSaveInstanceState wrote.
                val tab = FaceTab.entries.first {
                    it.ordinal == tabIntValue
                }
                editViewModel.state().value.onTabChanged(tab)
            }
            // -1L marks a missing category, because onSaveInstanceState writes this key only when
            // a category is selected.
            val categoryId = savedInstanceState.getLong(KEY_FACE_MAKEUP_CATEGORY_ID, -1L)
            if (categoryId != -1L) {
                editViewModel.state().value.faceMakeup.onCategoryClick(categoryId)
            }
        } else {
            // On a fresh start with no face available and no pending tab, the screen opens on the
            // Control tab. A pending tab keeps its own choice.
            if (faceViewModel.faceAvailable().value != true && pendingTab == null) {
                editViewModel.state().value.onTabChanged(
                    FaceTab.Control
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // renderFaceContent casts the view back to ComposeView, so this must keep returning one.
        // Its composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab is stored by ordinal, so reordering FaceTab entries changes which tab an
        // existing bundle restores.
        outState.putInt(KEY_TAB, editViewModel.state().value.tab.ordinal)
        val presetId = editViewModel.state().value.faceMakeup.selectedCategoryId
        if (presetId != null) {
            outState.putLong(KEY_FACE_MAKEUP_CATEGORY_ID, presetId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as BackgroundActivity

        val viewLifecycleOwner = viewLifecycleOwner
        // Content is set before the observers below are registered; the composables read their own
        // state and do not depend on these observers.
        view.renderFaceContent(activity)
        // Each event is a one-shot action from the edit model. A null value is ignored, and every
        // handled branch ends at onEventHandled below.
        editViewModel.events().observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe
            when (event) {
                is LocalEffect -> {
                    // Without a selected reshape item the event is dropped; it is not recorded in
                    // history.
                    val config = editViewModel.state().value.faceReshape.selected ?: return@observe
                    // History is recorded before the effect map changes, once per reshape event.
                    faceViewModel.recordHistory()
                    faceViewModel.updateLocalEffectState {
                        val strength = event.strength
                        // An effect at its neutral strength is removed instead of stored
                        val newConfig = when (config.mode) {
                            is ReshapeItem.Mode.Forward -> {
                                // Forward items are neutral at 0: 0.02 is stored, while 0.01 or
                                // below removes the item's entry.
                                if (strength > 0.01f) {
                                    it.effects + (config to strength)
                                } else {
                                    it.effects - config
                                }
                            }

                            is ReshapeItem.Mode.Centered -> {
                                // Centered items are neutral at 0.5: 0.503 is within 0.005 and
                                // removes the entry, while 0.51 stores it.
                                if (abs(strength - 0.5f) > 0.005f) {
                                    it.effects + (config to strength)
                                } else {
                                    it.effects - config
                                }
                            }
                        }
                        it.copy(effects = newConfig)
                    }
                }

                is ShowBrushItemDetail -> {
                    faceViewModel.showBrushItemDetail(event.value)
                }

                is ClearLocalEffects -> {
                    // Replaces the whole state with a new default LocalEffectState, dropping every
                    // reshape effect at once.
                    faceViewModel.updateLocalEffectState { LocalEffectState() }
                }

                is ApplyMakeup -> {
                    val makeup = event.item
                    // The makeup branches follow one order, shared by skin color, hair dye and
                    // facial plump: a null item passes null for the category; a locked item that
                    // cannot be unlocked opens purchase with a source tag; a locked unlockable
                    // item runs a trial and applies only inside the trial callback; an unlocked
                    // item is applied at once.
                    if (makeup == null) {
                        faceViewModel.applyMakeup(event.categoryId, null)
                    } else if (makeup.productInfo.isLocked) {
                        if (!makeup.productInfo.isUnlockable) {
                            faceViewModel.setPurchaseSource("beauty_makeup")
                            faceViewModel.openPurchase()
                        } else {
                            // The edit model learns of the trial before the makeup is applied,
                            // both inside the callback that showTrial runs.
                            pageNavigator.showTrial(activity) {
                                editViewModel.onMakeupTrialStarted(makeup.beautyMakeupId)
                                faceViewModel.applyMakeup(event.categoryId, makeup, event.intensity)
                            }
                        }
                    } else {
                        faceViewModel.applyMakeup(event.categoryId, makeup, event.intensity)
                    }
                }

                is ChangeMakeupIntensity -> {
                    // A null setting stays null. Otherwise only items whose product key id equals
                    // the event id get the new intensity, and the rest are kept as they are.
                    faceViewModel.updateFaceMakeupSetting { setting ->
                        setting?.copy(items = setting.items.map {
                            if (it.productKey.id == event.id) {
                                it.copy(intensity = event.intensity)
                            } else {
                                it
                            }
                        })
                    }
                }

                is ShowMakeupItemDetail -> {
                    faceViewModel.showMakeupItemDetail(event.value)
                }

                is ApplySkinColor -> {
                    val skinColor = event.item
                    if (skinColor == null) {
                        faceViewModel.applySkinColor(null)
                    } else if (skinColor.productInfo.isLocked) {
                        if (!skinColor.productInfo.isUnlockable) {
                            faceViewModel.setPurchaseSource("picedit_skin_color")
                            faceViewModel.openPurchase()
                        } else {
                            pageNavigator.showTrial(activity) {
                                editViewModel.onSkinColorTrialStarted(skinColor.id)
                                faceViewModel.applySkinColor(
                                    skinColor,
                                    event.color,
                                    event.intensity
                                )
                            }
                        }
                    } else {
                        faceViewModel.applySkinColor(skinColor, event.color, event.intensity)
                    }
                }

                is ChangeSkinColor -> {
                    // Every layer in the template gets the event's models and template index; with
                    // no template layer the result stays null.
                    faceViewModel.updateTemplateLayer { templateLayer ->
                        if (templateLayer != null) {
                            templateLayer.copy(layers = templateLayer.layers.map { layer ->
                                layer.copy(
                                    models = event.models,
                                    templateIndex = event.templateIndex
                                )
                            })
                        } else {
                            null
                        }
                    }
                }

                is ShowSkinColorItemDetail -> {
                    faceViewModel.showSkinColorItemDetail(event.value)
                }

                is ApplyHairDye -> {
                    val hairDye = event.item
                    if (hairDye == null) {
                        faceViewModel.applyHairDye(null)
                    } else if (hairDye.info.isLocked) {
                        if (!hairDye.info.isUnlockable) {
                            faceViewModel.setPurchaseSource("portrait_hairdye")
                            faceViewModel.openPurchase()
                        } else {
                            pageNavigator.showTrial(activity) {
                                editViewModel.onHairDyeTrialStarted(hairDye.id)
                                faceViewModel.applyHairDye(
                                    hairDye,
                                    event.intensity
                                )
                            }
                        }
                    } else {
                        faceViewModel.applyHairDye(hairDye, event.intensity)
                    }
                }

                is ChangeHairDyeIntensity -> {
                    // Hair dye intensity lives on the sticker layer; with no layer nothing
                    // changes.
                    faceViewModel.updateStickerLayer {
                        it?.copy(intensity = event.intensity)
                    }
                }

                is ShowHairDyeItemDetail -> {
                    faceViewModel.showHairDyeItemDetail(event.value)
                }

                is ApplyBeautyAdjust -> {
                    val item = event.item
                    val config = item.productInfo
                    // Unlocked beauty-adjust items need no action here, so only locked ones reach
                    // purchase or trial. This early return skips onEventHandled below.
                    if (!config.isLocked) return@observe
                    if (!config.isUnlockable) {
                        faceViewModel.setPurchaseSource("picedit_face_beauty_adjust")
                        faceViewModel.openPurchase()
                    } else {
                        pageNavigator.showTrial(activity) {
                            editViewModel.onBeautyAdjustTrialStarted(item.materialId)
                        }
                    }
                }

                is ApplyFacialPlump -> {
                    val facialPlump = event.item
                    // A null item and an unlocked item both fall through to the last branch, which
                    // applies the item as is, null included.
                    if (facialPlump != null && facialPlump.productInfo.isLocked) {
                        if (!facialPlump.productInfo.isUnlockable) {
                            faceViewModel.setPurchaseSource("picedit_facial_plump")
                            faceViewModel.openPurchase()
                        } else {
                            pageNavigator.showTrial(activity) {
                                editViewModel.onFacialPlumpTrialStarted(facialPlump.facialPlumpId)
                                // The trial copy carries a new ProductInfo(false) in place of the
                                // original. That copy is both selected in the edit state and
                                // applied, so the two models hold the same item.
                                val config = facialPlump.copy(
                                    productInfo = ProductInfo(false)
                                )
                                editViewModel.state().value.facePlump.onItemClick(config)
                                faceViewModel.applyFacialPlump(config)
                            }
                        }
                    } else {
                        faceViewModel.applyFacialPlump(facialPlump)
                    }
                }

                is RemoveFacePlumpItem -> {
                    // Removes every item whose id equals the event id; a null setting stays null.
                    faceViewModel.updateFacePlumpSetting { setting ->
                        setting?.copy(items = setting.items.filterNot {
                            it.id == event.id
                        })
                    }
                }

                is ChangeFacePlumpItem -> {
                    faceViewModel.updateFacePlumpSetting { setting ->
                        setting?.copy(items = setting.items.map {
                            if (it.id == event.id) {
                                it.copy(intensity = event.intensity)
                            } else {
                                it
                            }
                        })
                    }
                }

                is ShowFacePlumpItemDetail -> {
                    faceViewModel.showFacePlumpItemDetail(event.value)
                }
            }
            // Reached after every branch that does not return early; the early returns for a
            // missing reshape selection and an unlocked beauty-adjust item skip it.
            editViewModel.onEventHandled()
        }

        // The four layer observers mirror the shared model into the edit model. Event handlers
        // above write to the shared model, and these observers carry each change back, so the edit
        // state follows whatever the shared model holds.
        faceViewModel.faceMakeupSetting().observe(
            viewLifecycleOwner,
            Observer(::applyBrushChange)
        )
        faceViewModel.templateLayer().observe(
            viewLifecycleOwner,
            Observer(::applyStyleChange)
        )
        faceViewModel.stickerLayer().observe(
            viewLifecycleOwner,
            Observer(::applyBeautyChange)
        )
        // A face selection is applied to the edit model once and then consumed, so re-observing
        // after a view recreation does not apply it again.
        faceViewModel.faceSelection().observe(viewLifecycleOwner) {
            if (it != null) {
                editViewModel.applySelection(it.selection)
                faceViewModel.consumeFaceSelection()
            }
        }
        faceViewModel.facePlumpSetting().observe(
            viewLifecycleOwner,
            Observer(::applyFilterChange)
        )

        // When the view stops, every running preview on the shared model is stopped, so none keeps
        // running while the screen is hidden.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                faceViewModel.stopMakeupPreview()
                faceViewModel.stopSkinColorPreview()
                faceViewModel.stopHairDyePreview()
                faceViewModel.stopPlumpPreview()
                faceViewModel.stopSkinColorPreview()
            }
        })
    }

    /**
     * The four apply* callbacks forward a shared-model layer, null included, to the matching
     * setter on the edit model.
     */
    private fun applyBeautyChange(it: StickerLayer?) {
        editViewModel.updateStickerLayer(it)
    }

    private fun applyStyleChange(it: TemplateLayer?) {
        editViewModel.updateTemplateLayer(it)
    }

    private fun applyFilterChange(it: FacePlumpSetting?) {
        editViewModel.updateFacePlumpSetting(it)

    }

    private fun applyBrushChange(it: FaceMakeupSetting?) {
        editViewModel.updateFaceMakeupSetting(it)
    }

    private fun View.renderFaceContent(activity: BackgroundActivity) {
        (this as ComposeView).setAppContent {
            // Availability starts as false until the LiveData delivers, so controls tied to it
            // begin disabled.
            val isFaceAvailable = faceViewModel.faceAvailable().observeAsState(false).value
            val basicTuningSettings =
                editViewModel.state().collectAsStateWithLifecycle().value
            val tab = basicTuningSettings.tab
            // Keyed on the tab, so the shared model hears of a change once per distinct tab, not
            // on every recomposition.
            LaunchedEffect(tab) {
                faceViewModel.onTabChanged(
                    basicTuningSettings.tab
                )
            }
            val faceContext = LocalContext.current
            // checkNotNull throws IllegalStateException if the local effect state has no value at
            // first composition, so the shared model must hold one before this content is shown.
            val faceBase = checkNotNull(faceViewModel.localEffectState().observeAsState().value)
            val faceMode = faceViewModel.skinToneEnabled().observeAsState(false).value
            val faceAlpha = faceViewModel.faceStrength().observeAsState(0f).value
            val bindMesh = {
                activity.launchImageMesh()
            }
            val bindBlending = {
                activity.launchBlendPaint()
            }
            // The four enable flags all follow face availability. Each callback either writes
            // shared-model state through the fragment's helpers or starts an editor screen on the
            // host activity.
            FaceContent(
                faceOptions = basicTuningSettings,
                isEnabled = isFaceAvailable,
                reshapeState = faceBase,
                eraseEnabled = isFaceAvailable,
                lipsEnabled = isFaceAvailable,
                isProcessing = isFaceAvailable,
                colorPickerViewAndRelease = bindMesh,
                filterTabClick = bindBlending,
                reshapeAppliedEdited = faceMode,
                reshapeViewAndRelease = { value ->
                    setSkinToneEnabled(value)

                },
                reshapeTouchState = faceAlpha,
                toggleReshapeViewIntensity = { newAlpha ->
                    onStrengthChanged(newAlpha)

                },
                toggleReshapeViewDiffuse = { value ->
                    setBlendEnabled(value)

                },
                reshapeTabTouch = {
                    launchAcnePaint(activity)
                },
                faceSwitchClick = {
                    launchWrinklePaint(activity)

                },
                reshapeClicked = {
                    launchWhitenTeethPaint(activity)

                },
                retouchTabClicked = {
                    activity.launchImageMeshV()

                },

                retouchSelection = {
                    activity.launchImageMeshS()

                },
                retouchTouchState = {
                    activity.launchInpaint()

                },
                modifier = Modifier.fillMaxSize(),
                onTabChanged = {
                    onUnlockClicked(faceContext)

                }
            )
        }

    }

    /**
     * A null or false availability shows a short toast. Otherwise the unlock request flow is set
     * to true for its collectors to act on.
     */
    private fun onUnlockClicked(faceContext: Context) {
        if (faceViewModel.faceAvailable().value != true) {
            Toast2.makeText(faceContext, R.string.faceUnavailable, Toast.LENGTH_SHORT).show()
        } else {
            faceViewModel.unlockRequested().update { true }

        }
    }

    private fun setSkinToneEnabled(value: Boolean) {
        faceViewModel.skinToneEnabled().value = value
    }

    /**
     * Records history before writing the new strength, so each change is a separate history step.
     */
    private fun onStrengthChanged(newAlpha: Float) {
        faceViewModel.recordHistory()
        faceViewModel.faceStrength().value = newAlpha
    }

    private fun setBlendEnabled(value: Boolean) {
        faceViewModel.blendEnabled().value = value
    }

    /**
     * The three paint launchers differ only in the shader config passed to the activity's shader
     * paint screen.
     */
    private fun launchAcnePaint(backgroundActivity: BackgroundActivity) {
        backgroundActivity
            .launchShaderPaint(shaderConfig = ShaderPaintActivity.ShaderConfig.Acne)

    }

    private fun launchWrinklePaint(
        backgroundActivity: BackgroundActivity
    ) {
        backgroundActivity
            .launchShaderPaint(shaderConfig = ShaderPaintActivity.ShaderConfig.Wrinkle)

    }

    private fun launchWhitenTeethPaint(
        backgroundActivity: BackgroundActivity
    ) {
        backgroundActivity
            .launchShaderPaint(
                shaderConfig = ShaderPaintActivity.ShaderConfig.WhitenTeeth
            )

    }

    companion object {
        /**
         * Bundle keys written by onSaveInstanceState and read back in onCreate.
         */
        private const val KEY_TAB = "tab"
        private const val KEY_FACE_MAKEUP_CATEGORY_ID = "face_makeup_category_id"
    }
}

/**
 * Only this first item gets selected and showSelected states; the second and third items pass
 * neither.
 */
@Composable
fun LazyItemScope.retouchItem(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selected: Boolean,
    switchStatus: Boolean,
    selectedIndex: MutableIntState,
) =
    FaceRetouchItem(
        id = R.drawable.retouchFirstIcon,
        titleId = R.string.retouchFirstLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onFirstItemClick(updateSelectedIndexCallback, selectedIndex)
        },
        selected = selected,
        showSelected = switchStatus
    )

/**
 * Runs the caller's callback before setting the index, so the callback still sees the previous
 * index. The three click handlers map first, second and third to 0, 1 and 2.
 */
inline fun onFirstItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 0
}

@Composable
fun LazyItemScope.retouchItemThird(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) =
    FaceRetouchItem(
        id = R.drawable.retouchThirdIcon,
        titleId = R.string.retouchThirdLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onThirdItemClick(updateSelectedIndexCallback, selectedIndex)
        }
    )

inline fun onThirdItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 2
}

@Composable
fun LazyItemScope.retouchItemSecond(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) =
    FaceRetouchItem(
        id = R.drawable.retouchSecondIcon,
        titleId = R.string.retouchSecondLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onSecondItemClick(updateSelectedIndexCallback, selectedIndex)
        }
    )

inline fun onSecondItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 1
}

/**
 * The row scrolls horizontally. onBack serves as a near-end callback, onSelect runs after
 * scrolling to a default item, and autoScrollToItemEnabled gates both user scrolling and item
 * clicks.
 */
@Composable
fun FaceMakeupCategoryList(
    items: List<MakeupCategory>,
    onBack: () -> Unit,
    recentlyUsedId: Long?,
    onItemSelected: (MakeupCategory) -> Unit,
    defaultSelectedId: Long?,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    autoScrollToItemEnabled: Boolean = true,
) {
    // derivedStateOf limits reads to changes in the first visible index, so scroll offsets within
    // one item do not relaunch the effect below.
    val current by remember(state) {
        derivedStateOf {
            state.firstVisibleItemIndex
        }
    }
    // rememberUpdatedState lets the effect call the latest lambda without restarting when only the
    // lambda changes.
    val onBackUpdated = rememberUpdatedState(newValue = onBack)
    // Notifies once the first visible item comes within 15 items of the end of the list
    LaunchedEffect(key1 = items, key2 = current) {
        if (items.isNotEmpty()) {
            // With 40 items the last index is 39, so the callback fires once the first visible
            // index reaches 24. It fires again for each later index change while within range, and
            // never for an empty list.
            if (items.lastIndex - current <= 15) onBackUpdated.value.invoke()
        }
    }
    val onSelectedState = rememberUpdatedState(newValue = onSelect)
    LaunchedEffect(items, defaultSelectedId) {
        // Nothing happens when no default is given or its id is not in the list.
        if (defaultSelectedId == null) return@LaunchedEffect
        val selectedIndex = items.indexOfFirst { it.id == defaultSelectedId }
        if (selectedIndex == -1) return@LaunchedEffect
        // Scrolls first, so onSelect runs after the item is centred; the effect restarts when the
        // items or the default id change.
        state.scrollItemIntoCenter(selectedIndex)
        onSelectedState.value.invoke()
    }
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 27.dp, vertical = 0.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        userScrollEnabled = autoScrollToItemEnabled,
    ) {
        populateItems(items, recentlyUsedId, autoScrollToItemEnabled, onItemSelected)
    }
}

@Composable
fun FaceMakeupCategory(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = Color(
                if (selected) 0xFF4B4B4B else 0xFF999999
            ),
            fontSize = 13.sp
        )
        Spacer(Modifier.height(2.dp))
    }
}

fun LazyListScope.populateItems(
    items: List<MakeupCategory>,
    recentlyUsedId: Long?,
    autoScrollToItemEnabled: Boolean,
    onItemSelected: (MakeupCategory) -> Unit,
) = items(
    items,
    key = { it.id },
) { item ->
    FaceMakeupCategory(
        title = item.name,
        selected = item.id == recentlyUsedId,
        modifier = Modifier
            .clickable(enabled = autoScrollToItemEnabled, onClick = TextOptionClickAction(onItemSelected, item)),
    )
}
