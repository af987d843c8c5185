package com.solvavan.riza.app.background.face

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvavan.riza.R
import unnamed.FaceFragmentModels
import unnamed.Payload
import unnamed.ReshapeState

@Composable
private fun FaceRetouchItem(
    isEnabled: Boolean,
    showDialog: () -> Unit,
    seekBarProgress: MutableIntState,
    lazyScope: LazyItemScope
) {
    val drawable = R.drawable.retouchItemIcon
    val title = R.string.retouchItemTitle

    // The lambda is rebuilt only when showDialog changes. It keeps the seekBarProgress captured
    // when it was last built, so a new MutableIntState instance passed later is not picked up
    // until showDialog changes.
    val onClick: () -> Unit = remember(showDialog) {
        { onItemClick(showDialog, seekBarProgress) }
    }

    faceRetouchItem(
        drawable,
        title,
        modifier = Modifier.clickable(isEnabled, onClick = onClick)
    )
}

private fun currentSliderValue(state: State<Float>): Float = sliderValue(state)


@Composable
fun FaceContent(
    faceOptions: FaceFragmentModels.FaceOptions,
    isEnabled: Boolean,
    reshapeState: ReshapeState,
    eraseEnabled: Boolean,
    lipsEnabled: Boolean,
    isProcessing: Boolean,
    colorPickerViewAndRelease: () -> Unit,
    filterTabClick: () -> Unit,
    reshapeAppliedEdited: Boolean,
    reshapeViewAndRelease: (Payload) -> Unit,
    reshapeTouchState: Float,
    toggleReshapeViewIntensity: (Float) -> Unit,
    toggleReshapeViewDiffuse: (Float) -> Unit,
    reshapeTabTouch: () -> Unit,
    faceSwitchClick: () -> Unit,
    reshapeClicked: () -> Unit,
    retouchTabClicked: () -> Unit,
    retouchSelection: () -> Unit,
    retouchTouchState: () -> Unit,
    modifier: Modifier = Modifier,
    onTabChanged: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(14.dp))
        Tabs(
            currentTab = faceOptions.currentTab,
            tabChanged = faceOptions.tabChanged,
            enabledTab = faceOptions.enabledTab,
            showTabs = faceOptions.showTabs,
            modifier = Modifier.fillMaxWidth(),
            onTabChanged = onTabChanged
        )


        // These list states are created outside AnimatedContent so each tab's scroll position
        // survives switching away and back. Content for a tab that is no longer the target leaves
        // composition once the transition ends, so state remembered inside it would reset.
        val faceMakeupLazyState = rememberLazyListState()
        val reshapeLazyState: LazyListState = rememberLazyListState()
        val faceLazyState: LazyListState = rememberLazyListState()
        val lipSelectionLazyState = rememberLazyListState()
        val lipIntensityLazyState = rememberLazyListState()
        val lipDiffuseLazyState = rememberLazyListState()

        val eyesMakeupLazyState = rememberLazyListState()
        val eyesIShadowLazyState = rememberLazyListState()

        // The tab value drives the animation, so changing faceOptions.currentTab is what swaps the
        // tool content.
        AnimatedContent(
            targetState = faceOptions.currentTab,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            label = "Tab"
        ) {
            // Use the lambda's tab argument, never faceOptions.currentTab. During a transition the
            // outgoing content is still drawn and must keep rendering its own tab.
            FaceToolContent(
                reshapeState = reshapeState,
                faceOptions = faceOptions,
                makeupLazyState = faceMakeupLazyState,
                isEnabled = isEnabled,
                colorPickerViewAndRelease = colorPickerViewAndRelease,
                filterTabClick = filterTabClick,
                reshapeLazyState = reshapeLazyState,
                reshapeAppliedEdited = reshapeAppliedEdited,
                reshapeViewAndRelease = reshapeViewAndRelease,
                reshapeTouchState = reshapeTouchState,
                toggleReshapeViewIntensity = toggleReshapeViewIntensity,
                toggleReshapeViewDiffuse = toggleReshapeViewDiffuse,
                reshapeTabTouch = reshapeTabTouch,
                faceSwitchClick = faceSwitchClick,
                reshapeClicked = reshapeClicked,
                retouchTabClicked = retouchTabClicked,
                retouchSelection = retouchSelection,
                retouchTouchState = retouchTouchState,
                hairColorLazyState = faceLazyState,
                hairColorEnabled = isProcessing,
                lipsLazyState = lipSelectionLazyState,
                lipIntensityLazyState = lipIntensityLazyState,
                lipDiffuseLazyState = lipDiffuseLazyState,
                eyesMakeupLazyState = eyesMakeupLazyState,
                eyesIShadowLazyState = eyesIShadowLazyState,
                eraseEnabled = eraseEnabled,
                lipsEnabled = lipsEnabled,
                scope = this,
                tab = it
            )
        }

    }
}

private fun getPayload(payload: Payload): Any? = payload.value()


private fun onItemClick(
    showWipeDialog: () -> Unit,
    seekBarProgress: MutableIntState
) {
    // The dialog callback runs first. Only after it returns is the progress state set to 3, so the
    // dialog opens before the new value is written.
    showWipeDialog()
    setIntValue(seekBarProgress, 3)
}

@Composable
fun FaceTitle(
    title: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    makeupCategory(
        title = title,
        isEnabled = isEnabled,
        modifier = modifier
    )
}


@Composable
fun FaceMakeupItem(
    drawableRes: String,
    text: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    isLastItem: Boolean = false,
    showLabel: Boolean = false
) {
    HairColorItem(
        drawableRes = drawableRes,
        text = text,
        isChecked = isChecked,
        modifier = modifier,
        isLastItem = isLastItem,
        showLabel = showLabel
    )
}


@Composable
fun HairColor(
    isEnabled: Boolean,
    makeupSection: FaceFragmentModels.FaceOptions.Option,
    modifier: Modifier = Modifier,
    hairColorLazyState: LazyListState = rememberLazyListState(),

    ) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        HairColorItemList(
            list = makeupSection.items,
            selectedId = makeupSection.selectedId,
            showError = makeupSection.showError,
            selectColor = makeupSection.selectColor,
            getState = makeupSection.selection,
            resetLips = makeupSection.resetLips,
            modifier = Modifier.fillMaxWidth(),
            faceLazyListState = hairColorLazyState,
            hairColorEnabled = isEnabled
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The intensity slider appears only while an item is selected. A null selectedId hides it,
        // while the list above stays shown.
        if (makeupSection.selectedId != null) {
            intensitySlider(
                sliderValue = makeupSection.intensity,
                changeTextureIntensity = makeupSection.changeTextureIntensity,
                touchState = makeupSection.touchState,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

private fun getCurrentIndex(state: State<Int>): Int = stateToInt(state)
