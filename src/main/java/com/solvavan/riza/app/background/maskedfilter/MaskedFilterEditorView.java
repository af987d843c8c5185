/*
 * Draws circular mask points over the view's area and lets the user add, select, drag and delete
 * them by touch. Each point's center is kept as a fraction of the view's width and height, so
 * onDraw and onTouchEvent multiply by the current size to get pixels. Every change to the list or
 * the selection is followed by invalidate and notifyListeners, which hands each listener a fresh
 * list and the selected index. setPoints loads state from outside, and a selected point can show a
 * delete label above it and a pulsing highlight driven by highlightAnimator.
 */
package com.solvavan.riza.app.background.maskedfilter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.solvavan.riza.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.solvavan.riza.app.background.maskedfilter.MaskedFilterViewModel.Screen.EditingMaskedFilter;

import unnamed.BackgroundSetting.MaskedFilter;
import unnamed.ColorBlend;
import unnamed.DimensionUtils2;
import unnamed.MathUtils;
import unnamed.PaintScopes;
import unnamed.PremiumStatus;
import unnamed.ResourceUtils;
import unnamed.Toast2;

public final class MaskedFilterEditorView extends View {

  /**
   * Scaled touch slop in pixels; it separates taps from drags and sets a floor for the hit radius
   * in isPointHit.
   */
  public final int touchSlop;

  /**
   * Working list owned by the view; centers are fractions of width and height, and a drag can move
   * them past 0 or 1 because nothing clamps them.
   */
  public final List<EditingMaskedFilter> points = new ArrayList<>();
  /**
   * -1 means no point is selected; setPoints turns any out-of-range value into -1.
   */
  public int selectedIndex = -1;
  /**
   * Set when ACTION_DOWN selects a point that was not selected before, so the ACTION_UP of that
   * same tap does not open the delete label; the next ACTION_DOWN with a selection already present
   * clears it.
   */
  public boolean dragPending;
  /**
   * Position of the last ACTION_DOWN, the base for both the drag delta and the tap-distance test.
   */
  public float downX;
  public float downY;
  /**
   * Pixel center of the selected point at ACTION_DOWN; ACTION_MOVE adds the finger's delta to it,
   * so the point keeps its offset from the finger instead of jumping under it.
   */
  public float dragOffsetX;
  public float dragOffsetY;
  public boolean deleteLabelVisible;

  /**
   * Built on first use; deleteLabelTextHeight reads deleteLabelText through the view, so the lazy
   * chain resolves that dependency in order.
   */
  public final Lazy<String> deleteLabelText;
  public final Lazy<TextPaint> deleteLabelTextPaint;
  public final Lazy<Integer> deleteLabelTextHeight;
  public final Lazy<Drawable> deleteLabelBackground;

  public final List<PointsListener> listeners = new ArrayList<>();

  /**
   * Its color is replaced on each draw through PaintScopes.withColor, so the white set here only
   * matters outside those scopes.
   */
  public final Paint pointPaint;

  public final Paint pointStrokePaint;

  public final Lazy<Paint> maskBorderPaint;

  public final TextPaint labelPaint;
  /**
   * Height of one uppercase letter at the label text size, measured once and used to center the
   * single-letter labels vertically on their points.
   */
  public final int labelHeight;

  /**
   * When false, the dots, their letters and the delete label are skipped, but the highlight and
   * the premium border circles are still drawn.
   */
  public boolean showPoints = true;

  public boolean showHighlight;
  public final ValueAnimator highlightAnimator;
  public final Lazy<Paint> highlightPaint;

  public MaskedFilterEditorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    deleteLabelText = LazyKt.lazy(() -> loadDeleteLabelText(context));
    deleteLabelTextPaint = LazyKt.lazy(() -> createDeleteLabelTextPaint(context));
    deleteLabelTextHeight = LazyKt.lazy(() -> measureDeleteLabelTextHeight(this));
    deleteLabelBackground = LazyKt.lazy(() -> loadDeleteLabelBackground(context));

    pointPaint = new Paint() {{
      setAntiAlias(true);
      setColor(Color.WHITE);
      setStyle(Paint.Style.FILL);
    }};

    pointStrokePaint = new Paint() {{
      setAntiAlias(true);
      setColor(Color.WHITE);
      setStyle(Paint.Style.STROKE);
      setStrokeWidth(DimensionUtils2.dpToPx(context, 1.8F));
    }};

    maskBorderPaint = LazyKt.lazy(() -> createMaskBorderPaint(context));

    labelPaint = new TextPaint() {{
      setAntiAlias(true);
      setTextSize(DimensionUtils2.dpIntToPx(context, 11));
      setColor(Color.BLACK);
      setTextAlign(Paint.Align.CENTER);
      setTypeface(Typeface.DEFAULT_BOLD);
    }};

    // Only the first character of the sample string, uppercased with Locale.ROOT, is measured,
    // matching the single letters that onDraw draws.
    String labelText = String.valueOf(StringsKt.first(context.getString(R.string.masked_filter_label_sample)))
        .toUpperCase(Locale.ROOT);
    Rect labelBounds = new Rect();
    labelPaint.getTextBounds(labelText, 0, labelText.length(), labelBounds);
    labelHeight = labelBounds.height();

    // Runs 0 to 0.7 and back to 0 over one second; each frame only invalidates, and onDraw reads
    // the animated value as the highlight's alpha.
    highlightAnimator = ValueAnimator.ofFloat(0.0F, 0.7F, 0.0F);
    highlightAnimator.addUpdateListener(animation -> invalidate());
    highlightAnimator.setInterpolator(new LinearInterpolator());
    highlightAnimator.setDuration(1000L);
    highlightPaint = LazyKt.lazy(() -> createHighlightPaint(context));
  }

  public void setPoints(List<EditingMaskedFilter> points, int selectedIndex) {
    // Equal input returns early without notifying, so a listener that echoes the same state back
    // does not trigger another round of callbacks.
    if (Intrinsics.areEqual(this.points, points) && this.selectedIndex == selectedIndex) {
      return;
    }
    this.points.clear();
    this.points.addAll(points);
    // For example, an index of 3 with only 2 points becomes -1.
    this.selectedIndex = selectedIndex < 0 || selectedIndex >= points.size()
        ? -1
        : selectedIndex;
    // The delete label belongs to the old selection, so it is hidden whenever state is replaced.
    deleteLabelVisible = false;
    invalidate();
    notifyListeners();
  }

  public List<PointsListener> getListeners() {
    return listeners;
  }

  public boolean getShowHighlight() {
    return showHighlight;
  }

  public boolean getShowPoints() {
    return showPoints;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the pulse so its update listener no longer invalidates a detached view.
    highlightAnimator.cancel();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float width = getWidth();
    float height = getHeight();
    // With zero size the fractions map to nothing, so nothing is drawn.
    if (width <= 0 || height <= 0) return;

    int index = 0;
    for (EditingMaskedFilter it : points) {
      MaskedFilter filter = it.getContent();

      // For example, a centerX of 0.25 in an 800px-wide view gives 200px.
      float centerX = filter.getCenterX() * width;
      float centerY = filter.getCenterY() * height;

      boolean isFocused = index == selectedIndex;
      if (showPoints) {
        // The focused point gets a white 21dp dot with a 27dp ring; the others get a dot blended
        // from opaque black (-16777216) at 0.5 and a tighter 21.75dp ring, both rings blended from
        // white (-1) at 0.61.
        if (isFocused) {
          PaintScopes.withColor(pointPaint, Color.WHITE, paint -> {
            canvas.drawCircle(centerX, centerY, DimensionUtils2.dpIntToPx(getContext(), 21) / 2.0F, paint);
            return Unit.INSTANCE;
          });

          PaintScopes.withStrokeWidth(pointStrokePaint, DimensionUtils2.dpToPx(getContext(), 1.8F), () -> {
            PaintScopes.withColor(pointStrokePaint, ColorBlend.INSTANCE.blend(-1, 0.61F), pointGlow -> {
              canvas.drawCircle(centerX, centerY, DimensionUtils2.dpIntToPx(getContext(), 27) / 2.0F, pointGlow);
              return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
          });
        } else {
          PaintScopes.withColor(pointPaint, ColorBlend.INSTANCE.blend(-16777216, 0.5F), paint -> {
            canvas.drawCircle(centerX, centerY, DimensionUtils2.dpIntToPx(getContext(), 21) / 2.0F, paint);
            return Unit.INSTANCE;
          });

          PaintScopes.withStrokeWidth(pointStrokePaint, DimensionUtils2.dpToPx(getContext(), 1.5F), () -> {
            PaintScopes.withColor(pointStrokePaint, ColorBlend.INSTANCE.blend(-1, 0.61F), pointGlow -> {
              canvas.drawCircle(centerX, centerY, DimensionUtils2.dpToPx(getContext(), 21.75F) / 2.0F, pointGlow);
              return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
          });
        }

        // The letter is the first character of the string for the point's recent option; it is
        // black on the white focused dot and white on the others.
        int labelResId = MaskedFilterComposables.labelResForAction(it.getRecentOption());
        String label = String.valueOf(StringsKt.first(getContext().getString(labelResId)));

        PaintScopes.withColor(labelPaint, isFocused ? -16777216 : -1, paint -> {
          canvas.drawText(
            label,
            centerX,
            /* text baseline */ centerY + labelHeight / 2.0F - DimensionUtils2.dpIntToPx(getContext(), 1),
            paint);
          return Unit.INSTANCE;
        });
      }

      // The mask radius scales with the view's diagonal, measured from the origin to (width,
      // height), using the filter's radius between the bounds 0.02 and 1.0, so the circle keeps
      // the same relative size on any view size.
      float radius = MathUtils.distance(
        0.0F,
        0.0F,
        width,
        height)
        * MathUtils.lerp(0.02F, 1.0F, filter.getRadius());

      if (isFocused) {
        if (showPoints && deleteLabelVisible) {
          // The label's bottom edge sits 19.5dp above the point's center; its top is that minus
          // the background's own height.
          int top = (int) (centerY - getDeleteLabelBackground().getIntrinsicHeight()
              - DimensionUtils2.dpToPxRounded(getContext(), 19.5F));
          getDeleteLabelBackground().setBounds(
            (int) (centerX - getDeleteLabelBackground().getIntrinsicWidth() / 2F), // left
            top,
            (int) (centerX + getDeleteLabelBackground().getIntrinsicWidth() / 2F), // right
            top + getDeleteLabelBackground().getIntrinsicHeight());
          getDeleteLabelBackground().draw(canvas);

          // The text is centered vertically at 16/38 of the background's height; for a 38px
          // background that is 16px below the top, with half the text height added to turn that
          // middle into a baseline.
          float baseline =
            /* top */ top
              + getDeleteLabelBackground().getIntrinsicHeight() * 16.0F / 38.0F
              + /* offset by text height (relative to the baseline) */
                getDeleteLabelTextHeight() / 2.0F;
          canvas.drawText(
            getDeleteLabelText(),
            centerX,
            baseline,
            getDeleteLabelTextPaint());
        }

        // Pulsing highlight around the selected mask; fully shown while showHighlight is set.
        float alpha = (Float) highlightAnimator.getAnimatedValue();
        // showHighlight keeps the circle at a fixed 0.7 alpha; otherwise it shows only while the
        // animator's value is above zero.
        if (alpha > 0.0F || showHighlight) {
          PaintScopes.withAlpha(getHighlightPaint(), showHighlight ? 0.7F : alpha, paint -> {
            canvas.drawCircle(centerX, centerY, radius, getHighlightPaint());
            return Unit.INSTANCE;
          });
        }
      }

      // The outline of every mask circle is drawn only for premium users, whether or not the point
      // is selected.
      if (PremiumStatus.INSTANCE.isPremium()) {
        canvas.drawCircle(centerX, centerY, radius, getMaskBorderPaint());
      }
      index++;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A null event, a disabled view or a zero size falls back to the default handling, since the
    // math below divides by width and height.
    if (event == null
        || !isEnabled()
        || getWidth() <= 0
        || getHeight() <= 0) {
      return super.onTouchEvent(event);
    }

    float width = getWidth();
    float height = getHeight();

    float x = event.getX();
    float y = event.getY();

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Remember where the gesture started.
        downX = x;
        downY = y;
        // A new point is picked only when nothing is selected, and the loop stops at the first hit
        // in list order, so overlapping points favor the earliest one.
        if (selectedIndex == -1) {
          int index = 0;
          for (EditingMaskedFilter it : points) {
            if (isPointHit(it, x, y, width, height, this)) {
              if (index != selectedIndex) {
                selectedIndex = index;
                dragPending = true;
                deleteLabelVisible = false;
                invalidate();
                notifyListeners();
                break;
              }
            }
            index++;
          }
        } else {
          dragPending = false;
        }

        // The selected point's pixel center is stored even when the finger lands away from it, so
        // a later drag anywhere moves the selected point.
        if (selectedIndex != -1) {
          MaskedFilter filter = points.get(selectedIndex).getContent();
          // Remember the selected point's position in pixels.
          dragOffsetX = filter.getCenterX() * width;
          dragOffsetY = filter.getCenterY() * height;
        }

        // Keep the parent from intercepting while the gesture runs.
        {
          // Keeps a scrolling parent from taking over the gesture; ACTION_CANCEL and ACTION_UP
          // release this again.
          ViewParent parent = getParent();
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
          }
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        if (selectedIndex != -1) {
          EditingMaskedFilter selectedEditingFilter = points.get(selectedIndex);
          MaskedFilter selectedFilter = selectedEditingFilter.getContent();

          // Move the selected point by the finger's offset from the down position;
          // leaving the touch slop hides the delete label.
          {
            // For example, a dragOffsetX of 200, downX of 210 and x of 250 give newX 240, which is
            // 0.3 of an 800px width.
            float newX = this.dragOffsetX + (x - downX);
            float newY = this.dragOffsetY + (y - downY);
            // The entry is replaced by copies that keep the radius, adjustments and recent option,
            // changing only the center.
            EditingMaskedFilter newEditingFilter = selectedEditingFilter.copy(
                selectedFilter.copy(
                    newX / width,
                    newY / height,
                    selectedFilter.getRadius(),
                    selectedFilter.getAdjustments()),
                selectedEditingFilter.getRecentOption());
            points.set(selectedIndex, newEditingFilter);
            // Once the finger has moved past the slop the gesture counts as a drag, so the delete
            // label is hidden.
            if (MathUtils.distance(x, y, downX, downY) >= touchSlop) {
              deleteLabelVisible = false;
            }
            invalidate();
            notifyListeners();
          }
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        // A cancel only releases the parent; the selection and any drag already made stay as they
        // are.
        ViewParent parent = getParent();
        if (parent != null) {
          parent.requestDisallowInterceptTouchEvent(false);
        }
        return true;
      case MotionEvent.ACTION_UP:
        // Treat it as a tap only if the finger stayed within the touch slop.
        if (MathUtils.distance(x, y, downX, downY) <= touchSlop) {
          performClick();
          if (selectedIndex == -1) {
            // Taps on empty space add a point only while the list holds fewer than six.
            if (points.size() >= 6) {
              Toast2.makeText(getContext(), R.string.masked_filter_limit, 0).show();
            } else {
              // The new point is centered at the tap, starts with recent option 1, and becomes the
              // selected one.
              EditingMaskedFilter newEditingFilter = new EditingMaskedFilter(new MaskedFilter(
                  x / width,
                  y / height),
                  1);
              points.add(newEditingFilter);
              selectedIndex = CollectionsKt.getLastIndex(points);
              deleteLabelVisible = false;
              invalidate();
              notifyListeners();
            }
          } else {
            EditingMaskedFilter selectedEditingFilter = points.get(selectedIndex);
            // A tap off the selected point deletes it when it lands inside the visible delete
            // label; otherwise it hides the label if shown, or else clears the selection.
            if (!isPointHit(selectedEditingFilter, x, y, width, height, this)) {
              float filterCenterX = selectedEditingFilter.getContent().getCenterX() * width;
              float filterCenterY = selectedEditingFilter.getContent().getCenterY() * height;

              // The delete label sits above the point, 19.5dp away from its center.
              if (!deleteLabelVisible
                  || !(x <= filterCenterX + getDeleteLabelBackground().getIntrinsicWidth() / 2F
                  && filterCenterX - getDeleteLabelBackground().getIntrinsicWidth() / 2F <= x)
                  || !(y <= filterCenterY - DimensionUtils2.dpToPx(getContext(), 19.5F)
                      && filterCenterY - getDeleteLabelBackground().getIntrinsicHeight()
                      - DimensionUtils2.dpToPx(getContext(), 19.5F) <= y)) {
                if (deleteLabelVisible) {
                  deleteLabelVisible = false;
                } else {
                  selectedIndex = -1;
                  dragPending = false;
                }
                invalidate();
                notifyListeners();
              } else {
                points.remove(selectedIndex);
                selectedIndex = -1;
                deleteLabelVisible = false;
                invalidate();
                notifyListeners();
              }
            } else if (deleteLabelVisible) {
              deleteLabelVisible = false;
              invalidate();
            } else if (!dragPending) {
              deleteLabelVisible = true;
              invalidate();
            }
          }
        }

        // Any ACTION_UP, tap or drag, hands interception back to the parent.
        parent = getParent();
        if (parent != null) {
          parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    return true;
  }

  @Override
  public boolean performClick() {
    super.performClick();
    return true;
  }

  /**
   * One pulse of the highlight; onDraw shows it only around the selected point.
   */
  public void startHighlightAnimation() {
    highlightAnimator.start();
  }

  public void notifyListeners() {
    for (PointsListener it : listeners) {
      // Each listener gets its own new list, so later edits to points do not change what it
      // received.
      it.onPointsChanged(CollectionsKt.toList(points), selectedIndex);
    }
  }

  public void setShowHighlight(boolean showHighlight) {
    // Unchanged values return early to avoid a needless redraw.
    if (showHighlight == this.showHighlight) return;
    this.showHighlight = showHighlight;
    invalidate();
  }

  public void setShowPoints(boolean showPoints) {
    if (showPoints == this.showPoints) return;
    this.showPoints = showPoints;
    invalidate();
  }

  public static String loadDeleteLabelText(Context context) {
    return context.getString(R.string.masked_filter_delete);
  }

  public static TextPaint createDeleteLabelTextPaint(Context context) {
    return new TextPaint() {{
      setAntiAlias(true);
      setColor(Color.parseColor("#FF262626"));
      setTextSize(DimensionUtils2.dpIntToPx(context, 11));
      setTextAlign(Paint.Align.CENTER);
    }};
  }

  public static Drawable loadDeleteLabelBackground(Context context) {
    return ResourceUtils.getDrawable(context, R.drawable.masked_filter_delete_label_bg);
  }

  /**
   * Measures the delete text with labelPaint, not with the delete label's own paint; onDraw adds
   * half of this height to the baseline.
   */
  public static int measureDeleteLabelTextHeight(MaskedFilterEditorView view) {
    Rect bounds = new Rect();
    view.labelPaint.getTextBounds(view.getDeleteLabelText(), 0, view.getDeleteLabelText().length(), bounds);
    return bounds.height();
  }

  public static Paint createHighlightPaint(Context context) {
    return new Paint() {{
      setAntiAlias(true);
      setColor(Color.parseColor("#FFF1BDCF"));
      // The 60dp blur softens the edge of the highlight circle so it reads as a glow.
      setMaskFilter(new BlurMaskFilter(DimensionUtils2.dpToPx(
        context,
        60.0F
      ), BlurMaskFilter.Blur.NORMAL));
    }};
  }

  public static Paint createMaskBorderPaint(Context context) {
    return new Paint() {{
      setAntiAlias(true);
      setColor(Color.WHITE);
      setStyle(Paint.Style.STROKE);
      setStrokeWidth(DimensionUtils2.dpIntToPx(context, 1));
    }};
  }

  public interface PointsListener {

    void onPointsChanged(List<EditingMaskedFilter> points, int selectedIndex);
  }

  /**
   * A point counts as hit within the larger of 14dp (half of 28dp) and the touch slop; with 28dp
   * at 84px and a slop of 24px, the radius is 42px.
   */
  public static boolean isPointHit(EditingMaskedFilter point, float x, float y, float width, float height, MaskedFilterEditorView view) {
    MaskedFilter content = point.getContent();
    float pointX = content.getCenterX() * width;
    float pointY = content.getCenterY() * height;

    float distance = MathUtils.distance(x, y, pointX, pointY);
    float minDiameter = DimensionUtils2.dpIntToPx(view.getContext(), 28);
    float hitSlop = Math.max(minDiameter / 2.0F, view.touchSlop);
    return distance <= hitSlop;
  }

  private TextPaint getDeleteLabelTextPaint() {
    return deleteLabelTextPaint.getValue();
  }

  private int getDeleteLabelTextHeight() {
    return deleteLabelTextHeight.getValue();
  }

  private String getDeleteLabelText() {
    return deleteLabelText.getValue();
  }

  private Drawable getDeleteLabelBackground() {
    return deleteLabelBackground.getValue();
  }

  private Paint getMaskBorderPaint() {
    return maskBorderPaint.getValue();
  }

  private Paint getHighlightPaint() {
    return highlightPaint.getValue();
  }
}
