/*
 * Holds the state of a video editor in two MutableStateFlows: editorState for content and playback
 * flags, and trimState for the trim window, position and overlay. It also drives an ExoPlayer
 * whose callbacks are written back into editorState. Edit intents enter through onPlaybackIntent,
 * which dispatches on the intent type and updates the flows with compare-and-set retry loops;
 * several branches call it again with a derived intent. Opening a panel stores snapshots in the
 * saved* fields, which ApplyEvent writes back and CancelEvent drops. exportSync turns the trim
 * window, overlay and supplied effects into a Transformer job and suspends until
 * ExportTransformerListener resumes it.
 */
package com.solvavan.riza.presentation.camera;

import android.app.Application;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.collection.LongFloatMapKt;
import androidx.collection.MutableLongFloatMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Clock;
import androidx.media3.effect.DefaultVideoFrameProcessor;
import androidx.media3.effect.Presentation;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.DefaultAssetLoaderFactory;
import androidx.media3.transformer.DefaultDecoderFactory;
import androidx.media3.transformer.DefaultEncoderFactoryTweak;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.AddItemEvent;
import unnamed.AdjustItemEvent;
import unnamed.ApplyEvent;
import kotlin.collections.CollectionsKt;
import unnamed.CancelEvent;
import unnamed.CancelExportHandler;
import kotlinx.coroutines.Job;
import unnamed.ClipEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import unnamed.DurationUtils;
import unnamed.EditableItem;
import unnamed.EditorCompanion;
import unnamed.EditorState;
import unnamed.EffectOption;
import kotlinx.coroutines.CancellableContinuationImpl;
import unnamed.FaceAdjustments;
import unnamed.FileComparator;
import unnamed.FileUtils;
import kotlin.ranges.RangesKt;
import unnamed.Frame;
import unnamed.FunctionReferenceAdapter;
import unnamed.Idle;
import unnamed.ItemAlphaEvent;
import unnamed.ItemEvent;
import unnamed.ItemSelector;
import unnamed.ListEvent;
import unnamed.LoadFaceDataBlock;
import unnamed.LoadSourceBlock;
import unnamed.LoadVideoBlock;
import unnamed.Logger;
import unnamed.MathUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OverlayImageEvent;
import unnamed.OverlayState;
import unnamed.PanelEvent;
import unnamed.PanelSelectEvent;
import unnamed.PanelSelection;
import unnamed.PauseEvent;
import unnamed.PlayEvent;
import unnamed.PlaybackIntent;
import unnamed.PlaybackSeekBlock;
import unnamed.Preconditions;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.RegionInfo;
import unnamed.RegionItem;
import unnamed.RegionSelector;
import unnamed.ReleasePlayerHandler;
import unnamed.ResetTrimEvent;
import unnamed.ReshapeEvent;
import unnamed.ReshapeToggleEvent;
import unnamed.ReshapeValueEvent;
import unnamed.ResumeEvent;
import unnamed.RetrieverCompat;
import unnamed.SavedValue;
import unnamed.ScrubEvent;
import unnamed.ScrubModeEvent;
import unnamed.SeekEvent;
import unnamed.SelectItemEvent;
import unnamed.SelectStickerEvent;
import unnamed.SetEffectEvent;
import unnamed.SetFaceEffectEvent;
import unnamed.SetFrameEvent;
import unnamed.SetLockedEvent;
import unnamed.SetSourceEvent;
import unnamed.SetStickerEvent;
import unnamed.ShowFaceEffects;
import unnamed.ShowFaceReshape;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.Sticker;
import unnamed.StickerInfo;
import unnamed.StickerItem;
import unnamed.StringUtils;
import unnamed.TimelineState;
import unnamed.ToggleItemEvent;
import unnamed.TrimDragEvent;
import unnamed.UnreachableBranchException;
import unnamed.VideoSizeExtractor;

public final class VideoEditorViewModel extends ViewModel implements Player.Listener {
    /**
     * Static, so one list is shared across instances; onCleared sets it back to null.
     */
    public static List lastFaces;
    public static final EditorCompanion Companion = new EditorCompanion();
    /**
     * Snapshot of the selected sticker, taken when the filter panel opens. ApplyEvent writes it
     * back into editorState together with savedStickerAlpha and savedStickers, and both ApplyEvent
     * and CancelEvent clear all three.
     */
    public SavedValue savedSticker;
    public float savedStickerAlpha;
    public SavedValue savedStickers;
    /**
     * The frame and its sticker are snapshotted when the frame panel opens (ordinal 3), and
     * ApplyEvent restores them together.
     */
    public SavedValue savedFrame;
    public SavedValue savedFrameSticker;
    /**
     * loadFaceData cancels this job before launching a new one, so only the latest face-data load
     * keeps running.
     */
    public Job faceJob;
    /**
     * Read by isFaceApplied together with intensity.
     */
    public boolean hasFace;
    /**
     * Snapshots taken when the face-effect or face-reshape panel opens while a face is applied;
     * ApplyEvent writes them back.
     */
    public SavedValue savedFaceEffect;
    public SavedValue savedFaceReshape;
    /**
     * Seek coroutine. Each SeekEvent stores its newest target in pendingSeekMs, but a new
     * PlaybackSeekBlock is launched only when this job is null or no longer active.
     */
    public Job playbackJob;
    /**
     * Set from loadVideo's restoreSavedState. When true, ResumeEvent keeps a non-zero trim window
     * instead of resetting it to the full duration.
     */
    public boolean keepTrim;
    /**
     * Overlay snapshot taken when a clip drag starts. The plain ClipEvent path restores its uri
     * and image flag, and both non-start paths set it back to null.
     */
    public SavedValue savedOverlay;
    public final CoroutineContext coroutineContext;
    public final Application application;
    public final MutableStateFlow editorState;
    public final StateFlow editorStateFlow;
    public final MutableStateFlow trimState;
    public final StateFlow trimStateFlow;
    public final ExoPlayer player;
    /**
     * Per-sticker alpha keyed by sticker info id. ItemAlphaEvent stores the value for the selected
     * sticker, and SelectItemEvent uses it in place of the sticker's own alpha.
     */
    public final MutableLongFloatMap stickerFaceScale;
    public final ArrayList pendingFaces;
    /**
     * Face intensity as the helper predicates read it: exactly 1 with hasFace counts as applied,
     * values strictly between 0 and 1 as partial, negative values as reversed, and 0 as none.
     */
    public final MutableStateFlow intensity;
    public final StateFlow intensityFlow;
    public final MutableLiveData panelEvents;
    public final MutableLiveData panelEventsLive;
    public final MutableLiveData sectionIndex;
    /**
     * Emits only when the index differs from the previous value, so setting the same section twice
     * notifies observers once.
     */
    public final LiveData sectionIndexDistinct;
    public final MutableLiveData selection;
    public final MutableLiveData selectionLive;
    public final MutableLiveData reshapeEvents;
    public final MutableLiveData reshapeEventsLive;
    /**
     * Holds -1 until the first SeekEvent, which overwrites it with the target clamped into the
     * trim window.
     */
    public long pendingSeekMs;

    public VideoEditorViewModel(CoroutineContext coroutineContext, Application application) {
        this.coroutineContext = coroutineContext;
        this.application = application;

        // Bound references to this model's methods are stored in the initial EditorState. Code
        // that holds only the state can therefore send intents back to onPlaybackIntent and call
        // the face-data provider with a long argument.
        FunctionReferenceAdapter playbackAdapter = new FunctionReferenceAdapter(1, this, VideoEditorViewModel.class,
                "onPlaybackIntent", "onPlaybackIntent(Lcom/solvavan/riza/presentation/camera/VideoEditorViewModel$Playback$Intent;)V", 0, 21);
        FunctionReferenceAdapter faceDataAdapter = new FunctionReferenceAdapter(1, this, VideoEditorViewModel.class,
                "faceDataProvider", "faceDataProvider(J)Ljava/util/List;", 0, 22);

        // The initial state uses Uri.EMPTY as its source; loadVideo checks for exactly this value
        // before it accepts a video.
        Uri uri = Uri.EMPTY;
        FaceAdjustments adjustments = new FaceAdjustments(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        EffectOption empty = EffectOption.EMPTY;
        this.editorState = StateFlowKt.MutableStateFlow(new EditorState(uri, null, null, 0, 0, false, false, playbackAdapter,
                null, false, faceDataAdapter, true, null, 0.0f, empty, null, true, null, null, null, adjustments, true));
        this.editorStateFlow = FlowKt.asStateFlow(editorState);
        OverlayState overlay = new OverlayState(0L, null, false, false);
        this.trimState = StateFlowKt.MutableStateFlow(new TimelineState(empty, 0L, 0L, 0L, 0L, false, overlay));
        this.trimStateFlow = FlowKt.asStateFlow(trimState);
        // The player requests audio focus (the true flag on setAudioAttributes), pauses when audio
        // output becomes noisy, and may fall back to another decoder if the preferred one fails to
        // initialise.
        final ExoPlayer p = new ExoPlayer.Builder(application)
                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                .setHandleAudioBecomingNoisy(true)
                .setRenderersFactory(new DefaultRenderersFactory(application).setEnableDecoderFallback(true))
                .build();
        p.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Registering this model as a listener keeps isPlaying, isMuted, width and height in
        // editorState in step with the player.
        p.addListener(this);
        // A ViewModel closes its registered closeables when it is cleared, so the player handler's
        // lifetime follows this model.
        addCloseable(new ReleasePlayerHandler(p, 3));
        this.player = p;
        this.stickerFaceScale = LongFloatMapKt.mutableLongFloatMapOf();
        this.pendingFaces = new ArrayList<>();
        this.intensity = StateFlowKt.MutableStateFlow(0.0f);
        this.intensityFlow = FlowKt.asStateFlow(intensity);
        this.panelEvents = new MutableLiveData<>();
        this.panelEventsLive = panelEvents;
        this.sectionIndex = new MutableLiveData<>(0);
        this.sectionIndexDistinct = Transformations.distinctUntilChanged(sectionIndex);
        this.selection = new MutableLiveData<>(Idle.INSTANCE);
        this.selectionLive = selection;
        this.reshapeEvents = new MutableLiveData<>();
        this.reshapeEventsLive = reshapeEvents;
        this.pendingSeekMs = -1L;
    }

    /**
     * Suspending export entry point. It builds a Transformer composition from the current state
     * and returns cont.getResult(), which stays the suspension marker until
     * ExportTransformerListener resumes with the output file or a failure. The supplied effects
     * are appended after the size-fixing Presentation effects, and removeAudio strips audio from
     * the video item.
     */
    public static final Object exportSync(VideoEditorViewModel model, List effects, boolean removeAudio, Continuation continuation) {
        try {
            Context context = model.application;
            MutableStateFlow editorState = model.editorState;
            EditorState state = (EditorState) editorState.getValue();
            // An edited uri, when present, takes precedence over the original source.
            Uri source = state.editedUri;
            if (source == null) {
                source = state.sourceUri;
            }
            TimelineState timeline = (TimelineState) model.trimState.getValue();
            // initCancellability attaches cont to the calling coroutine's Job, which lets the
            // handler registered after start run when the caller is cancelled.
            CancellableContinuationImpl cont = new CancellableContinuationImpl(1, IntrinsicsKt.intercepted(continuation));
            cont.initCancellability();
            // Decoder fallback lets the asset loader try another decoder when the first one cannot
            // be created.
            Transformer transformer = new Transformer.Builder(context)
                    .setVideoFrameProcessorFactory(new DefaultVideoFrameProcessor.Factory.Builder()
                    .setSdrWorkingColorSpace(1).build())
                    .setEncoderFactory(new DefaultEncoderFactoryTweak.Builder(context).build())
                    .setAssetLoaderFactory(new DefaultAssetLoaderFactory(context,
                    new DefaultDecoderFactory.Builder(context).setEnableDecoderFallback(true).build(), Clock.DEFAULT, null))
                    .build();
            File dir = new File(context.getFilesDir(), "video_editor_result");
            FileUtils.mkdirs(dir);
            FileUtils.mkdirs(dir);
            // listFiles returns null when the directory cannot be read; using an empty array
            // instead turns the pruning below into a no-op.
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            // Keep at most 10 earlier results; the surplus is deleted in comparator order
            if (files.length > 10) {
                FileComparator comparator = new FileComparator(25);
                Object[] sorted;
                if (files.length == 0) {
                    sorted = files;
                } else {
                    sorted = Arrays.copyOf(files, files.length);
                    if (sorted.length > 1) {
                        Arrays.sort(sorted, comparator);
                    }
                }
                // take(files.length - 10) selects the first files in comparator order. With 13
                // files, 3 are deleted, leaving 10 beside the new output.
                for (File old : (List<File>) CollectionsKt.take((Iterable) Arrays.asList(sorted), files.length - 10)) {
                    old.delete();
                }
            }
            // Named by the current time in milliseconds, so each export gets a new file.
            File output = new File(dir, System.currentTimeMillis() + ".mp4");
            FileUtils.prepareFile(output);
            // The listener is attached before start, so neither callback can fire unobserved.
            transformer.addListener(new ExportTransformerListener(cont, transformer, output));
            // Track types 1 and 2: audio and video
            EditedMediaItemSequence.Builder sequenceBuilder = new EditedMediaItemSequence.Builder(CollectionsKt.toSet(new Integer[]{1, 2}));
            // Items play in list order, so an overlay image is placed before the video within the
            // single sequence.
            List items = CollectionsKt.createListBuilder();
            OverlayState overlay = timeline.overlay;
            boolean isImage = overlay.isImage;
            Uri overlayUri = overlay.uri;
            if (isImage && overlayUri != null) {
                // The image is shown for a single frame at 30 fps before the video
                items.add(new EditedMediaItem.Builder(new MediaItem.Builder().setUri(overlayUri)
                        .setImageDurationMs(DurationUtils.round(33.33333206176758)).build()).setFrameRate(30).build());
            }
            MediaItem.Builder mediaBuilder = new MediaItem.Builder().setUri(source);
            long start = timeline.start;
            long end = timeline.end;
            long length = end - start;
            // Clipping applies only to a real sub-range. Start 2000, end 7000 and duration 10000
            // export 5 s. A length of 0 (start = end = 0) or a window as long as the file exports
            // the whole source.
            if (length > 0L && length < timeline.duration) {
                mediaBuilder.setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder().setStartPositionMs(start)
                        .setEndPositionMs(end).build());
            }
            MediaItem item = mediaBuilder.build();
            EditedMediaItem.Builder editedBuilder = new EditedMediaItem.Builder(item).setRemoveAudio(removeAudio);
            List videoEffects = CollectionsKt.createListBuilder();
            EditorState current = (EditorState) editorState.getValue();
            // The size normally comes from onVideoSizeChanged. Zero or negative dimensions mean
            // the player has not reported a size yet, so the source metadata is read instead.
            Size size = new Size(current.width, current.height);
            if (size.getWidth() <= 0 || size.getHeight() <= 0) {
                size = null;
            }
            if (size == null) {
                VideoSizeExtractor extractor = new VideoSizeExtractor(22);
                Object extracted = null;
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(context, source);
                    extracted = extractor.invoke(retriever);
                } catch (Throwable ignored) {
                    extracted = null;
                }
                try {
                    if (retriever != null) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            RetrieverCompat.close(retriever);
                        } else {
                            retriever.release();
                        }
                    }
                } catch (Throwable ignored) {
                }
                // A failed read leaves size null, which skips the Presentation effects; errors
                // while closing the retriever are ignored.
                size = (Size) extracted;
            }
            Logger.debug("VE effects size " + size);
            // Two Presentation effects run ahead of the caller's effects. The first scales the
            // output to the known width and height, and the second fixes the aspect ratio: for
            // 1080x1920 that gives 0.5625. The caller's effects therefore see frames of that size.
            if (size != null) {
                List presentation = CollectionsKt.createListBuilder();
                presentation.add(Presentation.createForWidthAndHeight(size.getWidth(), size.getHeight(), 1));
                presentation.add(Presentation.createForAspectRatio((float) size.getWidth() / size.getHeight(), 1));
                CollectionsKt.addAll(videoEffects, CollectionsKt.build(presentation));
            }
            CollectionsKt.addAll(videoEffects, (Iterable) effects);
            List allEffects = CollectionsKt.build(videoEffects);
            items.add(editedBuilder.setEffects(new Effects(EffectOption.EMPTY, allEffects)).build());
            EditedMediaItemSequence sequence = sequenceBuilder.addItems(CollectionsKt.build(items)).build();
            // An empty array, so the composition holds just the one sequence built above.
            EditedMediaItemSequence[] sequences = new EditedMediaItemSequence[0];
            transformer.start(new Composition.Builder(sequence, sequences).build(), output.getCanonicalPath());
            // Registered after start, so cancelling the awaiting coroutine runs
            // CancelExportHandler with this model and the running transformer.
            cont.invokeOnCancellation(new CancelExportHandler(11, model, transformer));
            return cont.getResult();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applied means hasFace is set and intensity is exactly 1; a value such as 0.999f counts as
     * partial instead.
     */
    public final boolean isFaceApplied() {
        return hasFace && ((Number) intensity.getValue()).floatValue() == 1.0f;
    }

    public final boolean isIntensityPartial() {
        float v = ((Number) intensity.getValue()).floatValue();
        return v > 0.0f && v < 1.0f;
    }

    public final boolean isReversed() {
        return ((Number) intensity.getValue()).floatValue() < 0.0f;
    }

    /**
     * Dispatches each intent by its type. cur and tl are snapshots read on entry and are not
     * refreshed after this call's own updates. Each compare-and-set loop re-reads its flow and
     * retries until its copy is applied to the latest value. An intent that matches no branch
     * throws UnreachableBranchException.
     */
    public final void onPlaybackIntent(PlaybackIntent intent) {
        MutableStateFlow editorState = this.editorState;
        EditorState cur = (EditorState) editorState.getValue();
        MutableStateFlow trimState = this.trimState;
        TimelineState tl = (TimelineState) trimState.getValue();
        ExoPlayer player = this.player;

        if (Intrinsics.areEqual(intent, ResumeEvent.INSTANCE)) {
            // 3 is Player.STATE_READY; before the player is ready, this branch does nothing.
            if (player.getPlaybackState() == 3) {
                long dur = player.getDuration();
                // getDuration is negative while the duration is unknown; clamping it to 0 keeps
                // the window and position non-negative.
                if (dur < 0L) dur = 0L;
                long pos = MathUtils.clamp(player.getCurrentPosition(), 0L, dur);
                // Start and end both 0 mean no window was set. In that case, or when keepTrim is
                // false, the window becomes [0, duration]; with keepTrim true and a saved window
                // 2000–5000, that window is kept.
                boolean untrimmed = tl.getStart() == 0L && tl.getEnd() == 0L;
                long ts = (keepTrim && !untrimmed) ? tl.getStart() : 0L;
                long te = (keepTrim && !untrimmed) ? tl.getEnd() : dur;
                while (true) {
                    Object prev = trimState.getValue();
                    if (trimState.compareAndSet(prev, TimelineState.copy((TimelineState) prev, null, pos, dur, ts, te, false, null, 97)))
                        break;
                }
                // Compared against the trim window set by this update. A position outside it
                // is paused and moved to the nearer bound.
                if (pos < ts) {
                    player.pause();
                    player.seekTo(ts);
                    return;
                }
                if (pos > te) {
                    player.pause();
                    player.seekTo(te);
                    return;
                }
            }
        } else if (Intrinsics.areEqual(intent, PlayEvent.INSTANCE)) {
            if (cur.isPlaying) {
                player.pause();
                return;
            }
            // A position within 16 ms of the window end counts as finished, so end 5000 with
            // position 4990 restarts from start instead of playing the last few milliseconds.
            if (tl.getPosition() >= tl.getEnd() - 16L) {
                player.seekTo(tl.getStart());
            }
            player.play();
        } else if (Intrinsics.areEqual(intent, PauseEvent.INSTANCE)) {
            player.pause();
            player.setVolume(cur.isMuted ? 1.0f : 0.0f);
        } else if (intent instanceof ScrubModeEvent) {
            player.setScrubbingModeEnabled(((ScrubModeEvent) intent).enabled);
        } else if (intent instanceof SeekEvent) {
            player.pause();
            // The target is clamped into the window: with start 1000 and end 4000, a request for
            // 5000 gives 4000.
            long target = pendingSeekMs = MathUtils.clamp(((SeekEvent) intent).positionMs, tl.getStart(), tl.getEnd());
            Job running = playbackJob;
            // A SeekEvent that arrives while the job is running only updates pendingSeekMs.
            if (running == null || !running.isActive()) {
                playbackJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PlaybackSeekBlock(this, target, null, 16));
            }
        } else if (intent instanceof ScrubEvent) {
            player.pause();
            ScrubEvent scrub = (ScrubEvent) intent;
            // The end is clamped to no less than the clamped start, so the raw window does not
            // invert.
            long rawS = MathUtils.clamp(scrub.startMs, 0L, tl.duration);
            long rawE = MathUtils.clamp(scrub.endMs, rawS, tl.duration);
            // A clip is kept at least one second long
            long minLen = 1000L;
            long ns = 0L;
            long ne = rawE;
            // A window shorter than 1000 ms is widened on the side that moved. If the end is
            // unchanged, the start moves to end - 1000, or 0 if that would be negative. If the
            // start is unchanged, the end moves to start + 1000, capped at duration. For example,
            // end 5000 with start dragged to 4500 gives 4000–5000. If both sides changed, the
            // short window is kept.
            if (rawE - rawS < minLen) {
                if (rawE == tl.getEnd()) {
                    long ps = tl.getEnd() - minLen;
                    if (ps >= 0L) {
                        ns = ps;
                    }
                } else {
                    if (rawS == tl.getStart()) {
                        ne = tl.getStart() + minLen;
                        if (ne > tl.duration) ne = tl.duration;
                    }
                    ns = rawS;
                }
            } else {
                ns = rawS;
            }
            while (true) {
                Object prev = trimState.getValue();
                TimelineState ptl = (TimelineState) prev;
                // Position and overlay offset are pulled into the new window. For 2000–5000,
                // position 6000 becomes 5000, and offset 4000 becomes 3000, the window length.
                long np = MathUtils.clamp(ptl.getPosition(), ns, ne);
                OverlayState overlay = OverlayState.copy(ptl.getOverlay(), MathUtils.clamp(ptl.getOverlay().offset, 0L, ne - ns), null, false, false, 14);
                TimelineState updated = TimelineState.copy(ptl, null, np, 0L, ns, ne, false, overlay, 37);
                if (trimState.compareAndSet(prev, updated)) break;
            }
            // Re-enters with a SeekEvent for the clamped position; that branch pauses the player
            // and schedules the seek through playbackJob.
            onPlaybackIntent(new SeekEvent(((TimelineState) trimState.getValue()).getPosition()));
        } else if (intent instanceof TrimDragEvent) {
            while (true) {
                Object prev = trimState.getValue();
                // Passes true for the timeline's boolean flag before delegating to ScrubEvent;
                // ResetTrimEvent passes false and scrubs to [0, duration] from the entry snapshot.
                if (trimState.compareAndSet(prev, TimelineState.copy((TimelineState) prev, null, 0L, 0L, 0L, 0L, true, null, 95))) break;
            }
            TrimDragEvent drag = (TrimDragEvent) intent;
            onPlaybackIntent(new ScrubEvent(drag.startMs, drag.endMs));
        } else if (Intrinsics.areEqual(intent, ResetTrimEvent.INSTANCE)) {
            while (true) {
                Object prev = trimState.getValue();
                if (trimState.compareAndSet(prev, TimelineState.copy((TimelineState) prev, null, 0L, 0L, 0L, 0L, false, null, 95))) break;
            }
            onPlaybackIntent(new ScrubEvent(0L, tl.duration));
        } else if (intent instanceof OverlayImageEvent) {
            while (true) {
                Object prev = trimState.getValue();
                TimelineState ptl = (TimelineState) prev;
                boolean isImage = ((OverlayImageEvent) intent).isImage;
                // Image overlays have their offset reset to 0, while video overlays keep theirs.
                OverlayState updated = OverlayState.copy(ptl.getOverlay(), isImage ? 0L : ptl.getOverlay().offset, null, isImage, false, 10);
                if (trimState.compareAndSet(prev, TimelineState.copy(ptl, null, 0L, 0L, 0L, 0L, false, updated, 63))) break;
            }
        } else if (intent instanceof SetSourceEvent) {
            Uri sourceUri = ((SetSourceEvent) intent).uri;
            // A non-null uri is loaded asynchronously by LoadSourceBlock, which is given the entry
            // snapshot cur; a null uri resets the overlay offset and image flag instead.
            if (sourceUri != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new LoadSourceBlock(cur, this, sourceUri, null));
                return;
            }
            while (true) {
                Object prev = trimState.getValue();
                OverlayState ov = ((TimelineState) prev).getOverlay();
                OverlayState updated = OverlayState.copy(ov, 0L, null, false, false, 9);
                TimelineState ptl = TimelineState.copy((TimelineState) prev, null, 0L, 0L, 0L, 0L, false, updated, 63);
                if (trimState.compareAndSet(prev, ptl)) break;
            }
        } else if (intent instanceof ClipEvent) {
            ClipEvent clip = (ClipEvent) intent;
            // A drag start marks the overlay as dragging and snapshots tl.overlay, which was read
            // before that update.
            if (clip.startDrag) {
                while (true) {
                    Object prev = trimState.getValue();
                    OverlayState ov = ((TimelineState) prev).getOverlay();
                    OverlayState updated = OverlayState.copy(ov, 0L, null, false, true, 7);
                    TimelineState ptl = TimelineState.copy((TimelineState) prev, null, 0L, 0L, 0L, 0L, false, updated, 63);
                    if (trimState.compareAndSet(prev, ptl)) break;
                }
                savedOverlay = new SavedValue(tl.getOverlay());
                return;
            }
            if (clip.endDrag) {
                while (true) {
                    Object prev = trimState.getValue();
                    TimelineState ptlPrev = (TimelineState) prev;
                    OverlayState ov = ptlPrev.getOverlay();
                    // Drag end commits the offset as position minus start, clamped to the window
                    // length, while image overlays stay at 0. Window 2000–6000 with position 3500
                    // gives 1500.
                    OverlayState updated = OverlayState.copy(ov, ov.isImage ? 0L : MathUtils.clamp(ptlPrev.getPosition() - ptlPrev.getStart(), 0L, ptlPrev.end - ptlPrev.start), null, false, false, 6);
                    TimelineState ptl = TimelineState.copy(ptlPrev, null, 0L, 0L, 0L, 0L, false, updated, 63);
                    if (trimState.compareAndSet(prev, ptl)) break;
                }
            } else {
                // Neither start nor end: the uri and image flag saved at drag start are restored
                // with offset 0, or null and false when no snapshot exists.
                while (true) {
                    Object prev = trimState.getValue();
                    OverlayState ov = ((TimelineState) prev).getOverlay();
                    OverlayState savedUriState = savedOverlay != null ? (OverlayState) savedOverlay.get() : null;
                    Uri savedUri = savedUriState != null ? savedUriState.uri : null;
                    OverlayState savedImageState = savedOverlay != null ? (OverlayState) savedOverlay.get() : null;
                    boolean savedIsImage = savedImageState != null ? savedImageState.isImage : false;
                    OverlayState updated = OverlayState.copy(ov, 0L, savedUri, savedIsImage, false, 1);
                    TimelineState ptl = TimelineState.copy((TimelineState) prev, null, 0L, 0L, 0L, 0L, false, updated, 63);
                    if (trimState.compareAndSet(prev, ptl)) break;
                }
            }
            savedOverlay = null;
        } else if (intent instanceof PanelEvent) {
            PanelEvent pe = (PanelEvent) intent;
            PanelSelection controls = PanelSelection.Controls;
            MutableLiveData panel = panelEvents;
            // ApplyEvent writes each non-null snapshot back into editorState in the order sticker,
            // frame, face effect, reshape, and clears it after writing. CancelEvent drops all
            // snapshots and leaves editorState unchanged. Both return to the Controls panel.
            if (!(pe instanceof PanelSelectEvent)) {
                if (Intrinsics.areEqual(pe, ApplyEvent.INSTANCE)) {
                    if (savedSticker != null) {
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = (EditorState) prev;
                            Sticker sel = savedSticker != null ? (Sticker) savedSticker.get() : null;
                            float alpha = savedStickerAlpha;
                            List stickerList = savedStickers != null ? (List) savedStickers.get() : null;
                            if (stickerList == null) stickerList = EffectOption.EMPTY;
                            EditorState updated = EditorState.copy(ptl, null, null, null, 0, 0, false, false, null, false, false, sel, alpha, stickerList, null, false, null, null, null, null, false, 4165631);
                            if (editorState.compareAndSet(prev, updated)) break;
                        }
                        savedSticker = null;
                        savedStickerAlpha = 0.0f;
                        savedStickers = null;
                    }

                    if (savedFrame != null) {
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = (EditorState) prev;
                            Frame frm = savedFrame != null ? (Frame) savedFrame.get() : null;
                            Sticker fs = savedFrameSticker != null ? (Sticker) savedFrameSticker.get() : null;
                            EditorState updated = EditorState.copy(ptl, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, frm, fs, null, null, false, 3801087);
                            if (editorState.compareAndSet(prev, updated)) break;
                        }
                        savedFrame = null;
                        savedFrameSticker = null;
                    }

                    if (savedFaceEffect != null) {
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = (EditorState) prev;
                            Sticker fe = savedFaceEffect != null ? (Sticker) savedFaceEffect.get() : null;
                            EditorState updated = EditorState.copy(ptl, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, fe, null, false, 3670015);
                            if (editorState.compareAndSet(prev, updated)) break;
                        }
                        savedFaceEffect = null;
                    }

                    if (savedFaceReshape != null) {
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = (EditorState) prev;
                            SavedValue fr = savedFaceReshape;
                            if (fr == null) {
                                Preconditions.error("Required value was null.");
                                return;
                            }
                            EditorState updated = EditorState.copy(ptl, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, null, (FaceAdjustments) fr.get(), false, 3145727);
                            if (editorState.compareAndSet(prev, updated)) break;
                        }
                        savedFaceReshape = null;
                    }

                    panel.setValue(controls);
                    return;
                }
                if (!Intrinsics.areEqual(pe, CancelEvent.INSTANCE)) {
                    throw new UnreachableBranchException(9);
                }
                savedSticker = null;
                savedStickerAlpha = 0.0f;
                savedStickers = null;
                savedFrame = null;
                savedFrameSticker = null;
                savedFaceEffect = null;
                savedFaceReshape = null;
                panel.setValue(controls);
                return;
            }
            // PanelSelectEvent opens a panel by ordinal 0–5, and any other ordinal throws.
            // Filters, frames, and a face panel while a face is applied store snapshots first;
            // controls (0) and stickers (2) store none.
            int ordinal = ((PanelSelectEvent) intent).panel.ordinal();
            if (ordinal == 0) {
                panel.setValue(controls);
                return;
            }
            if (ordinal == 1) {
                Sticker filterSticker = cur.filterSticker;
                Sticker currentSticker = cur.selectedSticker;
                // With a filter sticker but nothing selected, the filter sticker is selected at
                // alpha 1 before the panel opens. The snapshot still takes currentSticker from
                // cur, so ApplyEvent restores the selection as it was before opening.
                if (filterSticker != null && currentSticker == null) {
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, ((EditorState) prev).filterSticker, 1.0f, null, null, false, null, null, null, null, false, 3919871);
                        if (editorState.compareAndSet(prev, ptl)) break;
                    }
                }
                savedSticker = new SavedValue(currentSticker);
                savedStickerAlpha = cur.getFilterIntensity();
                savedStickers = new SavedValue(cur.stickers);
                panel.setValue(PanelSelection.Filters);
                return;
            }
            if (ordinal == 2) {
                panel.setValue(PanelSelection.Stickers);
                return;
            }
            if (ordinal == 3) {
                savedFrame = new SavedValue(cur.getFrame());
                savedFrameSticker = new SavedValue(cur.filterSticker);
                panel.setValue(PanelSelection.Frames);
                return;
            }
            if (ordinal != 4) {
                if (ordinal != 5) {
                    throw new UnreachableBranchException(9);
                }
                boolean fr = isFaceApplied();
                PanelSelection frMode = PanelSelection.FaceReshape;
                if (fr) {
                    savedFaceReshape = new SavedValue(cur.faceReshape);
                    panel.setValue(frMode);
                    return;
                }
                // Without an applied face, intensity 0 or a partial value writes the FaceReshape
                // selection into editorState instead of opening the panel. A negative intensity
                // posts ShowFaceReshape to reshapeEvents, and any other value does nothing.
                if (((Number) intensity.getValue()).floatValue() == 0.0f || isIntensityPartial()) {
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, frMode, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194047);
                        if (editorState.compareAndSet(prev, ptl)) break;
                    }
                } else if (isReversed()) {
                    reshapeEvents.setValue(ShowFaceReshape.INSTANCE);
                }
            } else {
                boolean fe = isFaceApplied();
                PanelSelection feMode = PanelSelection.FaceEffects;
                if (fe) {
                    savedFaceEffect = new SavedValue(cur.faceEffect);
                    panel.setValue(feMode);
                    return;
                }
                // Same decision as for the reshape panel, using FaceEffects and ShowFaceEffects.
                if (((Number) intensity.getValue()).floatValue() == 0.0f || isIntensityPartial()) {
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, feMode, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194047);
                        if (editorState.compareAndSet(prev, ptl)) break;
                    }
                } else if (isReversed()) {
                    reshapeEvents.setValue(ShowFaceEffects.INSTANCE);
                }
            }
        } else if (intent instanceof ItemEvent) {
            ItemEvent itemEvent = (ItemEvent) intent;
            if (itemEvent instanceof SelectItemEvent) {
                Sticker sticker = ((SelectItemEvent) intent).get();
                // A remembered alpha for this sticker id wins over the sticker's own alpha; a null
                // selection gets 0.
                float alpha = sticker != null && stickerFaceScale.containsKey(sticker.info.id)
                        ? stickerFaceScale.get(sticker.info.id)
                        : (sticker != null ? sticker.alpha : 0.0f);
                while (true) {
                    Object prev = editorState.getValue();
                    EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, sticker, alpha, null, null, false, null, null, null, null, false, 3919871);
                    if (editorState.compareAndSet(prev, ptl)) break;
                }
            } else if (itemEvent instanceof ItemAlphaEvent) {
                float alpha = ((ItemAlphaEvent) intent).get();
                Sticker sel = cur.selectedSticker;
                // The alpha is remembered under the sticker selected in the entry snapshot, then
                // published whether or not a sticker is selected.
                if (sel != null) {
                    StickerInfo info = sel.info;
                    if (info != null) {
                        stickerFaceScale.set(info.id, alpha);
                    }
                }
                while (true) {
                    Object prev = editorState.getValue();
                    EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, alpha, null, null, false, null, null, null, null, false, 4186111);
                    if (editorState.compareAndSet(prev, ptl)) break;
                }
            } else if (itemEvent instanceof SetLockedEvent) {
                while (true) {
                    Object prev = editorState.getValue();
                    EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, ((SetLockedEvent) intent).get(), null, 0.0f, null, null, false, null, null, null, null, false, 4192255);
                    if (editorState.compareAndSet(prev, ptl)) break;
                }
            } else {
                if (!(itemEvent instanceof ListEvent)) throw new UnreachableBranchException(9);
                // List events build a new list from cur.stickers and publish it; the old list
                // object is not modified.
                List stickers = cur.stickers;
                ListEvent listEvt = (ListEvent) intent;
                if (listEvt instanceof AddItemEvent) {
                    RegionSelector region = ((AddItemEvent) intent).get();
                    boolean exists = false;
                    if (!stickers.isEmpty()) {
                        Iterator it = stickers.iterator();
                        while (it.hasNext()) {
                            if (((EditableItem) it.next()).matches(region)) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (!exists) {
                        RegionInfo info = region.region;
                        // A new region starts at alpha 0.5 when it is full and 0 otherwise. A
                        // region that an existing item already matches is not added again.
                        ArrayList updated = CollectionsKt.plus((Collection) stickers, new RegionItem(info, info.isFull() ? 0.5f : 0.0f));
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, updated, null, false, null, null, null, null, false, 4177919);
                            if (editorState.compareAndSet(prev, ptl)) break;
                        }
                    }
                } else if (listEvt instanceof SelectStickerEvent) {
                    Sticker sticker = ((SelectStickerEvent) intent).get();
                    boolean exists = false;
                    for (EditableItem item : (Iterable<EditableItem>) stickers) {
                        // Duplicates are detected by sticker info id among StickerItems only;
                        // region items do not match here.
                        if (item instanceof StickerItem && ((StickerItem) item).getSticker().info.id == sticker.info.id) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        ArrayList updated = CollectionsKt.plus((Collection) stickers, new StickerItem(sticker, sticker.alpha));
                        while (true) {
                            Object prev = editorState.getValue();
                            EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, updated, null, false, null, null, null, null, false, 4177919);
                            if (editorState.compareAndSet(prev, ptl)) break;
                        }
                    }
                } else if (listEvt instanceof AdjustItemEvent) {
                    AdjustItemEvent aie = (AdjustItemEvent) intent;
                    ItemSelector selector = aie.get();
                    float alphaVal = aie.getValue();
                    // collectionSizeOrDefault(stickers, 10) presizes the new list to the current
                    // item count.
                    ArrayList processedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickers, 10));
                    boolean matched = false;
                    for (EditableItem item : (Iterable<EditableItem>) stickers) {
                        if (item.matches(selector)) {
                            if (item instanceof RegionItem) {
                                item = RegionItem.copy((RegionItem) item, alphaVal, false, 5);
                            } else {
                                if (!(item instanceof StickerItem)) throw new UnreachableBranchException(9);
                                item = StickerItem.copy((StickerItem) item, alphaVal, false, 5);
                            }
                            matched = true;
                        }
                        processedItems.add(item);
                    }
                    // Every matching item gets the new alpha. When nothing matched and the
                    // selector is a RegionSelector, a RegionItem with that alpha is appended, so
                    // adjusting a region that is not yet in the list adds it.
                    List newItems = !matched && selector instanceof RegionSelector ? CollectionsKt.plus(processedItems, new RegionItem(((RegionSelector) selector).region, alphaVal)) : processedItems;
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState updated = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f,
                                newItems, null, false, null, null, null, null, false, 4177919);
                        if (editorState.compareAndSet(prev, updated)) break;
                    }
                } else if (listEvt instanceof ToggleItemEvent) {
                    ToggleItemEvent tie = (ToggleItemEvent) intent;
                    ItemSelector filter = tie.get();
                    // Sets the lock flag on matching items; unlike AdjustItemEvent, nothing is
                    // appended when no item matches.
                    boolean lockedVal = tie.getValue();
                    ArrayList toggledItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickers, 10));
                    for (EditableItem item : (Iterable<EditableItem>) stickers) {
                        if (item.matches(filter)) {
                            if (item instanceof RegionItem) {
                                item = RegionItem.copy((RegionItem) item, 0.0f, lockedVal, 3);
                            } else {
                                if (!(item instanceof StickerItem)) throw new UnreachableBranchException(9);
                                item = StickerItem.copy((StickerItem) item, 0.0f, lockedVal, 3);
                            }
                        }
                        toggledItems.add(item);
                    }
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState updated = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, toggledItems, null, false, null, null, null, null, false, 4177919);
                        if (editorState.compareAndSet(prev, updated)) break;
                    }
                } else if (listEvt instanceof SetEffectEvent) {
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, ((SetEffectEvent) intent).get(), false, null, null, null, null, false, 4161535);
                        if (editorState.compareAndSet(prev, ptl)) break;
                    }
                } else {
                    if (!(listEvt instanceof SetStickerEvent)) throw new UnreachableBranchException(9);
                    while (true) {
                        Object prev = editorState.getValue();
                        EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, ((SetStickerEvent) intent).get(), null, null, null, null, false, 4128767);
                        if (editorState.compareAndSet(prev, ptl)) break;
                    }
                }
            }
        } else if (intent instanceof SetFrameEvent) {
            Frame frame = ((SetFrameEvent) intent).get();
            while (true) {
                Object prev = editorState.getValue();
                // The frame and its sticker are set together, so clearing the frame with null also
                // clears the frame sticker.
                EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, frame, frame != null ? frame.getSticker() : null, null, null, false, 3788799);
                if (editorState.compareAndSet(prev, ptl)) break;
            }
        } else if (intent instanceof SetFaceEffectEvent) {
            SetFaceEffectEvent faceEffectEvent = (SetFaceEffectEvent) intent;
            while (true) {
                Object prev = editorState.getValue();
                EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, faceEffectEvent.get(), null, false, 3670015);
                if (editorState.compareAndSet(prev, ptl)) break;
            }
        } else {
            if (!(intent instanceof ReshapeEvent)) throw new UnreachableBranchException(9);
            ReshapeEvent reshapeEvt = (ReshapeEvent) intent;
            if (reshapeEvt instanceof ReshapeValueEvent) {
                FaceAdjustments current = ((EditorState) editorState.getValue()).faceReshape;
                ReshapeValueEvent rv = (ReshapeValueEvent) intent;
                float val = rv.get();
                // The index picks one of eight FaceAdjustments fields. Indices 2, 3, 4, 6 and 7
                // clamp the value to [-1, 1], so 1.4 becomes 1.0; indices 0, 1 and 5 store it
                // unclamped. Any other index calls Preconditions.error and returns without
                // updating state.
                int index = rv.getIndex();
                FaceAdjustments updated;
                switch (index) {
                    case 0:
                        updated = FaceAdjustments.copy(current, val, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 254);
                        break;
                    case 1:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, val, 0.0f, 191);
                        break;
                    case 2:
                        updated = FaceAdjustments.copy(current, 0.0f, RangesKt.clamp(-1.0f, 1.0f, val), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 253);
                        break;
                    case 3:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, RangesKt.clamp(-1.0f, 1.0f, val), 127);
                        break;
                    case 4:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, RangesKt.clamp(-1.0f, 1.0f, val), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 251);
                        break;
                    case 5:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, 0.0f, val, 0.0f, 0.0f, 0.0f, 0.0f, 247);
                        break;
                    case 6:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, 0.0f, 0.0f, RangesKt.clamp(-1.0f, 1.0f, val), 0.0f, 0.0f, 0.0f, 239);
                        break;
                    case 7:
                        updated = FaceAdjustments.copy(current, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, RangesKt.clamp(-1.0f, 1.0f, val), 0.0f, 0.0f, 223);
                        break;
                    default:
                        Preconditions.error(StringUtils.format("Unsupported selection ", index));
                        return;
                }
                while (true) {
                    Object prev = editorState.getValue();
                    EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, null, updated, false, 3145727);
                    if (editorState.compareAndSet(prev, ptl)) break;
                }
            } else {
                if (!(reshapeEvt instanceof ReshapeToggleEvent))
                    throw new UnreachableBranchException(9);
                while (true) {
                    Object prev = editorState.getValue();
                    EditorState ptl = EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, null, null, ((ReshapeToggleEvent) intent).get(), 2097151);
                    if (editorState.compareAndSet(prev, ptl)) break;
                }
            }
        }
    }

    public final void loadFaceData(Uri sourceUri) {
        // Skipped while intensity is negative, strictly between 0 and 1, or exactly 1 with hasFace
        // set. Otherwise any previous face job is cancelled and LoadFaceDataBlock is launched for
        // the uri.
        if (!isFaceApplied() && !isReversed() && !isIntensityPartial()) {
            Job existing = faceJob;
            if (existing != null) {
                existing.cancel(null);
            }
            faceJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LoadFaceDataBlock(this, sourceUri, null, 8));
        }
    }

    public final void loadVideo(Uri uri, boolean restoreSavedState) {
        MutableStateFlow esf = editorState;
        // Only the first video is accepted: once sourceUri differs from Uri.EMPTY, later calls
        // return without touching the player or state.
        if (!((EditorState) esf.getValue()).sourceUri.equals(Uri.EMPTY)) return;
        while (true) {
            Object prev = esf.getValue();
            if (esf.compareAndSet(prev, EditorState.copy((EditorState) prev, uri, null, null, 0, 0, false, false, null, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194302)))
                break;
        }
        // ResumeEvent reads keepTrim once the player reaches the ready state after the prepare
        // below.
        keepTrim = restoreSavedState;
        MediaItem mediaItem = MediaItem.fromUri(uri);
        Player p = this.player;
        // The player receives the item and is prepared before LoadVideoBlock starts. The block is
        // launched in viewModelScope with the constructor's coroutineContext added.
        p.setMediaItem(mediaItem);
        p.prepare();
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        LoadVideoBlock block = new LoadVideoBlock(uri, this, null, 14);
        BuildersKt.launch(viewModelScope, coroutineContext, CoroutineStart.DEFAULT, block);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        lastFaces = null;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // isPlaying in editorState mirrors the player; PlayEvent reads it to choose between pause
        // and play.
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        MutableStateFlow esf = editorState;
        while (true) {
            Object prev = esf.getValue();
            if (esf.compareAndSet(prev, EditorState.copy((EditorState) prev, null, null, null, 0, 0, isPlaying, false, null, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194271)))
                break;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
        // exportSync uses the width and height stored here for its Presentation effects. Until
        // this callback fires they are 0, and exportSync reads the file metadata instead.
        Logger.debug("VE videoSize " + videoSize.width + "x" + videoSize.height);
        MutableStateFlow esf = editorState;
        while (true) {
            Object prev = esf.getValue();
            if (esf.compareAndSet(prev, EditorState.copy((EditorState) prev, null, null, null, videoSize.width, videoSize.height, false, false, null, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194279)))
                break;
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
        MutableStateFlow esf = editorState;
        while (true) {
            Object prev = esf.getValue();
            // Muted means a volume of exactly 0; any other volume clears the flag.
            if (esf.compareAndSet(prev, EditorState.copy((EditorState) prev, null, null, null, 0, 0, false, volume == 0.0f, null, false, false, null, 0.0f, null, null, false, null, null, null, null, false, 4194239)))
                break;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw rethrow(x). The unchecked
        // cast to T lets any Throwable through, so the method does not return normally.
        throw (T) thrown;
    }
}
