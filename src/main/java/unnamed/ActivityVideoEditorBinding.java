/*
 * Holds the video editor's views for a screen built from activity_video_editor. inflate creates
 * the tree and optionally attaches it, and bind finds thirteen child views in a fixed order and
 * wraps them with the root. It also exposes saveButton as a second name for btnSave. undoButton,
 * redoButton and confirmButton are always null, so code written against those names can read this
 * binding too.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import jp.co.cyberagent.android.gpuimage.GLTextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xiaopo.flying.sticker.StickerParentView;

/**
 * Views of the video editor screen (activity_video_editor.xml).
 */
public final class ActivityVideoEditorBinding implements ViewBinding {

    /**
     * The layout's root; kept private and exposed only through getRoot, which returns it as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View viewStatusBar;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnSaveFormat;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ConstraintLayout layoutPreview;

    @NonNull
    public final GLTextureView videoView;

    @NonNull
    public final ImageView imageTemplate;

    @NonNull
    public final View viewTemplateStart;

    @NonNull
    public final View viewTemplateEnd;

    @NonNull
    public final StickerParentView stickerView;

    /**
     * Three separate ComposeView hosts follow, each looked up by its own id, and bind requires all
     * of them.
     */
    @NonNull
    public final ComposeView composeOverlay;

    @NonNull
    public final ComposeView composeMenus;

    @NonNull
    public final ComposeView composeControls;

    /** The save button under the name ButtonsEnabledCoroutine reads (btnSave). */
    @NonNull
    public final TextView saveButton;

    /**
     * The undo, redo and confirm buttons that ButtonsEnabledCoroutine reads: this layout holds
     * none (null), as nothing shows a file selection here.
     */
    public final View undoButton = null;

    /**
     * Like undoButton, fixed to null at construction; any reader has to handle null before using
     * it.
     */
    public final View redoButton = null;

    public final View confirmButton = null;

    /**
     * Private and called only from bind, once all thirteen lookups succeeded. saveButton is not a
     * parameter because it is taken from btnSave.
     */
    private ActivityVideoEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View viewStatusBar, @NonNull ImageView btnBack, @NonNull TextView btnSaveFormat, @NonNull TextView btnSave, @NonNull ConstraintLayout layoutPreview, @NonNull GLTextureView videoView, @NonNull ImageView imageTemplate, @NonNull View viewTemplateStart, @NonNull View viewTemplateEnd, @NonNull StickerParentView stickerView, @NonNull ComposeView composeOverlay, @NonNull ComposeView composeMenus, @NonNull ComposeView composeControls) {
        this.rootView = rootView;
        this.viewStatusBar = viewStatusBar;
        this.btnBack = btnBack;
        this.btnSaveFormat = btnSaveFormat;
        this.btnSave = btnSave;
        this.layoutPreview = layoutPreview;
        this.videoView = videoView;
        this.imageTemplate = imageTemplate;
        this.viewTemplateStart = viewTemplateStart;
        this.viewTemplateEnd = viewTemplateEnd;
        this.stickerView = stickerView;
        this.composeOverlay = composeOverlay;
        this.composeMenus = composeMenus;
        this.composeControls = composeControls;
        // saveButton and btnSave are now the same TextView object, so changes made through either
        // name show on the one button.
        this.saveButton = btnSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take its layout params, while false keeps the inflater from
        // attaching. Attaching happens next only if asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_video_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static ActivityVideoEditorBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails it still holds the id that was
        // missing.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first miss. For example, with both
            // viewTemplateStart and stickerView absent, only viewTemplateStart is reported.
            id = R.id.viewStatusBar;
            View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBar == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSaveFormat;
            TextView btnSaveFormat = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveFormat == null) {
                break missingId;
            }

            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.layoutPreview;
            ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreview == null) {
                break missingId;
            }

            id = R.id.videoView;
            GLTextureView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.imageTemplate;
            ImageView imageTemplate = ViewBindings.findChildViewById(rootView, id);
            if (imageTemplate == null) {
                break missingId;
            }

            id = R.id.viewTemplateStart;
            View viewTemplateStart = ViewBindings.findChildViewById(rootView, id);
            if (viewTemplateStart == null) {
                break missingId;
            }

            id = R.id.viewTemplateEnd;
            View viewTemplateEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewTemplateEnd == null) {
                break missingId;
            }

            id = R.id.stickerView;
            StickerParentView stickerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerView == null) {
                break missingId;
            }

            id = R.id.composeOverlay;
            ComposeView composeOverlay = ViewBindings.findChildViewById(rootView, id);
            if (composeOverlay == null) {
                break missingId;
            }

            id = R.id.composeMenus;
            ComposeView composeMenus = ViewBindings.findChildViewById(rootView, id);
            if (composeMenus == null) {
                break missingId;
            }

            id = R.id.composeControls;
            ComposeView composeControls = ViewBindings.findChildViewById(rootView, id);
            if (composeControls == null) {
                break missingId;
            }

            // All lookups succeeded; the cast requires the root element to be a ConstraintLayout,
            // or it throws ClassCastException.
            return new ActivityVideoEditorBinding((ConstraintLayout) rootView, viewStatusBar, btnBack, btnSaveFormat, btnSave, layoutPreview, videoView, imageTemplate, viewTemplateStart, viewTemplateEnd, stickerView, composeOverlay, composeMenus, composeControls);
        }
        // getResourceName turns the id into its full name (package, type and entry) for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
