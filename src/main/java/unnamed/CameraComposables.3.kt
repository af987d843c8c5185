package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.solvavan.riza.app.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.app.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsModel
import com.solvavan.riza.app.camera.CameraViewModel.CameraFilterState.CameraState

/**
 * Holds no state of its own; every change goes out through update or onRatioChange, and enabled
 * gates every icon and label tap.
 */
@Composable
fun TopOptions(
    state: GridsModel,
    update: (GridsModel) -> Unit,
    ratio: Float,
    onRatioChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    ConstraintLayout(
        modifier = modifier
            .background(
                color = Color(0xFF000000).copy(.5f),
                shape = RoundedCornerShape(15.dp)
            )
    ) {
        val (
            copyIconRef, copyLabelRef,
            todayToggleRef, todayToggleLabelRef,
            timerIconRef, timerLabelRef,
            ratioIconRef, ratioLabelRef,
        ) = createRefs()
        val activeTextColor = Color.White
        val inactiveTextColor = Color(0xFFADADAD)
        // The chain fixes the left-to-right order (copy, today, timer, ratio) regardless of the
        // order the children are declared below.
        createHorizontalChain(
            copyIconRef, todayToggleRef, timerIconRef, ratioIconRef
        )
        // Timer
        val onTimerClick = {
            update(
                state.copy(
                    timerMillis = when (state.timerMillis) {
                        // Cycles 0 (off) to 3000 to 5000 to 10000 and back to 0; any unlisted
                        // value goes to 3000.
                        3000L -> 5000L
                        5000L -> 10000L
                        10000L -> 0L
                        else -> 3000L
                    }
                )
            )
        }
        val timerMillis = state.timerMillis
        Image(
            modifier = Modifier
                .constrainAs(timerIconRef) {
                    // Only the timer icon is tied to the parent; the other icons align to its top,
                    // so moving it moves the whole row.
                    top.linkTo(parent.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onTimerClick),
            painter = painterResource(
                id = when (timerMillis) {
                    // Unlisted durations show the off icon and description, matching the cycle's
                    // fallback.
                    3000L -> R.drawable.ic_camera_timer_3_second
                    5000L -> R.drawable.ic_camera_timer_5_second
                    10000L -> R.drawable.ic_camera_timer_10_second
                    else -> R.drawable.ic_camera_timer_off
                }
            ),
            contentDescription = stringResource(
                id = when (timerMillis) {
                    3000L -> R.string.camera_option_3s
                    5000L -> R.string.camera_option_5s
                    10000L -> R.string.camera_option_10s
                    else -> R.string.camera_option_off
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(timerLabelRef) {
                    // Linking both start and end centres each label under its icon.
                    start.linkTo(timerIconRef.start)
                    top.linkTo(timerIconRef.bottom)
                    end.linkTo(timerIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onTimerClick),
            text = stringResource(id = R.string.camera_option_timer),
            fontSize = 11.sp,
            color = if (state.timerMillis > 0L) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Today
        val onTodayClick = {
            update(
                state.copy(
                    showToday = !state.showToday
                )
            )
        }
        Image(
            modifier = Modifier
                .constrainAs(todayToggleRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onTodayClick),
            painter = painterResource(
                if (state.showToday) {
                    R.drawable.ic_camera_today_toggle_checked
                } else {
                    R.drawable.ic_camera_today_toggle_unchecked
                }
            ),
            contentDescription = stringResource(
                id = if (state.showToday) {
                    R.string.camera_mode_today_toggle_checked
                } else {
                    R.string.camera_mode_today_toggle_unchecked
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(todayToggleLabelRef) {
                    start.linkTo(todayToggleRef.start)
                    top.linkTo(todayToggleRef.bottom)
                    end.linkTo(todayToggleRef.end)
                }
                .clickable(enabled = enabled, onClick = onTodayClick)
            ,
            text = stringResource(id = R.string.camera_option_today),
            fontSize = 11.sp,
            color = if (state.showToday) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Copy
        val onCopyClick = {
            update(
                state.copy(
                    copyViewfinder = !state.copyViewfinder
                )
            )
        }
        Image(
            modifier = Modifier
                .constrainAs(copyIconRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onCopyClick),
            painter = painterResource(
                if (state.copyViewfinder) {
                    R.drawable.ic_camera_copy_viewfinder_checked
                } else {
                    R.drawable.ic_camera_copy_viewfinder_unchecked
                }
            ),
            contentDescription = stringResource(
                if (state.copyViewfinder) {
                    R.string.camera_mode_copy_toggle_checked
                } else {
                    R.string.camera_mode_copy_toggle_unchecked
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(copyLabelRef) {
                    start.linkTo(copyIconRef.start)
                    top.linkTo(copyIconRef.bottom)
                    end.linkTo(copyIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onCopyClick),
            text = stringResource(id = R.string.camera_option_copy_viewfinder),
            fontSize = 11.sp,
            color = if (state.copyViewfinder) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Ratio
        val onRatioClick = {
            onRatioChange.invoke(
                when (ratio) {
                    // Cycles 1 to 0.5625 (9:16) to 0.75 (3:4) and back to 1. Comparison is exact
                    // float equality, and any other value restarts at 1.
                    1f -> .5625f
                    .5625f -> 3 / 4f
                    else -> 1f
                }
            )
        }
        Image(
            modifier = Modifier
                .constrainAs(ratioIconRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .size(30.dp)
                .clickable(enabled = enabled, onClick = onRatioClick),
            painter = painterResource(
                id = when (ratio) {
                    // Any ratio other than 1 or 0.5625 shows the 3:4 icon, even though the next
                    // tap moves it to 1.
                    1f -> R.drawable.ic_camera_ratio_1_1
                    .5625f -> R.drawable.ic_camera_ratio_9_16
                    else -> R.drawable.ic_camera_ratio_3_4
                }
            ),
            contentDescription = ratio.toString(),
            contentScale = ContentScale.None,
        )
        Text(
            modifier = Modifier
                .constrainAs(ratioLabelRef) {
                    start.linkTo(ratioIconRef.start)
                    top.linkTo(ratioIconRef.bottom)
                    end.linkTo(ratioIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onRatioClick),
            text = stringResource(id = R.string.camera_option_ratio),
            fontSize = 11.sp,
            color = activeTextColor,
        )
    }
}

/**
 * Order matters: TakingVideo is tested before isBusy, so a tap during recording still reaches
 * onTakeVideo whatever isBusy reports for that state. A photo is taken only when no earlier branch
 * applies.
 */
fun CameraFilterState.onCaptureClick(
    onTakeVideo: () -> Unit,
    onTakePhoto: () -> Unit,
) {
    if (curState == CameraState.TakingVideo) {
        onTakeVideo.invoke()
    } else if (curState == CameraState.SavingVideo) {
        // Ignore
    } else if (curState.isBusy) {
        // Ignore
    } else if (overlayState.isVisible) {
        // A tap while the overlay shows only hides it and captures nothing.
        overlayState.onVisibleChange.invoke(false)
    } else if (hasPendingAction) {
        // A pending action is cancelled rather than a photo taken; the next tap then reaches
        // onTakePhoto.
        cancelPendingAction()
    } else {
        onTakePhoto.invoke()
    }
}

fun onSegmentClick(
    updateSegSelected: (Int) -> Unit,
    segmentState: MutableIntState,
) {
    updateSegSelected.invoke(2)
    setSelectedSegment(segmentState, 3)
}

fun createFullSizeImageView(
    context: Context,
) = AppCompatImageView(context).apply {
    // MATCH_PARENT on both axes makes the view fill whatever container it is added to.
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    )
}

fun onSelectedValueChange(
    state: MutableState<SelectedValue>,
    value: SelectedValue,
) {
    setSelectedValue(state, value)
}

fun CameraFilterState.onToggleOption(
    isChecked: Boolean,
) {
    // Same precedence as capture: busy ignores the tap, and a visible overlay is only hidden.
    if (curState.isBusy) {
        // Ignore
    } else if (overlayState.isVisible) {
        overlayState.onVisibleChange.invoke(false)
    } else {
        // Grid visibility is set to the inverse of isChecked, so the caller passes the state
        // before the toggle.
        gridsState.onVisibleChange.invoke(!isChecked)
    }
}
