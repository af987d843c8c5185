/*
 * Shows a bitmap as a grid of vertices drawn with drawBitmapMesh and lets the user place one of
 * two tools over it by touch: a circle in mode 0 or a rotatable box with concave sides in mode 1.
 * applyWarp moves the mesh vertices inside the active tool to preview a zoom or squeeze
 * distortion, and commitEdit renders the warped mesh into a new bitmap and starts again from a
 * regular grid. The view pan and pinch matrix `transform` is applied only to the mesh. Tool
 * positions are kept as fractions of the view size and tool sizes as ratios of `bounds`, so each
 * warp first maps the tool back through the inverse of `transform`. A bitmap must be set and the
 * view must have a non-zero size before `bounds`, the grid and the tool defaults exist;
 * refreshState and buildMeshGrid build them in that order.
 */
package com.solvavan.riza.app.background.imagemesh.s;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import unnamed.Logger3;
import unnamed.DrawUtils;
import unnamed.ResourceUtils;
import unnamed.PaintScopes;
import unnamed.PremiumStatus;
import unnamed.MathUtils;
import kotlin.collections.ArraysKt;
import unnamed.DimensionUtils2;

public final class BitmapMeshSView extends View {

    /**
     * Number of mesh cells across, as passed to drawBitmapMesh; zero means there is no mesh, and
     * onDraw and both warps then do nothing.
     */
    public int gridColumns;

    public int gridRows;

    /**
     * Vertex count, (rows + 1) * (columns + 1), kept in step with the grid by buildMeshGrid; 90 by
     * 90 cells give 8281.
     */
    public int vertexCount;

    /**
     * Set by applyZoom; in mode 0 commitEdit bakes the mesh into a bitmap only while this is true.
     */
    public boolean warpDirty;

    /**
     * Set by applySqueeze; the mode 1 counterpart of warpDirty, checked by commitEdit.
     */
    public boolean meshDirty;

    /**
     * Rectangle in view pixels where the bitmap is fitted inside the padding with its aspect ratio
     * kept. Mesh coordinates live in this space, and it is the reference size for both tools.
     */
    public RectF bounds;

    /**
     * Column count copied into gridColumns at the next buildMeshGrid. It starts at 50 when
     * DrawUtils reports low performance and at 90 otherwise.
     */
    public int horizontalSamples;

    public int verticalSamples;

    /**
     * Bitmap being edited; commitEdit replaces it with the rendered result of the warp.
     */
    public Bitmap sourceBitmap;

    /**
     * Flat x,y pairs in pre-transform view pixels, row by row; the vertex at (col, row) starts at
     * index (col + row * (gridColumns + 1)) * 2.
     */
    public float[] meshPoints;

    /**
     * Copy of the regular grid taken in refreshState; onDraw uses it with originalBitmap while
     * showOriginal is set.
     */
    public float[] originalMesh;

    /**
     * Bitmap as of the last refreshState. commitEdit does not update it, so the original view
     * keeps showing the image from before any commits.
     */
    public Bitmap originalBitmap;

    /**
     * Selected state of the tool. It adds the dashed ring and handle (circle) or the outer frame
     * and rotation handle (box), and it changes how touches are hit-tested.
     */
    public boolean showSelection;

    public boolean showOriginal;

    /**
     * Dash length used to build dashEffect; the effect is rebuilt only when this value changes.
     */
    public float zoomRadiusDashInterval;

    public DashPathEffect dashEffect;

    public Listener listener;

    public float scale;

    /**
     * Primary pointer position at the previous handled event, written at the end of onTouchEvent;
     * move deltas and pinch ratios are measured from it.
     */
    public float lastTouchX;

    public float lastTouchY;

    /**
     * Accumulated pinch scale of the image, changed only in steps that keep it within 0.5 to 5.
     */
    public float zoom;

    /**
     * Circle center as a fraction of view width, clamped to 0..1 while dragging.
     */
    public float zoomCenterX;

    public float zoomCenterY;

    /**
     * Circle radius as a fraction of getZoomMaxRadius. It stays NaN until refreshState runs with
     * non-empty bounds.
     */
    public float zoomRadius;

    /**
     * Box center as a fraction of view width, clamped to 0..1 while dragging.
     */
    public float squeezeCenterX;

    public float squeezeCenterY;

    /**
     * Box width as a fraction of bounds width. It is NaN until refreshState initializes it and is
     * limited to squeezeMinWidth / bounds width up to 1.
     */
    public float squeezeWidthRatio;

    /**
     * Box height as a fraction of bounds height, with the same NaN start and limits as the width
     * ratio.
     */
    public float squeezeHeightRatio;

    /**
     * Box rotation in degrees about its center, as used by Matrix.postRotate and Canvas.rotate; it
     * is unbounded and accumulates.
     */
    public float rotation;

    // -1 idle, -2 panning the image, -3 touch inside the selection that may turn into a drag,
    // -4 pinching the image; zoom mode: 10 move circle, 11 resize by handle, 12 pinch resize;
    // squeeze mode: 20 move box, 21/22 left/right edge, 23/24 top/bottom edge,
    // 25 rotate and scale handle, 26 pinch on box
    public int gestureState;

    /**
     * elapsedRealtime at ACTION_DOWN; with touchDownX/Y it decides whether ACTION_UP counts as a
     * tap.
     */
    public long touchDownTime;

    /**
     * Position at ACTION_DOWN, the origin for the slop tests that detect a tap and that turn state
     * -3 into a drag.
     */
    public float touchDownX;

    public float touchDownY;

    /**
     * Outlined in blue when reference lines are enabled.
     */
    public RectF highlightRect;

    /**
     * Second pointer position at the last two-finger event; together with lastTouchX/Y it gives
     * the previous pointer distance for pinch ratios.
     */
    public float firstPointerX;

    public float firstPointerY;

    // 0 zoom, 1 squeeze
    public int mode;

    /**
     * Whether the tool overlay is drawn. The warp methods clear it so the preview shows only the
     * distorted image, and commitEdit sets it again.
     */
    public boolean drawManipulationBoundary;

    /**
     * Debug overlay of padding, bounds, highlight rect and every mesh vertex; the default comes
     * from a feature-flag check.
     */
    public boolean drawReferenceLines;

    /**
     * One stroke paint shared by every overlay; its color, width and path effect are set
     * temporarily through DrawUtils.withColor and PaintScopes around each drawing step.
     */
    public final Paint guidePaint;

    /**
     * Angle in degrees of the zoom handle on its ring, measured from the +x axis; because y grows
     * downward, 45 places it at the lower right.
     */
    public final float zoomHandleAngle;

    /**
     * Smallest circle radius in pixels (12 dp); radius ratios are clamped to this divided by
     * getZoomMaxRadius.
     */
    public final float minZoomRadius;

    /**
     * The dashed ring and the handle sit this many circle radii from the center; a 100 px circle
     * puts them at about 149 px.
     */
    public final float handleRadiusScale;

    /**
     * Side handles sit this far inside the box's left and right edges, and the concave side arcs
     * bulge inward by the same amount at mid-height.
     */
    public final float handleInset;

    /**
     * Fraction of box height added around the box for the selected frame, the rotation handle
     * position and the deselect area; a 200 px tall box gives 40 px.
     */
    public final float selectionMargin;

    /**
     * Smallest box width in pixels (70 dp), the lower bound for width changes.
     */
    public final float squeezeMinWidth;

    public final float squeezeMinHeight;

    /**
     * Twice the system touch slop; movement within it keeps a touch a tap or keeps state -3 from
     * becoming a drag.
     */
    public final float touchSlop;

    /**
     * Pan and pinch matrix applied only when drawing the mesh; tool coordinates are mapped through
     * its inverse before warping.
     */
    public final Matrix transform;

    /**
     * Four-float scratch array used to map two points at a time through a matrix.
     */
    public final float[] tmpPoints;

    /**
     * Refilled from transform at the start of each warp, then used to map the tool into mesh
     * space.
     */
    public final Matrix inverseTransform;

    /**
     * Handle drawables are loaded on first use, so a mode that is never shown never loads its
     * resources.
     */
    public final Lazy zoomHandleProvider;

    /**
     * Rotation about the box center; its inverse takes touch points into the unrotated box frame
     * used for hit tests and edge drags.
     */
    public final Lazy squeezeMatrixProvider;

    public final Lazy squeezeInverseProvider;

    /**
     * Two-float scratch used with the inverse squeeze matrix.
     */
    public final Lazy squeezeRotationPointsProvider;

    public final Lazy squeezeHandleUpProvider;

    public final Lazy squeezeHandleRotationProvider;

    /**
     * Yellow paint for the vertex dots, created on first use with reference lines.
     */
    public final Lazy pointPaintProvider;

    /**
     * Starts in mode 1 (squeeze) with the tool sizes unset as NaN; refreshState fills them in once
     * bounds are known.
     */
    public BitmapMeshSView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.bounds = new RectF();
        this.horizontalSamples = DrawUtils.isLowPerformance() ? 50 : 90;
        this.verticalSamples = DrawUtils.isLowPerformance() ? 50 : 90;
        this.showOriginal = false;

        this.scale = 0.1f;
        this.drawManipulationBoundary = true;
        this.drawReferenceLines = PremiumStatus.FeatureFlags.isEnabled();
        this.transform = new Matrix();
        this.gestureState = -1;
        this.tmpPoints = new float[4];
        this.inverseTransform = new Matrix();
        this.mode = 1;
        this.zoom = 1.0F;
        this.zoomRadius = Float.NaN;
        this.zoomCenterX = 0.5F;
        this.zoomCenterY = 0.5F;
        this.highlightRect = new RectF();

        this.zoomHandleAngle = 45f;
        this.minZoomRadius = DimensionUtils2.dpToPx(context, 12);
        this.handleRadiusScale = 1.4925374F;

        this.zoomHandleProvider = LazyKt.lazy(() -> loadZoomHandle(context));
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2F;
        this.handleInset = DimensionUtils2.dpToPx(context, 14);
        this.selectionMargin = 0.2F;
        this.squeezeCenterX = 0.5F;
        this.squeezeCenterY = 0.5F;
        this.squeezeWidthRatio = Float.NaN;
        this.squeezeMinWidth = DimensionUtils2.dpToPx(context, 70);
        this.squeezeHeightRatio = Float.NaN;
        this.squeezeMinHeight = DimensionUtils2.dpToPx(context, 71);

        this.squeezeMatrixProvider = LazyKt.lazy(BitmapMeshSView::createMatrix);
        this.squeezeInverseProvider = LazyKt.lazy(BitmapMeshSView::createInverseMatrix);
        this.squeezeRotationPointsProvider = LazyKt.lazy(BitmapMeshSView::createPointArray);

        this.squeezeHandleUpProvider = LazyKt.lazy(() -> loadSqueezeHandleUp(context));
        this.squeezeHandleRotationProvider = LazyKt.lazy(() -> loadSqueezeHandleRotation(context));
        final Paint guidePaint = new Paint();
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DimensionUtils2.dpToPxF(context, 1.5F));
        guidePaint.setColor(Color.RED);
        this.guidePaint = guidePaint;
        this.pointPaintProvider = LazyKt.lazy(() -> createPointPaint(context));
    }

    /**
     * Bakes any pending warp before returning, so the bitmap includes the preview the user sees;
     * it is null before a bitmap is set.
     */
    public final Bitmap getWork() {
        this.commitEdit();
        return this.sourceBitmap;
    }

    /**
     * Renders the current mesh into a new ARGB_8888 bitmap. The bitmap has the source width and a
     * height taken from the bounds aspect ratio. It returns null without a bitmap, a mesh or
     * non-empty bounds.
     */
    private final Bitmap getNewBitmap() {
        final Bitmap source = this.sourceBitmap;
        if (source == null) {
            return null;
        }
        final float width = ((float) source.getWidth());
        final float[] points = this.meshPoints;
        if (points == null) {
            return null;
        }
        final float boundsWidth = this.bounds.width();
        final float boundsHeight = this.bounds.height();
        if (boundsWidth == 0.0F || boundsHeight == 0.0F) {
            return null;
        }

        // Despite its name this is the target height: the source width divided by the bounds
        // aspect ratio; width 1000 with 500 by 250 bounds gives 500.
        final float scale = width / (boundsWidth / boundsHeight);
        final Bitmap target = Bitmap.createBitmap((int) width, (int) scale, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);

        final int endInclusive = ArraysKt.getLastIndex(points);

        final float offsetX = this.bounds.left;
        final float offsetY = this.bounds.top;

        // Mesh points are moved from view space into the new bitmap's space
        for (int i = 0; i <= endInclusive; i += 2) {
            points[i] = (points[i] - offsetX) / boundsWidth * width;
            points[i + 1] = (points[i + 1] - offsetY) / boundsHeight * scale;
        }

        // Vertices now span 0..width by 0..height, so the warped source fills the whole target
        // bitmap.
        canvas.drawBitmapMesh(source, this.gridColumns, this.gridRows, points, 0, null, 0, null);
        return target;
    }

    private final void setDrawReferenceLines(boolean value) {
        if (value != this.drawReferenceLines) {
            this.drawReferenceLines = value;
            this.invalidate();
        }
    }

    public final boolean getDrawManipulationBoundary() {
        return this.drawManipulationBoundary;
    }

    public final void setDrawManipulationBoundary(boolean value) {
        if (value != this.drawManipulationBoundary) {
            this.drawManipulationBoundary = value;
            this.invalidate();
        }
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Commits first because the dirty flags belong to each mode and commitEdit checks only the
     * current mode's flag; switching first would leave the old preview unbaked.
     */
    public final void setMode(int mode) {
        if (mode != this.mode) {
            this.commitEdit();
            this.mode = mode;
            this.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event or a disabled view falls through to the default View handling and consumes
        // nothing.
        if (event != null && this.isEnabled()) {
            // Coordinates are held in FloatRefs so that useOtherPointer can replace them with the
            // remaining finger's position before they are saved as lastTouchX/Y.
            Ref.FloatRef x = new Ref.FloatRef();
            x.element = event.getX();
            Ref.FloatRef y = new Ref.FloatRef();
            y.element = event.getY();

            ViewParent parent;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchDownX = x.element;
                    this.touchDownY = y.element;
                    this.touchDownTime = SystemClock.elapsedRealtime();
                    // Each new gesture bakes any previewed warp, so moving or resizing a tool
                    // starts from the committed image.
                    this.commitEdit();
                    switch (this.mode) {
                        case 0: {
                            // The circle in view pixels: center from the fractions of view size,
                            // radius scaled by half the shorter bounds side.
                            float zoomRadiusPx = this.zoomRadius * this.getZoomMaxRadius();
                            float centerPx = (float) this.getWidth() * this.zoomCenterX;
                            float centerPy = (float) this.getHeight() * this.zoomCenterY;
                            // When the circle is selected, only the handle resizes it; a touch
                            // anywhere else moves the circle (10).
                            if (this.showSelection) {
                                float handleDistance = zoomRadiusPx * this.handleRadiusScale;
                                double theta = (float) Math.toRadians(this.zoomHandleAngle);
                                float hpx = centerPx + (float) Math.cos(theta) * handleDistance;
                                float vpx = centerPy + (float) Math.sin(theta) * handleDistance;
                                // The handle's touch radius is half its drawable's diagonal; a 48
                                // by 48 handle gives about 33.9 px.
                                float handleRadius = MathUtils.distance(0.0F, 0.0F,
                                        (float) this.getZoomHandle().getIntrinsicWidth() / 2F,
                                        (float) this.getZoomHandle().getIntrinsicHeight() / 2F);
                                float distanceToHandle = MathUtils.distance(x.element, y.element, hpx, vpx);
                                this.gestureState = distanceToHandle <= handleRadius ? 11 : 10;
                            } else {
                                float distanceToCenter = MathUtils.distance(x.element, y.element, centerPx, centerPy);
                                this.gestureState = distanceToCenter <= zoomRadiusPx ? -3 : -2;
                            }
                            break;
                        }
                        case 1: {
                            // Box edges are computed as if unrotated; the touch is rotated back
                            // into that frame instead, so plain axis-aligned tests work at any
                            // rotation.
                            float centerX = this.squeezeCenterX * (float) this.getWidth();
                            float centerY = this.squeezeCenterY * (float) this.getHeight();
                            float boxWidth = this.squeezeWidthRatio * this.getSqueezeMaxWidth();
                            float boxHeight = this.squeezeHeightRatio * this.getSqueezeMaxHeight();
                            float halfHeight = boxHeight / 2F;
                            float halfWidth = boxWidth / 2F;
                            float left = centerX - halfWidth;
                            float right = halfWidth + centerX;
                            float top = centerY - halfHeight;
                            float bottom = halfHeight + centerY;
                            this.getSqueezeMatrix().reset();
                            this.getSqueezeMatrix().postRotate(this.rotation, centerX, centerY);
                            this.getSqueezeMatrix().invert(this.getSqueezeMatrixInverse());
                            this.getSqueezeRotationPoints()[0] = x.element;
                            this.getSqueezeRotationPoints()[1] = y.element;
                            this.getSqueezeMatrixInverse().mapPoints(this.getSqueezeRotationPoints());
                            float rotatedX = this.getSqueezeRotationPoints()[0];
                            float rotatedY = this.getSqueezeRotationPoints()[1];
                            // Touch radius for the edge handles: half the diagonal of the handle
                            // drawable.
                            float handleTouchRadius = MathUtils.distance(0.0F, 0.0F,
                                    (float) this.getSqueezeHandleUp().getIntrinsicWidth(),
                                    (float) this.getSqueezeHandleUp().getIntrinsicHeight()) / 2F;
                            float margin = boxHeight * this.selectionMargin;
                            // The four edge handles are tested first, in the order left, right,
                            // top, bottom; touching one selects the box even if it was not
                            // selected.
                            if (MathUtils.distance(rotatedX, rotatedY, this.handleInset + left, centerY) <= handleTouchRadius) {
                                this.setShowSelection(true);
                                this.gestureState = 21;
                            } else if (MathUtils.distance(rotatedX, rotatedY, right - this.handleInset, centerY) <= handleTouchRadius) {
                                this.setShowSelection(true);
                                this.gestureState = 22;
                            } else if (MathUtils.distance(rotatedX, rotatedY, centerX, top) <= handleTouchRadius) {
                                this.setShowSelection(true);
                                this.gestureState = 23;
                            } else if (MathUtils.distance(rotatedX, rotatedY, centerX, bottom) <= handleTouchRadius) {
                                this.setShowSelection(true);
                                this.gestureState = 24;
                            } else if (!this.showSelection) {
                                this.gestureState = left <= rotatedX && rotatedX <= right && top <= rotatedY && rotatedY <= bottom ? -3 : -2;
                            } else {
                                float expandedRight = right + margin;
                                float expandedBottom = bottom + margin;
                                if (MathUtils.distance(rotatedX, rotatedY, expandedRight, expandedBottom) <= handleTouchRadius) {
                                    this.gestureState = 25;
                                } else {
                                    this.gestureState = 20;
                                }
                            }
                            break;
                        }
                        default:
                            return false;
                    }

                    // Stops scrolling parents from intercepting the rest of the gesture.
                    parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is a release within touchSlop of the down point and sooner than the
                    // system tap timeout.
                    if (MathUtils.distance(x.element, y.element, this.touchDownX, this.touchDownY) <= this.touchSlop
                            && SystemClock.elapsedRealtime() - this.touchDownTime < (long) ViewConfiguration.getTapTimeout()) {
                        this.performClick();
                        switch (this.mode) {
                            case 0: {
                                float zoomRadiusPx = this.zoomRadius * this.getZoomMaxRadius();
                                float pointX = (float) this.getWidth() * this.zoomCenterX;
                                float pointY = (float) this.getHeight() * this.zoomCenterY;
                                // A tap inside the circle selects it; once selected, only a tap
                                // beyond the handle ring deselects it.
                                if (!this.showSelection) {
                                    if (MathUtils.distance(x.element, y.element, pointX, pointY) <= zoomRadiusPx) {
                                        this.setShowSelection(true);
                                    }
                                } else if (MathUtils.distance(x.element, y.element, pointX, pointY) > zoomRadiusPx * this.handleRadiusScale) {
                                    this.setShowSelection(false);
                                }
                                break;
                            }
                            case 1: {
                                float centerX = this.squeezeCenterX * (float) this.getWidth();
                                float centerY = this.squeezeCenterY * (float) this.getHeight();
                                float boxWidth = this.squeezeWidthRatio * this.getSqueezeMaxWidth();
                                float boxHeight = this.squeezeHeightRatio * this.getSqueezeMaxHeight();
                                float halfHeight = boxHeight / 2F;
                                float halfWidth = boxWidth / 2F;
                                float left = centerX - halfWidth;
                                float right = halfWidth + centerX;
                                float top = centerY - halfHeight;
                                float bottom = halfHeight + centerY;
                                this.getSqueezeMatrix().reset();
                                this.getSqueezeMatrix().postRotate(this.rotation, centerX, centerY);
                                this.getSqueezeMatrix().invert(this.getSqueezeMatrixInverse());
                                this.getSqueezeRotationPoints()[0] = x.element;
                                this.getSqueezeRotationPoints()[1] = y.element;
                                this.getSqueezeMatrixInverse().mapPoints(this.getSqueezeRotationPoints());
                                float rotatedX = this.getSqueezeRotationPoints()[0];
                                float rotatedY = this.getSqueezeRotationPoints()[1];
                                float margin = boxHeight * this.selectionMargin;
                                // A tap inside the box selects it; once selected, only a tap
                                // outside the box grown by the margin on every side deselects it.
                                if (!this.showSelection) {
                                    if (left <= rotatedX && rotatedX <= right && top <= rotatedY && rotatedY <= bottom) {
                                        this.setShowSelection(true);
                                    }
                                } else if (!(rotatedX <= right + margin) || !(left - margin <= rotatedX)
                                        || (!(rotatedY <= bottom + margin) || !(top - margin <= rotatedY))) {
                                    this.setShowSelection(false);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Every release ends the gesture and gives touch interception back to the
                    // parent.
                    this.gestureState = -1;
                    parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int state = this.gestureState;
                    // Panning: the translation is undone when it would leave the image center
                    // outside the view, so the image can never be lost off screen.
                    if (state == -2) {
                        float dx = x.element - this.lastTouchX;
                        float dy = y.element - this.lastTouchY;
                        this.transform.postTranslate(dx, dy);
                        if (this.isImageOffscreen()) {
                            this.transform.postTranslate(-dx, -dy);
                        }

                        this.invalidate();
                    } else if (state == -3) {
                        if (MathUtils.distance(x.element, y.element, this.touchDownX, this.touchDownY) > this.touchSlop) {
                            switch (this.mode) {
                                case 0:
                                    this.setShowSelection(true);
                                    this.gestureState = 10;
                                    break;
                                case 1:
                                    this.setShowSelection(true);
                                    this.gestureState = 20;
                                    break;
                                default:
                                    Logger3.warn("Unsupported mode " + this.mode);
                                    return false;
                            }
                        }
                    } else if (state == -4 && event.getPointerCount() >= 2) {
                        float touchX = x.element;
                        float touchY = y.element;
                        float secondX = event.getX(1);
                        float secondY = event.getY(1);
                        float scaledDist = MathUtils.distance(touchX, touchY, secondX, secondY)
                                / MathUtils.distance(this.lastTouchX, this.lastTouchY, this.firstPointerX, this.firstPointerY);
                        float newZoom = this.zoom * scaledDist;
                        if (0.5F <= newZoom && newZoom <= 5.0F) {
                            this.zoom = newZoom;
                            // The scale is centered on the midpoint of the two fingers.
                            float focusX = touchX / 2.0F + secondX / 2.0F;
                            float focusY = touchY / 2.0F + secondY / 2.0F;
                            this.transform.postScale(scaledDist, scaledDist, focusX, focusY);
                            // A scale that moves the image center off screen is undone with the
                            // reciprocal factor around the same focus.
                            if (this.isImageOffscreen()) {
                                float inverseScale = 1.0F / scaledDist;
                                this.zoom *= inverseScale;
                                this.transform.postScale(inverseScale, inverseScale, focusX, focusY);
                            }

                            this.invalidate();
                        }

                        // The baseline moves forward even when the step was rejected, so the next
                        // ratio is measured from this event.
                        this.firstPointerX = secondX;
                        this.firstPointerY = secondY;
                    } else {
                        switch (this.mode) {
                            case 0:
                                switch (this.gestureState) {
                                    case 10:
                                        // The center moves by the finger delta as a fraction of
                                        // view size; 54 px on a 1080 px wide view adds 0.05.
                                        this.zoomCenterX = RangesKt.coerceIn(this.zoomCenterX + (x.element - this.lastTouchX) / (float) this.getWidth(), 0.0F, 1.0F);
                                        this.zoomCenterY = RangesKt.coerceIn(this.zoomCenterY + (y.element - this.lastTouchY) / (float) this.getHeight(), 0.0F, 1.0F);
                                        this.invalidate();
                                        break;
                                    case 11: {
                                        float centerX = this.zoomCenterX * (float) this.getWidth();
                                        float centerY = this.zoomCenterY * (float) this.getHeight();
                                        // The radius grows by the change in the finger's distance
                                        // from the center, so dragging the handle 20 px outward
                                        // adds 20 px to the radius, within the minimum and half
                                        // the shorter bounds side.
                                        float distanceChange = MathUtils.distance(x.element, y.element, centerX, centerY)
                                                - MathUtils.distance(this.lastTouchX, this.lastTouchY, centerX, centerY);
                                        this.zoomRadius = RangesKt.coerceIn(this.zoomRadius + distanceChange / this.getZoomMaxRadius(), this.minZoomRadius / this.getZoomMaxRadius(), 1.0F);

                                        this.invalidate();
                                        break;
                                    }
                                    case 12:
                                        if (event.getPointerCount() >= 2) {
                                            float secondX = event.getX(1);
                                            float secondY = event.getY(1);
                                            float scaleZoom = MathUtils.distance(x.element, y.element, secondX, secondY)
                                                    / MathUtils.distance(this.lastTouchX, this.lastTouchY, this.firstPointerX, this.firstPointerY);
                                            // Pinching scales the radius by the change in finger
                                            // spacing, within the same limits as the handle drag.
                                            this.zoomRadius = RangesKt.coerceIn(this.zoomRadius * scaleZoom, this.minZoomRadius / this.getZoomMaxRadius(), 1.0F);

                                            this.invalidate();
                                            this.firstPointerX = secondX;
                                            this.firstPointerY = secondY;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1: {
                                // Both the current and the previous touch are rotated back into
                                // the box frame, so edge drags are measured along the box's own
                                // axes.
                                float centerX = this.squeezeCenterX * (float) this.getWidth();
                                float centerY = this.squeezeCenterY * (float) this.getHeight();
                                this.getSqueezeMatrix().reset();
                                this.getSqueezeMatrix().postRotate(this.rotation, centerX, centerY);
                                this.getSqueezeMatrix().invert(this.getSqueezeMatrixInverse());
                                this.getSqueezeRotationPoints()[0] = x.element;
                                this.getSqueezeRotationPoints()[1] = y.element;
                                this.getSqueezeMatrixInverse().mapPoints(this.getSqueezeRotationPoints());
                                float rotatedX = this.getSqueezeRotationPoints()[0];
                                float rotatedY = this.getSqueezeRotationPoints()[1];
                                this.getSqueezeRotationPoints()[0] = this.lastTouchX;
                                this.getSqueezeRotationPoints()[1] = this.lastTouchY;
                                this.getSqueezeMatrixInverse().mapPoints(this.getSqueezeRotationPoints());
                                float lastX = this.getSqueezeRotationPoints()[0];
                                float lastY = this.getSqueezeRotationPoints()[1];
                                switch (this.gestureState) {
                                    // Moving uses the raw view delta, because the center is stored
                                    // in view fractions regardless of rotation.
                                    case 20:
                                        this.squeezeCenterX = RangesKt.coerceIn(this.squeezeCenterX + (x.element - this.lastTouchX) / (float) this.getWidth(), 0.0F, 1.0F);
                                        this.squeezeCenterY = RangesKt.coerceIn(this.squeezeCenterY + (y.element - this.lastTouchY) / (float) this.getHeight(), 0.0F, 1.0F);
                                        this.invalidate();
                                        break;
                                    case 21:
                                        // The box stays centered, so both sides move and the width
                                        // changes by twice the drag; dragging the left edge 10 px
                                        // outward on 500 px wide bounds adds 0.04.
                                        this.squeezeWidthRatio = RangesKt.coerceIn(this.squeezeWidthRatio - (rotatedX - lastX) / this.getSqueezeMaxWidth() * 2.0F, this.squeezeMinWidth / this.getSqueezeMaxWidth(), 1.0F);

                                        this.invalidate();
                                        break;
                                    case 22:
                                        // Right edge: moving outward (positive local x) widens the
                                        // box by twice the drag.
                                        this.squeezeWidthRatio = RangesKt.coerceIn(this.squeezeWidthRatio + (rotatedX - lastX) / this.getSqueezeMaxWidth() * 2.0F, this.squeezeMinWidth / this.getSqueezeMaxWidth(), 1.0F);

                                        this.invalidate();
                                        break;
                                    case 23:
                                        // Top edge: moving up in the box frame increases the
                                        // height ratio by twice the drag.
                                        this.squeezeHeightRatio = RangesKt.coerceIn(this.squeezeHeightRatio - (rotatedY - lastY) / this.getSqueezeMaxHeight() * 2.0F, this.squeezeMinHeight / this.getSqueezeMaxHeight(), 1.0F);

                                        this.invalidate();
                                        break;
                                    case 24:
                                        // Bottom edge: moving down in the box frame increases the
                                        // height ratio by twice the drag.
                                        this.squeezeHeightRatio = RangesKt.coerceIn(this.squeezeHeightRatio + (rotatedY - lastY) / this.getSqueezeMaxHeight() * 2.0F, this.squeezeMinHeight / this.getSqueezeMaxHeight(), 1.0F);

                                        this.invalidate();
                                        break;
                                    case 25: {
                                        // Scale is the ratio of the handle's distance from the
                                        // center now and before; it is applied to both ratios only
                                        // when both stay within their limits, so the box keeps its
                                        // aspect ratio.
                                        float scaleSqueeze = MathUtils.distance(rotatedX, rotatedY, centerX, centerY) / MathUtils.distance(lastX, lastY, centerX, centerY);
                                        float minWidthRatio = this.squeezeMinWidth / this.getSqueezeMaxWidth();
                                        float newWidthRatio = this.squeezeWidthRatio * scaleSqueeze;
                                        if (minWidthRatio <= newWidthRatio && newWidthRatio <= 1.0F) {
                                            float minHeightRatio = this.squeezeMinHeight / this.getSqueezeMaxHeight();
                                            float heightRatio = this.squeezeHeightRatio;
                                            float newHeightRatio = heightRatio * scaleSqueeze;
                                            if (minHeightRatio <= newHeightRatio && newHeightRatio <= 1.0F) {
                                                this.squeezeWidthRatio *= scaleSqueeze;
                                                this.squeezeHeightRatio = heightRatio * scaleSqueeze;
                                            }
                                        }

                                        // Rotation follows the change in DrawUtils.angle of the
                                        // raw touch around the box center; it is applied even when
                                        // the scale step was rejected.
                                        this.rotation += DrawUtils.angle(x.element, y.element, centerX, centerY) - DrawUtils.angle(this.lastTouchX, this.lastTouchY, centerX, centerY);

                                        this.invalidate();
                                        break;
                                    }
                                    case 26:
                                        if (event.getPointerCount() >= 2) {
                                            float secondX = event.getX(1);
                                            float secondY = event.getY(1);
                                            // Two-finger box gesture: finger spacing scales the
                                            // box as the rotation handle does, and the change in
                                            // the angle between the fingers rotates it.
                                            float scaleSqueeze = MathUtils.distance(x.element, y.element, secondX, secondY)
                                                    / MathUtils.distance(this.lastTouchX, this.lastTouchY, this.firstPointerX, this.firstPointerY);
                                            float minWidthRatio = this.squeezeMinWidth / this.getSqueezeMaxWidth();
                                            float newWidthRatio = this.squeezeWidthRatio * scaleSqueeze;
                                            if (minWidthRatio <= newWidthRatio && newWidthRatio <= 1.0F) {
                                                float minHeightRatio = this.squeezeMinHeight / this.getSqueezeMaxHeight();
                                                float heightRatio = this.squeezeHeightRatio;
                                                float newHeightRatio = heightRatio * scaleSqueeze;
                                                if (minHeightRatio <= newHeightRatio && newHeightRatio <= 1.0F) {
                                                    this.squeezeWidthRatio *= scaleSqueeze;
                                                    this.squeezeHeightRatio = heightRatio * scaleSqueeze;
                                                }
                                            }

                                            this.rotation += DrawUtils.angle(x.element, y.element, secondX, secondY) - DrawUtils.angle(this.lastTouchX, this.lastTouchY, this.firstPointerX, this.firstPointerY);

                                            this.invalidate();
                                            this.firstPointerX = secondX;
                                            this.firstPointerY = secondY;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            default:
                                return false;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    // Cancel drops the gesture without the tap handling done on release.
                    this.gestureState = -1;
                    parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    int state = this.gestureState;
                    // A second finger turns a pan or pending touch into an image pinch, a circle
                    // move into a radius pinch, and a box move into a box pinch.
                    if (state == -3 || state == -2) {
                        this.gestureState = -4;
                        saveActionPointer(event, this);
                    } else if (state == 10) {
                        this.gestureState = 12;
                        saveActionPointer(event, this);
                    } else if (state == 20) {
                        this.gestureState = 26;
                        saveActionPointer(event, this);
                    } else {
                        this.gestureState = -1;
                        this.invalidate();
                        parent = this.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    // Going from two fingers to one returns to the matching one-finger state and
                    // continues from the finger still down, so the next move delta does not jump.
                    if (event.getPointerCount() == 2) {
                        switch (this.gestureState) {
                            case -4:
                                this.gestureState = -2;
                                useOtherPointer(event, x, y);
                                break;
                            case 12:
                                this.gestureState = 10;
                                useOtherPointer(event, x, y);
                                break;
                            case 26:
                                this.gestureState = 20;
                                useOtherPointer(event, x, y);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }

            // Saved after every handled event, including the pointer swap above.
            this.lastTouchX = x.element;
            this.lastTouchY = y.element;
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final void setListener(final Listener listener) {
        this.listener = listener;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        if (this.scale == value) {
            return;
        }

        this.scale = value;
    }

    public final int getHorizontalSamples() {
        return this.horizontalSamples;
    }

    public final void setHorizontalSamples(int value) {
        if (this.horizontalSamples == value) {
            return;
        }

        this.horizontalSamples = value;
        this.refreshState();
    }

    public final int getVerticalSamples() {
        return this.verticalSamples;
    }

    public final void setVerticalSamples(int value) {
        if (this.verticalSamples == value) {
            return;
        }

        this.verticalSamples = value;
        this.refreshState();
    }

    public final boolean getShowOriginal() {
        return this.showOriginal;
    }

    public final void setShowOriginal(boolean value) {
        if (this.showOriginal == value) {
            return;
        }

        this.showOriginal = value;
        this.setDrawManipulationBoundary(!value);
        this.invalidate();
    }

    private final Paint getPointPaint() {
        return (Paint) this.pointPaintProvider.getValue();
    }

    public final void commitEdit() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }

        switch (this.mode) {
            case 0:
                if (!this.warpDirty) {
                    return;
                }

                this.setDrawManipulationBoundary(true);
                this.warpDirty = false;
                break;
            case 1:
                if (!this.meshDirty) {
                    return;
                }

                this.setDrawManipulationBoundary(true);
                this.meshDirty = false;
                break;
            default:
                Logger3.warn("Unsupported mode " + this.mode);
                return;
        }

        Bitmap bitmap = this.getNewBitmap();
        if (bitmap != null) {
            this.sourceBitmap = bitmap;
            this.buildMeshGrid();
        }

        this.invalidate();
    }

    @Override
    public boolean performClick() {
        super.performClick();

        return true;
    }

    /**
     * Maps the bounds corners through transform and reports true when the center of the mapped
     * rectangle lies outside the view. Pan and pinch add only translation and uniform scale, so
     * the mapped corners stay opposite corners.
     */
    public final boolean isImageOffscreen() {
        float[] q = this.tmpPoints;
        q[0] = this.bounds.left;
        q[1] = this.bounds.top;
        q[2] = this.bounds.right;
        q[3] = this.bounds.bottom;
        this.transform.mapPoints(q);
        float centerX = (q[2] / 2F) + (q[0] / 2F);
        if ((0F <= centerX) && (centerX <= (float) this.getWidth())) {
            float centerY = (q[1] / 2F) + (q[3] / 2F);
            return !((0F <= centerY) && (centerY <= (float) this.getHeight()));
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showOriginal = this.showOriginal;
        // Shows either the unedited bitmap with its regular grid or the current bitmap with the
        // warped mesh.
        Bitmap image = showOriginal ? this.originalBitmap : this.sourceBitmap;
        if (image != null && this.gridColumns != 0 && this.gridRows != 0) {
            float[] verts = showOriginal ? this.originalMesh : this.meshPoints;
                if (verts != null) {
                    int saved = canvas.save();

                    try {
                        // Only the mesh and the debug overlays are drawn under transform; the tool
                        // overlays below are drawn after the restore because tool positions are
                        // stored in view space.
                        canvas.concat(this.transform);
                        canvas.drawBitmapMesh(image, this.gridColumns, this.gridRows, verts, 0, null, 0, null);
                        if (this.drawReferenceLines) {
                            BitmapMeshSView view = this;
                            // The same canvas is passed twice: to draw on and as the size for the
                            // outer rectangle.
                            DrawUtils.withColor(this.guidePaint, Color.RED, () -> drawPaddingRects(canvas, view, canvas));
                            DrawUtils.withColor(this.guidePaint, Color.GREEN, () -> drawBoundsRect(canvas, view));
                            DrawUtils.withColor(this.guidePaint, Color.BLUE, () -> drawHighlightRect(canvas, view));
                            canvas.drawPoints(verts, this.getPointPaint());
                        }
                    } finally {
                        canvas.restoreToCount(saved);
                    }

                    switch (this.mode) {
                        case 0:
                            this.drawZoomMode(canvas);
                            break;
                        case 1:
                            this.drawSqueezeMode(canvas);
                            break;
                        default:
                            Logger3.warn("Unsupported mode " + this.mode);
                    }
                }
        }
    }

    /**
     * The circle overlay is hidden while a warp preview is shown, unless the feature flag forces
     * it on.
     */
    public final void drawZoomMode(Canvas canvas) {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        if (this.drawManipulationBoundary || PremiumStatus.FeatureFlags.isEnabled()) {
            DrawUtils.withColor(this.guidePaint, Color.WHITE, () -> drawZoomOverlay(this, width, height, canvas));
        }
    }

    /**
     * The box overlay follows the same rule as drawZoomMode.
     */
    public final void drawSqueezeMode(Canvas canvas) {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        if (this.drawManipulationBoundary || PremiumStatus.FeatureFlags.isEnabled()) {
            DrawUtils.withColor(this.guidePaint, Color.WHITE, () -> drawSqueezeOverlay(this, width, height, canvas));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // Only a real change to a positive size rebuilds; rebuilding discards any unbaked warp.
        if (w > 0 && h > 0 && (w != oldWidth || h != oldHeight)) {
            this.refreshState();
        }
    }

    public final void setBitmap(Bitmap image) {
        // Edits a mutable ARGB_8888 copy; the refresh then builds a regular grid for it.
        this.sourceBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        this.refreshState();
    }

    /**
     * Rebuilds a regular grid and records it and the bitmap as the original, and clears both dirty
     * flags so any unbaked warp is lost. It then sets default tool sizes once, and then notifies
     * the listener.
     */
    public final void refreshState() {
        this.buildMeshGrid();
        Bitmap source = this.sourceBitmap;
        float[] sourceMesh = source != null ? this.meshPoints : null;
        this.originalMesh = sourceMesh != null ? (float[]) sourceMesh.clone() : null;
        this.originalBitmap = this.sourceBitmap;
        this.warpDirty = false;
        // Defaults are set only while unset and only once bounds are non-empty. With 600 by 400
        // bounds the maximum radius is 200 px, so 81 dp at density 2 (162 px) gives a ratio of
        // 0.81.
        if (Float.isNaN(this.zoomRadius) && this.getZoomMaxRadius() > 0F) {
            this.zoomCenterX = this.bounds.centerX() / (float) this.getWidth();
            this.zoomCenterY = this.bounds.centerY() / (float) this.getHeight();
            this.zoomRadius = DimensionUtils2.dpToPxF(this.getContext(), 81F) / this.getZoomMaxRadius();
        }

        this.meshDirty = false;
        // The box defaults to 128 by 122 dp at the bounds center, as ratios of the bounds size.
        if ((Float.isNaN(this.squeezeWidthRatio) || Float.isNaN(this.squeezeHeightRatio)) && this.getSqueezeMaxWidth() > 0F && this.getSqueezeMaxHeight() > 0F) {
            this.squeezeCenterX = this.bounds.centerX() / (float) this.getWidth();
            this.squeezeCenterY = this.bounds.centerY() / (float) this.getHeight();
            this.squeezeWidthRatio = DimensionUtils2.dpToPx(this.getContext(), 128) / this.getSqueezeMaxWidth();
            this.squeezeHeightRatio = DimensionUtils2.dpToPx(this.getContext(), 122) / this.getSqueezeMaxHeight();
        }

        Listener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }

        this.invalidate();
    }

    private final Drawable getZoomHandle() {
        return (Drawable) this.zoomHandleProvider.getValue();
    }

    /**
     * The largest circle radius is half the shorter side of the bounds.
     */
    private final float getZoomMaxRadius() {
        return Math.min(this.bounds.width(), this.bounds.height()) / 2F;
    }

    private final Matrix getSqueezeMatrix() {
        return (Matrix) this.squeezeMatrixProvider.getValue();
    }

    private final Matrix getSqueezeMatrixInverse() {
        return (Matrix) this.squeezeInverseProvider.getValue();
    }

    private final float[] getSqueezeRotationPoints() {
        return (float[]) this.squeezeRotationPointsProvider.getValue();
    }

    private final Drawable getSqueezeHandleUp() {
        return (Drawable) this.squeezeHandleUpProvider.getValue();
    }

    private final Drawable getSqueezeHandleRotation() {
        return (Drawable) this.squeezeHandleRotationProvider.getValue();
    }

    private final float getSqueezeMaxWidth() {
        return this.bounds.width();
    }

    private final float getSqueezeMaxHeight() {
        return this.bounds.height();
    }

    /**
     * Fits the bitmap inside the padded area and lays out an evenly spaced grid over the resulting
     * bounds. Without a bitmap it clears the mesh. With zero content width or height it leaves
     * bounds and mesh unchanged.
     */
    public final void buildMeshGrid() {
        Bitmap source = this.sourceBitmap;
        if (source == null) {
            this.gridColumns = 0;
            this.gridRows = 0;
            this.vertexCount = 0;
            this.meshPoints = null;
            this.invalidate();
        } else {
            float viewWidth = (float) this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            float viewHeight = (float) this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            if (viewWidth != 0.0F) {
                if (viewHeight != 0.0F) {
                    float sourceAspectRatio = ((float) source.getWidth()) / source.getHeight();
                    float width;
                    float height;
                    float left;
                    float top;
                    float right;
                    float bottom;
                    // An image relatively wider than the content area fills the width and is
                    // centered vertically; otherwise it fills the height and is centered
                    // horizontally. For example, 800 by 600 in 1000 by 500 is 666.7 px wide,
                    // starting 166.7 px in.
                    if (sourceAspectRatio > viewWidth / viewHeight) {
                        left = this.getPaddingLeft();
                        right = left + viewWidth;
                        height = viewWidth / sourceAspectRatio;
                        top = viewHeight / 2F - height / 2F + this.getPaddingTop();
                        bottom = height + top;
                    } else {
                        top = this.getPaddingTop();
                        width = sourceAspectRatio * viewHeight;
                        left = viewWidth / 2F - width / 2F + this.getPaddingLeft();
                        bottom = top + viewHeight;
                        right = left + width;
                    }

                    this.bounds.set(left, top, right, bottom);
                    this.gridColumns = this.horizontalSamples;

                    this.gridRows = this.verticalSamples;
                    this.vertexCount = (this.gridRows + 1) * (this.gridColumns + 1);
                    // Two floats per vertex; a 90 by 90 grid needs 16562.
                    float[] points = new float[(this.gridRows + 1) * (this.gridColumns + 1) * 2];
                    int row = 0;

                    for(int endRow = this.gridRows; row <= endRow; ++row) {
                        float rowProgress = (float)row / this.gridRows;
                        float y = MathUtils.lerp(top, bottom, rowProgress);
                        int col = 0;

                        for(int endCol = this.gridColumns; col <= endCol; ++col) {
                            float progress = (float)col / this.gridColumns;
                            float x = MathUtils.lerp(left, right, progress);
                            int pointIndex = col + row * (this.gridColumns + 1);
                            int index = pointIndex * 2;
                            points[index] = x;
                            points[index + 1] = y;
                        }
                    }

                    this.meshPoints = points;
                    this.invalidate();
                }
            }
        }
    }

    public final boolean getShowSelection() {
        return this.showSelection;
    }

    public final void setShowSelection(boolean value) {
        if (value != this.showSelection) {
            this.showSelection = value;
            this.invalidate();
        }
    }

    /**
     * Inertia is the warp strength passed to the tool of the current mode.
     */
    public final void applyWarp(float inertia) {
        switch (this.mode) {
            case 0:
                this.applyZoom(inertia);
                break;
            case 1:
                this.applySqueeze(inertia);
                break;
            default:
                Logger3.warn("Unsupported mode " + this.mode);
        }
    }

    /**
     * Pulls vertices inside the box toward its vertical center line, scaled by inertia. Each
     * affected vertex is recomputed from its regular grid position, so another call replaces the
     * earlier squeeze there instead of adding to it; vertices outside keep their current values.
     */
    public final void applySqueeze(float inertia) {
        int columns = this.gridColumns;
        if (columns != 0) {
            int rows = this.gridRows;
            if (rows != 0) {
                float[] points = this.meshPoints;
                if (points != null) {
                    float viewWidth = (float) this.getWidth();
                    float viewHeight = (float) this.getHeight();
                    float centerX = this.squeezeCenterX * viewWidth;
                    float centerY = this.squeezeCenterY * viewHeight;
                    float boxWidth = this.squeezeWidthRatio * this.getSqueezeMaxWidth();
                    float boxHeight = this.squeezeHeightRatio * this.getSqueezeMaxHeight();
                    // The box center and a corner offset are mapped through the inverse view
                    // transform, because the mesh is stored in pre-transform coordinates.
                    float[] q = this.tmpPoints;
                    q[0] = centerX;
                    q[1] = centerY;
                    q[2] = centerX + boxWidth / 2F;
                    q[3] = centerY + boxHeight / 2F;
                    this.transform.invert(this.inverseTransform);
                    this.inverseTransform.mapPoints(q);
                    float inverseCenterX = q[0];
                    float inverseCenterY = q[1];
                    float inverseWidth = (q[2] - inverseCenterX) * 2F;
                    float inverseHeight = (q[3] - inverseCenterY) * 2F;
                    float inverseHalfWidth = inverseWidth / 2F;
                    float inverseHalfHeight = inverseHeight / 2F;
                    // Together with the next line this gives the radius of a circle through both
                    // corners of a side, bulging inward by handleInset at mid-height. The radius
                    // equals (h² + inset²) / (2 * inset); a half height of 30 px and an inset of
                    // 14 px give (900 + 196) / 28, about 39.1 px.
                    // handleInset is in view pixels, so it is first mapped into image space.
                    float imageInset = this.handleInset * inverseHeight / boxHeight;
                    // Half-angle used by the chord formula on the next line.
                    float arcAngle = (float) Math.atan2(inverseHalfHeight, imageInset);
                    // Radius of the side arcs that pass through the box corners
                    float handleHalfHeight = inverseHalfHeight / (float) Math.cos(arcAngle - (1.5707964F - arcAngle));
                    float boundsLeft = this.bounds.left;
                    float boundsTop = this.bounds.top;
                    float boundsRight = this.bounds.right;
                    float boundsBottom = this.bounds.bottom;
                    // Rotation of the box, applied to vertices in its local frame.
                    double rotationRadians = (float) Math.toRadians(this.rotation);
                    float cos = (float) Math.cos(rotationRadians);
                    float sin = (float) Math.sin(rotationRadians);
                    int indexPoint = 0;

                    int rowCount = this.gridRows + 1;
                    for (int i = 0; i < rowCount; ++i) {
                        int columnCount = this.gridColumns + 1;
                        for (int xIndex = 0; xIndex < columnCount; ++xIndex) {
                            float pointX = MathUtils.lerp(boundsLeft, boundsRight, (float) xIndex / this.gridColumns);
                            float pointY = MathUtils.lerp(boundsTop, boundsBottom, (float) i / this.gridRows);
                            float dx = pointX - inverseCenterX;
                            float dy = pointY - inverseCenterY;
                            // Rotates the vertex offset by minus the box angle into the unrotated
                            // box frame.
                            float localX = dx * cos + dy * sin;
                            float localY = -dx * sin + dy * cos;
                            float inset = imageInset;
                            // Center x of the circle forming the right side; its leftmost point is
                            // halfWidth - inset, so the side curves into the box. The left circle
                            // is its mirror.
                            float rightArcCenter = handleHalfHeight + inverseHalfWidth - inset;
                            // A vertex is warped only if it lies between the box's top and bottom
                            // and inside both concave sides. Border vertices of the grid are
                            // skipped so the image outline stays fixed.
                            if ((localX < 0.0F
                                    ? localX >= -inverseHalfWidth && MathUtils.distance(localX, localY, -handleHalfHeight - inverseHalfWidth + inset, 0.0F) >= handleHalfHeight
                                    : localX <= inverseHalfWidth && MathUtils.distance(localX, localY, rightArcCenter, 0.0F) >= handleHalfHeight)
                                    && -inverseHalfHeight <= localY && localY <= inverseHalfHeight
                                    && xIndex != 0 && xIndex != this.gridColumns && i != 0 && i != this.gridRows) {
                                // t is the vertex's |x| divided by the x of the side arc at the
                                // same height: 0 on the center line and 1 on the arc.
                                float t = Math.abs(localX
                                        / (rightArcCenter - (float) Math.sqrt((float) Math.pow(handleHalfHeight, 2.0) - (float) Math.pow(localY, 2.0))));
                                // The pull factor inertia/2 * 2t(1-t) * (1 - (y/h)²) is zero on
                                // the center line, on the arcs and at the top and bottom, and is
                                // largest halfway out at mid-height. With inertia 1, t 0.5 and y 0
                                // the vertex keeps 75% of its distance.
                                float squeezedX = localX * (1.0F - inertia / 2.0F * (t * (1.0F - t) * 2.0F)
                                        * (1.0F - (float) Math.pow(Math.abs(localY) / inverseHalfHeight, 2.0)));
                                int index = indexPoint * 2;
                                // The vertex is rotated back, returned to mesh space and clamped
                                // inside bounds.
                                points[index] = RangesKt.coerceIn(squeezedX * cos - localY * sin + inverseCenterX, boundsLeft, boundsRight);
                                points[index + 1] = RangesKt.coerceIn(squeezedX * sin + localY * cos + inverseCenterY, boundsTop, boundsBottom);
                            }

                            indexPoint++;
                        }
                    }

                    // Marks the preview for commitEdit and hides the overlay so the distortion is
                    // visible alone.
                    this.meshDirty = true;
                    this.setDrawManipulationBoundary(false);
                    this.invalidate();
                }
            }
        }
    }

    /**
     * Moves vertices strictly inside the circle toward its center, more strongly near the center.
     * As in applySqueeze, affected vertices start from their regular grid position and the rest
     * keep their current values.
     */
    public final void applyZoom(float inertia) {
        int columns = this.gridColumns;
        if (columns != 0) {
            int rows = this.gridRows;
            if (rows != 0) {
                float[] points = this.meshPoints;
                if (points != null) {
                    float centerX = this.zoomCenterX;
                    float centerY = this.zoomCenterY;
                    float centerXPx = centerX * (float) this.getWidth();
                    float centerYPx = centerY * (float) this.getHeight();
                    float radius = this.zoomRadius * this.getZoomMaxRadius();
                    // A zero radius would divide by zero below, so nothing is warped.
                    if (radius == 0.0F) {
                        return;
                    }
                    float[] q = this.tmpPoints;
                    q[0] = centerXPx;
                    q[1] = centerYPx;
                    // The radius is mapped as a point offset along x; this holds because transform
                    // only translates and scales uniformly.
                    q[2] = centerXPx + radius;
                    q[3] = centerYPx;
                    this.transform.invert(this.inverseTransform);
                    this.inverseTransform.mapPoints(q);
                    float inverseCenterX = q[0];
                    float inverseCenterY = q[1];
                    float inverseRadius = q[2] - inverseCenterX;
                    float left = this.bounds.left;
                    float top = this.bounds.top;
                    float right = this.bounds.right;
                    float bottom = this.bounds.bottom;
                    int indexPoint = 0;

                    int rowCount = this.gridRows + 1;
                    for (int i = 0; i < rowCount; i++) {
                        int columnCount = this.gridColumns + 1;
                        for (int col = 0; col < columnCount; col++) {
                            float dx = MathUtils.lerp(left, right, (float) col / this.gridColumns);
                            float dy = MathUtils.lerp(top, bottom, (float) i / this.gridRows);
                            float percentZoom = MathUtils.distance(dx, dy, inverseCenterX, inverseCenterY) / inverseRadius;
                            // Vertices exactly at the center, outside the circle or on the grid
                            // border are left as they are.
                            if (percentZoom > 0.0F && percentZoom < 1.0F && col != 0 && (col != this.gridColumns && i != 0 && i != this.gridRows)) {
                                // Multiplier 1 - (1 - p) * inertia, where p is the relative
                                // distance from the center; p 0.5 with inertia 0.6 keeps 70% of
                                // the distance, and at the rim it is 1 so the edge stays
                                // continuous.
                                float inertiaMultiplier = 1.0F - (1.0F - percentZoom) * inertia;
                                int index = indexPoint * 2;
                                points[index] = RangesKt.coerceIn((dx - inverseCenterX) * inertiaMultiplier + inverseCenterX, left, right);
                                points[index + 1] = RangesKt.coerceIn((dy - inverseCenterY) * inertiaMultiplier + inverseCenterY, top, bottom);
                            }

                            indexPoint++;
                        }
                    }

                    this.warpDirty = true;
                    this.setDrawManipulationBoundary(false);
                    this.invalidate();
                }
            }
        }
    }

    /**
     * Notified at the start of every commitEdit, even when nothing is dirty, and at the end of
     * refreshState.
     */
    public interface Listener {

        void onChanged();
    }

    public static void getMode$annotations() {}

    private static void getGestureState$annotations() {}

    /**
     * Factories for the lazy squeeze helpers, each run at most once per view.
     */
    public static Matrix createMatrix() {
        return new Matrix();
    }

    public static Matrix createInverseMatrix() {
        return new Matrix();
    }

    public static float[] createPointArray() {
        return new float[2];
    }

    /**
     * Paint for the mesh vertex dots drawn with reference lines.
     */
    public static Paint createPointPaint(Context context) {
        Paint paint = new Paint();
        paint.setStrokeWidth(DimensionUtils2.dpToPx(context, 1));
        paint.setColor(Color.YELLOW);
        return paint;
    }

    public static Drawable loadZoomHandle(Context context) {
        return ResourceUtils.getDrawable(context, R.drawable.zoom_handle);
    }

    public static Drawable loadSqueezeHandleUp(Context context) {
        return ResourceUtils.getDrawable(context, R.drawable.squeeze_handle_up);
    }

    public static Drawable loadSqueezeHandleRotation(Context context) {
        return ResourceUtils.getDrawable(context, R.drawable.squeeze_handle_rotation);
    }

    /**
     * Takes the pointer that just went down as the pinch baseline stored in firstPointerX/Y.
     */
    public static final void saveActionPointer(MotionEvent event, BitmapMeshSView view) {
        int actionIndex = event.getActionIndex();
        view.firstPointerX = event.getX(actionIndex);
        view.firstPointerY = event.getY(actionIndex);
    }

    /**
     * With exactly two pointers, index 1 - actionIndex is the finger that stays down; its position
     * replaces the lifted one's.
     */
    public static final void useOtherPointer(MotionEvent event, Ref.FloatRef x, Ref.FloatRef y) {
        int index = 1 - event.getActionIndex();
        x.element = event.getX(index);
        y.element = event.getY(index);
    }

    /**
     * Draws the circle and, when selected, the dashed ring and the handle at zoomHandleAngle.
     */
    public static final Unit drawZoomCircle(float viewWidth, BitmapMeshSView view, float viewHeight, Canvas canvas) {
        float centerX = viewWidth * view.zoomCenterX;
        float centerY = viewHeight * view.zoomCenterY;
        float radius = view.zoomRadius * view.getZoomMaxRadius();
        canvas.drawCircle(centerX, centerY, radius, view.guidePaint);
        if (view.showSelection) {
            // The dash length is the inner circle's circumference over 200; a 100 px radius gives
            // about 3.14 px. Dashes are measured along the larger ring, so it holds more than 100
            // of them.
            float dashInterval = 6.2831855F * radius / 200F;
            if (dashInterval != view.zoomRadiusDashInterval) {
                view.zoomRadiusDashInterval = dashInterval;
                view.dashEffect = new DashPathEffect(new float[]{dashInterval, dashInterval}, 0F);
            }

            float handleDistance = radius * view.handleRadiusScale;
            PaintScopes.withPathEffect(view.guidePaint, view.dashEffect, () -> drawCircleOverlay(canvas, centerX, centerY, handleDistance, view));
            double theta = (float) Math.toRadians(view.zoomHandleAngle);
            float handleCenterX = centerX + (float) Math.cos(theta) * handleDistance;
            float handleCenterY = centerY + (float) Math.sin(theta) * handleDistance;
            // Bounds center the handle drawable on its point on the ring, the same point that
            // onTouchEvent hit-tests.
            view.getZoomHandle().setBounds((int) (handleCenterX - view.getZoomHandle().getIntrinsicWidth() / 2F),
                    (int) (handleCenterY - view.getZoomHandle().getIntrinsicHeight() / 2F),
                    (int) (handleCenterX + view.getZoomHandle().getIntrinsicWidth() / 2F),
                    (int) (handleCenterY + view.getZoomHandle().getIntrinsicHeight() / 2F));
            view.getZoomHandle().draw(canvas);
        }

        return Unit.INSTANCE;
    }

    public static final Unit drawCircleOverlay(Canvas canvas, float centerX, float centerY, float radius, BitmapMeshSView view) {
        canvas.drawCircle(centerX, centerY, radius, view.guidePaint);
        return Unit.INSTANCE;
    }

    /**
     * Outlines the padded content area and the whole canvas.
     */
    public static final Unit drawPaddingRects(Canvas canvas, BitmapMeshSView view, Canvas target) {
        canvas.drawRect(view.getPaddingLeft(), view.getPaddingTop(),
                (float) target.getWidth() - view.getPaddingRight(),
                (float) target.getHeight() - view.getPaddingBottom(), view.guidePaint);
        canvas.drawRect(0F, 0F, target.getWidth(), target.getHeight(), view.guidePaint);
        return Unit.INSTANCE;
    }

    public static final Unit drawBoundsRect(Canvas canvas, BitmapMeshSView view) {
        canvas.drawRect(view.bounds, view.guidePaint);
        return Unit.INSTANCE;
    }

    public static final Unit drawHighlightRect(Canvas canvas, BitmapMeshSView view) {
        canvas.drawRect(view.highlightRect, view.guidePaint);
        return Unit.INSTANCE;
    }

    public static Unit drawZoomOverlay(BitmapMeshSView view, float viewWidth, float viewHeight, Canvas canvas) {
        PaintScopes.withStrokeWidth(view.guidePaint, DimensionUtils2.dpToPxF(view.getContext(), 1.4F),
                () -> drawZoomCircle(viewWidth, view, viewHeight, canvas));
        return Unit.INSTANCE;
    }

    public static Unit drawSqueezeOverlay(BitmapMeshSView view, float viewWidth, float viewHeight, Canvas canvas) {
        PaintScopes.withStrokeWidth(view.guidePaint, DimensionUtils2.dpToPx(view.getContext(), 2),
                () -> drawSqueezeHandles(view, viewWidth, viewHeight, canvas));
        return Unit.INSTANCE;
    }

    /**
     * Flag bits 8, 16 and 32 replace scaleX, scaleY and angle with 1, 1 and 0. For example 56 sets
     * all three defaults, 40 keeps scaleY so -1 flips the handle, and 24 keeps the angle.
     */
    public static void drawHandle$default(Drawable drawable, Canvas canvas, float x, float y, float scaleX, float scaleY,
            float angle, int defaults, Object unused) {
        drawHandle(drawable, canvas, x, y,
                (defaults & 8) != 0 ? 1.0F : scaleX,
                (defaults & 0x10) != 0 ? 1.0F : scaleY,
                (defaults & 0x20) != 0 ? 0.0F : angle);
    }

    /**
     * The selected frame: the box grown by the margin on every side, matching the deselect test in
     * onTouchEvent.
     */
    public static final Unit drawSqueezeRect(Canvas canvas, float left, float margin, float top, float right, float bottom, BitmapMeshSView view) {
        canvas.drawRect(left - margin, top - margin, right + margin, bottom + margin, view.guidePaint);
        return Unit.INSTANCE;
    }

    /**
     * Draws the drawable centered on (x, y), rotated by angle and then scaled around that point;
     * the nested restores undo each step even if drawing throws.
     */
    public static final void drawHandle(Drawable drawable, Canvas canvas, float x, float y, float scaleX, float scaleY, float angle) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;
        int translateSave = canvas.save();
        canvas.translate(x, y);

        try {
            int rotateSave = canvas.save();
            canvas.rotate(angle, 0F, 0F);

            try {
                int scaleSave = canvas.save();
                canvas.scale(scaleX, scaleY, 0F, 0F);

                try {
                    int boundX = (int) halfWidth;
                    int boundY = (int) halfHeight;
                    drawable.setBounds(-boundX, -boundY, boundX, boundY);
                    drawable.draw(canvas);
                } finally {
                    canvas.restoreToCount(scaleSave);
                }
            } finally {
                canvas.restoreToCount(rotateSave);
            }
        } finally {
            canvas.restoreToCount(translateSave);
        }
    }

    /**
     * Draws the box in its unrotated frame on a canvas rotated about its center, so the handles
     * land where onTouchEvent's rotated-back hit tests expect them.
     */
    public static final Unit drawSqueezeHandles(BitmapMeshSView view, float viewWidth, float viewHeight, Canvas canvas) {
        float centerX = view.squeezeCenterX * viewWidth;
        float centerY = view.squeezeCenterY * viewHeight;
        float boxWidth = view.squeezeWidthRatio * view.getSqueezeMaxWidth();
        float boxHeight = view.squeezeHeightRatio * view.getSqueezeMaxHeight();
        float halfWidth = boxWidth / 2F;
        float halfHeight = boxHeight / 2F;
        float left = centerX - halfWidth;
        float top = centerY - halfHeight;
        float right = centerX + halfWidth;
        float bottom = centerY + halfHeight;
        float angle = view.rotation;
        int saved = canvas.save();
        canvas.rotate(angle, centerX, centerY);

        try {
            canvas.drawLine(centerX, top, centerX, bottom, view.guidePaint);
            float arcAngle = (float) Math.atan2(halfHeight, view.handleInset);
            // Radius of the side arcs that pass through the box corners
            float handleRadius = halfHeight / (float) Math.cos(arcAngle - (1.5707964F - arcAngle));
            // Each clip strip reaches one stroke width past the arc's deepest point so the stroke
            // is not cut off.
            float strokeWidth = view.guidePaint.getStrokeWidth();
            float clipOffset = view.handleInset + left + strokeWidth;
            int clipSave = canvas.save();
            canvas.clipRect(left, top, clipOffset, bottom);

            try {
                // The circle's rightmost point is left + inset at mid-height, and the clip keeps
                // just the arc from the top-left corner to the bottom-left corner, curving into
                // the box.
                canvas.drawCircle(view.handleInset + left - handleRadius, centerY, handleRadius, view.guidePaint);
            } finally {
                canvas.restoreToCount(clipSave);
            }

            float rightClip = right - view.handleInset - strokeWidth;
            clipSave = canvas.save();
            canvas.clipRect(rightClip, top, right, bottom);

            try {
                // Mirror of the left side: the circle's leftmost point is right - inset, clipped
                // to the right strip.
                canvas.drawCircle(right - view.handleInset + handleRadius, centerY, handleRadius, view.guidePaint);
            } finally {
                canvas.restoreToCount(clipSave);
            }

            // Top and bottom handles sit on the box edges; the bottom one is flipped with scaleY
            // -1, and the side ones turn by -90 and 90 degrees at the arcs' midpoints.
            drawHandle$default(view.getSqueezeHandleUp(), canvas, centerX, top, 0.0F, 0.0F, 0.0F, 56, null);
            drawHandle$default(view.getSqueezeHandleUp(), canvas, centerX, bottom, 0.0F, -1.0F, 0.0F, 40, null);
            drawHandle$default(view.getSqueezeHandleUp(), canvas, left + view.handleInset, centerY, 0.0F, 0.0F, -90.0F, 24, null);
            drawHandle$default(view.getSqueezeHandleUp(), canvas, right - view.handleInset, centerY, 0.0F, 0.0F, 90.0F, 24, null);
            // Only a selected box shows the grown frame and the rotation handle at its outer
            // bottom-right corner.
            if (view.showSelection) {
                float margin = boxHeight * view.selectionMargin;
                PaintScopes.withStrokeWidth(view.guidePaint, DimensionUtils2.dpToPxF(view.getContext(), 1.4F),
                        () -> drawSqueezeRect(canvas, left, margin, top, right, bottom, view));
                drawHandle$default(view.getSqueezeHandleRotation(), canvas, right + margin, margin + bottom, 0.0F, 0.0F, 0.0F, 56, null);
            }
        } finally {
            canvas.restoreToCount(saved);
        }

        return Unit.INSTANCE;
    }
}
