package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * At a 360 dp width the row is (360 - 52 - 48) / 5 = 52 dp tall; the floor keeps the height
 * positive on very narrow widths.
 */
@Composable
public fun stickerListContent(
  scope: BoxWithConstraintsScope,
  visibilityScope: AnimatedVisibilityScope,
) {
  // One row of five stickers: the item height follows the width left after padding and gaps.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(((scope.maxWidth - 26.dp * 2f - 12.dp * 4) / 5f).coerceAtLeast(1.dp)),
    contentAlignment = Alignment.TopStart,
  ) {
    UserStickerEmptyMessage(Modifier.align(Alignment.Center))
  }
}

public fun readFunction(state: State<Function1<Modifier, Modifier>>): Function1<Modifier, Modifier>
  = state.value

public fun readInt(state: State<Number>): Int = state.value.toInt()

@Composable
public fun collageSwitchAlertContent(cancel: () -> Unit, confirm: () -> Unit) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The two weights split the free height 197:287, so the card sits above the vertical centre.
    Spacer(Modifier.weight(0xC5.toFloat()))
    Column(
      modifier = Modifier
        .width(250.dp)
        .background(Color.White, RoundedCornerShape(11.dp))
        .clickable(onClick = { onAlertCardClick() })
        .padding(horizontal = 28.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(Modifier.height(28.dp))
      Text(
        text = stringResource(R.string.collageSwitchAlertMessage),
        color = Color(0xFF333333),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        lineHeight = 21.sp,
      )
      Spacer(Modifier.height(24.dp))
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        // Clickable comes after the 7/6 dp padding, so only the area inside that padding fires
        // cancel, while the border wraps the full 88 dp width.
        Text(
          text = stringResource(R.string.collageSwitchAlertCancel),
          modifier = Modifier
            .width(88.dp)
            .border(1.dp, Color(0xFF999999), RoundedCornerShape(50))
            .padding(top = 7.dp, bottom = 6.dp)
            .clickable(onClick = cancel)
            .wrapContentSize()
            .padding(top = 1.dp),
          color = Color(0xFF999999),
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(18.dp))
        // The click area sits inside the vertical padding here too, so the two buttons respond the
        // same way.
        Text(
          text = stringResource(R.string.collageSwitchAlertConfirm),
          modifier = Modifier
            .width(88.dp)
            .background(Color(0xFFECC1CE), RoundedCornerShape(50))
            .padding(top = 7.dp, bottom = 6.dp)
            .clickable(onClick = confirm)
            .wrapContentSize()
            .padding(top = 1.dp),
          color = Color.White,
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
        )
      }
      Spacer(Modifier.height(30.dp))
    }
    Spacer(Modifier.weight(0x11F.toFloat()))
  }
}

public fun readFunction0(state: State<Function0<Unit>>): Function0<Unit> = state.value

public fun observeState(state: State<Any?>, scope: DisposableEffectScope): DisposableEffectResult
  = StateEffect(state)

public fun readBoolean(state: State<Boolean>): Boolean = state.value

@Composable
public fun filterIntensityLabel(symmetric: Boolean, state: SliderState) {
  Box(
    modifier = Modifier.size(20.dp),
    contentAlignment = Alignment.Center,
  ) {
    Image(painter = painterResource(R.drawable.sliderThumb), contentDescription = null)
    // Percentage above the thumb; in symmetric mode 0..1 is shown as -100..100.
    Text(
      text = if (!symmetric) {
        (state.value * 0x64).toInt().toString()
      } else {
        (((state.value * 2f - 1f) * 0x64).toInt()).toString()
      },
      modifier = Modifier.offset(y = -16.dp),
      color = Color(0xFF999999),
      fontSize = LocalDensity.current.run { 10.dp.toSp() },
      maxLines = 1,
    )
  }
}

public fun readBooleanMutable(state: MutableState<Boolean>): Boolean = state.value

public fun resetStateEffect(state: MutableState<Boolean>, scope: DisposableEffectScope):
    DisposableEffectResult {
  // The flag is cleared when the effect starts, before the disposal result is built.
  writeBooleanMutable(state, false)
  return ResetStateOnDispose(state)
}

public fun writeBooleanMutable(state: MutableState<Boolean>, value: Boolean) {
  state.value = value
}

@Composable
public fun filterIntensityTrack(symmetric: Boolean, state: SliderState) {
  Canvas(modifier = Modifier.fillMaxWidth().height(2.dp)) {
    drawSliderLines(state, symmetric, this)
  }
}
