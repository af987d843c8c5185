package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

@Composable
fun Tabs(
    selectedTab: CollageData.CollageMenu.CollageTab,
    onTabSelected: (CollageData.CollageMenu.CollageTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(top = 12.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Tabs keep their own width and the four spacers share what is left in a 56:85:85:56
        // ratio, 282 parts in all. With 282dp free, that gives 56dp at each edge and 85dp between
        // tabs. Change the edge or inner weights as pairs to keep the row symmetric.
        Spacer(Modifier.weight(56f))

        tab(
            tab = CollageData.CollageMenu.CollageTab.Layouts,
            selected = selectedTab == CollageData.CollageMenu.CollageTab.Layouts,
            modifier =
                Modifier.clickable {
                    selectLayouts(onTabSelected)
                },
        )
        Spacer(Modifier.weight(85f))

        tab(
            tab = CollageData.CollageMenu.CollageTab.Filters,
            selected = selectedTab == CollageData.CollageMenu.CollageTab.Filters,
            modifier =
                Modifier.clickable {
                    selectFilters(onTabSelected)
                },
        )
        Spacer(Modifier.weight(85f))

        tab(
            tab = CollageData.CollageMenu.CollageTab.Stickers,
            selected = selectedTab == CollageData.CollageMenu.CollageTab.Stickers,
            modifier =
                Modifier.clickable {
                    selectStickers(onTabSelected)
                },
        )
        Spacer(Modifier.weight(56f))
    }
}

// Starts the list at the selected filter, or at the top when none matches.
fun createFilterListState(
    list: List<CameraFilterEntity>,
    id: Long?,
):LazyListState {
    // indexOfFirst yields -1 when no filter id equals id, which includes a null id unless some
    // filter id is also null.
    val selectedIndex =
        list.indexOfFirst {
            val filterId =
                it
                    .filter
                    .id
            filterId == id
        }
    // The -1 from a failed search is clamped to 0, so a match at index 3 starts at 3 and a miss
    // starts at the top instead of at an invalid index.
    return LazyListState(maxOf(0, selectedIndex))
}

fun selectLayouts(onTabSelected: (CollageData.CollageMenu.CollageTab) -> Unit) {
    onTabSelected(CollageData.CollageMenu.CollageTab.Layouts)
}

@Composable
fun collageSavedContent(
    onAddClick: () -> Unit,
    onEditClick: () -> Unit,
    onImageClick: () -> Unit,
    content: @Composable () -> Unit,
    onCancelClick: () -> Unit,
    scope: CoroutineScope,
    state: SheetState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(20.dp))
            Image(
                painter = drawablePainter(R.drawable.collageSavedStartIcon),
                contentDescription = stringResource(R.string.collageSavedIconDescription),
                modifier =
                    Modifier.clickable {
                        launchSheetAction(
                            scope = scope,
                            state = state,
                            onAction = onCancelClick,
                        )
                    },
            )
            Text(
                text = stringResource(R.string.collageSavedTitle),
                modifier = Modifier.weight(1f),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Image(
                painter = drawablePainter(R.drawable.collageSavedEndIcon),
                contentDescription = stringResource(R.string.collageSavedIconDescription),
                modifier =
                    Modifier.clickable {
                        dismissSheetWithAction(
                            onAction = onImageClick,
                            scope = scope,
                            state = state,
                            onDismiss = onCancelClick,
                        )
                    },
            )
            Spacer(Modifier.width(20.dp))
        }

        // Caller content sits between the header row and the two action buttons.
        content()
        Spacer(Modifier.height(28.dp))

        // Modifier order matters here: background comes before clickable and padding, so the
        // gradient pill and the tap area both include the 12dp vertical padding.
        Text(
            text = stringResource(R.string.collageSavedPrimaryAction),
            modifier =
                Modifier
                    .width(204.dp)
                    .background(
                        brush =
                            remember {
                                // The brush is remembered so it is not rebuilt on every
                                // recomposition.
                                Brush.horizontalGradient(
                                    colors = listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2)),
                                )
                            },
                        shape = RoundedCornerShape((50)),
                    ).clickable {
                        dismissSheetWithCallback(
                            onCallback = onAddClick,
                            scope = scope,
                            state = state,
                            onDismiss = onCancelClick,
                        )
                    }.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(15.dp))

        // As with the primary button, the border is drawn before padding, so the outline encloses
        // the padded area.
        Text(
            text = stringResource(R.string.collageSavedSecondaryAction),
            modifier =
                Modifier
                    .width(204.dp)
                    .border(
                        width = 1.dp,
                        color = Color(0xFFBBBBBB),
                        shape = RoundedCornerShape((50)),
                    ).clickable {
                        dismissSheetWithCleanup(
                            onCleanup = onEditClick,
                            scope = scope,
                            state = state,
                            onDismiss = onCancelClick,
                        )
                    }.padding(vertical = 12.dp),
            color = Color(0xFF999999),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(48.dp))
        // This spacer's height is the navigation bar inset, which keeps the buttons above the
        // system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

val LazyListState.firstVisibleListIndex: Int
    get() =
        this.firstVisibleItemIndex

fun selectFilters(onTabSelected: (CollageData.CollageMenu.CollageTab) -> Unit) {
    onTabSelected(CollageData.CollageMenu.CollageTab.Filters)
}

/**
 * Number.toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
 */
val State<Number>.toStateInt: Int
    get() =
        this.value.toInt()

fun selectStickers(onTabSelected: (CollageData.CollageMenu.CollageTab) -> Unit) {
    onTabSelected(CollageData.CollageMenu.CollageTab.Stickers)
}

/**
 * The value is read at the moment the getter is called, so callers get the latest callback held in
 * the state.
 */
val State<() -> Unit>.currentCallback: () -> Unit
    get() =
        this.value
