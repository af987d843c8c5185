/*
 * Hosts a Compose filter screen and connects a fragment-scoped Filter2ViewModel with the
 * activity-scoped BackgroundViewModel that holds the edited image. In onCreate, any pending filter
 * id, category and filter are handed from the edit model to the filter model and then cleared. In
 * onViewCreated, the screen state is rendered and one-shot effects are routed through
 * EventObserver. Each effect leads to activity navigation, the purchase flow, a rewarded ad, or an
 * update to the edit model. Changes in the edit model's LiveData (layers, style, blend, overlays,
 * curves) are pushed back into the filter model so the screen stays in step.
 */
package com.solvavan.riza.app.background.filter2

import com.solvavan.riza.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.setAppContent
import unnamed.CurvesEntity
import unnamed.DialogHelper
import unnamed.EffectListItem
import unnamed.EffectListItem.EffectInfo
import unnamed.EffectType
import unnamed.Filter2ViewModel
import unnamed.ProductInfo
import unnamed.Toast2

class Filter2Fragment : BaseFragment() {

    /**
     * 滤镜相关的ViewModel
     */
    val filterViewModel: Filter2ViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Shared with the hosting activity, so every filter change made here goes to the same editing
     * state that the other screens use.
     */
    private val editViewModel: BackgroundViewModel by activityViewModels()

    /**
     * Must be assigned before a locked but unlockable item is selected, since EventObserver reads
     * it for the rewarded ad. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var helper: DialogHelper

    /**
     * The id and filter are cleared only when they are non-null, because of ?.also. The category
     * is always reset to null, because its also has no safe call. In each case the value is read
     * first, so loadFilters still gets it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取出待处理的滤镜后立即清空
        filterViewModel.loadFilters(
            cacheDirKey = editViewModel.filterCacheKey(),
            extractFilterId = editViewModel.pendingFilterId()?.also {
                editViewModel.updatePendingFilterId(null)
            },
            extractCategory = editViewModel.pendingFilterCategory.also { editViewModel.pendingFilterCategory = null },
            extractFilter = editViewModel.pendingFilter()?.also {
                editViewModel.updatePendingFilter(null)
            }
        )
    }

    /**
     * Returns an empty ComposeView. Its content is set in onViewCreated, once viewLifecycleOwner
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view lifecycle rather than the fragment, so a
        // back-stack round trip rebuilds the UI.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // Throws ClassCastException unless the host is a BackgroundActivity.
        val activityViewModel = requireActivity() as BackgroundActivity
        val lifecycleOwner = viewLifecycleOwner
        (view as ComposeView).setAppContent {
            Content(
                screenState = filterViewModel.screenState
                    .collectAsStateWithLifecycle().value,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Observed with the view lifecycle, so effects are not delivered while the view is
        // destroyed.
        filterViewModel.effects.observe(lifecycleOwner, EventObserver(
            activityViewModel, this,
            context
        )
        )
        // Both layer and style changes call syncState, which re-reads the current values of both.
        editViewModel.layers().observe(lifecycleOwner, FunctionObserver { syncState() })
        editViewModel.selectedStyle().observe(lifecycleOwner, FunctionObserver { syncState() })
        editViewModel.backgroundBlendEnabled().observe(lifecycleOwner, FunctionObserver { applyEnabled(it) })
        editViewModel.overlayLayers().observe(lifecycleOwner, FunctionObserver { onLayersChanged(it) })
        editViewModel.curves().observe(lifecycleOwner, FunctionObserver { onTrackChanged(it) })
    }

    /**
     * Deferred work passed to the rewarded-ad helper. When it runs, it stores the filter, reports
     * an unlocked copy to the screen, and applies the filter. It is built only in the SelectFilter
     * branch with an EffectInfo item, which is why the casts below hold.
     */
    private class AdjustAction(
        private val fragment: Filter2Fragment,
        private val item: EffectListItem,
        private val effect: Filter2ViewModel.Effect2,
    ) : () -> Unit {
        override fun invoke() {
            // The cast also smart-casts item, so copy() below resolves on EffectInfo.
            fragment.filterViewModel.saveFilter(effect = item as EffectInfo)
            fragment.filterViewModel.screenState.value.onFilterChange.invoke(
                item.copy(productInfo = ProductInfo(
                    isLocked = false
                )))
            fragment.editViewModel.applyFilter(
                item,
                (effect as Filter2ViewModel.Effect2.SelectFilter).position,
                (effect as Filter2ViewModel.Effect2.SelectFilter).fromUser
            )
        }
    }

    private class EventObserver(
        private val activity: BackgroundActivity,
        private val fragment: Filter2Fragment,
        private val context: Context,
    ) : Observer<Filter2ViewModel.Effect2?> {
        override fun onChanged(value: Filter2ViewModel.Effect2?) {
            // A null value returns early, so onEffectHandled is not called for it.
            if (value == null) return
            when (value) {
                Filter2ViewModel.Effect2.Crop2 -> {
                    activity.openCrop()
                }
                Filter2ViewModel.Effect2.UpgradePremium -> {
                    fragment.editViewModel.openPurchase()
                }
                is Filter2ViewModel.Effect2.SelectFilter -> {
                    when (value.item) {
                        is EffectListItem.Local -> {
                            fragment.editViewModel.applyFilter(
                                value.item, value.position, value.fromUser
                            )
                        }
                        is EffectInfo -> {
                            // 特殊ID的内置项
                            if(value.item.serverType == EffectType.Plain && (value.item as EffectInfo).id == (Long.MIN_VALUE)) {
                                // A Plain item with id Long.MIN_VALUE opens the preset screen, and
                                // one with id Long.MIN_VALUE + 1 opens the custom-filter screen.
                                // Neither applies a filter or checks the lock.
                                activity.openPresetFilter()
                            } else if(value.item.serverType == EffectType.Plain && (value.item as EffectInfo).id == (Long.MIN_VALUE + 1)) {
                                activity.openCustomFilter()
                            }
                            else if ((value.item as EffectInfo).productInfo
                                    .isLocked
                            ) {
                                // Locked items that can be unlocked go through a rewarded ad, and
                                // AdjustAction applies them afterwards. Other locked items open
                                // the purchase flow.
                                if ((value.item as EffectInfo).productInfo
                                        .isUnlockable
                                ) {
                                    // 确认后再应用
                                    fragment.helper.showRewardedAd(activity, AdjustAction(fragment, value.item, value))
                                } else {
                                    // The purchase source follows the server type, for example
                                    // KiraKira gives "adjust_effect_kira". The when covers all
                                    // three types.
                                    fragment.editViewModel.setPurchaseSource(
                                        when ((value.item as EffectInfo).serverType) {
                                            EffectType.Plain -> "online_adjustment"
                                            EffectType.KiraKira -> "adjust_effect_kira"
                                            EffectType.Glow -> "adjust_effect_halo"
                                        }
                                    )
                                    fragment.editViewModel.openPurchase()
                                }
                            } else {
                                // Unlocked items are applied at once with their list position and
                                // origin.
                                fragment.editViewModel.applyFilter(
                                    value.item, value.position, value.fromUser
                                )
                            }
                        }
                    }
                }
                is Filter2ViewModel.Effect2.ClearFilter -> {
                    fragment.editViewModel.clearFilter(value.layer)
                }
                Filter2ViewModel.Effect2.OpenMaskedFilter -> {
                    // The masked filter opens only when at most one item is selected. With two or
                    // more, a hint toast is shown instead.
                    if (fragment.editViewModel.selectedItems().size > 1) {
                        Toast2.makeText(
                            context, R.string.filter_multi_layer_hint, 0
                        ).show()
                    } else {
                        activity.openMaskedFilter()
                    }
                }
                Filter2ViewModel.Effect2.UseProAdjustment -> {
                    fragment.editViewModel.setPurchaseSource(
                        "online_adjustment"
                    )
                    fragment.editViewModel.openPurchase()
                }
                is Filter2ViewModel.Effect2.ChangeIntensity -> {
                    // The undo snapshot is taken before the intensity changes, so undo returns to
                    // the old value.
                    fragment.editViewModel.saveUndoState()
                    fragment.editViewModel.changeIntensity(
                        value.layer,
                        value.filter,
                        value.oldIntensity,
                        value.newIntensity,
                    )
                }
                is Filter2ViewModel.Effect2.ChangeVisibility -> {
                    // Visibility is inverted here: visible = true sets filterDisabled to false.
                    fragment.editViewModel.filterDisabled().value = !value.visible
                }
            }
            // Runs after every non-null effect, including ones that only navigate or show a toast.
            fragment.filterViewModel.onEffectHandled()
        }
    }

    private fun applyEnabled(isEnabled: Boolean?) {
        // The nullable value is passed through unchanged.
        filterViewModel.toggleBackgroundBlend(isEnabled)
    }

    private fun onLayersChanged(data: List<*>) {
        // Only emptiness matters here. For example, a list of two overlays gives true.
        filterViewModel.setHasLayers(data.isNotEmpty())
    }

    private fun onTrackChanged(data: CurvesEntity?) {
        // A null curves entity counts as unmodified.
        filterViewModel.setCurvesModified(data != null && data.isModified())
    }

    /**
     * Null layers become an empty list, but a null style is passed on as null.
     */
    private fun syncState() {
        filterViewModel.updateFilters(
            layers = editViewModel.layers().value ?: emptyList<Any>(),
            selectStyle = editViewModel.selectedStyle().value
        )
    }
}
