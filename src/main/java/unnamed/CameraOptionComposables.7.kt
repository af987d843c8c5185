package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import camerastate.CameraFilterState

@Composable
fun ScreenFlashItem(
    url: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .border(1.dp, if (selected) Color.White else Color.Transparent, CircleShape)
            .padding(2.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The view is created once; the image is loaded in update, so a new url reloads into the
        // same view.
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    // Fills the clipped box together with matchParentSize below.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Fills the circle with no empty edges, cropping the image if needed.
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { imageView -> loadImageInto(url, imageView) }
        )
    }
}

@Composable
fun CameraOptions(
    parent: CameraFilterState,
    modifier: Modifier = Modifier
) {
    // Remembered before the early return so this call is always made and the screen flash list
    // keeps its scroll position while an upload hides the options.
    val listState = rememberLazyListState()
    // Nothing is shown while an upload is running
    if (parent.isUpload) return

    val enabled = parent.options.enabled
    Box(
        modifier = modifier.height(68.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        val grids = parent.grids
        val panel = grids.panel
        // Every panel except the option row gets a background
        if (panel != 0) {
            cameraOptionsBackground(Modifier.fillMaxWidth().height(68.dp))
        }
        // Panel values outside 0 to 4 draw only the background.
        when (panel) {
            0 -> {
                // Only a ratio exactly equal to 9f / 16f shows the full option row; any other
                // ratio shows one clickable item plus the zoom bar.
                if (parent.aspectRatio == 9f / 16f) {
                    cameraOptionsExpand(enabled, grids.onExpandToggle) {
                        CameraOptionRow(grids, parent)
                    }
                } else {
                    Box {
                        cameraOptionsExpand(enabled, grids.onExpandToggle) {
                            CameraOptionClickableItem(grids)
                        }
                        val zooms = parent.zooms
                        // The zoom bar shows only for camera index 0, while the model panel is
                        // hidden and there is at least one zoom level.
                        if (parent.cameraIndex == 0 && !grids.model.isVisible && !zooms.isEmpty()) {
                            cameraZoomBar(
                                parent.zoom,
                                zooms,
                                { notifyValueChanged(parent, it) },
                                Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 5.dp)
                            )
                        }
                    }
                }
            }

            1 -> {
                // With no items the panel shows only its background.
                if (grids.faceReshape.itemCount != 0) {
                    FaceReshapeSlider(
                        grids.faceReshape,
                        grids.onFaceReshapeChange,
                        parent.onValueChange,
                        Modifier.fillMaxWidth(),
                        enabled
                    )
                }
            }

            2 -> {
                val model = grids.model
                when (model.type) {
                    1 -> cameraOptionSlider(
                        R.string.brightness,
                        R.drawable.brightness,
                        { selectOffOption(grids, model) },
                        model.brightness,
                        { updateBrightnessValue(grids, model, it) },
                        { formatPercent2(it) },
                        CameraOptionContents.brightness,
                        grids::collapse,
                        step = 0f,
                        enabled = enabled
                    )

                    2 -> cameraOptionSlider(
                        R.string.colorTemperature,
                        R.drawable.colorTemperature,
                        { selectAutoOption(grids, model) },
                        model.colorTemperature,
                        { updateSliderValue(grids, model, it) },
                        { formatColorTemperature(it) },
                        CameraOptionContents.colorTemperature,
                        grids::collapse,
                        step = 0.5f,
                        enabled = enabled
                    )

                    else -> {}
                }
            }

            3 -> {
                val screenFlash = parent.screenFlash
                ScreenFlashList(
                    screenFlash.items,
                    screenFlash.selected?.id,
                    screenFlash.onSelect,
                    screenFlash.listener,
                    screenFlash.onBack,
                    grids::collapse,
                    Modifier.fillMaxWidth(),
                    listState
                )
            }

            4 -> {
                val option = parent.sliderOption
                val adjustment = option?.adjustment
                // Both the option and its adjustment must be non-null, or nothing but the
                // background is drawn.
                if (option != null && adjustment != null) {
                    faceReshapeBaseSlider(
                        option.value,
                        option.onValueChange,
                        parent.onValueChange,
                        modifier,
                        step = adjustment.step,
                        flag = enabled
                    )
                }
            }

            else -> {}
        }
    }
}
