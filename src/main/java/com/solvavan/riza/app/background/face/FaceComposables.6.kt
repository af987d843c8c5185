package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import unnamed.ColorItem2
import unnamed.ComposeUtils
import unnamed.FaceState.FaceOptions

object FaceComposables {

    @Composable
    private fun Tabs(
        tab: FaceOptions.FaceTab,
        onTabClick: (FaceOptions.FaceTab) -> Unit,
        modifier: Modifier,
        listState: LazyListState
    ) {
        // Each tab is clickable only while it is not the selected one, so tapping the current tab
        // never calls onTabClick again. The item order fixes the on-screen order of the tabs.
        LazyRow(modifier, listState) {
            item {
                showTab(
                    R.string.face_reshape,
                    Modifier
                        .clickable(
                            tab != FaceOptions.FaceTab.FaceReshape
                        ) {
                            onTabClick(FaceOptions.FaceTab.FaceReshape)
                        },
                    tab == FaceOptions.FaceTab.FaceReshape
                )
            }

            item {
                showTab(
                    R.string.control,
                    Modifier
                        .clickable(
                            tab != FaceOptions.FaceTab.Control
                        ) {
                            onTabClick(FaceOptions.FaceTab.Control)
                        },
                    tab == FaceOptions.FaceTab.Control
                )
            }

            item {
                showTab(
                    R.string.face_retouch,
                    Modifier
                        .clickable(
                            tab != FaceOptions.FaceTab.FaceRetouch
                        ) {
                            onTabClick(FaceOptions.FaceTab.FaceRetouch)
                        },
                    tab == FaceOptions.FaceTab.FaceRetouch
                )
            }
        }
    }

    @Composable
    fun FaceReshapeItem(icon: Int, textRes: Int, modifier: Modifier = Modifier) {
        val text = stringResource(textRes)
        Column(
            modifier.semantics(mergeDescendants = true) {},
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(ComposeUtils.drawableResource(icon), null)
            Spacer(Modifier.height(14.dp))
            Text(
                text,
                color = Color(0xFF999999),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    fun LazyListScope.colorItems(
        list: List<ColorItem2>,
        selectedId: Long?,
        enabled: Boolean,
        onSelect: (ColorItem2) -> Unit
    ) {
        // The leading item has no key and always comes before the list items. Those are keyed by
        // itemKey, so their state follows each item when the list changes.
        item {
            LeadingColorItem(selectedId, enabled, onSelect)
        }
        items(list, key = { itemKey(it) }) {
            ColorListItem(it, selectedId, enabled, onSelect)
        }
    }

    @Composable
    fun FaceRetouch(
        showAdjust: Boolean,
        onShowAdjustChange: (Boolean) -> Unit,
        progress: Float,
        onProgressChange: (Float) -> Unit,
        onProgressChangeFinished: (Float) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        onTertiaryAction: () -> Unit,
        modifier: Modifier = Modifier,
        listState: LazyListState = rememberLazyListState(),
        enabled: Boolean = true
    ) {
        Column(modifier) {
            Spacer(Modifier.height(31.dp))
            // Keyed on the callback, so a new lambda instance restarts the effect.
            // onPauseOrDispose also runs when FaceRetouch leaves composition, not only on pause.
            LifecycleResumeEffect(onShowAdjustChange) {
                // Nothing happens on resume; the adjust panel is hidden again on pause
                onPauseOrDispose {
                    onShowAdjustChange(false)
                }
            }
            // RetouchOptions gets only whether progress is above zero, so 0f and negative values
            // both pass false. Its adjust request always asks to show the panel.
            RetouchOptions(
                showAdjust,
                progress > 0f,
                { onShowAdjustChange(true) },
                onPrimaryAction,
                onSecondaryAction,
                onTertiaryAction,
                Modifier.fillMaxWidth(),
                listState,
                enabled
            )
            Spacer(Modifier.height(20.dp))
            // The slider is composed only while showAdjust is true.
            AnimatedVisibility(showAdjust, Modifier.fillMaxWidth()) {
                RetouchSlider(progress, onProgressChange, onProgressChangeFinished)
            }
        }
    }
}
