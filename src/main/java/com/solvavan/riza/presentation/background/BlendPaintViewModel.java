/*
 * Holds blend-paint editing state as one PaintState in a StateFlow and changes it only in
 * onAction; a reference to onAction is carried in the state itself. Each branch copies the current
 * state with a mask that keeps the fields it leaves alone, then swaps the copy in by
 * compare-and-set. Selecting a paint also calls loadColors, which builds a paged loader over a
 * Room flow on the BlendPaintColor table and runs it on one tracked job. Two maps remember the
 * last color applied per paint and any opacity set per paint and color, and ApplyColor reads the
 * opacity back.
 */
package com.solvavan.riza.presentation.background;

import com.solvavan.riza.R;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.collection.IntLongMapKt;
import androidx.collection.MutableIntLongMap;
import androidx.collection.MutableObjectFloatMap;
import androidx.collection.ObjectFloatMapKt;
import androidx.core.graphics.BlendModeCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import java.util.LinkedHashSet;

import unnamed.ActionReference;
import unnamed.ApplyColor;
import unnamed.ApplyWatermark;
import unnamed.ApplyWatermarkAction;
import unnamed.BlendPaintRepository;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import unnamed.ClearColors;
import unnamed.ClearSelection;
import unnamed.ColorLoadAction;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import unnamed.EffectLoadResult;
import kotlin.collections.EmptyList;
import unnamed.Errors;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Objects;
import unnamed.OpacityKey;
import unnamed.PagedLoaders;
import unnamed.PaintAction;
import unnamed.PaintColorMapper;
import unnamed.PaintColors;
import unnamed.PaintColorsLoader;
import unnamed.PaintColorsMapper;
import unnamed.PaintColorsRemote;
import unnamed.PaintState;
import unnamed.Preconditions;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ResetAll;
import unnamed.SelectPaint;
import unnamed.SetEnabled;
import unnamed.SetOffset;
import unnamed.SetOpacity;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BlendPaintViewModel extends ViewModel {

    public boolean initialized;

    /**
     * Supplies the coroutine context, the preferences and the dao that loadColors uses.
     */
    public final BlendPaintRepository repository;

    /**
     * The only place state is kept; every write goes through compareAndSet in onAction.
     */
    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    /**
     * Maps a paint id to the color id last applied on it, written after each ApplyColor.
     */
    public final MutableIntLongMap paintIds;
    /**
     * Holds the opacity chosen by SetOpacity, keyed by paint id and color id; ApplyColor prefers
     * it over the color's own opacity.
     */
    public final MutableObjectFloatMap opacities;

    public final LinkedHashSet pendingPaints = new LinkedHashSet<>();
    public final LinkedHashSet loadedPaints = new LinkedHashSet<>();

    /**
     * Collector for the current paint's colors. loadColors cancels it before starting another, and
     * uses its presence to skip reloading the paint already shown.
     */
    public Job colorJob;

    public BlendPaintViewModel(BlendPaintRepository repository) {
        this.repository = repository;

        // A callable reference to onAction bound to this instance; it goes into the state so that
        // whoever holds the state can send actions here.
        final ActionReference onAction = new ActionReference(1,
                this,
                BlendPaintViewModel.class,
                "onAction",
                "onAction(Lcom/solvavan/riza/presentation/background/BlendPaintViewModel$Screen$Action;)V",
                0,
                4);
        // Starts on paint 1 with overlay blending, an empty list, no colors applied and opacity
        // 0.8, the same value alphaFor(1) gives.
        this.state = StateFlowKt.MutableStateFlow(new PaintState(1,
                false,
                null,
                EmptyList.INSTANCE,
                null,
                0,
                -65536,
                0.3f,
                0.8f,
                15f,
                20f,
                BlendModeCompat.OVERLAY,
                false,
                onAction));
        this.stateFlow = FlowKt.asStateFlow(state);

        this.paintIds = IntLongMapKt.mutableIntLongMapOf();
        this.opacities = ObjectFloatMapKt.mutableObjectFloatMapOf();
    }

    // Every update retries until the state flow accepts it (compare-and-set).
    public static final void onAction(BlendPaintViewModel model, PaintAction action) {
        final MutableObjectFloatMap opacities = model.opacities;
        final MutableStateFlow state = model.state;
        // The mask leaves only the second argument open, so reset sets that flag to true and keeps
        // the paint, the colors, the opacity and everything else.
        if (Objects.equals(action, ResetAll.INSTANCE)) {
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState newValue = PaintState.copy$default((PaintState) currentValue,
                        0,
                        true,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0f,
                        0f,
                        0f,
                        0f,
                        null,
                        false,
                        16381);
                // If another update lands after getValue, compareAndSet fails and the loop
                // rebuilds the copy from the newer state, so no update is lost.
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else if (action instanceof SelectPaint) {
            final int paintId = ((SelectPaint) action).paintId;
            // Runs before the state switches, so loadColors still sees the old paint id;
            // reselecting the current paint while a job is recorded returns early.
            model.loadColors(paintId);

            while (true) {
                final Object currentValue = state.getValue();
                final PaintState current = (PaintState) currentValue;
                // Each preset sets the paint id, sets the flag to false and writes three floats
                // and the paint's blend mode. Colors, color id, offset, slot, opacity and the
                // enabled flag carry over; for paint 2 the floats are 0.35, 12 and 25.
                if (paintId == 1) {
                    final PaintState newValue = PaintState.copy$default(current, paintId,
                            false,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0.3f,
                            0f,
                            15f,
                            35f,
                            blendModeFor(paintId),
                            false,
                            12668);
                    final boolean compared = state.compareAndSet(currentValue, newValue);
                    if (compared) {
                        break;
                    }
                } else if (paintId == 2) {
                    final PaintState newValue = PaintState.copy$default(current, paintId,
                            false,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0.35f,
                            0f,
                            12f,
                            25f,
                            blendModeFor(paintId),
                            false,
                            12668);
                    final boolean compared = state.compareAndSet(currentValue, newValue);
                    if (compared) {
                        break;
                    }
                } else if (paintId == 3) {
                    final PaintState newValue = PaintState.copy$default(current, paintId,
                            false,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0.3f,
                            0f,
                            10f,
                            25f,
                            blendModeFor(paintId),
                            false,
                            12668);
                    final boolean compared = state.compareAndSet(currentValue, newValue);
                    if (compared) {
                        break;
                    }
                } else if (paintId == 4) {
                    final PaintState newValue = PaintState.copy$default(current, paintId,
                            false,
                            null,
                            null,
                            null,
                            0,
                            0,
                            1.0f,
                            0f,
                            10f,
                            25f,
                            blendModeFor(paintId),
                            false,
                            12668);
                    final boolean compared = state.compareAndSet(currentValue, newValue);
                    if (compared) {
                        break;
                    }
                } else {
                    // If Preconditions.fail returns, break leaves the state untouched, although
                    // loadColors has already started for that id.
                    Preconditions.fail("Unsupported paint " + paintId);
                    break;
                }
            }

        } else if (action instanceof ApplyColor) {
            final PaintColors color = ((ApplyColor) action).color;
            final long colorId = color.colorId;
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState current = (PaintState) currentValue;
                final Long idValue = colorId;
                final int slotValue = color.slot;
                // Looks up a saved opacity for this paint and color. After SetOpacity(0.6) on
                // paint 2 with color 7, for example, applying color 7 on paint 2 again restores
                // 0.6 instead of color.opacity.
                final OpacityKey opacityKey = new OpacityKey(current.id, colorId);
                final float opacity = opacities.getOrDefault(opacityKey, color.opacity);
                BlendModeCompat blendModeCompat = color.blendMode;
                // A color without its own blend mode takes the paint's default, which is itself
                // null for paints 2 and 3 below Android Q.
                if (blendModeCompat == null) {
                    blendModeCompat = blendModeFor(current.id);
                }
                // Writes false to the flag, plus the color, its id, its slot, the chosen opacity
                // and the blend mode; the paint id and the offset stay.
                final PaintState newValue = PaintState.copy$default(current,
                        0,
                        false,
                        color,
                        null,
                        idValue,
                        0,
                        slotValue,
                        0f,
                        opacity,
                        0f,
                        0f,
                        blendModeCompat,
                        false,
                        13993);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }

            // Read back after the swap so that the map is keyed by the paint the stored state
            // actually holds.
            final PaintState value = (PaintState) state.getValue();
            model.paintIds.put(value.id, colorId);
        } else if (Objects.equals(action, ClearColors.INSTANCE)) {
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState newValue = PaintState.copy$default((PaintState) currentValue,
                        0,
                        false,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0f,
                        0f,
                        0f,
                        0f,
                        null,
                        false,
                        16367);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else if (action instanceof ApplyWatermark) {
            // The job is not kept, so the watermark action is cancelled only when the view model
            // is cleared.
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            BuildersKt.launch(viewModelScope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ApplyWatermarkAction(action, model, null, 9));
        } else if (action instanceof SetOffset) {
            // Writes the offset into both the offset and the slot, drops the applied colors, sets
            // the flag to false and resets opacity to alphaFor of the current paint.
            final int offset = ((SetOffset) action).offset;
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState current = (PaintState) currentValue;
                final PaintState newValue = PaintState.copy$default(current,
                        0,
                        false,
                        null,
                        null,
                        null,
                        offset,
                        offset,
                        0f,
                        alphaFor(current.id),
                        0f,
                        0f,
                        null,
                        false,
                        16025);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else if (Objects.equals(action, ClearSelection.INSTANCE)) {
            // Like SetOffset, but the offset is kept and the slot is rewritten with its own value.
            // The colors are dropped and opacity falls back to alphaFor.
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState current = (PaintState) currentValue;
                final PaintState newValue = PaintState.copy$default(current,
                        0,
                        false,
                        null,
                        null,
                        null,
                        0,
                        current.slot,
                        0f,
                        alphaFor(current.id),
                        0f,
                        0f,
                        null,
                        false,
                        16057);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else if (action instanceof SetOpacity) {
            // Changes only the opacity, then remembers it for the current paint and color so that
            // a later ApplyColor of the same pair restores it; with no colors applied, nothing is
            // remembered.
            final float value = ((SetOpacity) action).value;
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState newValue = PaintState.copy$default((PaintState) currentValue,
                        0,
                        false,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0f,
                        value,
                        0f,
                        0f,
                        null,
                        false,
                        16127);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }

            final PaintState paintState = (PaintState) state.getValue();
            final PaintColors colors = paintState.colors;
            if (colors != null) {
                final OpacityKey opacityKey = new OpacityKey(paintState.id, colors.colorId);
                opacities.put(opacityKey, value);
            }
        } else if (action instanceof SetEnabled) {
            // Changes only the enabled flag.
            while (true) {
                final Object currentValue = state.getValue();
                final PaintState newValue = PaintState.copy$default((PaintState) currentValue,
                        0,
                        false,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0f,
                        0f,
                        0f,
                        0f,
                        null,
                        ((SetEnabled) action).enabled,
                        12287);
                final boolean compared = state.compareAndSet(currentValue, newValue);
                if (compared) {
                    break;
                }
            }
        } else {
            // Reached only for an action type that none of the branches above handles.
            Errors.unreachable();
        }
    }

    /**
     * Builds a PagedLoaders result for the paint from a fetch step, a fetch-more step, a
     * preferences key and a Room flow, then replaces the color collector with a ColorLoadAction
     * over that result.
     */
    public final void loadColors(int paintId) {
        final PaintState paintState = (PaintState) state.getValue();
        // A recorded job for the paint already in the state skips the whole rebuild.
        if (paintId == paintState.id && colorJob != null) {
            return;
        }

        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        final BlendPaintRepository repository = this.repository;
        final CoroutineContext context = repository.context;
        final SharedPreferences preferences = repository.preferences;
        final PaintColorsRemote fetch = new PaintColorsRemote(repository, paintId, null, 1);
        final PaintColorsLoader fetchMore = new PaintColorsLoader(repository, null);
        // Room re-runs the mapped query whenever the BlendPaintColor table changes; the mapper is
        // built for this paint id only.
        final Flow rows = FlowUtil.createFlow(repository.dao().db, false,
                new String[]{"BlendPaintColor"}, new PaintColorMapper(paintId, 6));
        // flowOn moves the row mapping onto the repository context, which must be a
        // CoroutineDispatcher for the cast to hold. The has-more flag uses one key for every
        // paint.
        final EffectLoadResult result = PagedLoaders.create(viewModelScope,
                (CoroutineDispatcher) context,
                preferences,
                "has_more_blend_paint_colors",
                fetch,
                fetchMore,
                FlowKt.flowOn(new PaintColorsMapper(rows, repository, 1), context));
        // Starts true and is handed only to the new collector.
        final Ref.BooleanRef firstLoad = new Ref.BooleanRef();
        firstLoad.value = true;
        // The old collector is cancelled after the new loader exists and before the new collector
        // launches, so this method leaves at most one color collector running.
        final Job job = colorJob;
        if (job != null) {
            job.cancel(null);
        }

        final CoroutineScope viewModelScope1 = ViewModelKt.getViewModelScope(this);
        final ColorLoadAction block = new ColorLoadAction(result,
                this,
                firstLoad,
                paintId,
                null,
                2);
        final Job launch = BuildersKt.launch(viewModelScope1,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                block);
        // Recorded so the next call can cancel it or skip reloading the same paint.
        colorJob = launch;
    }

    /**
     * Returns the default opacity that SetOffset and ClearSelection restore: 0.8 for paints 1 to 3
     * and 0.5 for paint 4. Any other id reports a failure and, if that returns, yields 0.
     */
    public static float alphaFor(int paintId) {
        if (paintId == 1 ||
                paintId == 2 ||
                paintId == 3) {
            return 0.8f;
        }
        if (paintId == 4) {
            return 0.5f;
        }
        Preconditions.fail("Unsupported paint " + paintId);
        return 0.0f;
    }

    /**
     * Gives overlay for paints 1 and 4, and multiply for paints 2 and 3 on Android Q (API 29) or
     * later, otherwise null. Other ids report a failure and then also get null if that returns.
     */
    public static BlendModeCompat blendModeFor(int paintId) {
        if (paintId != 1) {
            if (paintId != 2) {
                if (paintId != 3) {
                    if (paintId == 4) {
                        return BlendModeCompat.OVERLAY;
                    }
                    Preconditions.fail("Unsupported paint " + paintId);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return BlendModeCompat.MULTIPLY;
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return BlendModeCompat.MULTIPLY;
                }
            }
        } else {
            return BlendModeCompat.OVERLAY;
        }
        return null;
    }

}
