package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun HomeBannerArea(
    list: List<HomeBannerEntity>,
    onBannerClick: (HomeBannerEntity) -> Unit,
    ad: AdItem?,
    onAdClick: () -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp
) {
    // An empty list would make the pager have zero pages, and the modulo below would divide by
    // zero.
    if (list.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { list.size })

    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Auto-scroll the carousel only while the lifecycle is resumed.
    DisposableEffect(pagerState) {
        var autoScrollJob: Job? = null
        val lifecycler = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                autoScrollJob = coroutineScope.launch {
                    while (true) {
                        delay(if (BuildConfig.DEBUG) 3000 else 6000)
                        // Wraps from the last page back to 0, e.g. with 3 pages, page 2 goes to
                        // page 0. The modulo needs a non-empty list, which the early return
                        // guarantees.
                        pagerState.animateScrollToPage(
                            (pagerState.currentPage + 1) % pagerState.pageCount
                        )
                    }
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                autoScrollJob?.cancel()
            }
        }
        // When the owner is already resumed, adding the observer delivers onResume at once, so
        // auto-scroll starts without waiting for a new resume.
        lifecycleOwner.lifecycle.addObserver(lifecycler)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycler)
        }
    }

    // snapshotFlow emits the current page first, so the initial banner is logged too. The effect
    // restarts when the list changes.
    LaunchedEffect(pagerState, list) {
        snapshotFlow { pagerState.currentPage }.collect {
            val item = list.getOrNull(it)
            AnalyticsApi.logger.logEvent("banner_show", item?.id?.toString() ?: "null")
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.4173229f)
        ) {
            val item = list[it]
            BannerImage(imageUrl = item.imageUrl, modifier = Modifier.fillMaxSize().clickable { onBannerClick(item) })
        }

        if (ad != null) {
            // Keyed on the ad id, so each distinct ad is logged once while shown.
            LaunchedEffect(ad.id) {
                AnalyticsApi.logger.logEvent("advert_home_show", ad.id.toString())
            }

            // The top padding lies outside the clickable area, while the 2.dp padding sits inside
            // it.
            BannerImage(
                imageUrl = ad.imageUrl,
                modifier = Modifier
                    .padding(top = topPadding)
                    .clickable(onClick = onAdClick)
                    .padding(2.dp)
                    .size(106.dp)
            )
        }
    }
}

internal fun LazyGridScope.moreEntriesItems(
    isPro: Boolean?,
    item: MoreContent.Item,
    onEntryClick: (MoreContent.Item, MoreContent.Action) -> Unit,
) {
    if (item is MoreContent.Item.Entry) {
        // Spans the full row so the title sits on its own line.
        item(span = { GridItemSpan(maxLineSpan) }) {
            MoreTitle(item.title())
        }

        item(span = { GridItemSpan(maxLineSpan) }) {
            moreLargeItems(isPro, item) {
                onEntryClick(item, it)
            }
        }
    }
}
