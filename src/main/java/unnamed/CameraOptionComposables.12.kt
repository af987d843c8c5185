package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
internal fun CameraTakingGridsInternal(onTap: () -> Unit, onCallback: () -> Unit, modifier: Modifier = Modifier, isDragEnabled: Boolean = true) {
    // Swallow back presses while the grid overlay is shown.
    BackHandler {}

    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the observer, registered once per lifecycle owner, call the newest onCallback without
    // being re-registered on recomposition.
    val callback by rememberUpdatedState(onCallback)

    DisposableEffect(lifecycleOwner) {
        // addObserver replays events up to the current state, so an already-started owner triggers
        // onStart at once; this flag skips that first start so the callback runs only on later
        // returns to the started state.
        var hasStarted = false
        // Calls the latest callback whenever the lifecycle starts again after the first start.
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (hasStarted) {
                    callback()
                }
                hasStarted = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the owner changes or the grid leaves composition, so no stale observer stays
        // attached.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Box(contentAlignment = Alignment.Center, modifier = modifier.height(198.dp)) {
        Image(painter = drawableResource(R.drawable.cameraGrids), contentDescription = stringResource(R.string.cameraGrids), modifier = Modifier
            .padding(top = 36.dp)
            .pointerInput(onTap, isDragEnabled) {
                awaitEachGesture {
                    // Also counts a down already consumed by another handler.
                    awaitFirstDown(requireUnconsumed = false)
                    // Fires on release only; a cancelled gesture returns null and is ignored. The
                    // pointerInput keys restart this block when isDragEnabled changes.
                    if (waitForUpOrCancellation() != null && isDragEnabled) {
                        onTap()
                    }
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CameraTimestampsSheet(config: CameraTimestampConfig, option: TimestampOption?, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        scrimColor = Color(0xFF000000).copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { cameraTimestampsInsets() },
        content = { CameraTimestamps(config, option) },
    )
}

@Composable
internal fun TimestampList(list: List<TimestampOptions>, option: TimestampOption?, onTimestampOption: (TimestampOptions?) -> Unit) {
    LazyColumn {
        item {
            timestampClear(
                option == null,
                Modifier.clickable { onTimestampOption(null) }
            )
        }

        // LazyColumn keys must be unique, so two options with the same display string fail at
        // runtime.
        items(list, key = { item -> item.toDisplayString() }) { item ->
            TimestampItem(
                item,
                item == option,
                Modifier.clickable { onTimestampOption(item) }
            )
        }
    }
}
