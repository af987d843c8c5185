/*
 * Holds the video editor's state and turns UI events into player commands, state updates and
 * exports. An ExoPlayer plays the source, and its listener callbacks copy playing, size and volume
 * into the Playback flow. Tick intents copy position, duration and clip bounds into the Timeline
 * flow. handleIntent is the single entry for UI events and updates both flows, with recursive
 * calls such as Trim to Seek. Face data is sampled once per second by loadAssets and read back
 * through framesAt. Opening a tab stores OldContent snapshots that CloseTab restores and SubmitTab
 * drops, and exportVideo builds a Media3 Transformer composition from the trimmed clip, an
 * optional cover image and the effects.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.FaceDetector
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import android.view.Surface
import androidx.collection.MutableLongFloatMap
import androidx.collection.mutableLongFloatMapOf
import androidx.compose.ui.util.lerp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Clock
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.Adjustments
import unnamed.HslMode as Tab
import unnamed.VideoEditorViewModel.Playback.Adjustment
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FaceEffectIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FaceReshapeIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent.AdjustmentIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FrameIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.TabIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.*
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds playback, timeline and editing state of the video editor.
 */
class VideoEditorViewModel(
      private val dispatchers: AppCoroutineDispatchers,
      internal val app: Application,
) : ViewModel(),
      Player.Listener {
      /**
       * The two function references let the UI send intents and read face data without holding the
       * view model. Copies made with copy() keep the same references.
       */
      private val uiState = MutableStateFlow(
            Playback(
                  onIntent = ::handleIntent,
                  faceDataProvider = ::framesAt,
            ),
      )
      /**
       * Read-only view of uiState, the state the editor's UI observes.
       */
      val uiStateFlow = uiState.asStateFlow()

      /**
       * Internal, so code in the same module can reach the mutable flow and not only timelineFlow.
       * Writers use update or compareAndSet loops, so a write from the io dispatcher in
       * loadTimeline is not lost to a Tick on the main thread.
       */
      internal val timelineState = MutableStateFlow(Timeline())
      val timelineFlow = timelineState.asStateFlow()

      /**
       * Set only by setSourceWithCover. When true, Tick keeps the trimmed bounds, and both
       * startExport and runExport pass it on so the export drops the audio track.
       */
      private var useCoverFrame = false


      /**
       * The player handles audio focus itself and pauses when audio becomes noisy. Registering
       * this view model as a listener is what keeps isPlaying, width, height and isMute in uiState
       * current.
       */
      internal val player: ExoPlayer =
            ExoPlayer
                  .Builder(app)
                  .setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true)
                  .setHandleAudioBecomingNoisy(/* handleAudioBecomingNoisy= */ true)
                  /** Fall back to other decoders when the preferred one fails */
                  .setRenderersFactory(
                        DefaultRenderersFactory(app)
                              .setEnableDecoderFallback(true),
                  )
                  .build()
                  .also {
                        // With repeat off, playback stops at the end. TogglePlay starts again from
                        // clipStart once the position is near clipEnd.
                        it.repeatMode = Player.REPEAT_MODE_OFF
                        it.addListener(this)
                        // The closeable runs when the view model is cleared, so the player is
                        // released together with it.
                        addCloseable { releasePlayer(it) }
                  }

      /**
       * Detaches the surface and stops playback before release. After release the player accepts
       * no further calls.
       */
      private fun releasePlayer(player: ExoPlayer) {
            player.clearVideoSurface()
            player.stop()
            player.release()
      }

      // filter intensity chosen by the user, keyed by filter id
      private val volumeByFrame: MutableLongFloatMap = mutableLongFloatMapOf()

      // face data per sampled frame of the video
      private val frames = mutableListOf<List<Any>>()

      // face data loading progress: 0 idle, 0..1 loading, 1 done, negative when unavailable
      private val playbackProgress = MutableStateFlow(0f)

      /**
       * Read-only view of the face-data progress. The UI can observe loading, and the isFaceData*
       * predicates below read the same value.
       */
      val playbackProgressFlow: StateFlow<Float> = playbackProgress.asStateFlow()

      /**
       * True when at least one sampled frame holds a face. It is set only after a load finishes,
       * and setClip resets it.
       */
      private var hasFaces = false

      /**
       * Maps a playback position to the face list of the sampled frame nearest to it. A pos of -1
       * means the current timeline position. For example, duration 10000 gives 11 samples
       * (0..10000 every second); position 4200 lies 4.2 seconds in, rounded to index 4, and
       * position 4600 reads index 5. Positions at or past the end return the last sample. That
       * branch also keeps a zero duration out of the division. With no samples, lastIndex is -1,
       * so getOrNull yields null and an empty list is returned.
       */
      fun framesAt(pos: Long): List<Any> {
            val timeline = timelineState.value
            val position = if (pos == -1L) {
                  timeline.positionMilli
            } else {
                  pos
            }
            val duration = timeline.durationMilli
            return if (position >= duration) {
                  frames.lastOrNull() ?: emptyList()
            } else {
                  val progress = position / duration.toDouble()
                  val frameId = (progress * duration / 1000.0).roundToInt()
                  // The clamp covers a player duration that implies more samples than loadAssets
                  // produced. For example, a player duration of 10400 with only 10 samples stored
                  // turns index 10 into index 9.
                  frames.getOrNull(frameId.coerceAtMost(frames.lastIndex)) ?: emptyList()
            }
      }

      /// < --- user selection cache

      private var livePhotoConfigSnapshot: OldContent? = null

      /**
       * OldContent wraps each snapshot, so a null field means no snapshot while OldContent(null)
       * means the selection was empty and must be restored as empty.
       */
      private var filterSnapshot: OldContent? = null

      /**
       * Restored only together with filterSnapshot, and reset to 0 whenever that snapshot is
       * cleared.
       */
      private var filterIntensitySnapshot = 0f

      /**
       * Taken from the state read at the start of OpenTab(Filters). CloseTab restores a null
       * content as an empty list.
       */
      private var adjustmentsSnapshot: OldContent? = null

      /**
       * CloseTab uses this field as the flag for restoring both frame and frameFilter.
       */
      private var frameSnapshot: OldContent? = null

      /**
       * Restored only when frameSnapshot is non-null, so the two always travel as a pair.
       */
      private var frameFilterSnapshot: OldContent? = null

      /**
       * Set only when the face effects tab actually opens, which requires face data to be ready.
       */
      private var faceEffectSnapshot: OldContent? = null

      /**
       * Never holds a null content, because Playback.faceReshape is non-null. CloseTab relies on
       * this when it casts to FaceReshape.
       */
      private var faceReshapeSnapshot: OldContent? = null


      /// --- user selection cache />

      private val selectedTab = MutableLiveData<Tab?>()
      /**
       * Null means no tab is selected, which only clearSelectedTab produces. Closing or submitting
       * a tab returns to Controls.
       */
      val selectedTabLive: LiveData<Tab?> = selectedTab

      private val progressPercent = MutableLiveData(0)
      /**
       * distinctUntilChanged stops observers from seeing the same percentage twice in a row.
       */
      val progressPercentLive: LiveData<Int> = progressPercent.distinctUntilChanged()

      /**
       * Non-null while a seek is within its 100 ms window. Seeks that arrive in that window only
       * record a target.
       */
      private var previewJob: Job? = null

      /**
       * Idle until an export starts. startExport and export both refuse to start while the state
       * is Ongoing, and resetExportState puts it back to Idle.
       */
      internal val exportStateLive = MutableLiveData<ExportState>(ExportState.Idle)
      val exportStateLiveView: LiveData<ExportState> = exportStateLive

      /**
       * Null means no alert is showing. It is set when a face tab cannot open for lack of faces,
       * and cleared by clearFaceDataAlert.
       */
      private val faceDataAlert = MutableLiveData<FaceDataState?>()
      val faceDataAlertView: LiveData<FaceDataState?> = faceDataAlert

      // The format the editor saves to: 0 a video, 1 a live photo.
      private val saveFormatLive = MutableLiveData(0)
      val saveFormat: LiveData<Int> = saveFormatLive

      /**
       * Stores the value as given and does not check it.
       */
      fun setSaveFormat(format: Int) {
            saveFormatLive.value = format
      }

      /**
       * The latest clamped seek target, and -1 before the first Seek. The throttled seek job
       * compares against it after its delay.
       */
      private var pendingSeekMs = -1L

      /**
       * Both checks are needed because the progress callback alone can reach 1 on the last sample
       * while loading. With duration 3000, the sample at t 3000 reports 3000/3000 before hasFaces
       * has been set.
       */
      fun isFaceDataReady(): Boolean = hasFaces && playbackProgress.value == 1f

      /**
       * True only strictly between 0 and 1. A value of exactly 1 without faces is neither loading
       * nor ready.
       */
      fun isFaceDataLoading(): Boolean {
            val progress = playbackProgress.value
            return progress > 0f && progress < 1f
      }

      /**
       * Both failure (-1) and "no faces found" (-2) are negative, so both count as unavailable.
       */
      fun isFaceDataUnavailable(): Boolean = playbackProgress.value < 0f

      fun isFaceDataIdle(): Boolean = playbackProgress.value == 0f

      /**
       * state and timeline are read once at entry, so later steps in a branch see values from
       * before that branch's own updates. Player calls here must run on the player's application
       * thread.
       */
      fun handleIntent(intent: PlaybackIntent) {
            val state = uiState.value
            val timeline = timelineState.value

            when (intent) {
                  Tick -> {
                        // Until the player is READY its duration can be unknown, so ticks before
                        // that change nothing.
                        if (player.playbackState != Player.STATE_READY) return

                        // The clamps guard against negative values such as C.TIME_UNSET, which
                        // would otherwise reach the timeline as durations or positions.
                        val duration = player.duration.coerceAtLeast(0)
                        val position = player.currentPosition.coerceIn(0, duration)
                        // True only while no bounds exist yet, that is, both are 0 as in a fresh
                        // Timeline.
                        val clipping = timeline.clipStart == 0L && timeline.clipEnd == 0L

                        // Without a cover frame the bounds are reset to the whole video on every
                        // tick. For example, duration 8000 gives 0..8000, so a trim only outlasts
                        // ticks while useCoverFrame is set.
                        val clipStart = if (!useCoverFrame || clipping) 0L else timeline.clipStart
                        val clipEnd = if (!useCoverFrame || clipping) duration else timeline.clipEnd

                        // A compareAndSet loop works like update. It retries if another writer,
                        // such as loadTimeline setting frames, changed the value between the read
                        // and the write.
                        while (true) {
                              val current = timelineState.value
                              val updated = current.copy(
                                    positionMilli = position,
                                    durationMilli = duration,
                                    clipStart = clipStart,
                                    clipEnd = clipEnd,
                              )
                              if (timelineState.compareAndSet(current, updated)) break
                        }

                        // The position is checked against the clip bounds set just above. Playback
                        // that leaves the clip is paused and pinned to the nearest bound.
                        if (position < clipStart) {
                              player.pause()
                              player.seekTo(clipStart)
                        } else if (position > clipEnd) {
                              player.pause()
                              player.seekTo(clipEnd)
                        }
                  }

                  // isPlaying in state comes from onIsPlayingChanged, so the branch follows the
                  // player's own report and not a local flag.
                  TogglePlay -> {
                        if (state.isPlaying) {
                              player.pause()
                        } else {
                              // Within 16 ms of the clip end, playback restarts from clipStart.
                              // For example, clipEnd 5000 and position 4990 seek to clipStart,
                              // while position 4900 resumes in place.
                              if (timeline.positionMilli >= timeline.clipEnd - 16) {
                                    player.seekTo(timeline.clipStart)
                              }
                              player.play()
                        }
                  }

                  // Flips between full and no volume according to state.isMute. isMute itself
                  // changes only in onVolumeChanged, once the player reports the new volume.
                  Mute -> {
                        player.pause()
                        player.volume = if (state.isMute) 1f else 0f
                  }

                  is Scrub -> {
                        // Passes the flag to the player's scrubbing mode.
                        player.setScrubbingModeEnabled(intent.enabled)
                  }

                  is Seek -> {
                        // Clamps into the current clip. For example, clip 2000..6000 with a
                        // request for 7500 seeks to 6000. At most one seek runs per 100 ms window.
                        // A later request in that window only overwrites pendingSeekMs, and the
                        // job then seeks again to the newest target.
                        player.pause()
                        pendingSeekMs = intent.positionMilli.coerceIn(timeline.clipStart, timeline.clipEnd)
                        val target = pendingSeekMs
                        if (previewJob?.isActive != true) {
                              previewJob = viewModelScope.launch {
                                    player.seekTo(target)
                                    delay(100.milliseconds)
                                    previewJob = null
                                    // a newer seek arrived meanwhile, seek again to the latest position
                                    if (pendingSeekMs != target) {
                                          // The recursive call clamps again against the timeline
                                          // as it is at that moment, so a trim made during the
                                          // delay is respected.
                                          handleIntent(Seek(pendingSeekMs))
                                    }
                              }
                        }
                  }

                  is Trim -> {
                        // Trimming stops playback first, so Tick does not pin a moving position
                        // while the bounds change.
                        player.pause()

                        // start lies in 0..durationMilli and end in start..durationMilli, so end
                        // is never before start.
                        var start = intent.startMilli.coerceIn(0, timeline.durationMilli)
                        var end = intent.endMilli.coerceIn(start, timeline.durationMilli)

                        val minLen = 1_000L
                        // Enforces a 1 s minimum against the edge that did not move. For example,
                        // with clip 2000..9000, dragging start to 8500 while end stays 9000 gives
                        // start 8000. Keeping start 2000 and dragging end to 2400 gives end 3000.
                        // If both edges moved, or the clamps at 0 or durationMilli bite, the clip
                        // can stay under 1 s.
                        if (end - start < minLen) {
                              if (end == timeline.clipEnd) {
                                    start = (timeline.clipEnd - minLen).coerceAtLeast(0)
                              } else if (start == timeline.clipStart) {
                                    end = (timeline.clipStart + minLen).coerceAtMost(timeline.durationMilli)
                              }
                        }

                        while (true) {
                              val current = timelineState.value
                              // The position is pulled into the new bounds. coverMilli is an
                              // offset from clipStart, so it is clamped to the new length rather
                              // than shifted. For example, a length of 3000 turns cover 4500 into
                              // 3000.
                              val newPos = current.positionMilli.coerceIn(start, end)
                              val newConfig = current.livePhotoConfig.copy(
                                    coverMilli = current.livePhotoConfig.coverMilli.coerceIn(0, end - start),
                              )
                              val updated = current.copy(
                                    positionMilli = newPos,
                                    clipStart = start,
                                    clipEnd = end,
                                    livePhotoConfig = newConfig,
                              )
                              if (timelineState.compareAndSet(current, updated)) break
                        }

                        // Re-reads the value written by the loop and seeks there through the Seek
                        // throttle.
                        handleIntent(Seek(timelineState.value.positionMilli))
                  }

                  is BeginTrim -> {
                        // Marks the timeline as being trimmed before the Trim itself runs.
                        timelineState.update { it.copy(clipping = true) }
                        handleIntent(Trim(intent.startMilli, intent.endMilli))
                  }

                  ResetTrim -> {
                        timelineState.update { it.copy(clipping = false) }
                        // Uses the duration read at entry, so the trim spans the whole video, then
                        // the 1 s minimum and the Seek follow as for any Trim.
                        handleIntent(
                              Trim(
                                    startMilli = 0,
                                    endMilli = timeline.durationMilli,
                              ),
                        )
                  }

                  is UseCoverImage -> {
                        // Turning the cover image on resets coverMilli to 0. Turning it off keeps
                        // the earlier offset and leaves coverImage in place.
                        timelineState.update { current ->
                              val using = intent.isUsing
                              current.copy(
                                    livePhotoConfig = current.livePhotoConfig.copy(
                                          coverMilli = if (using) 0L else current.livePhotoConfig.coverMilli,
                                          isUsingCoverImage = using,
                                    ),
                              )
                        }
                  }

                  is Other -> {
                        val uri = intent.uri
                        // A null uri removes the cover image and stops using it. A non-null uri
                        // sets it and turns it on.
                        if (uri == null) {
                              while (true) {
                                    val current = timelineState.value
                                    val newConfig = current.livePhotoConfig.copy(
                                          coverImage = null,
                                          isUsingCoverImage = false,
                                    )

                                    val updated = current.copy(
                                          livePhotoConfig = newConfig,
                                    )

                                    if (timelineState.compareAndSet(current, updated)) break
                              }
                        } else {
                              // viewModelScope runs on Dispatchers.Main.immediate, so on the main
                              // thread this update happens without waiting for a later dispatch.
                              viewModelScope.launch {
                                    timelineState.update {
                                          it.copy(
                                                livePhotoConfig = it.livePhotoConfig.copy(
                                                      coverImage = uri,
                                                      isUsingCoverImage = true,
                                                ),
                                          )
                                    }
                              }
                        }
                  }

                  is EditCover -> {
                        if (intent.isEditing) {
                              timelineState.update {
                                    it.copy(livePhotoConfig = it.livePhotoConfig.copy(isEditingCover = true))
                              }
                              // The snapshot comes from the timeline read at entry, so it holds
                              // the config from before isEditingCover was set.
                              livePhotoConfigSnapshot = OldContent(timeline.livePhotoConfig)
                        } else {
                              if (intent.apply) {
                                    // Applying stores the cover as an offset from clipStart, or 0
                                    // when an image is used. For example, clip 2000..7000 at
                                    // position 3500 gives coverMilli 1500.
                                    timelineState.update { current ->
                                          current.copy(
                                                livePhotoConfig = current.livePhotoConfig.copy(
                                                      coverMilli = if (current.livePhotoConfig.isUsingCoverImage) {
                                                            0L
                                                      } else {
                                                            (current.positionMilli - current.clipStart)
                                                                  .coerceIn(0, current.clipLength)
                                                      },
                                                      isEditingCover = false,
                                                ),
                                          )
                                    }
                              } else {
                                    // Cancelling restores only coverImage and isUsingCoverImage,
                                    // and coverMilli keeps its current value. With no snapshot,
                                    // the image is cleared and turned off.
                                    timelineState.update { current ->
                                          val old = livePhotoConfigSnapshot?.content as Timeline.LivePhotoConfig?
                                          current.copy(
                                                livePhotoConfig = current.livePhotoConfig.copy(
                                                      coverImage = old?.coverImage,
                                                      isUsingCoverImage = old?.isUsingCoverImage ?: false,
                                                      isEditingCover = false,
                                                ),
                                          )
                                    }
                              }
                              // Dropped after either apply or cancel, so the next edit starts from
                              // a fresh snapshot.
                              livePhotoConfigSnapshot = null
                        }
                  }

                  is TabIntent.OpenTab -> {
                        when (intent.tab) {
                              // Controls stores no snapshot, so closing it restores nothing.
                              Tab.Controls -> {
                                    selectedTab.value = Tab.Controls
                              }

                              // The move happens only when a frame filter exists and no standalone
                              // filter is chosen. The frame's filter then becomes filterDetail at
                              // full intensity and frameFilter is cleared. The snapshot is taken
                              // after the move, so cancelling keeps the moved filter rather than
                              // restoring frameFilter.
                              Tab.Filters -> {
                                    // the frame's filter becomes the editable filter
                                    if (state.frameFilter != null && state.filterDetail == null) {
                                          uiState.update {
                                                it.copy(
                                                      filterDetail = it.frameFilter,
                                                      filterDetailIntensity = 1f,
                                                      frameFilter = null,
                                                )
                                          }
                                    }
                                    filterSnapshot = OldContent(uiState.value.filterDetail)
                                    filterIntensitySnapshot = uiState.value.filterDetailIntensity
                                    adjustmentsSnapshot = OldContent(state.adjustments)
                                    selectedTab.value = Tab.Filters
                              }

                              Tab.Frames -> {
                                    // Both values are taken from the state at entry. CloseTab
                                    // restores them as a pair.
                                    frameSnapshot = OldContent(state.frame)
                                    frameFilterSnapshot = OldContent(state.frameFilter)
                                    selectedTab.value = Tab.Frames
                              }

                              Tab.Stickers -> {
                                    selectedTab.value = Tab.Stickers
                              }

                              // Face data ready opens the tab. If loading has finished without
                              // faces or has failed, an alert is shown, but only when the progress
                              // is negative, so exactly 1 without faces shows nothing. If loading
                              // is idle or running, the tab is parked in waitingForFaceDataTab,
                              // and this branch itself starts no load.
                              Tab.FaceEffects -> {
                                    if (isFaceDataReady()) {
                                          faceEffectSnapshot = OldContent(state.faceEffect)
                                          selectedTab.value = Tab.FaceEffects
                                    } else if (!isFaceDataIdle() && !isFaceDataLoading()) {
                                          if (isFaceDataUnavailable()) {
                                                faceDataAlert.value = FaceDataState.NoFaceForFaceEffects
                                          }
                                    } else {
                                          // open the tab once the face data is loaded
                                          uiState.update { it.copy(waitingForFaceDataTab = Tab.FaceEffects) }
                                    }
                              }

                              Tab.FaceReshape -> {
                                    // Same three outcomes as for face effects, with the reshape
                                    // snapshot and the reshape alert.
                                    if (isFaceDataReady()) {
                                          faceReshapeSnapshot = OldContent(state.faceReshape)
                                          selectedTab.value = Tab.FaceReshape
                                    } else if (!isFaceDataIdle() && !isFaceDataLoading()) {
                                          if (isFaceDataUnavailable()) {
                                                faceDataAlert.value = FaceDataState.NoFaceForFaceReshape
                                          }
                                    } else {
                                          uiState.update { it.copy(waitingForFaceDataTab = Tab.FaceReshape) }
                                    }
                              }
                        }
                  }

                  TabIntent.CloseTab -> {
                        // restore what was selected before the tab was opened
                        if (filterSnapshot != null) {
                              uiState.update {
                                    it.copy(
                                          filterDetail = filterSnapshot?.content as CameraFilterDetail?,
                                          filterDetailIntensity = filterIntensitySnapshot,
                                          adjustments = adjustmentsSnapshot?.content as List<Adjustment>?
                                                ?: emptyList(),
                                    )
                              }
                              filterSnapshot = null
                              filterIntensitySnapshot = 0f
                              adjustmentsSnapshot = null
                        }
                        if (frameSnapshot != null) {
                              uiState.update {
                                    it.copy(
                                          frame = frameSnapshot?.content as LoadedFrame?,
                                          frameFilter = frameFilterSnapshot?.content as CameraFilterDetail?,
                                    )
                              }
                              frameSnapshot = null
                              frameFilterSnapshot = null
                        }
                        if (faceEffectSnapshot != null) {
                              uiState.update {
                                    it.copy(faceEffect = faceEffectSnapshot?.content as CameraFilterDetail?)
                              }
                              faceEffectSnapshot = null
                        }
                        if (faceReshapeSnapshot != null) {
                              uiState.update {
                                    // The cast is non-null because the snapshot always wraps a
                                    // non-null FaceReshape.
                                    it.copy(faceReshape = checkNotNull(faceReshapeSnapshot).content as FaceReshape)
                              }
                              faceReshapeSnapshot = null
                        }
                        selectedTab.value = Tab.Controls
                  }

                  // Keeping the current selections only requires dropping every snapshot, so a
                  // later CloseTab restores nothing.
                  TabIntent.SubmitTab -> {
                        filterSnapshot = null
                        filterIntensitySnapshot = 0f
                        adjustmentsSnapshot = null
                        frameSnapshot = null
                        frameFilterSnapshot = null
                        faceEffectSnapshot = null
                        faceReshapeSnapshot = null
                        selectedTab.value = Tab.Controls
                  }

                  is FilterIntent.ChangeItem -> {
                        // The intensity is the value remembered for this filter's id, else the
                        // filter's default, else 0 for a null filter. Choosing a filter also
                        // clears the frame's filter.
                        val filter = intent.filter
                        var intensity = 0f
                        if (filter != null && volumeByFrame.containsKey(filter.key.id)) {
                              intensity = volumeByFrame[filter.key.id]
                        } else if (filter != null) {
                              intensity = filter.defaultIntensity
                        }
                        uiState.update {
                              it.copy(
                                    filterDetail = filter,
                                    filterDetailIntensity = intensity,
                                    frameFilter = null,
                              )
                        }
                  }

                  is FilterIntent.ChangeIntensity -> {
                        val intensity = intent.intensity
                        // Remembered under the current filter's id, so reselecting that filter
                        // later brings this intensity back. Nothing is stored when no filter is
                        // selected.
                        state.filterDetail?.key?.let { volumeByFrame[it.id] = intensity }
                        uiState.update { it.copy(filterDetailIntensity = intensity) }
                  }

                  is FilterIntent.ChangeApply -> {
                        // Only the flag changes. The filter and its intensity stay as they are.
                        uiState.update { it.copy(applyFilterDetail = intent.apply) }
                  }

                  is AdjustmentIntent.UseLocal -> {
                        val item = intent.adjustment
                        // An item already present is ignored. Local entries match by the class of
                        // their filter, so a second instance of the same filter class counts as
                        // present.
                        if (state.adjustments.any { it.matches(item) }) return
                        // The new entry starts at the filter's default intensity and is appended
                        // after existing entries.
                        val updated = state.adjustments + Adjustment.Local(item.filter, item.filter.defaultIntensity)
                        uiState.update { it.copy(adjustments = updated) }
                  }

                  is AdjustmentIntent.UseRemote -> {
                        val filter = intent.adjustment
                        // Remote filters are de-duplicated by key id.
                        if (state.adjustments.any { it is Adjustment.Remote && it.detail.key.id == filter.key.id }) return
                        val updated = state.adjustments + Adjustment.Remote(filter, filter.defaultIntensity)
                        uiState.update { it.copy(adjustments = updated) }
                  }

                  is AdjustmentIntent.ChangeIntensity -> {
                        val item = intent.adjustment
                        val intensity = intent.intensity
                        var found = false
                        // Every matching entry gets the new intensity. If none matches, a Local
                        // item is appended with that intensity, while a Remote item with no match
                        // leaves the list unchanged.
                        val updated = state.adjustments.map { adjustment ->
                              if (adjustment.matches(item)) {
                                    found = true
                                    when (adjustment) {
                                          is Adjustment.Local -> adjustment.copy(intensity = intensity)
                                          is Adjustment.Remote -> adjustment.copy(intensity = intensity)
                                    }
                              } else {
                                    adjustment
                              }
                        }
                        val newState = state.copy(
                              adjustments = if (!found && item is Adjustments.Item.Local) {
                                    updated + Adjustment.Local(item.filter, intensity)
                              } else {
                                    updated
                              },
                        )
                        // Writes a copy of the entry-time state with the new list. No other field
                        // of uiState changes in this branch.
                        uiState.update { newState }
                  }

                  is AdjustmentIntent.ChangeApply -> {
                        val item = intent.adjustment
                        val apply = intent.apply
                        // Only existing entries change. Unlike ChangeIntensity, an unmatched item
                        // is not added.
                        val updated = state.adjustments.map { adjustment ->
                              if (adjustment.matches(item)) {
                                    when (adjustment) {
                                          is Adjustment.Local -> adjustment.copy(apply = apply)
                                          is Adjustment.Remote -> adjustment.copy(apply = apply)
                                    }
                              } else {
                                    adjustment
                              }
                        }
                        val newState = state.copy(adjustments = updated)
                        uiState.update { newState }
                  }

                  is AdjustmentIntent.ChangeHsl -> {
                        uiState.update { it.copy(hsl = intent.hsl) }
                  }

                  is AdjustmentIntent.ChangeHslApply -> {
                        uiState.update { it.copy(applyHsl = intent.apply) }
                  }

                  is FrameIntent.ChangeItem -> {
                        val frame = intent.frame
                        // Choosing a frame drops the standalone filter and uses the frame's own
                        // filter. A null frame clears both.
                        uiState.update {
                              it.copy(
                                    filterDetail = null,
                                    filterDetailIntensity = 0f,
                                    frame = frame,
                                    frameFilter = frame?.filter,
                              )
                        }
                  }

                  is FaceEffectIntent.ChangeItem -> {
                        uiState.update { it.copy(faceEffect = intent.faceEffect) }
                  }

                  is FaceReshapeIntent.ChangeIntensity -> {
                        // Reads uiState directly rather than the entry snapshot, though nothing in
                        // this branch changes it before the read.
                        val reshape = uiState.value.faceReshape
                        val intensity = intent.intensity
                        val selection = intent.selection
                        // bidirectional sliders map 0..1 to -1..1
                        val updated = when (selection) {
                              0 -> reshape.copy(face = intensity)
                              1 -> reshape.copy(horizontalFace = intensity)
                              2 -> reshape.copy(cheek = lerp(-1f, 1f, intensity))
                              3 -> reshape.copy(smooth = lerp(-1f, 1f, intensity))
                              4 -> reshape.copy(eyes = lerp(-1f, 1f, intensity))
                              5 -> reshape.copy(nose = intensity)
                              6 -> reshape.copy(mouth = lerp(-1f, 1f, intensity))
                              7 -> reshape.copy(head = lerp(-1f, 1f, intensity))
                              else -> error("Unsupported selection $selection")
                        }
                        uiState.update { it.copy(faceReshape = updated) }
                  }

                  is FaceReshapeIntent.ToggleVisibility -> {
                        // Only the flag changes. The reshape values are kept while it is off.
                        uiState.update { it.copy(enableFaceReshape = intent.visible) }
                  }
            }
      }

      /**
       * Owned by this view model. The previous surface is released when a new one replaces it, and
       * the current one in onCleared.
       */
      private var previewSurface: Surface? = null

      fun setPreviewSurface(texture: SurfaceTexture) {
            viewModelScope.launch {
                  val old = previewSurface
                  // The new surface is attached before the old one is released, so the player
                  // never holds a surface that has been released.
                  previewSurface = Surface(texture).also { player.setVideoSurface(it) }
                  old?.release()
            }
      }

      fun pausePlayback() {
            player.pause()
      }

      private var loadJob: Job? = null

      /**
       * Proceeds only from idle, or from a progress of exactly 1 without faces. Ready, unavailable
       * and loading all return early. An earlier job is cancelled before the new one starts.
       */
      fun loadFrameStrip(uri: Uri) {
            if (isFaceDataReady() || isFaceDataUnavailable() || isFaceDataLoading()) return
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                  // The selected face effect is remembered and restored only if the new video
                  // turns out to contain faces.
                  val last = uiState.value.faceEffect
                  uiState.update {
                        it.copy(
                              isFaceEffectsSupported = false,
                              faceEffect = null,
                              enableFaceReshape = false,
                        )
                  }
                  try {
                        // A prefilled pendingItems list is consumed once in place of running
                        // detection. Nulling it makes the next load detect again.
                        val res = pendingItems?.also { pendingItems = null }
                              ?: loadAssets(app, uri) { progress ->
                                    playbackProgress.update { progress }
                              }
                        frames.clear()
                        frames.addAll(res)
                        hasFaces = res.any { it.isNotEmpty() }
                        // -2 marks a finished load with no faces and -1 a failure. Both are
                        // negative, so both read as unavailable.
                        playbackProgress.update { if (hasFaces) 1f else -2f }
                        val waitingTab = uiState.value.waitingForFaceDataTab
                        uiState.update {
                              it.copy(
                                    waitingForFaceDataTab = null,
                                    isFaceEffectsSupported = hasFaces,
                                    faceEffect = if (hasFaces) last else null,
                                    enableFaceReshape = true,
                              )
                        }
                        if (waitingTab != null) {
                              if (hasFaces) {
                                    // Face data is now ready, so the recursive OpenTab takes its
                                    // ready branch, stores the snapshot and opens the parked tab.
                                    handleIntent(TabIntent.OpenTab(waitingTab))
                              } else {
                                    faceDataAlert.value = when (waitingTab) {
                                          Tab.FaceEffects -> FaceDataState.NoFaceForFaceEffects
                                          Tab.FaceReshape -> FaceDataState.NoFaceForFaceReshape
                                          else -> error("$waitingTab doesn't use face data")
                                    }
                              }
                        }
                  } catch (e: Exception) {
                        // ensureActive rethrows when this job was cancelled, for example by a
                        // newer loadFrameStrip. Cancellation therefore ends the job instead of
                        // being reported as unavailable data.
                        ensureActive()
                        playbackProgress.update { -1f }
                        val waitingTab = uiState.value.waitingForFaceDataTab
                        uiState.update {
                              it.copy(
                                    waitingForFaceDataTab = null,
                                    isFaceEffectsSupported = false,
                                    faceEffect = null,
                                    enableFaceReshape = true,
                              )
                        }
                        if (waitingTab != null) {
                              faceDataAlert.value = when (waitingTab) {
                                    Tab.FaceEffects -> FaceDataState.NoFaceForFaceEffects
                                    Tab.FaceReshape -> FaceDataState.NoFaceForFaceReshape
                                    else -> error("$waitingTab doesn't use face data")
                              }
                        }
                  }
            }
      }

      /**
       * Builds one thumbnail entry per second on the io dispatcher, and the last entry gets the
       * remainder. For example, duration 3500 gives starts 0, 1000, 2000 and 3000 with lengths
       * 1000, 1000, 1000 and 500. A missing or zero duration, or any failure, gives an empty
       * strip.
       */
      fun loadTimeline(uri: Uri) {
            viewModelScope.launch(dispatchers.io) {
                  val retriever = MediaMetadataRetriever()
                  val timelineFrames = try {
                        retriever.setDataSource(app, uri)
                        val duration = retriever
                              .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                              ?.toLongOrNull() ?: 0L
                        (0L until duration step 1000L).map {
                              Timeline.Frame(uri, it, minOf(1000L, duration - it))
                        }
                  } catch (e: Exception) {
                        emptyList()
                  } finally {
                        retriever.release()
                  }
                  // Only the frames field is replaced, so a Tick running at the same time keeps
                  // its position and bounds.
                  timelineState.update { it.copy(frames = timelineFrames) }
            }
      }

      fun setClip(uri: Uri, cfg: CropSettings?) {
            // Setting the same uri twice does nothing, so the player is not reloaded.
            if (uiState.value.croppedUri == uri) return
            uiState.update {
                  it.copy(
                        croppedUri = uri,
                        croppedConfig = cfg,
                  )
            }

            // Playback of the new item starts from the current timeline position.
            player.setMediaItem(MediaItem.fromUri(uri), timelineState.value.positionMilli)
            player.prepare()

            // Resetting the progress to 0 first lets loadFrameStrip pass its guard even if a load
            // is running. That load is then cancelled and detection restarts for the new uri.
            frames.clear()
            playbackProgress.value = 0f
            hasFaces = false
            loadFrameStrip(uri)
      }

      fun setSourceWithCover(uri: Uri, useCover: Boolean) {
            // Only the first call takes effect. Once uri has left Uri.EMPTY, later calls return at
            // once.
            if (uiState.value.uri != Uri.EMPTY) return
            uiState.update { it.copy(uri = uri) }
            this.useCoverFrame = useCover
            val modifiedItem = MediaItem.Builder()
                  .setUri(uri)
                  .build()
            player.setMediaItem(modifiedItem)
            player.prepare()

            viewModelScope.launch(dispatchers.io) { FrameListLoader(uri, this@VideoEditorViewModel)() }
      }

      /**
       * pendingItems lives in the companion object and so outlasts this instance. Clearing it
       * keeps a later view model from consuming stale results.
       */
      public override fun onCleared() {
            pendingItems = null
            previewSurface?.release()
            previewSurface = null
      }

      override fun onIsPlayingChanged(
            isPlaying: Boolean,
      ) {
            super.onIsPlayingChanged(isPlaying)
            // The only writer of isPlaying, which TogglePlay reads.
            uiState.update { it.copy(isPlaying = isPlaying) }
      }

      override fun onVideoSizeChanged(
            videoSize: VideoSize,
      ) {
            super.onVideoSizeChanged(videoSize)
            Logger3.d("VE videoSize ${videoSize.width}x${videoSize.height}")
            // These sizes are what exportVideo uses first when choosing the preview effects.
            uiState.update { it.copy(width = videoSize.width, height = videoSize.height) }
      }

      override fun onVolumeChanged(volume: Float) {
            super.onVolumeChanged(volume)
            // Mute is reported only at exactly zero volume, which matches the 0 set by the Mute
            // intent.
            uiState.update { it.copy(isMute = volume == .0f) }
      }

      fun setProgressPercent(progress: Int) {
            // Observers see only changes, because the read side applies distinctUntilChanged.
            progressPercent.value = progress
      }

      fun clearFaceDataAlert() {
            faceDataAlert.value = null
      }


      fun resetExportState() {
            exportStateLive.value = ExportState.Idle
      }

      fun clearSelectedTab() {
            selectedTab.value = null
      }

      /**
       * ExportState.Ongoing is a data object, so the equality check is enough to reject a second
       * start. The result carries the output path and no preview bitmap, and any exception from
       * exportVideo becomes an Error state.
       */
      fun startExport(effects: List<Effect>) {
            val ongoing = ExportState.Ongoing
            if (exportStateLive.value == ongoing) return
            pausePlayback()
            exportStateLive.value = ongoing
            viewModelScope.launch {
                  exportStateLive.value = try {
                        ExportState.Done(exportVideo(effects, useCoverFrame), null)
                  } catch (e: Exception) {
                        ExportState.Error(e)
                  }
            }
      }

      /** The editor's save: ExportLoop's tries (the clip as muted in playback, then smaller, then muted). */
      fun export(effects: List<Effect>) {
            if (exportStateLive.value == ExportState.Ongoing) return
            pausePlayback()
            exportStateLive.value = ExportState.Ongoing
            viewModelScope.launch { ExportLoop(effects, this@VideoEditorViewModel).run(this) }
      }

      /** One export try of ExportLoop: the effects given, the audio dropped when muted or for a live photo; the output file. */
      suspend fun runExport(effects: List<Any>, muted: Boolean): File =
            File(exportVideo(effects.filterIsInstance<Effect>(), muted || useCoverFrame))

      /**
       * Exports the current clip with the given video effects and returns the output path.
       */
      suspend fun exportVideo(effects: List<Effect>, useLivePhoto: Boolean): String {
            // A cropped copy takes precedence over the original source.
            val editor = uiState.value
            val sourceUri = editor.croppedUri ?: editor.uri
            val timeline = timelineState.value

            // Bridges the Transformer listener to the coroutine. Exactly one of onCompleted or
            // onError resumes it, with the path or the export exception.
            return suspendCancellableCoroutine { cont ->
                  val trm = configureTransformer(
                        Transformer.Builder(app)
                              .setVideoFrameProcessorFactory(
                                    DefaultVideoFrameProcessor.Factory.Builder()
                                          .setSdrWorkingColorSpace(1)
                                          .build()
                              ),
                        app,
                  ).build()
                  // Results live under the app's private files directory, in a folder kept for
                  // editor results.
                  val cacheDir = File(app.filesDir, "video_editor_result").ensureDirectory()
                  cacheDir.ensureDirectory()
                  val files = cacheDir.listFiles() ?: arrayOf()
                  // keep only the 10 most recent results
                  if (files.size > 10) {
                        files.sortedWith(compareBy<File> { it.lastModified() })
                              .take(files.size - 10)
                              .forEach { file -> file.delete() }
                  }
                  // Named by the current time in milliseconds, so exports made later get later
                  // names.
                  val outputFile = File(cacheDir, "${System.currentTimeMillis()}.mp4").ensureFile()
                  trm.addListener(
                        object : Transformer.Listener {
                              override fun onCompleted(
                                    composition: Composition,
                                    exportResult: ExportResult,
                              ) {
                                    cont.resume(outputFile.absolutePath)
                              }

                              override fun onError(
                                    composition: Composition,
                                    exportResult: ExportResult,
                                    exportException: ExportException,
                              ) {
                                    cont.resumeWithException(exportException)
                              }
                        },
                  )

                  // The sequence declares both audio and video tracks, whether or not the source
                  // item keeps its audio.
                  val sequence = EditedMediaItemSequence.Builder(
                        setOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO)
                  )
                  val items = mutableListOf<EditedMediaItem>()
                  val config = timeline.livePhotoConfig
                  // A cover image is placed first as an image item lasting round(1000 / 30) = 33
                  // ms at 30 fps, that is, about one frame before the clip.
                  if (config.isUsingCoverImage && config.coverImage != null) {
                        val item = EditedMediaItem.Builder(
                              MediaItem.Builder()
                                    .setUri(config.coverImage)
                                    .setImageDurationMs((1000 / 30f).roundToInt().toLong())
                                    .build()
                        ).setFrameRate(30)
                              .build()

                        items.add(item)
                  }
                  val mediaItem = MediaItem.Builder()
                        .setUri(sourceUri)
                  val duration = timeline.clipEnd - timeline.clipStart
                  // Clipping applies only to a proper sub-range. Bounds covering the whole
                  // duration, or unset bounds of 0..0, export the full source.
                  if (duration > 0 && duration < timeline.durationMilli) {
                        mediaItem.setClippingConfiguration(
                              MediaItem.ClippingConfiguration.Builder()
                                    .setStartPositionMs(timeline.clipStart)
                                    .setEndPositionMs(timeline.clipEnd)
                                    .build()
                        )
                  }
                  val itemBuilder = EditedMediaItem.Builder(mediaItem.build())
                        .setRemoveAudio(useLivePhoto)

                  val videoEffects = mutableListOf<Effect>()
                  val playback = uiState.value
                  // Uses the size last reported by the player, else the one read from the file.
                  // With no size the preview effects are skipped, and the caller's effects still
                  // apply.
                  val size = Size(playback.width, playback.height).takeIf { it.width > 0 && it.height > 0 }
                        ?: readVideoSize(sourceUri, app)
                  Logger3.d("VE effects size $size")
                  if (size != null) {
                        videoEffects.addAll(PreviewEffects.forSize(size))
                  }
                  // The preview effects run first and the caller's effects after them. The audio
                  // processor list stays empty.
                  videoEffects.addAll(effects)

                  items.add(
                        itemBuilder
                              .setEffects(
                                    Effects(
                                          emptyList(),
                                          videoEffects.toList(),
                                    ),
                              )
                              .build(),
                  )

                  trm.start(
                        Composition.Builder(sequence.addItems(items).build()).build(),
                        outputFile.canonicalPath,
                  )
                  // Cancellation handlers may run on any thread, so trm.cancel is posted to the
                  // main dispatcher in appScope. The Transformer is used from the thread that
                  // started it, and appScope still runs after viewModelScope is cancelled.
                  cont.invokeOnCancellation {
                        dispatchers.appScope.launch(dispatchers.main) {
                              trm.cancel()
                        }
                  }
            }
      }

      companion object {

            /**
             * Uses default encoding and enables decoder fallback for loading, as the player does.
             * It lives in the companion object, so it needs no view model instance.
             */
            fun configureTransformer(builder: Transformer.Builder, context: Context): Transformer.Builder {
                  return builder.setEncoderFactory(
                        DefaultEncoderFactory.Builder(context)
                              .build(),
                  ).setAssetLoaderFactory(
                        DefaultAssetLoaderFactory(
                              context,
                              DefaultDecoderFactory.Builder(context)
                                    .setEnableDecoderFallback(true)
                                    .build(),
                              Clock.DEFAULT,
                              null,
                        ),
                  )
            }

            /**
             * Detects faces on frames sampled from the video, one list of faces per frame.
             */
            suspend fun loadAssets(
                  context: Context,
                  uri: Uri,
                  onProgress: ((p: Float) -> Unit)? = null,
            ): List<List<Any>> = withContext(Dispatchers.Main.immediate) {
                  // runInterruptible on Default interrupts the blocking retriever and detector
                  // calls when the caller is cancelled. onProgress is therefore called on that
                  // background thread.
                  runInterruptible(Dispatchers.Default) {
                        val metaRetriever = MediaMetadataRetriever()
                        try {
                              metaRetriever.setDataSource(context, uri)
                              val duration = metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toLongOrNull() ?: 0L
                              val frameResult = mutableListOf<List<Any>>()
                              var t = 0L
                              // Samples run from 0 to the duration inclusive, every 1000 ms.
                              // Duration 2500 gives 3 samples and 3000 gives 4, which is the
                              // one-per-second indexing framesAt expects.
                              while (t <= duration) {
                                    // The detector is asked for at most one face per frame.
                                    val faces = arrayOfNulls<FaceDetector.Face>(1)
                                    // getFrameAtTime takes microseconds. The RGB_565 copy is
                                    // needed because FaceDetector only accepts bitmaps in that
                                    // format.
                                    metaRetriever.getFrameAtTime(
                                          t * 1000,
                                          MediaMetadataRetriever.OPTION_CLOSEST,
                                    )?.copy(Bitmap.Config.RGB_565, false)?.let {
                                          FaceDetector(it.width, it.height, faces.size).findFaces(it, faces)
                                    }
                                    // A frame that could not be read still adds an empty list,
                                    // which keeps list indexes aligned with seconds.
                                    frameResult.add(faces.filterNotNull())
                                    // A zero duration yields a single sample at t 0 and reports 1
                                    // instead of dividing by zero.
                                    onProgress?.invoke(if (duration > 0) t.toFloat() / duration else 1f)
                                    t += 1000L
                              }
                              frameResult
                        } finally {
                              metaRetriever.release()
                        }
                  }
            }

            /**
             * Shared by every instance. loadFrameStrip consumes it once, and onCleared clears it.
             */
            var pendingItems: List<List<Any>>? = null
      }

      /**
       * Alerts shown when a face tab cannot open. OpenTab and loadFrameStrip set them.
       */
      sealed interface FaceDataState {
            data object NoFaceForFaceEffects : FaceDataState

            data object NoFaceForFaceReshape : FaceDataState
      }

      sealed interface AudioMode {
            data class Volume(
                  val level: Float
            ) : AudioMode {
                  /**
                   * Prints only the level, so Volume(0.5f) prints as 0.5.
                   */
                  override fun toString(): String = level.toString()
            }

            data object Mute : AudioMode

            data object Original : AudioMode

      }

      sealed interface ExportState {
            /**
             * preview is null for results produced by startExport.
             */
            data class Done(val path: String, val preview: Bitmap?) : ExportState
            data class Error(val exception: Throwable) : ExportState
            data object Idle : ExportState
            data object Ongoing : ExportState
      }

      /**
       * Lets a snapshot of a null selection differ from having no snapshot at all.
       */
      data class OldContent(
            val content: Any?,
      )

      /**
       * Immutable UI state, replaced with copy on each change. uri stays Uri.EMPTY until
       * setSourceWithCover runs, and onIntent and faceDataProvider have no defaults.
       */
      data class Playback(
            val uri: Uri = Uri.EMPTY,
            val croppedUri: Uri? = null,
            val croppedConfig: CropSettings? = null,
            val width: Int = 0,
            val height: Int = 0,
            val isPlaying: Boolean = false,
            val isMute: Boolean = false,
            val onIntent: (PlaybackIntent) -> Unit,
            val waitingForFaceDataTab: Tab? = null,
            val isFaceEffectsSupported: Boolean = false,
            val faceDataProvider: (Long) -> List<Any>,
            val applyFilterDetail: Boolean = true,
            val filterDetail: CameraFilterDetail? = null,
            val filterDetailIntensity: Float = 0f,
            val adjustments: List<Adjustment> = emptyList(),
            val hsl: HslEntity? = null,
            val applyHsl: Boolean = true,
            val frame: LoadedFrame? = null,
            val frameFilter: CameraFilterDetail? = null,
            val faceEffect: CameraFilterDetail? = null,
            val faceReshape: FaceReshape = FaceReshape(),
            val enableFaceReshape: Boolean = true,
      ) {

            sealed interface Adjustment {
                  val apply: Boolean

                  val intensity: Float

                  /**
                   * Local entries match any item whose filter has the same class. Remote entries
                   * match on key id.
                   */
                  fun matches(item: Adjustments.Item): Boolean = when (this) {
                        is Local -> item is Adjustments.Item.Local && filter.javaClass == item.filter.javaClass
                        is Remote -> item is Adjustments.Item.Remote && detail.key.id == item.detail.key.id
                  }

                  data class Local(
                        val filter: Adjustments.LocalFilter,
                        override val intensity: Float,
                        override val apply: Boolean = true,
                  ) : Adjustment {
                        /**
                         * Declared in the class body, so the language leaves it out of equals,
                         * hashCode and copy. Two entries that differ only here compare equal.
                         */
                        private val defaultIntensity = filter.defaultIntensity
                  }

                  data class Remote(
                        val detail: CameraFilterDetail,
                        override val intensity: Float,
                        override val apply: Boolean = true,
                  ) : Adjustment {
                        private val defaultIntensity = detail.defaultIntensity
                  }
            }

            /**
             * Every leaf type here has its own branch in handleIntent.
             */
            sealed interface PlaybackIntent {

                  sealed interface FaceEffectIntent : PlaybackIntent {
                        data class ChangeItem(val faceEffect: CameraFilterDetail?) : FaceEffectIntent
                  }

                  sealed interface FaceReshapeIntent : PlaybackIntent {
                        /**
                         * handleIntent accepts selection 0..7 only and throws otherwise. Intensity
                         * is the slider value that some selections map to -1..1.
                         */
                        data class ChangeIntensity(val selection: Int, val intensity: Float) : FaceReshapeIntent

                        data class ToggleVisibility(val visible: Boolean) : FaceReshapeIntent
                  }

                  sealed interface FilterIntent : PlaybackIntent {

                        sealed interface AdjustmentIntent : FilterIntent {
                              data class ChangeApply(
                                    val adjustment: Adjustments.Item,
                                    val apply: Boolean,
                              ) : AdjustmentIntent

                              data class ChangeHsl(val hsl: HslEntity) : AdjustmentIntent

                              data class ChangeHslApply(val apply: Boolean) : AdjustmentIntent

                              data class ChangeIntensity(
                                    val adjustment: Adjustments.Item,
                                    val intensity: Float,
                              ) : AdjustmentIntent

                              data class UseLocal(val adjustment: Adjustments.Item.Local) : AdjustmentIntent

                              data class UseRemote(val adjustment: CameraFilterDetail) : AdjustmentIntent
                        }

                        data class ChangeApply(val apply: Boolean) : FilterIntent

                        data class ChangeIntensity(val intensity: Float) : FilterIntent

                        data class ChangeItem(val filter: CameraFilterDetail?) : FilterIntent
                  }

                  sealed interface FrameIntent : PlaybackIntent {
                        data class ChangeItem(val frame: LoadedFrame?) : FrameIntent
                  }

                  sealed interface TabIntent : PlaybackIntent {
                        data object CloseTab : TabIntent

                        data class OpenTab(val tab: Tab) : TabIntent

                        data object SubmitTab : TabIntent
                  }

                  /**
                   * Playback and timeline events of the player controls, the trim bar and the live
                   * photo cover.
                   */
                  sealed interface TimelineIntent : PlaybackIntent {
                        data object Tick : TimelineIntent

                        data object TogglePlay : TimelineIntent

                        data object Mute : TimelineIntent

                        data class Scrub(val enabled: Boolean) : TimelineIntent

                        /**
                         * Clamped into clipStart..clipEnd when handled.
                         */
                        data class Seek(val positionMilli: Long) : TimelineIntent

                        /**
                         * Clamped and widened to at least 1 s against the unmoved edge when
                         * handled.
                         */
                        data class Trim(val startMilli: Long, val endMilli: Long) : TimelineIntent

                        data class BeginTrim(val startMilli: Long, val endMilli: Long) : TimelineIntent

                        data object ResetTrim : TimelineIntent

                        data class UseCoverImage(val isUsing: Boolean) : TimelineIntent

                        /**
                         * A null uri removes the cover image. A non-null uri sets it and turns it
                         * on.
                         */
                        data class Other(val uri: Uri?) : TimelineIntent

                        /**
                         * apply is read only when isEditing is false. True keeps the new cover and
                         * false restores the snapshot.
                         */
                        data class EditCover(val isEditing: Boolean, val apply: Boolean) : TimelineIntent
                  }
            }
      }

      /**
       * clipStart and clipEnd are both 0 until the first Trim or READY Tick sets real bounds.
       */
      data class Timeline(
            val frames: List<Frame> = emptyList(),
            val positionMilli: Long = 0L,
            val durationMilli: Long = 0L,
            val clipStart: Long = 0L,
            val clipEnd: Long = 0L,
            val clipping: Boolean = false,
            val livePhotoConfig: LivePhotoConfig = LivePhotoConfig(),
      ) {

            val clipLength: Long
                  get() = clipEnd - clipStart

            /**
             * Absolute position of the cover. For example, clipStart 2000 with coverMilli 1500
             * gives 3500.
             */
            val coverPosition: Long
                  get() = clipStart + livePhotoConfig.coverMilli

            /**
             * One thumbnail slot from loadTimeline. duration is 1000 except for a shorter final
             * slot.
             */
            data class Frame(
                  val uri: Uri,
                  val timeMilli: Long,
                  val duration: Long
            )

            /**
             * coverMilli is an offset from clipStart, which Trim clamps to the clip length and
             * EditCover sets from the position.
             */
            data class LivePhotoConfig(
                  val coverMilli: Long = 0L,
                  val coverImage: Uri? = null,
                  val isUsingCoverImage: Boolean = false,
                  val isEditingCover: Boolean = false
            )
      }

}
