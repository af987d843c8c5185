package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.FaceFragmentModels.FaceOptions.FaceOption
import unnamed.faceReshapeSlider
import unnamed.painterResource

@Composable
fun LazyItemScope.colorItem(
    selectedColor: Long?,
    enabled: Boolean = true,
    onColorSelected: (Long?) -> Unit
){

    // Clicking clears the selection by reporting null, so the click is enabled only while a color
    // is selected.
    showFaceColorAction(
        iconRes = if (selectedColor != null) R.drawable.l5 else R.drawable.k5,
        textRes = R.string.t4,
        modifier = Modifier.clickable(
            enabled = enabled && selectedColor != null,
            onClick = {
                onColorSelected(null)
            }
        )
    )
}

@Composable
fun AnimatedVisibilityScope.retouchButton(
    value: Float,
    onValueChange: (Float) -> Unit,
    onPressedChange: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        faceReshapeSlider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 92.dp - 12.dp,
                    end = 64.dp - 12.dp
                )
        )
        // Remembered so the clickable and collectIsPressedAsState share one source across
        // recompositions; a new instance per recomposition would drop the pressed state.
        val interact = remember {
            MutableInteractionSource()
        }
        val isPressed = interact.collectIsPressedAsState()
        // Re-runs on every press and release, so the caller gets both true and false. A new
        // onPressedChange lambda also re-runs it and re-sends the current state.
        LaunchedEffect(
            key1 = isPressed.value,
            key2 = onPressedChange
        ) {
            onPressedChange(isPressed.value)
        }
        Image(
            painter = painterResource(id = R.drawable.L4),
            contentDescription = stringResource(id = R.string.t0),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 24.dp)
                // The click does nothing; it only feeds press interactions into the source above
                .clickable(
                    interactionSource = interact,
                    onClick = {}
                )
        )
    }
}

@Composable
fun LazyItemScope.tabItem(
    value: FaceOption?,
    onTabSelected: (FaceOption) -> Unit
) {

    val selected = value == FaceOption.FaceMakeup
    showTab(
        textRes = R.string.K,
        selected = selected,
        modifier = Modifier
            .clickable(
                enabled = value != FaceOption.FaceMakeup,
                onClick = {
                    onTabSelected(FaceOption.FaceMakeup)
                }
            )
    )
}

@Composable
fun FaceRetouchItem(
    @DrawableRes id: Int,
    @StringRes titleId: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    showSelected: Boolean = false
) {
    val contentDescription = stringResource(id = titleId)
    Column(
        modifier = modifier.semantics(
            mergeDescendants = true
        ) {
            applyRetouchSemantics(this)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No description here because the merged Column semantics take the label text as the
        // item's description.
        Image(painter = painterResource(id = id), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))
        val color = animateColorAsState(
            targetValue = if (selected) Color(0xFFECC1CE) else Color(0xFFACACAC)
        )
        BasicText(
            text = contentDescription,
            style = LocalTextStyle.current.merge(fontSize = 11.sp),
            modifier = Modifier
                .width(31.dp)
                .wrapContentWidth(unbounded = true),
            color = {
                color.value
            }
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Without showSelected the dot is transparent whatever selected is. The 4dp box keeps its
        // space, so the item height does not change.
        val color2 = animateColorAsState(
            targetValue = if (selected && showSelected)
                Color(0xFFECC1CE)
            else if(!selected && showSelected)
                Color(0xFFD8D8D8)
            else
                Color.Transparent
        )
        Box(modifier = Modifier
            .size(4.dp)
            .drawBehind {
                // Radius is in pixels, not dp. On a 3x screen the box is 12px wide and the dot 8px
                // across.
                drawCircle(
                    color = color2.value,
                    radius = 4f
                )
            })
    }
}

@Composable
fun FaceColorMode(
    @StringRes text: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val color = animateColorAsState(
        targetValue = if (selected) Color(0xFF333333) else Color(0xFF999999)
    )
    BasicText(
        text = stringResource(id = text),
        style = TextStyle.Default.merge(fontSize = 11.sp),
        color = { color.value },
        modifier = modifier.padding(horizontal = 8.dp, vertical = 3.dp)
    )
}
