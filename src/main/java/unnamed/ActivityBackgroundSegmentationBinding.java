/*
 * Holds references to the cutout editor layout's views so screens reach them without looking each
 * one up. inflate builds the layout with no parent and passes it to bind. bind looks up each
 * required view among the root's descendants in a fixed order, and the constructor only stores
 * what it is given. When a lookup comes back empty, bind stops at that id and throws
 * NullPointerException naming its resource, so a binding is returned only when every view was
 * found.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mellarel.riza.library.draw.DrawView;
import com.mellarel.riza.library.draw.EyedropperView;
import com.mellarel.riza.library.magnifier.MagnifierView;
import com.otaliastudios.zoom.ZoomLayout;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.app.background.segmentation.ImageMattingView;
import com.solvavan.riza.app.background.sticker2.PaintShowcaseView;

/**
 * View binding of activity_background_segmentation, the cutout editor's layout.
 */
public final class ActivityBackgroundSegmentationBinding implements ViewBinding {
    /**
     * The layout's root view itself, not looked up by id: bind casts its argument to
     * ConstraintLayout and stores it here, and getRoot returns it.
     */
    public final ConstraintLayout root;
    /**
     * Each view field below holds the descendant that bind found under the id of the same name,
     * and none is null when the binding comes from bind; the constructor itself checks nothing.
     */
    public final View viewBackground;
    public final Guideline guidelineBottom;
    public final ZoomLayout zoomLayout;
    public final FrameLayout layoutCanvas;
    public final ImageView imageOriginal;
    public final ImageView imagePreview;
    public final ImageMattingView maskView;
    public final DrawView drawView;
    public final EyedropperView eyedropperView;
    public final MagnifierView magnifierView;
    public final PaintShowcaseView paintShowcase;
    public final ImageView btnBack;
    public final ImageView btnUndo;
    public final ImageView btnRedo;
    public final ImageView btnPreview;
    public final LinearLayout layoutPaintTools;
    public final CenteredSeekBar seekBarSize;
    public final ImageView btnMatting;
    public final TextView textMatting;
    public final ImageView btnPaint;
    public final TextView textPaint;
    public final ImageView btnEraser;
    public final TextView textEraser;
    public final TextView btnSegment;
    public final ComposeView composeView;

    /**
     * Stores the 26 references as given, without lookups or null checks, so a caller building the
     * binding directly must supply non-null views itself.
     */
    public ActivityBackgroundSegmentationBinding(ConstraintLayout root, View viewBackground, Guideline guidelineBottom, ZoomLayout zoomLayout, FrameLayout layoutCanvas, ImageView imageOriginal, ImageView imagePreview, ImageMattingView maskView, DrawView drawView, EyedropperView eyedropperView, MagnifierView magnifierView, PaintShowcaseView paintShowcase, ImageView btnBack, ImageView btnUndo, ImageView btnRedo, ImageView btnPreview, LinearLayout layoutPaintTools, CenteredSeekBar seekBarSize, ImageView btnMatting, TextView textMatting, ImageView btnPaint, TextView textPaint, ImageView btnEraser, TextView textEraser, TextView btnSegment, ComposeView composeView) {
        this.root = root;
        this.viewBackground = viewBackground;
        this.guidelineBottom = guidelineBottom;
        this.zoomLayout = zoomLayout;
        this.layoutCanvas = layoutCanvas;
        this.imageOriginal = imageOriginal;
        this.imagePreview = imagePreview;
        this.maskView = maskView;
        this.drawView = drawView;
        this.eyedropperView = eyedropperView;
        this.magnifierView = magnifierView;
        this.paintShowcase = paintShowcase;
        this.btnBack = btnBack;
        this.btnUndo = btnUndo;
        this.btnRedo = btnRedo;
        this.btnPreview = btnPreview;
        this.layoutPaintTools = layoutPaintTools;
        this.seekBarSize = seekBarSize;
        this.btnMatting = btnMatting;
        this.textMatting = textMatting;
        this.btnPaint = btnPaint;
        this.textPaint = textPaint;
        this.btnEraser = btnEraser;
        this.textEraser = textEraser;
        this.btnSegment = btnSegment;
        this.composeView = composeView;
    }

    /**
     * Satisfies ViewBinding, so code that holds only the interface can still reach the root view,
     * for example to pass it to setContentView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root is attached nowhere and its
     * layout_ attributes are not turned into layout params; the caller adds it, as with
     * setContentView(binding.getRoot()). A missing view surfaces from bind as
     * NullPointerException.
     */
    public static ActivityBackgroundSegmentationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_background_segmentation, null, false));
    }

    /**
     * rootView must be a ConstraintLayout, or the cast before the constructor fails with
     * ClassCastException after all lookups succeed. Lookups search rootView's descendants, not
     * rootView itself.
     */
    public static ActivityBackgroundSegmentationBinding bind(View rootView) {
        // Holds the id of the lookup in progress; it is declared outside the labeled block so the
        // error path after the block knows which id failed.
        int id;
        // Every break leaves this block and skips its return, so control reaches the exception
        // only for a missing view.
        missingId:
        {
            // The lookup order decides which id is reported: with both viewBackground and btnUndo
            // absent, this first check breaks and the message names viewBackground.
            id = R.id.viewBackground;
            // The generic result is cast to the declared variable type on assignment, so a view of
            // another class under an id fails with ClassCastException instead of the missing-id
            // error. The same holds for each lookup below, such as the Guideline and
            // CenteredSeekBar ones.
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }
            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }
            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }
            id = R.id.layoutCanvas;
            FrameLayout layoutCanvas = ViewBindings.findChildViewById(rootView, id);
            if (layoutCanvas == null) {
                break missingId;
            }
            id = R.id.imageOriginal;
            ImageView imageOriginal = ViewBindings.findChildViewById(rootView, id);
            if (imageOriginal == null) {
                break missingId;
            }
            id = R.id.imagePreview;
            ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }
            id = R.id.maskView;
            ImageMattingView maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }
            id = R.id.drawView;
            DrawView drawView = ViewBindings.findChildViewById(rootView, id);
            if (drawView == null) {
                break missingId;
            }
            id = R.id.eyedropperView;
            EyedropperView eyedropperView = ViewBindings.findChildViewById(rootView, id);
            if (eyedropperView == null) {
                break missingId;
            }
            id = R.id.magnifierView;
            MagnifierView magnifierView = ViewBindings.findChildViewById(rootView, id);
            if (magnifierView == null) {
                break missingId;
            }
            id = R.id.paintShowcase;
            PaintShowcaseView paintShowcase = ViewBindings.findChildViewById(rootView, id);
            if (paintShowcase == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnUndo;
            ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }
            id = R.id.btnRedo;
            ImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }
            id = R.id.btnPreview;
            ImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) {
                break missingId;
            }
            id = R.id.layoutPaintTools;
            LinearLayout layoutPaintTools = ViewBindings.findChildViewById(rootView, id);
            if (layoutPaintTools == null) {
                break missingId;
            }
            id = R.id.seekBarSize;
            CenteredSeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSize == null) {
                break missingId;
            }
            id = R.id.btnMatting;
            ImageView btnMatting = ViewBindings.findChildViewById(rootView, id);
            if (btnMatting == null) {
                break missingId;
            }
            id = R.id.textMatting;
            TextView textMatting = ViewBindings.findChildViewById(rootView, id);
            if (textMatting == null) {
                break missingId;
            }
            id = R.id.btnPaint;
            ImageView btnPaint = ViewBindings.findChildViewById(rootView, id);
            if (btnPaint == null) {
                break missingId;
            }
            id = R.id.textPaint;
            TextView textPaint = ViewBindings.findChildViewById(rootView, id);
            if (textPaint == null) {
                break missingId;
            }
            id = R.id.btnEraser;
            ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
            if (btnEraser == null) {
                break missingId;
            }
            id = R.id.textEraser;
            TextView textEraser = ViewBindings.findChildViewById(rootView, id);
            if (textEraser == null) {
                break missingId;
            }
            // btnSegment is declared a TextView, unlike the ImageView buttons above, so this id
            // must name a TextView or a subclass of it in the layout.
            id = R.id.btnSegment;
            TextView btnSegment = ViewBindings.findChildViewById(rootView, id);
            if (btnSegment == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            // Reached only after all 25 lookups found a view.
            return new ActivityBackgroundSegmentationBinding((ConstraintLayout) rootView, viewBackground, guidelineBottom, zoomLayout, layoutCanvas, imageOriginal, imagePreview, maskView, drawView, eyedropperView, magnifierView, paintShowcase, btnBack, btnUndo, btnRedo, btnPreview, layoutPaintTools, seekBarSize, btnMatting, textMatting, btnPaint, textPaint, btnEraser, textEraser, btnSegment, composeView);
        }
        // getResourceName gives the full package:id/entry form, for example one ending in
        // id/btnRedo, and throws Resources.NotFoundException if the id is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller receives a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
