package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.CameraViewModel.CameraFilterState

object CameraComposables {
    
    @Composable
    fun CameraITopAppBar(
        state: CameraViewModel.CameraFilterState,
        onClose: () -> Unit,
        onLimitReached: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val currentState = state
        
        Box(
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 50.dp)
                .clickable(enabled = currentState.panel().isVisible()) {
                    hideReshapePanel(currentState)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = drawableResource(R.drawable.backIcon),
                    contentDescription = stringResource(R.string.backDescription),
                    modifier = Modifier
                        .clickable { handleBackClick(currentState, onLimitReached, onClose) }
                        .padding(start = 27.dp, top = 14.dp, end = 27.dp, bottom = 15.dp)
                )
                // 占位符，将右侧图标推到右边
                Spacer(modifier = Modifier.weight(1f))
                
                // The right-hand icons are hidden only while recording in Video mode. Other modes
                // keep them visible during recording.
                if (!(currentState.cameraState().isRecording() && currentState.cameraMode() == CameraFilterState.CameraMode.Video)) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 28.dp),
                        horizontalArrangement = Arrangement.spacedBy(28.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The live photo toggle is offered only outside Video mode.
                        if (currentState.cameraMode() != CameraFilterState.CameraMode.Video) {
                            val isLivePhoto = currentState.cameraMode() == CameraFilterState.CameraMode.LivePhoto
                            Image(
                                painter = drawableResource(
                                    if (isLivePhoto) R.drawable.livePhotoOnIcon else R.drawable.livePhotoOffIcon
                                ),
                                contentDescription = stringResource(
                                    if (isLivePhoto) R.string.livePhotoOnDescription else R.string.livePhotoOffDescription
                                ),
                                modifier = Modifier
                                    .clickable { onLivePhotoToggle(currentState, isLivePhoto) },
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                        Image(
                            painter = drawableResource(R.drawable.closeIcon),
                            contentDescription = stringResource(R.string.closeDescription),
                            modifier = Modifier
                                .clickable { handleBackOrClose(currentState) },
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        Image(
                            painter = drawableResource(R.drawable.toggleIcon),
                            contentDescription = stringResource(R.string.toggleDescription),
                            modifier = Modifier
                                .clickable { onToggleClick(currentState) },
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            }
            
            // 录制状态指示器（当正在录制视频时显示）
            if (currentState.cameraMode() == CameraFilterState.CameraMode.Video && currentState.cameraState().isRecording()) {
                // Kept across recompositions so the text persists between frames. It is recreated
                // empty whenever the recording branch re-enters composition.
                val recordingTime = remember { mutableStateOf("") }
                
                // 更新录制时间
                if (currentState.cameraState() == CameraFilterState.CameraState.TakingVideo) {
                    // This lets the running loop call the latest onLimitReached without
                    // relaunching the effect, which would reset startTime.
                    val onLimitReachedRef = rememberUpdatedState(onLimitReached)
                    // Keyed on Unit, so it launches once each time this branch enters composition,
                    // and the timer restarts from zero after any exit and re-entry.
                    LaunchedEffect(Unit) {
                        // withFrameMillis suspends until the next frame, so the start is the first
                        // frame after launch, and each loop pass waits for one frame.
                        val startTime = withFrameMillis { it }
                        // The loop never exits on its own; it stops only when this branch leaves
                        // composition and the effect is cancelled. Once elapsed reaches 900000 ms,
                        // the limit callback is invoked again on every following frame.
                        while (true) {
                            val currentTime = withFrameMillis { it }
                            val elapsed = currentTime - startTime
                            // For example, elapsed 754321 ms gives 12 minutes and 34 seconds,
                            // shown as "12:34". Minutes are not capped at 59 here.
                            val minutes = (elapsed / 60000).toInt() // 转换为分钟
                            val seconds = ((elapsed % 60000) / 1000).toInt() // 转换为秒
                            setStateText(recordingTime, String.format("%02d", minutes) + ":" + String.format("%02d", seconds))
                            
                            // 检查是否达到15分钟限制（15分钟 = 900000毫秒）
                            if (elapsed >= 15 * 60 * 1000) {
                                // 达到最大时长，触发回调
                                getOnSelectCallback(onLimitReachedRef)()
                            }
                        }
                    }
                }
                
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 红色圆圈
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(Color(0xFFEB3325), CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = getStringValue(recordingTime),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
    
}

fun resetAndNotify(onValue: (Int) -> Unit, state: MutableIntState) {
    // onValue receives 7 before the state is set to 2, so the callback runs while the state still
    // holds its earlier value.
    onValue(7)
    setIntState4(state, 2)
}

fun readFlag(state: MutableState<Boolean>): Boolean = state.value
