/*
 * Shows LivePhotoFrame items in a RecyclerView, each row pairing a Glide-loaded video frame as the
 * cover with an ExoPlayer prepared on the same file. A full bind loads the cover at the item's
 * coverTimeMs and binds the video; when DiffUtil finds that only coverTimeMs changed, a
 * CoverAtMilliOverride payload reloads just the cover. Each holder builds its player lazily,
 * releases it on recycle, and pauses or releases it on the pause and destroy events of the
 * attached view tree's lifecycle. onCoverLoaded receives the position whose cover finished
 * loading.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class VideoPreviewAdapter(
  private val onCoverLoaded: (Int) -> Unit,
) : BaseListAdapter<LivePhotoFrame, VideoPreviewAdapter.PreviewViewHolder>(Int.MAX_VALUE, diffUtil = object : DiffUtil.ItemCallback<LivePhotoFrame>() {
  override fun areItemsTheSame(oldItem: LivePhotoFrame, newItem: LivePhotoFrame) =
    oldItem.id == newItem.id

  override fun areContentsTheSame(oldItem: LivePhotoFrame, newItem: LivePhotoFrame) =
    oldItem == newItem

  override fun getChangePayload(oldItem: LivePhotoFrame, newItem: LivePhotoFrame): Any? {
    // A payload is produced only when id, path and duration match but the cover time differs; e.g.
    // coverTimeMs going from 0 to 1500 gives CoverAtMilliOverride(1500), while any other change
    // returns null so the row is rebound fully.
    return if (oldItem.id == newItem.id && oldItem.path == newItem.path && oldItem.duration == newItem.duration && oldItem.coverTimeMs != newItem.coverTimeMs
    ) {
      CoverAtMilliOverride(newItem.coverTimeMs)
    } else null
  }
}) {

  class PreviewViewHolder(
    val binding: PreviewItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      // The lifecycle owner is found through the view tree, which is reachable only once the view
      // is attached, so a detached view waits for its first attach.
      if (itemView.isAttachedToWindow) {
        itemView.findViewTreeLifecycleOwner()?.lifecycle?.let {
          it.observeEvents(
            onPause = {
              binding.preview.visibility = View.VISIBLE
              binding.videoPreview.player?.pause()
            },
            onDestroy = {
              binding.videoPreview.player?.release()
            },
          )
        }
      } else {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
          override fun onViewAttachedToWindow(v: View) {
            // The listener removes itself so the lifecycle observers are registered once, on the
            // first attach only.
            itemView.removeOnAttachStateChangeListener(this)
            v.findViewTreeLifecycleOwner()?.lifecycle?.let {
              it.observeEvents(
                onPause = {
                  binding.preview.visibility = View.VISIBLE
                  binding.videoPreview.player?.pause()
                },
                onDestroy = {
                  binding.videoPreview.player?.release()
                },
              )
            }
          }

          override fun onViewDetachedFromWindow(v: View) = Unit
        })
      }
    }

    fun bindVideo(item: LivePhotoFrame) {
      // Reuses the holder's player across binds; after releasePlayer has cleared it, a new one is
      // built here.
      var player = binding.videoPreview.player
      if (player == null) {
        player = ExoPlayer.Builder(binding.root.context).build()
        player.repeatMode = Player.REPEAT_MODE_OFF
        binding.videoPreview.player = player
      }
      player.setMediaItem(MediaItem.fromUri(File(item.path).toUri()))
      player.prepare()
    }

    fun releasePlayer() {
      // Clearing the player after release makes the next bindVideo build a fresh one instead of
      // reusing a released instance.
      binding.videoPreview.player?.run {
        release()
        binding.videoPreview.player = null
      }
      binding.preview.visibility = View.VISIBLE
    }
  }

  override fun createViewHolder(
    parent: ViewGroup,
    inflater: LayoutInflater,
    viewType: Int
  ) = PreviewViewHolder(PreviewItemBinding.inflate(inflater, parent, false))

  override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    val item = getItem(position)
    loadCover(holder.binding, position)
    // getItem can return null, in which case only the cover request runs and no media is set on
    // the player.
    item?.run { holder.bindVideo(this) }
  }

  override fun bindPayload(holder: PreviewViewHolder, position: Int, payload: Any?) {
    if (payload is CoverAtMilliOverride) {
      // The payload time overrides the item's coverTimeMs; a null time falls back to coverTimeMs
      // inside loadCover.
      loadCover(holder.binding, position, payload.time)
    }
  }

  override fun onViewRecycled(holder: PreviewViewHolder) {
    super.onViewRecycled(holder)
    holder.releasePlayer()
  }

  fun loadCover(binding: PreviewItemBinding, position: Int, time: Long? = null) {
    val frame = getItem(position)
    // The frame time is the explicit time if given, else the item's coverTimeMs, else 0 ms.
    Glide.with(binding.preview)
      .load(frame?.path)
      .let { FrameImageLoader.videoFrame(it, time ?: frame?.coverTimeMs ?: 0L) }
      // Keep showing the current cover while the new frame loads, as long as its bitmap is still usable
      .placeholder(binding.preview.drawable?.takeIf { it is BitmapDrawable && it.bitmap?.isRecycled == false })
      .listener(object :
        RequestListener<Drawable> {
        // Returning false leaves the failure to Glide's normal handling.
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>,
          isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
          resource: Drawable,
          model: Any,
          target: Target<Drawable>?,
          dataSource: DataSource,
          isFirstResource: Boolean
        ): Boolean {
          // Reports the position captured when the request was made, not the holder's current
          // adapter position.
          onCoverLoaded(position)
          binding.preview.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Matches the cover's aspect to the loaded frame; e.g. a 1080 by 1920 drawable gives
            // the ratio 1080:1920.
            dimensionRatio = "${resource.intrinsicWidth}:${resource.intrinsicHeight}"
          }
          binding.videoPreview.visibility = View.VISIBLE
          // Returning false lets Glide still put the drawable into the preview view.
          return false
        }
      })
      .into(binding.preview)
  }

  data class CoverAtMilliOverride(
    val time: Long?,
  )
}
