package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.CameraSettings.Model.State.FilterPreset

/**
 * Option panel drawn on rounded white with alpha 0xCC, about 80% opaque. Every icon and label
 * reads its state from filterPreset alone. Changes are reported as modified copies through
 * onSelected or onChanged, except stage, which calls onStageClick. When enabled is false, every
 * click is disabled.
 */
@Composable
fun CameraTopOptions(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit,
    onChanged: (FilterPreset) -> Unit,
    onStageClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = ConstraintLayout(
    modifier = modifier.background(
        shape = RoundedCornerShape(
            12.dp
        ),
        color = Color(
            0xCCFFFFFF
        )
    )
) {
    val (
        rowStart, rowStartValue, rowEnd, rowEndLabel, rowCenter, rowCenterLabel,
        rowCenterB, rowCenterBLabel, rowEndB, rowEndBLabel, rowStartB, rowStartBLabel,
        rowCenterD, rowCenterDLabel, rowCenterC, rowCenterCLabel) = createRefs()
    // Active options are highlighted, inactive ones are dimmed
    val colorHigh = Color(
        0xFFED92B3
    )
    val colorLow = Color(
        0xFF606066
    )
    // The chain order, not the ref names, sets the left-to-right order of the first row: timer,
    // mute, mirror, fraction.
    createHorizontalChain(rowStart, rowEnd, rowCenter, rowCenterB)
    // Second row, left to right: capture mode 1, capture mode 2, stage, screen filter.
    createHorizontalChain(rowEndB, rowStartB, rowCenterC, rowCenterD)

    // Keyed on filterPreset and onSelected so the handler is rebuilt for each new preset. Without
    // filterPreset as a key, the lambda would keep the first preset and every click would write
    // back its stale fields. Every handler below is remembered the same way for the same reason.
    val cycleTimer = remember(filterPreset, onSelected) {
        CycleTimerAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }
    // The icon and content description match only 3_000, 5_000 and 10_000. Any other value,
    // including 0, shows the off state.
    Image(
        painter = drawableResource(
            id = when (filterPreset.timerMillis) {
                3_000L -> R.drawable.icTimer3s
                5_000L -> R.drawable.icTimer5s
                10_000L -> R.drawable.icTimer10s
                else -> R.drawable.icTimerOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.timerMillis) {
                    3_000L -> R.string.timer3sDescription
                    5_000L -> R.string.timer5sDescription
                    10_000L -> R.string.timer10sDescription
                    else -> R.string.timerOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowStart) {
                // Only the timer icon is tied to the parent top. The other first-row icons align
                // to its top and the second row sits below its label, so moving it moves the whole
                // grid.
                top.linkTo(parent.top)
            }
            .clickable(
                enabled = enabled,
                onClick = cycleTimer
            )
    )
    // Linking start and end to the icon centers the label under it. The label takes the same click
    // handler, so tapping either one works.
    Text(
        color =
            if (filterPreset.timerMillis > 0) colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.timerLabel
        ),
        modifier = Modifier.constrainAs(
            ref = rowStartValue,
            constrainBlock = {
                top.linkTo(rowStart.bottom)
                start.linkTo(rowStart.start)
                end.linkTo(rowStart.end)
            }
        ).clickable(
            enabled = enabled,
            onClick = cycleTimer
        )
    )

    val toggleMute = remember(
        filterPreset, onSelected
    ) {
        ToggleEnabledAction(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.isMuted) {
                true -> R.drawable.icMuteOn
                else -> R.drawable.icMuteOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.isMuted) {
                    true -> R.string.muteOnDescription
                    else -> R.string.muteOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowEnd) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMute
            )
    )
    Text(
        color =
            if (filterPreset.isMuted)
                colorHigh
            else
                colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.muteLabel
        ),
        modifier = Modifier
            .constrainAs(rowEndLabel) {
                top.linkTo(rowEnd.bottom)
                start.linkTo(rowEnd.start)
                end.linkTo(rowEnd.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMute
            )
    )

    val toggleMirrorMode = remember(
        filterPreset, onSelected
    ) {
        ToggleStateAction2(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.isMirrored) {
                true -> R.drawable.icMirrorOn
                else -> R.drawable.icMirrorOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.isMirrored) {
                    true -> R.string.mirrorOnDescription
                    else -> R.string.mirrorOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowCenter) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMirrorMode
            )
    )
    Text(
        color =
            if (filterPreset.isMirrored)
                colorHigh
            else
                colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.mirrorLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterLabel) {
                top.linkTo(rowCenter.bottom)
                start.linkTo(rowCenter.start)
                end.linkTo(rowCenter.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMirrorMode
            )
    )

    val toggleQuarter = remember(filterPreset, onSelected) {
        ToggleFractionAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }
    // Shows one of three states. fractionEnabled is checked first, so an enabled preset shows the
    // on icon even when fractionSupported is false. Clicks need both enabled and
    // fractionSupported.
    Image(
        painter = drawableResource(
            when {
                filterPreset.fractionEnabled -> R.drawable.icFractionOn
                filterPreset.fractionSupported -> R.drawable.icFractionOff
                else -> {
                    R.drawable.icFractionDisabled
                }
            }
        ),
        contentDescription = stringResource(
            id = R.string.fractionLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterB) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled && filterPreset.fractionSupported,
                onClick = toggleQuarter
            )
    )
    // The third, gray color marks an option the preset cannot use.
    Text(
        color = when {
            filterPreset.fractionEnabled -> colorHigh
            filterPreset.fractionSupported -> colorLow
            else -> Color(
                0xFFA1A1A8
            )
        },
        text = stringResource(
            id = R.string.fractionLabel
        ),
        fontSize = 11.sp,
        modifier = Modifier
            .constrainAs(rowCenterBLabel) {
                top.linkTo(rowCenterB.bottom)
                start.linkTo(rowCenterB.start)
                end.linkTo(rowCenterB.end)
            }
            .clickable(
                enabled = enabled && filterPreset.fractionSupported,
                onClick = toggleQuarter
            )
    )

    val updateSelectionState =
        remember(filterPreset, onChanged, onSelected) {
            SelectionStateUpdater(
                filterPreset = filterPreset,
                onChanged = onChanged,
                onSelected = onSelected
            )
        }
    Image(
        painter = drawableResource(
            id = when (filterPreset.captureMode) {
                1 -> R.drawable.icCaptureModeOneOn
                else -> R.drawable.icCaptureModeOneOff
            }
        ),
        contentDescription =
            stringResource(
                id = R.string.captureModeOneLabel
            ),
        modifier = Modifier
            .constrainAs(rowEndB) {
                // Second row starts below the timer label
                top.linkTo(rowStartValue.bottom)
            }
            .clickable(
                enabled = enabled,
                onClick = updateSelectionState
            )
    )
    Text(
        color =
            if (filterPreset.captureMode == 1)
                colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.captureModeOneLabel
        ),
        modifier = Modifier
            .constrainAs(rowEndBLabel) {
                top.linkTo(rowEndB.bottom)
                start.linkTo(rowEndB.start)
                end.linkTo(rowEndB.end)
            }
            .clickable(
                enabled = enabled,
                onClick = updateSelectionState
            )
    )

    val toggleCaptureModeAction = remember(filterPreset, onChanged, onSelected) {
        ToggleModeAction(
            filterPreset = filterPreset,
            onChanged = onChanged,
            onSelected = onSelected
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.captureMode) {
                2 -> R.drawable.icCaptureModeTwoOn
                else -> R.drawable.icCaptureModeTwoOff
            }
        ),
        contentDescription =
            stringResource(
                id = R.string.captureModeTwoLabel
            ),
        modifier = Modifier
            .constrainAs(rowStartB) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleCaptureModeAction
            )
    )
    Text(
        color =
            if (filterPreset.captureMode == 2) colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.captureModeTwoLabel
        ),
        modifier = Modifier
            .constrainAs(rowStartBLabel) {
                top.linkTo(rowStartB.bottom)
                start.linkTo(rowStartB.start)
                end.linkTo(rowStartB.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleCaptureModeAction
            )
    )

    val toggleFraction = remember(filterPreset, onSelected) {
        ToggleFractionAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }

    // Only whether stage is null matters here. The click goes to onStageClick without changing the
    // preset.
    Image(
        painter = drawableResource(
            when (filterPreset.stage) {
                null -> R.drawable.icStageEmpty
                else -> R.drawable.icStageSet
            }
        ),
        contentDescription = stringResource(
            id = R.string.stageLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterC) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = onStageClick
            )
    )
    Text(
        color =
            when (filterPreset.stage) {
                null -> colorLow
                else -> colorHigh
            },
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.stageLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterCLabel) {
                top.linkTo(rowCenterC.bottom)
                start.linkTo(rowCenterC.start)
                end.linkTo(rowCenterC.end)
            }
            .clickable(
                enabled = enabled,
                onClick = onStageClick
            )
    )

    val toScreenFilter = remember(
        filterPreset, onSelected
    ) {
        CycleStateFunction(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    // Availability is checked before the mode, so an unavailable filter always shows the disabled
    // icon. Clicks are not gated on screenFilterAvailable, unlike the fraction option, so a tap
    // while unavailable sets the mode back to 0.
    Image(
        painter = drawableResource(
            id =
                if (filterPreset.screenFilterAvailable) {
                    when (filterPreset.screenFilterMode) {
                        1 -> R.drawable.icScreenFilterLevel1
                        2 -> R.drawable.icScreenFilterLevel2
                        3 -> R.drawable.icScreenFilterLevel3
                        else -> {
                            R.drawable.icScreenFilterOff
                        }
                    }
                } else R.drawable.icScreenFilterDisabled
        ),
        contentDescription =
            stringResource(
                id = R.string.screenFilterLabel
            ),
        modifier = Modifier
            .constrainAs(rowCenterD) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toScreenFilter
            )
    )
    Text(
        color = when {
            // The label stays highlighted for any non-zero mode, even when the filter is
            // unavailable. It turns gray only when the mode is 0 and the filter is unavailable.
            filterPreset.screenFilterMode != 0 -> colorHigh
            filterPreset.screenFilterAvailable -> colorLow
            else -> Color(
                0xFFA1A1A8
            )
        },
        text = stringResource(
            id = R.string.screenFilterLabel
        ),
        fontSize = 11.sp,
        modifier = Modifier
            .constrainAs(rowCenterDLabel) {
                top.linkTo(rowCenterD.bottom)
                start.linkTo(rowCenterD.start)
                end.linkTo(rowCenterD.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toScreenFilter
            )
    )
}

/**
 * Returns a click handler. The new preset is copied at click time from the preset captured when
 * the handler was remembered.
 */
private inline fun ToggleEnabledAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            isMuted = filterPreset.isMuted.not()
        )
    )
}

private inline fun ToggleStateAction2(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            isMirrored = filterPreset.isMirrored.not()
        )
    )
}

/**
 * Returns a click handler that advances screenFilterMode modulo 4 while the filter is available,
 * so 3 wraps to 0. When it is unavailable the modulus is 1, so any mode resets to 0.
 */
private inline fun CycleStateFunction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            screenFilterMode = (filterPreset.screenFilterMode + 1) % if (filterPreset.screenFilterAvailable) 4 else 1
        )
    )
}

/**
 * Toggles capture mode 1. From 1 it goes to 0 through onSelected. From any other mode, including
 * 2, it goes to 1 through onChanged. Because captureMode holds a single value, turning on mode 1
 * turns off mode 2.
 */
private inline fun SelectionStateUpdater(
    filterPreset: FilterPreset,
    onChanged: (FilterPreset) -> Unit,
    onSelected: (FilterPreset) -> Unit
) = {
    when (filterPreset.captureMode) {
        1 -> {
            onSelected(
                filterPreset.copy(captureMode = 0)
            )
        }

        else -> {
            onChanged(
                filterPreset.copy(captureMode = 1)
            )
        }
    }
}

/**
 * Does nothing when fractionSupported is false, so this action never changes an unsupported
 * preset. This matches the clickable gating in the layout.
 */
private inline fun ToggleFractionAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    when {
        filterPreset.fractionSupported.not() -> Unit
        else -> {
            onSelected(
                filterPreset.copy(fractionEnabled = filterPreset.fractionEnabled.not())
            )
        }
    }
}

/**
 * Same toggle for capture mode 2, but with the callbacks swapped. Leaving mode 2 is reported
 * through onChanged, and entering it through onSelected.
 */
private inline fun ToggleModeAction(
    filterPreset: FilterPreset,
    onChanged: (FilterPreset) -> Unit,
    onSelected: (FilterPreset) -> Unit
) = {
    when (filterPreset.captureMode) {
        2 -> {
            onChanged(
                filterPreset.copy(captureMode = 0)
            )
        }

        else -> {
            onSelected(
                filterPreset.copy(captureMode = 2)
            )
        }
    }
}

/**
 * Returns a click handler that steps the timer through off, 5 s, 3 s, 10 s and back to off. Any
 * duration not listed, including 0, moves to 5_000, so 7_000 also becomes 5_000.
 */
private inline fun CycleTimerAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            timerMillis = when (filterPreset.timerMillis) {
                10_000L -> 0L
                5_000L -> 3_000L
                3_000L -> 10_000L
                else -> 5_000L
            }
        )
    )
}
