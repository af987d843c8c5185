/*
 * Binds the views of the editor layout to typed final fields so callers reach them without
 * repeated id lookups. inflate builds the layout from R.layout.editor and hands its root to bind.
 * bind looks up each required child by id in a fixed order, builds the nested IncludedBinding for
 * the included sub-layout, and passes everything to the constructor. A lookup that finds nothing
 * is reported through NullPointerErrors.raise with the resource name of the id, and bind then
 * returns null instead of a binding.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mellarel.riza.library.draw.DrawView;
import com.mellarel.riza.library.draw.EyedropperView;
import com.solvavan.riza.app.background.text.watermark.TextWatermarkView;
import com.solvavan.riza.app.background.views.VideoDurationView;
import com.solvavan.riza.app.background.views.ZoomFrameLayout;
import com.otaliastudios.zoom.ZoomLayout;
import com.xiaopo.flying.sticker.StickerParentView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every field is
 * final and set once in the constructor.
 */
public final class EditorBinding implements ViewBinding {
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ComposeView composeView;
    public final FloatingActionButton fab1;
    public final ImageView imageView3;
    public final FloatingActionButton fab2;
    public final ImageView imageView4;
    public final Group group1;
    public final Group group2;
    public final Guideline guideline;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final FrameLayout frameLayout1;
    public final ZoomFrameLayout zoomFrameLayout;
    public final FrameLayout frameLayout2;
    /**
     * Binding of the sub-layout under the view with id included, built in bind by
     * IncludedBinding.bind; that sub-layout's own views are reached through this object, not
     * through fields here.
     */
    public final IncludedBinding included;
    public final RecyclerView recyclerView;
    /**
     * Filled from the constructor parameter fragmentContainerView; the binding only locates the
     * container and adds no fragment to it.
     */
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout constraintLayout1;
    public final SeekBar seekBar1;
    public final SeekBar seekBar2;
    public final TabLayout tabLayout;
    public final TextView textView;
    /**
     * Reference to the stub as found at bind time; inflating a ViewStub removes it from its
     * parent, so after that this points to a detached view.
     */
    public final ViewStub viewStub;
    public final StickerParentView stickerParentView;
    public final DrawView drawView;
    /**
     * view1, view2 and view3 are bound as plain View, so only View methods are available on them
     * without a cast.
     */
    public final View view1;
    public final View view2;
    public final EyedropperView eyedropperView;
    public final View view3;
    public final TextWatermarkView textWatermarkView;
    public final VideoDurationView videoDurationView;
    public final ConstraintLayout constraintLayout2;
    public final ZoomLayout zoomLayout;
    /**
     * The top-level FrameLayout returned by getRoot; it is the same view passed to bind, cast to
     * FrameLayout.
     */
    public final FrameLayout root;

    /**
     * Takes root first and then the children in the order bind finds them; several neighbouring
     * parameters share a type, so a swapped argument in bind would still compile but bind the
     * wrong view.
     */
    public EditorBinding(FrameLayout root, ImageView imageView1, ImageView imageView2, ComposeView composeView,
                          FloatingActionButton fab1, ImageView imageView3,
                          FloatingActionButton fab2,
                          ImageView imageView4, Group group1, Group group2,
                          Guideline guideline, ImageView imageView5,
                          ImageView imageView6,
                          FrameLayout frameLayout1,
                          ZoomFrameLayout zoomFrameLayout, FrameLayout frameLayout2, IncludedBinding included,
                          RecyclerView recyclerView,
                          FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout1, SeekBar seekBar1,
                          SeekBar seekBar2, TabLayout tabLayout, TextView textView,
                          ViewStub viewStub,
                          StickerParentView stickerParentView, DrawView drawView, View view1, View view2,
                          EyedropperView eyedropperView,
                          View view3, TextWatermarkView textWatermarkView, VideoDurationView videoDurationView, ConstraintLayout constraintLayout2, ZoomLayout zoomLayout) {
        this.root = root;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.composeView = composeView;
        this.fab1 = fab1;
        this.imageView3 = imageView3;
        this.fab2 = fab2;
        this.imageView4 = imageView4;
        this.group1 = group1;
        this.group2 = group2;
        this.guideline = guideline;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.frameLayout1 = frameLayout1;
        this.zoomFrameLayout = zoomFrameLayout;
        this.frameLayout2 = frameLayout2;
        this.included = included;
        this.recyclerView = recyclerView;
        this.fragmentContainer = fragmentContainerView;
        this.constraintLayout1 = constraintLayout1;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.viewStub = viewStub;
        this.stickerParentView = stickerParentView;
        this.drawView = drawView;
        this.view1 = view1;
        this.view2 = view2;
        this.eyedropperView = eyedropperView;
        this.view3 = view3;
        this.textWatermarkView = textWatermarkView;
        this.videoDurationView = videoDurationView;
        this.constraintLayout2 = constraintLayout2;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Expects the root of the editor layout, which must be a FrameLayout or the final cast throws
     * ClassCastException. Lookups use ViewBindings.findChildViewById, which searches the root's
     * descendants but never the root itself, and each result is cast to the local's type, so a
     * view with a matching id but another class throws ClassCastException. The first missing id
     * stops the method, and views after it are not looked up.
     */
    public static EditorBinding bind(View view) {
        // Every step reads an id from R.id, looks it up, and on null builds the message from
        // getResourceName, which gives the full package:type/entry name of that id.
        int id = R.id.imageView1;
        // findChildViewById returns null for an id it does not find rather than throwing, which is
        // what each null check relies on.
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            // The return after raise makes bind yield null whenever control comes back from raise.
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        int id2 = R.id.imageView2;
        ImageView imageView2 = ViewBindings.findChildViewById(view, id2);
        if (imageView2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id2)));
            return null;
        }
        int id3 = R.id.composeView;
        // The binding only holds the ComposeView and sets no Compose content on it.
        ComposeView composeView = ViewBindings.findChildViewById(view, id3);
        if (composeView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id3)));
            return null;
        }
        int id4 = R.id.fab1;
        FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, id4);
        if (floatingActionButton == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id4)));
            return null;
        }
        int id5 = R.id.imageView3;
        ImageView imageView3 = ViewBindings.findChildViewById(view, id5);
        if (imageView3 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id5)));
            return null;
        }
        int id6 = R.id.fab2;
        FloatingActionButton floatingActionButton2 = ViewBindings.findChildViewById(view, id6);
        if (floatingActionButton2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id6)));
            return null;
        }
        int id7 = R.id.imageView4;
        ImageView imageView4 = ViewBindings.findChildViewById(view, id7);
        if (imageView4 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id7)));
            return null;
        }
        int id8 = R.id.group1;
        // A ConstraintLayout Group is itself a View in the hierarchy, so it is found and checked
        // the same way as visible views.
        Group group = ViewBindings.findChildViewById(view, id8);
        if (group == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id8)));
            return null;
        }
        int id9 = R.id.group2;
        Group group2 = ViewBindings.findChildViewById(view, id9);
        if (group2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id9)));
            return null;
        }
        int id10 = R.id.guideline;
        // A Guideline draws nothing but is still a view with an id, so a missing one aborts bind
        // like any other view.
        Guideline guideline = ViewBindings.findChildViewById(view, id10);
        if (guideline == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id10)));
            return null;
        }
        int id11 = R.id.imageView5;
        ImageView imageView5 = ViewBindings.findChildViewById(view, id11);
        if (imageView5 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id11)));
            return null;
        }
        int id12 = R.id.imageView6;
        ImageView imageView6 = ViewBindings.findChildViewById(view, id12);
        if (imageView6 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id12)));
            return null;
        }
        int id13 = R.id.frameLayout1;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id13);
        if (frameLayout == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id13)));
            return null;
        }
        int id14 = R.id.zoomFrameLayout;
        ZoomFrameLayout zoomFrameLayout = ViewBindings.findChildViewById(view, id14);
        if (zoomFrameLayout == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id14)));
            return null;
        }
        int id15 = R.id.frameLayout2;
        FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, id15);
        if (frameLayout2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id15)));
            return null;
        }
        int id16 = R.id.included;
        // Found as a plain View because only its children matter; the null check runs first so
        // IncludedBinding.bind never receives null.
        View included = ViewBindings.findChildViewById(view, id16);
        if (included == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id16)));
            return null;
        }
        // The nested binding is built here, before the remaining lookups, so it is created even
        // when a later view is missing and bind then returns null.
        IncludedBinding bind = IncludedBinding.bind(included);
        int id17 = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id17);
        if (recyclerView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id17)));
            return null;
        }
        int id18 = R.id.fragmentContainer;
        FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(view, id18);
        if (fragmentContainerView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id18)));
            return null;
        }
        int id19 = R.id.constraintLayout1;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id19);
        if (constraintLayout == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id19)));
            return null;
        }
        int id20 = R.id.seekBar1;
        // The binding attaches no listeners, so seekBar1 and seekBar2 keep whatever range and
        // progress the layout gives them.
        SeekBar seekBar = ViewBindings.findChildViewById(view, id20);
        if (seekBar == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id20)));
            return null;
        }
        int id21 = R.id.seekBar2;
        SeekBar seekBar2 = ViewBindings.findChildViewById(view, id21);
        if (seekBar2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id21)));
            return null;
        }
        int id22 = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, id22);
        if (tabLayout == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id22)));
            return null;
        }
        int id23 = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(view, id23);
        if (textView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id23)));
            return null;
        }
        int id24 = R.id.viewStub;
        // The stub is found only while it has not been inflated, because inflating removes it from
        // its parent; bind has to run on the hierarchy before that.
        ViewStub viewStub = ViewBindings.findChildViewById(view, id24);
        if (viewStub == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id24)));
            return null;
        }
        int id25 = R.id.stickerParentView;
        StickerParentView stickerParentView = ViewBindings.findChildViewById(view, id25);
        if (stickerParentView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id25)));
            return null;
        }
        int id26 = R.id.drawView;
        DrawView drawView = ViewBindings.findChildViewById(view, id26);
        if (drawView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id26)));
            return null;
        }
        int id27 = R.id.view1;
        // viewA, viewB and viewC become the fields view1, view2 and view3.
        View viewA = ViewBindings.findChildViewById(view, id27);
        if (viewA == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id27)));
            return null;
        }
        int id28 = R.id.view2;
        View viewB = ViewBindings.findChildViewById(view, id28);
        if (viewB == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id28)));
            return null;
        }
        int id29 = R.id.eyedropperView;
        EyedropperView eyedropperView = ViewBindings.findChildViewById(view, id29);
        if (eyedropperView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id29)));
            return null;
        }
        int id30 = R.id.view3;
        View viewC = ViewBindings.findChildViewById(view, id30);
        if (viewC == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id30)));
            return null;
        }
        int id31 = R.id.textWatermarkView;
        TextWatermarkView textWatermarkView = ViewBindings.findChildViewById(view, id31);
        if (textWatermarkView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id31)));
            return null;
        }
        int id32 = R.id.videoDurationView;
        VideoDurationView videoDurationView = ViewBindings.findChildViewById(view, id32);
        if (videoDurationView == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id32)));
            return null;
        }
        int id33 = R.id.constraintLayout2;
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id33);
        if (constraintLayout2 == null) {
            NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id33)));
            return null;
        }
        int id34 = R.id.zoomLayout;
        ZoomLayout zoomLayout = ViewBindings.findChildViewById(view, id34);
        // The last check is inverted: success builds the binding here, and only a missing
        // zoomLayout falls through to the report below.
        if (zoomLayout != null) {
            // Arguments follow the constructor's order; the included view itself is not kept, only
            // its binding.
            return new EditorBinding((FrameLayout) view, imageView, imageView2, composeView, floatingActionButton,
                    imageView3, floatingActionButton2, imageView4, group, group2, guideline,
                    imageView5, imageView6, frameLayout,
                    zoomFrameLayout, frameLayout2, bind, recyclerView, fragmentContainerView, constraintLayout, seekBar, seekBar2, tabLayout, textView, viewStub, stickerParentView, drawView, viewA, viewB, eyedropperView, viewC, textWatermarkView, videoDurationView, constraintLayout2, zoomLayout);
        }
        NullPointerErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id34)));
        return null;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is attached to
     * nothing.
     */
    public static EditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root only when asked; passing parent still
     * lets the inflater give the root layout params that fit that parent.
     */
    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view is reported only after the root has
        // already been added to parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return root;
    }
}
