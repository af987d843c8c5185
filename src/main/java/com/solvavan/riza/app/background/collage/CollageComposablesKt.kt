/*
 * Builds the bottom menu of the collage screen: an import-sticker button, the main panel column
 * and a layout thumbnail. Collage takes all its state from the menu object and reports user
 * choices only through its callback parameters, which it hands on to the tab content and the tab
 * bar. The one exception is the back handler, which acts on the menu directly. While the menu is
 * loading, a blocking progress dialog is shown over the whole panel.
 */
package com.solvavan.riza.app.background.collage

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.solvavan.riza.presentation.background.CollageViewModel.Screen as CollageMenu
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageMode
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageTab
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.FilterItem
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.StickerItem
import unnamed.CollageTabContent
import unnamed.Tabs
import unnamed.drawableResource
import unnamed.selectLayoutsTab

/**
 * Square button whose icon is drawn at its own size and centred, since ContentScale.None does not
 * scale it to the bounds.
 */
@Composable
fun ImportStickerButton(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = drawableResource(id = R.drawable.ImportSticker),
        contentDescription = stringResource(R.string.ImportSticker),
        modifier = modifier
            .aspectRatio(1f)
            // Dashed rounded border drawn behind the icon
            .drawWithCache {
                // drawWithCache builds the stroke once and reuses it until the size or density
                // changes, instead of on every frame. The interval array [dash, dash] gives 3dp
                // dashes separated by 3dp gaps, starting at phase 0.
                val dash = 3.dp.toPx()
                val stroke = Stroke(
                    width = 1.1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash), 0f),
                )
                onDrawBehind {
                    val radius = 5.dp.toPx()
                    // The rounded rectangle covers the whole bounds, and the stroke is centred on
                    // its edge. A 5dp corner radius matches the rounded shape of the button.
                    drawRoundRect(
                        color = Color(0xFFC8C8C8),
                        cornerRadius = CornerRadius(radius, radius),
                        style = stroke,
                    )
                }
            },
        contentScale = ContentScale.None,
    )
}

@Composable
fun Collage(
    menu: CollageMenu,
    imageCount: Int,
    onModeSelect: (CollageMode) -> Unit,
    onOrientationSelect: (Int) -> Unit,
    onTabSelect: (CollageTab) -> Unit,
    onFilterSelect: (FilterItem?) -> Unit,
    onStickerSelect: (StickerItem) -> Unit,
    onImportSticker: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Keyed on menu.selectedPanel, so switching tabs animates between the old and new tab content.
        AnimatedContent(
            targetState = menu.selectedPanel,
            modifier = Modifier.fillMaxWidth(),
            label = "Tab",
        ) { tab ->
            CollageTabContent(
                menu,
                onFilterSelect,
                onStickerSelect,
                onImportSticker,
                onModeSelect,
                imageCount,
                onOrientationSelect,
                tab,
            )
        }
        // Back returns to the layouts tab from any other tab
        BackHandler(enabled = menu.selectedPanel != CollageTab.Layouts) {
            selectLayoutsTab(menu)
        }
        // The highlighted tab comes from menu.selectedPanel, and taps are reported upward through
        // onTabSelect.
        Tabs(
            menu.selectedPanel,
            onTabSelect,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        )
        // Spacer as tall as the navigation-bar inset. Its white background carries the tab bar's
        // colour down behind the system bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                .background(Color.White),
        )
    }
    if (menu.isLoading) {
        // The dismiss handler is empty, so neither back nor an outside tap closes the dialog. It
        // disappears only when menu.isLoading becomes false and the dialog is no longer composed.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Shows a layout drawable centred inside 8dp of padding. Its null content description makes
 * accessibility services skip it.
 */
@Composable
fun Layout(
    drawableId: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = drawableResource(id = drawableId),
            contentDescription = null,
        )
    }
}
