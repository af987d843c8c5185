/*
 * Hosts one full-size StickerView child per sticker, tracks which child is the selected
 * ("handling") item, and tells an optional listener about adds, selections, flips and removals.
 * Most edits act on currentHandlingItem and do nothing when it is null. Selection goes through
 * selectSticker: it selects at once, posts selectPendingRunnable 150 ms later through a weak
 * pendingSelection, or only records pendingSelection so that confirmPendingSelection can act
 * before the tap timeout clears it. Adds wait for layout, because placement uses this view's size.
 * An EraserView overlay is added on demand and removed by a lazily built runnable.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewGroupKt;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.DrawableSticker;
import unnamed.EraserView;
import unnamed.ErrorReporter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.sequences.SequencesKt;
import unnamed.Sticker;
import unnamed.StickerConfig;
import unnamed.StickerIcon;

public class StickerParentView extends FrameLayout {
    /**
     * Returned as is by onInterceptTouchEvent, so while true this view takes every gesture from
     * its children; selectFirstDrawable sets it false so the drawing child gets touches.
     */
    public boolean interceptTouchEvents;
    /**
     * setIcons refills this list in place, and getIcons$library_sticker returns this same object,
     * so holders of that list see every refill.
     */
    public final List<StickerIcon> icons = new ArrayList<>();
    /**
     * Built once on first use so every postDelayed and removeCallbacks in updateEraserShowcaseView
     * refers to the same Runnable instance; a fresh instance each time could not be cancelled.
     */
    public final Lazy hideEraserRunnableLazy;
    /**
     * One shared instance, so the removeCallbacks calls in selectSticker and
     * cancelPendingSelection can cancel a delayed select posted earlier.
     */
    public final Runnable selectPendingRunnable;
    /**
     * 0 selects at once, 1 delays by 150 ms, 2 only records a pending item; any other value makes
     * a non-forced selectSticker throw.
     */
    public int selectionMode;
    public final StickerConfig config;
    /**
     * setGlobalScale redraws every child when this changes.
     */
    public float globalScale;
    /**
     * Weak, so a pending StickerView that is dropped can still be collected; a cleared reference
     * counts as no pending selection.
     */
    public WeakReference<StickerView> pendingSelection;
    /**
     * At most one child is tracked here; setHandlingSticker, addStickerImmediately and
     * selectFirstDrawable set it, and clearHandlingItem and removeHandlingItem null it.
     */
    public StickerView currentHandlingItem;
    public OnStickerOperationListener onStickerOperationListener;
    /**
     * Non-null only while the overlay is a child of this view; the hide runnable removes it and
     * nulls the field together.
     */
    public EraserView eraserShowcaseView;

    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     */
    public interface OnStickerOperationListener {
        default void onStickerAdded(Sticker sticker) {
        }

        default void onStickerClicked(Sticker sticker) {
        }

        default void onStickerSelected(Sticker sticker) {
        }

        default void onStickerDragFinished(Sticker sticker) {
        }

        default void onStickersChanged() {
        }

        default void onStickerTouchedDown(Sticker sticker) {
        }

        default void onStickerZoomFinished(Sticker sticker) {
        }

        default void onStickerRemoved(Sticker sticker) {
        }

        default void onStickerFlipped(Sticker sticker) {
        }

        default void onStickerDoubleTapped(Sticker sticker) {
        }

        default void onStickerDeselected(Sticker sticker) {
        }

        /** onStickerZoomFinished under the obfuscated name the app's icon events call. */
        default void g(Sticker sticker) {
            onStickerZoomFinished(sticker);
        }
    }

    public StickerParentView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads pendingSelection when it runs, not when posted, so a reference replaced or cleared
        // in between is what decides; selectSticker(…, true) then nulls pendingSelection.
        this.selectPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Reference<StickerView> reference = StickerParentView.this.pendingSelection;
                if (reference != null) {
                    StickerView stickerView = reference.get();
                    if (stickerView != null) {
                        StickerParentView.this.selectSticker(stickerView, true);
                    }
                }
            }
        };
        // Passed to every StickerView in bind; the only value given here is the platform's scaled
        // touch slop for this context.
        this.config = new StickerConfig(0.0f, null, null, null, null, null, null, null, null, null, ViewConfiguration.get(context).getScaledTouchSlop(), null, null, 7167, null);
        // Starts in mode 1, so a non-forced selection waits 150 ms unless a caller changes the
        // mode.
        this.selectionMode = 1;
        this.globalScale = 1.0f;
        // Removing the overlay and nulling the field together lets the next show create a fresh
        // overlay; running it when no overlay exists does nothing.
        this.hideEraserRunnableLazy = LazyKt.lazy(() -> {
            return new Runnable() {
                @Override
                public void run() {
                    EraserView eraserView = StickerParentView.this.eraserShowcaseView;
                    if (eraserView != null) {
                        StickerParentView.this.removeView(eraserView);
                        StickerParentView.this.eraserShowcaseView = null;
                    }
                }
            };
        });
    }

    private Runnable getHideEraserRunnable() {
        return (Runnable) hideEraserRunnableLazy.getValue();
    }

    /**
     * Returns early only when the view is already selected and is the last child. In any other
     * case it runs the full switch, so reselecting the current view when it is not topmost fires
     * onStickerDeselected and then onStickerSelected for the same sticker. Deselection is always
     * reported before selection.
     */
    public final void setHandlingSticker(StickerView stickerView) {
        if (stickerView == this.currentHandlingItem && indexOfChild(stickerView) == getChildCount() - 1) {
            return;
        }
        StickerView previousItem = this.currentHandlingItem;
        if (previousItem != null) {
            previousItem.setHandling(false);
            this.currentHandlingItem = null;
            OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeselected(previousItem.getSticker());
            }
            previousItem.invalidate();
        }
        stickerView.setHandling(true);
        this.currentHandlingItem = stickerView;
        OnStickerOperationListener onStickerOperationListener2 = this.onStickerOperationListener;
        if (onStickerOperationListener2 != null) {
            onStickerOperationListener2.onStickerSelected(stickerView.getSticker());
        }
        stickerView.invalidate();
    }

    /**
     * Bit 2 of the mask puts true in place of forceImmediateSelection; for example mask 2 gives
     * selectSticker(view, true) whatever flag is passed. A non-null marker always throws.
     */
    public static void selectSticker$default(StickerParentView parentView, StickerView stickerView, boolean forceImmediateSelection, int defaultsMask, Object marker) {
        if (marker == null) {
            parentView.selectSticker(stickerView, (defaultsMask & 2) != 0 ? true : forceImmediateSelection);
        } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectSticker");
        }
    }

    /**
     * Bits 2, 4 and 8 put -1, -1 and 0 in place of x, y and hideDelay; for example mask 14 with
     * show false hides the overlay at once.
     */
    public static void updateEraserShowcaseView$default(StickerParentView parentView, boolean show, float x, float y, long hideDelay, int defaultsMask, Object marker) {
        if (marker == null) {
            parentView.updateEraserShowcaseView(show, (defaultsMask & 2) != 0 ? -1.0f : x, (defaultsMask & 4) != 0 ? -1.0f : y, (defaultsMask & 8) != 0 ? 0L : hideDelay);
        } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateEraserShowcaseView");
        }
    }

    /**
     * First translates so the sticker's centre lands on the ratio point, then scales, mirrors and
     * rotates about that same point, so none of the later steps move the centre. Example: in a
     * 1000x800 view with ratios 0.5/0.5, a 200x100 sticker is shifted by (400, 350) to centre on
     * (500, 400).
     */
    public final void addStickerImmediately(Sticker sticker, float xRatio, float yRatio, float rotation, float relativeWidth, boolean flipX, boolean flipY, boolean selectAfterAdd, Function1 configureBlock) {
        sticker.getMatrix().postTranslate((getWidth() * xRatio) - (sticker.getWidth() / 2.0f), (getHeight() * yRatio) - (sticker.getHeight() / 2.0f));
        Matrix matrix = sticker.getMatrix();
        PointF pointF = new PointF(getWidth() * xRatio, getHeight() * yRatio);
        float centerX = pointF.x;
        float centerY = pointF.y;
        // Without a relative width the sticker is fitted into half of this view
        if (relativeWidth == 0.0f) {
            // Example: intrinsic size 200x100 in a 1000x800 view gives min(500/200, 400/100) =
            // 2.5, so the sticker ends 500 wide, fitting within half of each dimension.
            float min = Math.min((getWidth() / 2.0f) / sticker.getDrawable().getIntrinsicWidth(), (getHeight() / 2.0f) / sticker.getDrawable().getIntrinsicHeight());
            matrix.postScale(min, min, centerX, centerY);
        } else {
            // Scale makes the drawn width a share of this view's width, e.g. 0.3 × 1000 / 200 =
            // 1.5 for a 200-wide drawable.
            float scale = (getWidth() * relativeWidth) / sticker.getDrawable().getIntrinsicWidth();
            matrix.postScale(scale, scale, centerX, centerY);
        }
        // flipX sets the vertical-flip flag and negates y, flipY sets the horizontal-flip flag and
        // negates x, each about the placement centre.
        if (flipX) {
            sticker.setFlippedVertically(true);
            matrix.postScale(1.0f, -1.0f, centerX, centerY);
        }
        if (flipY) {
            sticker.setFlippedHorizontally(true);
            matrix.postScale(-1.0f, 1.0f, centerX, centerY);
        }
        // Rotation in degrees comes last and pivots on the same centre, so it turns the already
        // scaled and mirrored sticker in place.
        matrix.postRotate(rotation, centerX, centerY);
        addStickerImmediately(sticker, selectAfterAdd, configureBlock);
    }

    /**
     * Wraps the sticker in a new StickerView bound to this view and the shared config and appends
     * it as the topmost child. With selectAfterAdd it does the deselect and select steps inline
     * instead of calling setHandlingSticker. Listener order is deselected, selected, added,
     * stickersChanged, and configureBlock runs only after all of these with the new view.
     */
    public final void addStickerImmediately(Sticker sticker, boolean selectAfterAdd, Function1 configureBlock) {
        StickerView stickerView = new StickerView(getContext(), null, 2, null);
        stickerView.bind(this, sticker, this.config);
        // MATCH_PARENT makes each child cover this whole view.
        addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (selectAfterAdd) {
            StickerView previousItem = this.currentHandlingItem;
            if (previousItem != null) {
                previousItem.setHandling(false);
                this.currentHandlingItem = null;
                OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDeselected(previousItem.getSticker());
                }
                previousItem.invalidate();
            }
            stickerView.setHandling(true);
            this.currentHandlingItem = stickerView;
            OnStickerOperationListener onStickerOperationListener2 = this.onStickerOperationListener;
            if (onStickerOperationListener2 != null) {
                onStickerOperationListener2.onStickerSelected(sticker);
            }
        }
        OnStickerOperationListener onStickerOperationListener3 = this.onStickerOperationListener;
        if (onStickerOperationListener3 != null) {
            onStickerOperationListener3.onStickerAdded(sticker);
        }
        OnStickerOperationListener onStickerOperationListener4 = this.onStickerOperationListener;
        if (onStickerOperationListener4 != null) {
            onStickerOperationListener4.onStickersChanged();
        }
        if (configureBlock != null) {
            configureBlock.invoke(stickerView);
        }
        invalidate();
    }

    /**
     * Clears and refills the existing list rather than replacing it, so references obtained
     * earlier stay current.
     */
    public final void setIcons(List<? extends StickerIcon> list) {
        this.icons.clear();
        this.icons.addAll(list);
    }

    /**
     * Touches reach only the selected item; with none selected the event is dropped.
     */
    public final void dispatchTouchToHandlingItem(MotionEvent motionEvent) {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            stickerView.handleTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.interceptTouchEvents;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Skips the first sizing, where the old size is 0, and same-size calls, so stickers move
        // only on a real resize.
        if (width <= 0 || height <= 0 || oldWidth <= 0 || oldHeight <= 0 || (oldWidth == width && oldHeight == height)) {
            return;
        }
        // Snapshot of StickerView children only, so an eraser overlay child is not moved.
        List stickerViews = SequencesKt.toList(SequencesKt.filter(ViewGroupKt.getChildren(this), (Function1<View, Boolean>) view -> view instanceof StickerView));
        // Keep each sticker at the same relative position inside the resized view
        for (StickerView stickerView : (List<StickerView>) stickerViews) {
            Sticker sticker = stickerView.getSticker();
            PointF center = sticker.getCenterPoint();
            float x = center.x;
            float y = center.y;
            // Only translates, size is unchanged. Example: centre (300, 200) going from 600x400 to
            // 900x800 moves to (450, 400), a shift of (150, 200).
            sticker.getMatrix().postTranslate(width * (x / oldWidth) - x, height * (y / oldHeight) - y);
            stickerView.invalidate();
        }
    }

    public final void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    public final void setHandlingAlpha(int alpha) {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            stickerView.setStickerAlpha(alpha);
        }
    }

    /**
     * New list each call, in child order (bottom to top); children that are not StickerViews are
     * left out.
     */
    public final List<Sticker> getStickers() {
        return SequencesKt.toList(SequencesKt.mapNotNull(ViewGroupKt.getChildren(this), (Function1<View, Sticker>) view -> view instanceof StickerView ? ((StickerView) view).getSticker() : null));
    }

    public final StickerView getCurrentHandlingItem() {
        return this.currentHandlingItem;
    }

    public final Sticker getCurrentSticker() {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            return stickerView.getSticker();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<StickerIcon> getIcons$library_sticker() {
        return this.icons;
    }

    public final OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    public final void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public final int getSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Sets the field only: no handling flag change, no redraw and no listener call.
     */
    public final void setCurrentHandlingItem(StickerView stickerView) {
        this.currentHandlingItem = stickerView;
    }

    public final float getGlobalScale() {
        return this.globalScale;
    }

    /**
     * Setting the same value skips the redraw; a change invalidates every child, the overlay
     * included.
     */
    public final void setGlobalScale(float scale) {
        if (scale != this.globalScale) {
            this.globalScale = scale;
            Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                view.invalidate();
            }
        }
    }

    /**
     * Passes the flag to direct children only.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Scans all stickers; with no stickers, or none that are animated DrawableStickers, returns
     * false.
     */
    public final boolean getHasAnyAnimation() {
        Iterable<Sticker> stickers = getStickers();
        for (Sticker sticker : stickers) {
            if ((sticker instanceof DrawableSticker) && ((DrawableSticker) sticker).hasAnimation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the bottom-most child whose getCanDraw is true and makes it the handling item
     * directly, with no deselect of any previous item and no listener call. It turns off
     * interception so the child gets touches, and with forExport the drawing controls stay hidden.
     * With no such child nothing changes.
     */
    public final void selectFirstDrawable(boolean forExport) {
        StickerView stickerView = null;
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof StickerView && ((StickerView) view).getCanDraw()) {
                stickerView = (StickerView) view;
                break;
            }
        }
        if (stickerView != null) {
            this.currentHandlingItem = stickerView;
            stickerView.setHandling(true);
            this.interceptTouchEvents = false;
            stickerView.startDrawing();
            if (!forExport) {
                stickerView.showDrawingControls();
            }
            stickerView.invalidate();
        }
    }

    /**
     * Acts only when something is pending; it removes selectPendingRunnable from the queue and
     * clears the reference.
     */
    public final void cancelPendingSelection() {
        if (this.pendingSelection != null) {
            this.pendingSelection = null;
            removeCallbacks(this.selectPendingRunnable);
        }
    }

    /**
     * Deselects the given view (the listener hears it only if that view was the tracked item),
     * then selects at once the topmost other StickerView that contains (x, y). If none contains
     * the point, nothing ends up selected.
     */
    public final void selectOtherStickerAt(StickerView stickerView, float x, float y) {
        if (stickerView.getHandling()) {
            stickerView.setHandling(false);
            if (this.currentHandlingItem == stickerView) {
                this.currentHandlingItem = null;
                OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDeselected(stickerView.getSticker());
                }
            }
            stickerView.invalidate();
        }
        // Topmost child first
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            StickerView candidate;
            if (child instanceof StickerView) {
                candidate = (StickerView) child;
            } else {
                candidate = null;
            }
            if (candidate != null && candidate != stickerView && candidate.containsPoint(x, y)) {
                selectSticker(candidate, true);
                return;
            }
        }
    }

    /**
     * Selects the pending view only if it is still a child of this view, found by identity;
     * pendingSelection is cleared whether or not anything was selected.
     */
    public final void confirmPendingSelection() {
        Reference<StickerView> reference = this.pendingSelection;
        if (reference != null) {
            StickerView stickerView = reference.get();
            if (stickerView != null) {
                View found = null;
                Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view == stickerView) {
                        found = view;
                        break;
                    }
                }
                if (found != null) {
                    selectSticker((StickerView) found, true);
                }
            }
        }
        this.pendingSelection = null;
    }

    /**
     * Cancels any scheduled hide first, so a show cancels an earlier delayed hide and a new hide
     * replaces an old one.
     */
    public final void updateEraserShowcaseView(boolean show, float x, float y, long hideDelay) {
        removeCallbacks(getHideEraserRunnable());
        EraserView eraserView = this.eraserShowcaseView;
        if (show) {
            if (eraserView == null) {
                EraserView createdView = new EraserView(getContext(), null, 2, null);
                // Added after the existing children, so the overlay draws above every sticker.
                addView(createdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                this.eraserShowcaseView = createdView;
            }
            StickerView target = this.currentHandlingItem;
            if (target == null) {
                Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view instanceof StickerView && ((StickerView) view).getCanDraw()) {
                        target = (StickerView) view;
                        break;
                    }
                }
                // With no selected item and no drawable child it returns here, leaving a newly
                // added overlay in place but not updated.
                if (target == null) {
                    return;
                }
            }
            EraserView showcaseView = this.eraserShowcaseView;
            if (showcaseView != null) {
                showcaseView.setShowX(x);
                showcaseView.setShowY(y);
                // Overlay size is the draw width scaled by the sticker's current scale, e.g. 20 ×
                // 1.5 = 30.
                showcaseView.update(target.getDrawWidth() * target.getSticker().getCurrentScale(), target.getEraserHardnessPercent());
            }
        } else if (eraserView != null) {
            // A delay of zero or less hides at once; a positive delay posts the shared hide
            // runnable.
            if (hideDelay <= 0L) {
                getHideEraserRunnable().run();
                return;
            }
            postDelayed(getHideEraserRunnable(), hideDelay);
        }
    }

    /**
     * Before layout getWidth and getHeight are 0, so placement would translate the sticker to
     * (−w/2, −h/2) and the fit scale would be min(0, 0) = 0; posting defers the work until after
     * layout.
     */
    public final void addSticker(final Sticker sticker, final float xRatio, final float yRatio, final float rotation, final float relativeWidth, final boolean flipX, final boolean flipY, final boolean selectAfterAdd, final Function1<? super StickerView, Unit> configureBlock) {
        if (isLaidOut()) {
            addStickerImmediately(sticker, xRatio, yRatio, rotation, relativeWidth, flipX, flipY, selectAfterAdd, configureBlock);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker, xRatio, yRatio, rotation, relativeWidth, flipX, flipY, selectAfterAdd, configureBlock);
                }
            });
        }
    }

    /**
     * Deferred in the same way, so selection and listener callbacks happen only once this view has
     * been laid out.
     */
    public final void addSticker(final Sticker sticker, final boolean selectAfterAdd, final Function1<? super StickerView, Unit> configureBlock) {
        if (isLaidOut()) {
            addStickerImmediately(sticker, selectAfterAdd, configureBlock);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker, selectAfterAdd, configureBlock);
                }
            });
        }
    }

    public static void getSelectionMode$annotations() {
    }

    /**
     * Bits 2 to 256 in turn put centre ratios 0.5/0.5, no rotation, relativeWidth 0 (fit to half
     * the view), no flips, select after add and no block in place of the arguments. Mask 510 sets
     * all of them, giving addSticker(sticker, 0.5, 0.5, 0, 0, false, false, true, null).
     */
    public static void addSticker$default(StickerParentView parentView, Sticker sticker, float xRatio, float yRatio, float rotation, float relativeWidth, boolean flipX, boolean flipY, boolean selectAfterAdd, Function1 configureBlock, int defaultsMask, Object marker) {
        if (marker == null) {
            parentView.addSticker(sticker, (defaultsMask & 2) != 0 ? 0.5f : xRatio, (defaultsMask & 4) != 0 ? 0.5f : yRatio, (defaultsMask & 8) != 0 ? 0.0f : rotation, (defaultsMask & 16) != 0 ? 0.0f : relativeWidth, (defaultsMask & 32) != 0 ? false : flipX, (defaultsMask & 64) != 0 ? false : flipY, (defaultsMask & 128) != 0 ? true : selectAfterAdd, (defaultsMask & 256) != 0 ? null : configureBlock);
        } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addSticker");
        }
    }

    /**
     * Bit 2 puts true in place of selectAfterAdd and bit 4 puts null in place of configureBlock; a
     * non-null marker always throws.
     */
    public static void addSticker$default(StickerParentView parentView, Sticker sticker, boolean selectAfterAdd, Function1 configureBlock, int defaultsMask, Object marker) {
        if (marker == null) {
            parentView.addSticker(sticker, (defaultsMask & 2) != 0 ? true : selectAfterAdd, (defaultsMask & 4) != 0 ? null : configureBlock);
        } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addSticker");
        }
    }

    /**
     * Ends the current item's brush mode and shows it as handled again; keep false takes off the
     * strokes made in it.
     */
    public final void finishDrawing(boolean keep) {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            if (!keep) {
                stickerView.discardDrawing();
            }
            stickerView.release();
            // Turns drawing off but keeps the item handled, so it stays selected after brush mode
            // ends.
            stickerView.setCanDraw(false);
            stickerView.setHandling(true);
            stickerView.invalidate();
        }
        // Hides the eraser overlay at once, with no delay.
        updateEraserShowcaseView(false, -1.0f, -1.0f, 0L);
    }

    /**
     * Mirrors the current sticker left to right about its centre.
     */
    public final void flipCurrentSticker() {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            Sticker sticker = stickerView.getSticker();
            PointF center = sticker.getCenterPoint();
            // Pivots on the sticker's current centre so it mirrors in place; toggling the flag
            // keeps it in step, so two flips restore both the matrix and the flag.
            sticker.getMatrix().postScale(-1.0f, 1.0f, center.x, center.y);
            sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
            stickerView.invalidate();
            OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerFlipped(sticker);
            }
        }
    }

    /**
     * Unlike clearHandlingItem, this keeps currentHandlingItem set and calls no listener; only the
     * view's handling flag and state change.
     */
    public final void releaseHandlingItem() {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            stickerView.setHandling(false);
            stickerView.release();
            stickerView.invalidate();
        }
    }

    /**
     * The resolver gets the current index and the last index and returns the target index; the
     * same index does nothing. Example: with 4 children, resolving (1, 3) to 3 removes the view
     * and re-adds it at 3, which after removal is the end, so it becomes topmost.
     */
    public final void reorderHandlingItem(Function2<? super Integer, ? super Integer, Integer> indexResolver) {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            int indexOfChild = indexOfChild(stickerView);
            if (indexOfChild != -1) {
                int intValue = indexResolver.invoke(Integer.valueOf(indexOfChild), Integer.valueOf(getChildCount() - 1)).intValue();
                if (intValue != indexOfChild) {
                    removeView(stickerView);
                    addView(stickerView, intValue);
                }
            }
        }
    }

    /**
     * For the selected sticker it only calls removeHandlingItem, which reports deselected and
     * removed but not stickersChanged. Otherwise it removes every StickerView holding this exact
     * sticker instance and then reports removed and stickersChanged, even when nothing matched.
     */
    public final void removeSticker(Sticker sticker) {
        if (sticker == getCurrentSticker()) {
            removeHandlingItem();
            return;
        }
        // Iterate over a copy, children are removed along the way
        for (View view : (List<View>) SequencesKt.toList(ViewGroupKt.getChildren(this))) {
            StickerView stickerView;
            Sticker viewSticker = null;
            if (view instanceof StickerView) {
                stickerView = (StickerView) view;
            } else {
                stickerView = null;
            }
            if (stickerView != null) {
                viewSticker = stickerView.getSticker();
            }
            if (viewSticker == sticker) {
                removeView(view);
            }
        }
        OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerRemoved(sticker);
        }
        OnStickerOperationListener onStickerOperationListener2 = this.onStickerOperationListener;
        if (onStickerOperationListener2 != null) {
            onStickerOperationListener2.onStickersChanged();
        }
    }

    /**
     * The selected sticker leaves the children before getStickers runs, so it gets exactly one
     * onStickerRemoved; the rest get one each, then every child view goes. onStickersChanged is
     * not called here.
     */
    public final void removeAllStickers() {
        removeHandlingItem();
        for (Sticker sticker : getStickers()) {
            OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerRemoved(sticker);
            }
        }
        removeAllViews();
    }

    /**
     * The view is removed before the listener runs, so getStickers called from a callback no
     * longer lists it; the removed view's handling flag is left as it was.
     */
    public final void removeHandlingItem() {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            removeView(stickerView);
            this.currentHandlingItem = null;
            OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeselected(stickerView.getSticker());
            }
            OnStickerOperationListener onStickerOperationListener2 = this.onStickerOperationListener;
            if (onStickerOperationListener2 != null) {
                onStickerOperationListener2.onStickerRemoved(stickerView.getSticker());
            }
            this.currentHandlingItem = null;
        }
    }

    /**
     * Also cancels any pending delayed selection, so a 150 ms select posted earlier cannot
     * reselect after this clear.
     */
    public final void clearHandlingItem() {
        StickerView stickerView = this.currentHandlingItem;
        if (stickerView != null) {
            stickerView.setHandling(false);
            this.currentHandlingItem = null;
            OnStickerOperationListener onStickerOperationListener = this.onStickerOperationListener;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeselected(stickerView.getSticker());
            }
            stickerView.invalidate();
        }
        cancelPendingSelection();
    }

    /**
     * The forced path cancels any pending delayed select before selecting, so a pending tap on a
     * different view cannot take over afterwards.
     */
    public final void selectSticker(final StickerView stickerView, boolean forceImmediateSelection) {
        if (forceImmediateSelection) {
            Runnable runnable = this.selectPendingRunnable;
            removeCallbacks(runnable);
            this.pendingSelection = null;
            setHandlingSticker(stickerView);
            return;
        }
        int mode = this.selectionMode;
        // Mode 0 ignores the passed flag and re-enters on the forced path.
        if (mode == 0) {
            selectSticker(stickerView, true);
        } else if (mode == 1) {
            Reference<StickerView> reference = this.pendingSelection;
            // While a live pending item exists, later calls are ignored, so the first tap in the
            // 150 ms window wins.
            if ((reference == null ? null : reference.get()) == null) {
                this.pendingSelection = new WeakReference<>(stickerView);
                postDelayed(this.selectPendingRunnable, 150L);
            }
        } else if (mode != 2) {
            throw new IllegalArgumentException("Unsupported mode " + mode);
        } else {
            // Mode 2 selects nothing itself: it records the view and clears the record after the
            // platform tap timeout, so confirmPendingSelection selects it only if called before
            // then.
            Reference<StickerView> reference2 = this.pendingSelection;
            if ((reference2 == null ? null : reference2.get()) == null) {
                this.pendingSelection = new WeakReference<>(stickerView);
                final long tapTimeout = ViewConfiguration.getTapTimeout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingSelection = null;
                    }
                }, tapTimeout);
            }
        }
    }
}
