package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.ComposeUtils
import unnamed.FaceFragmentModels

@Composable
fun FaceColor(
    c: FaceFragmentModels.FaceOptions.FaceTabState,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    clipFace: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        faceColorItemList(
            c.items,
            c.selectedId,
            c.onClick,
            c.onItemSelected,
            c.selection,
            c.onRefresh,
            Modifier.fillMaxWidth(),
            listState,
            clipFace,
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The toggle, slider and hold button appear only while an item is selected.
        if (c.selectedId != null) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                faceToggle(
                    checked = c.isChecked,
                    onCheckedChange = c.onCheckedChange,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp),
                )
                // The side padding keeps the slider out from under the toggle at the start and the
                // hold button at the end, which share this Box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 111.dp, end = 52.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Only the checked state uses the signed mapping; otherwise sliderValue and
                    // onSliderChange pass through unconverted.
                    if (c.isChecked) {
                        // The slider shows the signed value (-1..1) mapped onto 0..1.
                        val sliderOnChange = remember(c) {
                            { value: Float ->
                                c.onSliderChange(value * 2f - 1f)
                            }
                        }
                        // Unkeyed remember builds the gradient once and keeps it across
                        // recompositions.
                        val sliderGradient = remember {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFACD7FE), Color(0xFFF9C088))
                            )
                        }
                        // Converts the signed value back to 0..1 for the slider, e.g. -1 → 0, 0 →
                        // 0.5, 0.5 → 0.75; sliderOnChange undoes it, so 0.75 is reported as 0.5.
                        FaceColorIntensitySlider(
                            (c.signedSliderValue + 1f) / 2f,
                            sliderOnChange,
                            Modifier.fillMaxWidth(),
                            0.5f,
                            true,
                            sliderGradient,
                        )
                    } else {
                        FaceColorIntensitySlider(
                            c.sliderValue,
                            c.onSliderChange,
                            Modifier.fillMaxWidth(),
                            c.sliderOffset,
                        )
                    }
                }
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // Reports the inverted pressed state of the button below whenever it changes.
                LaunchedEffect(isPressed, c.onSelectedChange) {
                    // On first composition isPressed is false, so true is reported at once; the
                    // effect also re-sends the current value whenever a new onSelectedChange
                    // instance arrives.
                    c.onSelectedChange(!isPressed)
                }
                // The empty onClick only makes the image clickable so interactionSource emits
                // presses; holding it drives onSelectedChange above, and a tap does nothing else.
                Image(
                    painter = ComposeUtils.loadPainter(R.drawable.holdButton),
                    contentDescription = stringResource(R.string.holdButton),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 24.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            onClick = {},
                        ),
                )
            }
        }
    }
}

@Composable
fun FacePlumpItemClear(
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) rounds by 50 percent, giving a pill; the 48.dp minimum width keeps
    // short labels from shrinking it.
    Text(
        text = stringResource(R.string.plumpClear),
        modifier = modifier
            .background(
                color = Color(0xFFF1F1F1),
                shape = RoundedCornerShape(50),
            )
            .widthIn(min = 48.dp)
            .padding(3.dp),
        color = Color(0xFF333333),
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
    )
}
