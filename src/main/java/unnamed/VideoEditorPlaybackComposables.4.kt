package unnamed

import com.solvavan.riza.R

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LivePhotoTimeline(
    timeline: Timeline,
    onEvent: (TimelineEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Registered disabled, so back presses are not intercepted here.
    BackHandler(enabled = false) {}

    val frames = timeline.frames

    // Returning before the Row draws nothing, not even the cover, and keeps frames.first() below
    // from throwing on an empty list.
    if (frames.isEmpty()) {
        return
    }

    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Spacer(Modifier.width(24.dp))

        // A custom cover shows its own image; otherwise the first frame at the cover position.
        if (timeline.cover.isCustom) {
            // A custom cover with a null uri falls back to Uri.EMPTY, always at position 0.
            LivePhotoCover(
                timeline.cover.uri ?: Uri.EMPTY, 0L,
                modifier = Modifier.clickable { onEvent(TimelineEvent(true)) }
            )
        } else {
            LivePhotoCover(
                frames.first().uri, timeline.coverPosition,
                modifier = Modifier.clickable { onEvent(TimelineEvent(true)) }
            )
        }

        Spacer(Modifier.width(22.dp))

        // Weight 1f gives the strip all width left after the cover and the 24dp and 22dp spacers.
        TimelineFrameStrip(
            modifier = Modifier.weight(1f),
            timeline = timeline,
            onEvent = onEvent
        )
    }
}

private fun LazyListScope.addOptionsMenuItems(
    onOption1:()-> Unit,
    onOption2:()-> Unit,
    onOption3:()-> Unit,
    onOption4:()-> Unit,
    onOption5:()-> Unit,
    onOption6:()-> Unit,
){
    // Call order fixes list order: each call adds one item, six in all, option one first.
    optionsMenuItemOne(onOption1)
    optionsMenuItemTwo(onOption2)
    optionsMenuItemThree(onOption3)
    // These three build their item inline, passing the item scope as this.
    item { OptionsMenuItemOne(onOption4, this) }
    item { OptionsMenuItemTwo(onOption5, this) }
    item { OptionsMenuItemThree(onOption6, this) }
}

private fun LazyListScope.optionsMenuItemOne(
    onOption: () -> Unit
){
    item {
        EditorOption(
            icon = R.drawable.firstOptionIcon,
            text = R.string.firstOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }


}

private fun LazyListScope.optionsMenuItemTwo(
    onOption: () -> Unit
){
    item {
        EditorOption(
            icon = R.drawable.secondOptionIcon,
            text = R.string.secondOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }


}

private fun LazyListScope.optionsMenuItemThree(
    onOption: () -> Unit
){
    item {
        EditorOption(
            icon = R.drawable.thirdOptionIcon,
            text = R.string.thirdOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }

}
