package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.screenFlashItem(selectedId: Long?,onSelect: (Long?) -> Unit,) {
// A null id stands for no selection, so this item counts as enabled only when nothing is chosen.
ScreenFlashClear(enabled = selectedId == null,modifier = Modifier.clickable { onSelect(null) },)
}

@Composable
fun TimestampCategoryList(selectedIndex: Int,onSelect: (Int) -> Unit,modifier: Modifier = Modifier,) {
Row(modifier = modifier,horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {
// The items keep their own width, and the leftover width is split 148:56:147 among the three
// spacers.
Spacer(Modifier.weight(148f))
TimestampCategoryItem(R.string.timestampCategoryFirst,selectedIndex == 0,Modifier.clickable { onSelect(0) },)
Spacer(Modifier.weight(56f))
TimestampCategoryItem(R.string.timestampCategorySecond, selectedIndex == 1,Modifier.clickable { onSelect(1) },)
Spacer(Modifier.weight(147f))
}
}

@Composable
fun TimestampCategoryItem(labelRes: Int,selected: Boolean,modifier: Modifier = Modifier,) {
Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
Text(text = stringResource(labelRes),color = if (selected) Color(0xFF363738) else Color(0xFF4B4B4B).copy(alpha = 0.4f),fontSize = 12.sp,fontWeight = if (selected) FontWeight.Bold else null,)
Spacer(Modifier.height(4.dp))
// Hiding the underline with alpha 0, rather than leaving it out, keeps every item the same height
// so the labels don't shift when the selection changes.
Box(Modifier.size(14.dp, 3.dp).alpha(if (selected) 1f else 0f).background(Color(0xFFF0D9E8), RoundedCornerShape(50)),)
}
}

@Composable
fun TimestampClear(enabled: Boolean, modifier: Modifier = Modifier) {
Image(
painter = PainterResources.drawablePainter(R.drawable.timestampClear),
contentDescription = stringResource(R.string.timestampClear),
modifier = modifier.size(48f.dp + (2f.dp * 2f)).border(width = 2f.dp,color = if (enabled) Color(0xFFEDD8EE) else Color.Transparent,shape = RoundedCornerShape(7f.dp),).padding(3f.dp).background(Color(0xFFF5F5F5), RoundedCornerShape(6f.dp)),
contentScale = ContentScale.None,)
}

fun formatPercent(value: Float): String {
// The fraction is scaled before rounding, so 0.425 becomes 42.5 and is rounded as a whole percent,
// not to a fraction.
return FloatRounding.round(value * 100f).toString()
}

fun formatColorTemperature(value: Float): String {
return buildString {
if (value >= 0.5f) {
// The upper half maps 0.5..1 onto 5500..8000 and the lower half maps 0..0.5 onto 2000..5500, so
// both halves meet at 5500 when value is 0.5.
append(Math.round(lerp(5500f, 8000f, (value - 0.5f) / 0.5f)))
} else {
append(Math.round(lerp(2000f, 5500f, value / 0.5f)))
}
// The suffix is appended after the rounded number, so the result reads like "5500k".
append('k')
}
}

fun selectAutoOption(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,) {
state.onModeChange()(0)
state.onGridsChange()(grids.copy(timestampMode = 0))
}

fun selectOffOption(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,) {
state.onModeChange()(0)
state.onGridsChange()(grids.copy(timestampMode = 0))
}

fun selectTimestampOption3(state: CameraViewModel.CameraFilterState.CameraGridsState,) {
state.onModeChange()(3)
}

fun updateBrightnessValue(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,value: Float,) {
state.onGridsChange()(grids.copy(brightnessValue = value))
}

fun updateSliderValue(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,value: Float,) {
state.onGridsChange()(grids.copy(saturationValue = value))
}

fun SliderOptionItem.unwrap(): Any? {
return value()
}

fun CameraViewModel.CameraFilterState.notifyValueChanged(value: Float) {
onValueChange()(value)
}
