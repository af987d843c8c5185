/*
 * Holds the UI state for editing a captured picture as a single StateFlow, together with the
 * application, settings, storage helper and a coroutine context passed in at construction. The
 * constructor only assembles the initial ImageUiState. It builds each nested configuration object
 * from freshly created holders and wraps them in an ImageState whose media type is Picture. The
 * result is exposed read-only through uiStateFlow, while uiState stays the writable source.
 */
package com.solvavan.riza.presentation.camera;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import unnamed.ActionReference;
import unnamed.CanvasState;
import unnamed.ChannelFactory;
import unnamed.ColorParams;
import unnamed.DefaultValue;
import unnamed.EditState;
import unnamed.EffectOption;
import unnamed.EmptyFilter;
import unnamed.FilterConfig;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.ImageAdjust;
import unnamed.ImageState;
import unnamed.ImageUiState;
import unnamed.MediaType;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.PairConfig;
import unnamed.RangeConfig;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SettingsRepository;
import unnamed.SizeConfig;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.StorageHelper;
import unnamed.TimeRange;
import unnamed.TransformFactory;
import unnamed.ValueProvider;
import kotlin.coroutines.CoroutineContext;

public final class CameraIImageViewModel extends ViewModel {

    public final SettingsRepository settings;
    public final CoroutineContext repository;
    public final StorageHelper storage;
    /**
     * Read-only view of uiState: collectors see every value written to uiState but cannot write
     * themselves.
     */
    public final StateFlow uiStateFlow;
    public final Application application;
    /**
     * The single writable source of screen state; each update replaces the whole ImageUiState
     * value.
     */
    public final MutableStateFlow uiState;

    public CameraIImageViewModel(
            CoroutineContext repository,
            Application context,
            SettingsRepository settingsRepository,
            StorageHelper storageHelper) {
        this.repository = repository;
        this.application = context;
        this.settings = settingsRepository;
        this.storage = storageHelper;
        // Bound reference to this instance's onAction, placed in the state so UI events dispatched
        // through it return to this view model.
        ActionReference actionRef = new ActionReference(1, this, CameraIImageViewModel.class, "onAction", "onAction(Lcom/solvavan/riza/presentation/camera/CameraIImageViewModel$Action;)V", 0, 6);
        // Every holder below is created anew, so no two state objects share an instance even when
        // they are built from the same arguments.
        ValueProvider overlayDuration = new ValueProvider(17);
        ValueProvider startTimeStamp = new ValueProvider(22);
        DefaultValue musicPlaybackSpeed = new DefaultValue(22);
        FilterConfig musicFilterConfig = new FilterConfig(false, startTimeStamp, false, musicPlaybackSpeed);
        DefaultValue musicTimeRange = new DefaultValue(22);
        ColorParams musicEnvelope = new ColorParams(28);
        ColorParams frameEnvelope = new ColorParams(28);
        ValueProvider frameStartY = new ValueProvider(19);
        ValueProvider frameStartX = new ValueProvider(22);
        ColorParams frameTimeRange = new ColorParams(28);
        ValueProvider frameFilterId = new ValueProvider(20);
        ValueProvider frameParams = new ValueProvider(1);
        // All eight adjustment values start at zero.
        ImageAdjust imageAdjust = new ImageAdjust(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 510);
        ValueProvider startX = new ValueProvider(21);
        ValueProvider startY = new ValueProvider(22);
        // The white-balance default comes from CameraViewModel, so both camera screens start from
        // the same value.
        float f1 = CameraViewModel.DEFAULT_WHITE_BALANCE;
        ValueProvider value = new ValueProvider(23);
        TimeRange timeRange = new TimeRange(0L, 0.0f, f1, value, false);
        ValueProvider endX = new ValueProvider(24);
        ValueProvider endY = new ValueProvider(22);
        DefaultValue captureSessionFilterId1 = new DefaultValue(22);
        DefaultValue cameraPreviewFilterId = new DefaultValue(22);
        // One EditState combines frameParams, imageAdjust, the start and end providers, timeRange
        // and two filter ids.
        EditState currentEffectList = new EditState(frameParams, imageAdjust, startX, startY, timeRange, endX, endY, captureSessionFilterId1, cameraPreviewFilterId, 272);
        ValueProvider previewFrameStartX = new ValueProvider(22);
        DefaultValue previewFrameStartY = new DefaultValue(22);
        ValueProvider previewMaxFrameCount = new ValueProvider(25);
        DefaultValue singleFrameEmitOffset = new DefaultValue(22);
        DefaultValue onUploadVideoStart = new DefaultValue(22);
        ValueProvider videoCompositionFilterIdsSnapShot = new ValueProvider(26);
        DefaultValue videoEditingEffect = new DefaultValue(22);
        ChannelFactory videoFramesRequest = new ChannelFactory(2);
        TransformFactory failure = new TransformFactory(13);
        DefaultValue captureSessionEffect = new DefaultValue(22);
        // This object and captureSessionsListState below get the same pattern of arguments but
        // separate holder objects, so they share no nested instance; both use EffectOption.EMPTY
        // in their two effect slots.
        CanvasState captureSessionCurrentEffectList = new CanvasState(EffectOption.EMPTY, previewFrameStartY, null, previewMaxFrameCount, null, singleFrameEmitOffset, EffectOption.EMPTY, null, onUploadVideoStart, null, videoCompositionFilterIdsSnapShot, videoEditingEffect, videoFramesRequest, null, failure, null, captureSessionEffect);
        ValueProvider captureSessionFrameStartX = new ValueProvider(22);
        DefaultValue captureSessionFrameStartY = new DefaultValue(22);
        ValueProvider captureSessionMaxFrameCount = new ValueProvider(25);
        DefaultValue captureSessionSingleFrameEmitOffset = new DefaultValue(22);
        DefaultValue captureSessionOnUploadVideoStart = new DefaultValue(22);
        ValueProvider captureSessionVideoCompositionFilterIdsSnapShot = new ValueProvider(26);
        DefaultValue captureSessionVideoEditingEffect = new DefaultValue(22);
        ChannelFactory cameraPreviewCapturedVideoFramesRequest = new ChannelFactory(2);
        TransformFactory cameraPreviewBitmapFilterMaps = new TransformFactory(13);
        DefaultValue captureSessionEffect1 = new DefaultValue(22);
        CanvasState captureSessionsListState = new CanvasState(EffectOption.EMPTY, captureSessionFrameStartY, null, captureSessionMaxFrameCount, null, captureSessionSingleFrameEmitOffset, EffectOption.EMPTY, null, captureSessionOnUploadVideoStart, null, captureSessionVideoCompositionFilterIdsSnapShot, captureSessionVideoEditingEffect, cameraPreviewCapturedVideoFramesRequest, null, cameraPreviewBitmapFilterMaps, null, captureSessionEffect1);
        ValueProvider timestamp7 = new ValueProvider(22);
        DefaultValue previewRatio = new DefaultValue(22);
        ValueProvider location = new ValueProvider(27);
        SizeConfig capturedVideoFramesRequest = new SizeConfig(timestamp7, false, previewRatio, location, 361);
        ValueProvider appliedWatermarkVideoName = new ValueProvider(22);
        ValueProvider timestamp9 = new ValueProvider(28);
        ValueProvider cameraRatio = new ValueProvider(22);
        PairConfig pairConfig = new PairConfig(timestamp9, cameraRatio);
        ValueProvider screenRatio = new ValueProvider(18);
        DefaultValue hideWatermark = new DefaultValue(22);
        RangeConfig rangeConfig = new RangeConfig(screenRatio, hideWatermark);
        DefaultValue isSelectedFilterPremium = new DefaultValue(22);
        DefaultValue isRotating = new DefaultValue(22);
        // This local DefaultValue has the same name as the uiState field but is only an argument
        // to ImageState; the field is assigned later from initial.
        DefaultValue uiState = new DefaultValue(22);
        // Picture marks the state as a still image from the start.
        MediaType mediaType = MediaType.Picture;
        // Arguments are positional and follow the locals above; since many share a type, inserting
        // or reordering one would silently shift every later value.
        ImageState imageState = new ImageState(
                mediaType,
                overlayDuration,
                musicFilterConfig,
                0,
                musicTimeRange,
                1.0f,
                musicEnvelope,
                1.0f,
                frameEnvelope,
                frameStartY,
                frameStartX,
                frameTimeRange,
                frameFilterId,
                currentEffectList,
                previewFrameStartX,
                captureSessionCurrentEffectList,
                null,
                captureSessionFrameStartX,
                captureSessionsListState,
                capturedVideoFramesRequest,
                appliedWatermarkVideoName,
                pairConfig,
                rangeConfig,
                isSelectedFilterPremium,
                isRotating,
                uiState,
                805326848,
                1536);

        // The initial screen state holds the action reference, null in both nullable slots, three
        // false flags, the assembled ImageState and EmptyFilter as its filter.
        ImageUiState initial = new ImageUiState(actionRef, null, false, false, false, imageState, EmptyFilter.INSTANCE, null);
        // Created once here; later writers must go through this flow so that uiStateFlow observers
        // see the change.
        this.uiState = StateFlowKt.MutableStateFlow(initial);
        StateFlow readOnlyUiFlow = FlowKt.asStateFlow(this.uiState);
        this.uiStateFlow = readOnlyUiFlow;
    }

}
