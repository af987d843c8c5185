package unnamed

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

@Composable
fun LivePhotoPager(
  list: List<LivePhotoFrame>,
  page: Int,
  onPageSelected: (Int) -> Unit,
  coverTime: Long?,
  modifier: Modifier = Modifier,
  autoplay: Boolean = true,
  onPlaybackChanged: (Boolean) -> Unit = {},
  startPending: Boolean = false,
  playbackEnabled: Boolean = true,
  coverBitmap: () -> Bitmap? = { null },
) {
  // Both callbacks are wrapped so listeners created once in the factory still reach the latest
  // lambdas after recomposition.
  val pageChanged = rememberUpdatedState(onPageSelected)
  val playbackChanged = rememberUpdatedState(onPlaybackChanged)

  // Pending playback start; re-created whenever startPending changes and
  // cleared once a non-empty list has been submitted.
  val pendingScroll = remember(startPending) { mutableStateOf(startPending) }
  // Keeps the cover visible until the adapter reports the pager's current item.
  val awaitingPage = remember {
    // Seeded from startPending only at first composition; later changes to startPending do not
    // reset it.
    mutableStateOf(startPending)
  }

  Box(modifier = modifier) {
    AndroidView(
      factory = { context ->
        ViewPager2(context).apply {
          layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
          // The cover is hidden when the adapter reports binding the pager's current item.
          adapter = VideoPreviewAdapter { position ->
            // Clear awaiting-page only after our configured current item is reported.
            if (awaitingPage.value && position == currentItem) {
              awaitingPage.value = false
            }
          }
          registerOnPageChangeCallback(LivePhotoPageListener(pageChanged))
          val onPlayback: (Boolean) -> Unit = { playing -> playbackChanged.value(playing) }
          val autoplayListener = PagerVideoAutoplayListener(
            this,
            onPlayback
          )
          // The controller is stored on the view so each update pass can retrieve it.
          tag = autoplayListener
          autoplayListener.attachToRecyclerView()
        }
      },
      update = { pager ->
        val adapter = pager.adapter as VideoPreviewAdapter
        val controller = pager.tag as PagerVideoAutoplayListener

        adapter.submitList(list) {
          // A page of -1 means no page was requested.
          if (page != -1 && page != pager.currentItem) {
            // Only smooth scroll once the pager is fully laid out
            val isFullyLaidOut = pager.isLaidOut && !pager.isLayoutRequested
            // Jumps without animation before the first full layout.
            val smooth = isFullyLaidOut
            pager.setCurrentItem(page, smooth)
          }

          // Rebind the current item with the cover time override.
          adapter.notifyItemChanged(
            pager.currentItem,
            VideoPreviewAdapter.CoverAtMilliOverride(coverTime)
          )

          // Only clear the pending flag once the submitted list has items;
          // playback is launched from a posted runnable.
          if (pendingScroll.value && list.isNotEmpty()) {
            // Posting defers the launch until after this pass, once setCurrentItem has been
            // applied.
            pager.post {
              controller.launchPlayback()
            }
            // Cleared right away so later update passes do not launch playback again.
            pendingScroll.value = false
          }
        }

        if (controller.isAutoplayEnabled() != autoplay) {
          controller.setAutoplayEnabled(autoplay)
          // Autoplay changed: scroll back to the current page
          val recycler = pager.getChildAt(0) as RecyclerView
          val lm = recycler.layoutManager as LinearLayoutManager
          lm.scrollToPosition(pager.currentItem)
        }
        // Pause while playback is disabled.
        if (!playbackEnabled) {
          // Runs on every update pass while playback is disabled.
          controller.pausePlayback()
        }
      },
      modifier = Modifier
        .systemGestureExclusion()
        .matchParentSize()
    )

    // Nothing is drawn if coverBitmap returns null.
    if (awaitingPage.value) {
      coverBitmap()?.let { bitmap ->
        Image(
          bitmap = remember(bitmap) { bitmap.asImageBitmap() },
          contentDescription = null,
          modifier = Modifier.matchParentSize()
        )
      }
    }
  }
}
