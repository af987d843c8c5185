package com.solvavan.riza.app.background.sticker2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.BannerSet

@Composable
private fun SearchHint(
    targetState: BannerSet.Hint,
    modifier: Modifier = Modifier,
) {
    // A new hint animates only when targetState stops being equal to the previous one.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = { createTransition(this) },
        label = "StickerSearchHint",
    ) { hint ->
        BasicText(text = hint.text)
    }
}

// The new hint slides in from below while the old one slides out upward.
fun createTransition(transitionScope: AnimatedContentTransitionScope<*>): ContentTransform {
    // The lambda receives the content's full height, so each hint moves exactly one height: in
    // from below, out upward.
    return slideInVertically { it } togetherWith slideOutVertically { -it }
}

// sticker panel: the search bar shows the current hint of the rotating ones, nothing before they load
@Composable
fun StickerPanel(hint: BannerSet.Hint?, modifier: Modifier = Modifier) {
    if (hint != null) SearchHint(hint, modifier)
}
