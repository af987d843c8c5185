/*
 * Renders one lazy-grid cell per FileItem as a GridItemCard, with placement animation and click
 * and long-click handlers. Selection is shown by checking whether the item is in the selected
 * list. The first cell can also play a wobble rotation. That wobble is gated by a per-cell shaking
 * flag and by the armed state, which the caller shares across cells.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

private class GridItemContent(
    private val items: List<FileItem>,
    private val selectionMode: Boolean,
    private val selected: List<FileItem>,
    private val armed: MutableState<Boolean>,
    private val onItemLongClick: (FileItem) -> Unit,
    private val onItemClick: (FileItem) -> Unit
) {
    @Composable
    fun gridItem(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val item = items[index]
        // The remembered flag survives recomposition and belongs to this cell's composition only.
        val shaking = remember { mutableStateOf(false) }
        GridItemCard(
            name = item.name,
            selectionMode = selectionMode,
            isSelected = selected.contains(item),
            onDeleteClick = { setShaking(shaking, true) },
            modifier = with(scope) { Modifier.animateItem() }
                .then(
                    if (index == 0 && isShaking(shaking) && isArmed(armed)) {
                        // Remembered inside the branch, so the Animatable exists only while the
                        // condition holds.
                        val rotation = remember { Animatable(0f) }
                        // Keyed on Unit, the effect starts once on entering this branch and is
                        // cancelled if the branch is left.
                        LaunchedEffect(Unit) {
                            rotation.animateTo(
                                targetValue = 0f,
                                animationSpec = keyframes {
                                    // Damped swing over 750 ms: +10° at 113, −6° at 225, +4° at
                                    // 338, −2° at 450, settling at 0° by 750.
                                    durationMillis = 750
                                    0f at 0
                                    10f at 113
                                    -6f at 225
                                    4f at 338
                                    -2f at 450
                                    0f at 750
                                }
                            )
                            // Reached only after animateTo finishes the full swing, so armed is
                            // set to false once the wobble is done.
                            setArmed(armed, false)
                        }
                        // The lambda form of graphicsLayer reads rotation.value per frame without
                        // recomposing the card.
                        Modifier.graphicsLayer { rotationZ = rotation.value }
                    } else Modifier
                )
                .combinedClickable(
                    onClick = { onItemClick(item) },
                    onLongClick = { onItemLongClick(item) }
                )
        )
    }
}
