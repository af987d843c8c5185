/*
 * Gives typed access to every view of the pro2 subscription layout: its scrolling content, the
 * back button, a carousel list with its selection view, the yearly and monthly plan rows, the
 * purchase button and three text links. The inflate methods build the layout and pass its root to
 * bind. bind looks each view up below the root and either returns a binding holding all of them or
 * throws, naming the first id it could not find. The fields are final and set once by the private
 * constructor, so a binding never holds a null view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvavan.riza.app.pro.Pro2CarouselSelection;

/**
 * Views of the Play subscription screen (pro2.xml).
 */
public final class Pro2Binding implements ViewBinding {

    /**
     * The inflated root, kept private and handed out through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ImageView btnBack;

    /**
     * bind only finds this list, so the caller must set its adapter and layout manager before it
     * shows any items.
     */
    @NonNull
    public final RecyclerView listCarousel;

    /**
     * Looked up by id like the rest; the layout must declare this exact class or the assignment in
     * bind fails.
     */
    @NonNull
    public final Pro2CarouselSelection carouselSelection;

    /**
     * The yearly and monthly plans each have a row, three texts, a check view and a Group, and
     * their fields mirror each other one for one.
     */
    @NonNull
    public final ConstraintLayout btnYear;

    @NonNull
    public final TextView textYearTitle;

    @NonNull
    public final TextView textYearPrice;

    @NonNull
    public final TextView textYearNote;

    @NonNull
    public final View viewYearCheck;

    /**
     * A ConstraintLayout Group: setting its visibility changes every view it references, so the
     * yearly plan's views can be shown or hidden at once.
     */
    @NonNull
    public final Group groupYear;

    @NonNull
    public final ConstraintLayout btnMonth;

    @NonNull
    public final TextView textMonthTitle;

    @NonNull
    public final TextView textMonthPrice;

    @NonNull
    public final TextView textMonthNote;

    @NonNull
    public final View viewMonthCheck;

    /**
     * Same role as groupYear, for the monthly plan.
     */
    @NonNull
    public final Group groupMonth;

    @NonNull
    public final Button btnPurchase;

    @NonNull
    public final TextView textTerms;

    @NonNull
    public final TextView textPrivacy;

    @NonNull
    public final TextView textUser;

    /**
     * Only bind calls this, after every lookup succeeded, so no argument is null.
     */
    private Pro2Binding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollContent, @NonNull LinearLayout layoutContent, @NonNull ImageView btnBack, @NonNull RecyclerView listCarousel, @NonNull Pro2CarouselSelection carouselSelection, @NonNull ConstraintLayout btnYear, @NonNull TextView textYearTitle, @NonNull TextView textYearPrice, @NonNull TextView textYearNote, @NonNull View viewYearCheck, @NonNull Group groupYear, @NonNull ConstraintLayout btnMonth, @NonNull TextView textMonthTitle, @NonNull TextView textMonthPrice, @NonNull TextView textMonthNote, @NonNull View viewMonthCheck, @NonNull Group groupMonth, @NonNull Button btnPurchase, @NonNull TextView textTerms, @NonNull TextView textPrivacy, @NonNull TextView textUser) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.layoutContent = layoutContent;
        this.btnBack = btnBack;
        this.listCarousel = listCarousel;
        this.carouselSelection = carouselSelection;
        this.btnYear = btnYear;
        this.textYearTitle = textYearTitle;
        this.textYearPrice = textYearPrice;
        this.textYearNote = textYearNote;
        this.viewYearCheck = viewYearCheck;
        this.groupYear = groupYear;
        this.btnMonth = btnMonth;
        this.textMonthTitle = textMonthTitle;
        this.textMonthPrice = textMonthPrice;
        this.textMonthNote = textMonthNote;
        this.viewMonthCheck = viewMonthCheck;
        this.groupMonth = groupMonth;
        this.btnPurchase = btnPurchase;
        this.textTerms = textTerms;
        this.textPrivacy = textPrivacy;
        this.textUser = textUser;
    }

    /**
     * Returns the same root that inflate created or bind received; the binding never replaces it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root gets no layout params from a container and stays unattached.
     */
    @NonNull
    public static Pro2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent to get its layout params but never attaches there; when
     * attachToParent is true the caller must pass a non-null parent, which addView then receives.
     */
    @NonNull
    public static Pro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pro2, parent, false);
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
    public static Pro2Binding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it still names the view that was missing.
        int id;
        // A labelled block: each failed lookup breaks out of it to the error below, while success
        // returns from inside it, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.scrollContent;
            // findChildViewById searches the descendants of rootView; the declared type is applied
            // at the assignment, so a view of another class throws ClassCastException here rather
            // than returning null.
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.listCarousel;
            RecyclerView listCarousel = ViewBindings.findChildViewById(rootView, id);
            if (listCarousel == null) {
                break missingId;
            }

            id = R.id.carouselSelection;
            Pro2CarouselSelection carouselSelection = ViewBindings.findChildViewById(rootView, id);
            if (carouselSelection == null) {
                break missingId;
            }

            id = R.id.btnYear;
            ConstraintLayout btnYear = ViewBindings.findChildViewById(rootView, id);
            if (btnYear == null) {
                break missingId;
            }

            id = R.id.textYearTitle;
            TextView textYearTitle = ViewBindings.findChildViewById(rootView, id);
            if (textYearTitle == null) {
                break missingId;
            }

            id = R.id.textYearPrice;
            TextView textYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (textYearPrice == null) {
                break missingId;
            }

            id = R.id.textYearNote;
            TextView textYearNote = ViewBindings.findChildViewById(rootView, id);
            if (textYearNote == null) {
                break missingId;
            }

            id = R.id.viewYearCheck;
            View viewYearCheck = ViewBindings.findChildViewById(rootView, id);
            if (viewYearCheck == null) {
                break missingId;
            }

            id = R.id.groupYear;
            Group groupYear = ViewBindings.findChildViewById(rootView, id);
            if (groupYear == null) {
                break missingId;
            }

            id = R.id.btnMonth;
            ConstraintLayout btnMonth = ViewBindings.findChildViewById(rootView, id);
            if (btnMonth == null) {
                break missingId;
            }

            id = R.id.textMonthTitle;
            TextView textMonthTitle = ViewBindings.findChildViewById(rootView, id);
            if (textMonthTitle == null) {
                break missingId;
            }

            id = R.id.textMonthPrice;
            TextView textMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (textMonthPrice == null) {
                break missingId;
            }

            id = R.id.textMonthNote;
            TextView textMonthNote = ViewBindings.findChildViewById(rootView, id);
            if (textMonthNote == null) {
                break missingId;
            }

            id = R.id.viewMonthCheck;
            View viewMonthCheck = ViewBindings.findChildViewById(rootView, id);
            if (viewMonthCheck == null) {
                break missingId;
            }

            id = R.id.groupMonth;
            Group groupMonth = ViewBindings.findChildViewById(rootView, id);
            if (groupMonth == null) {
                break missingId;
            }

            id = R.id.btnPurchase;
            Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnPurchase == null) {
                break missingId;
            }

            id = R.id.textTerms;
            TextView textTerms = ViewBindings.findChildViewById(rootView, id);
            if (textTerms == null) {
                break missingId;
            }

            id = R.id.textPrivacy;
            TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (textPrivacy == null) {
                break missingId;
            }

            // textUser is the last lookup, so passing this check means all 21 child views were
            // found.
            id = R.id.textUser;
            TextView textUser = ViewBindings.findChildViewById(rootView, id);
            if (textUser == null) {
                break missingId;
            }

            // The root is cast only here; a root that is not a ConstraintLayout throws
            // ClassCastException even when every child was found.
            return new Pro2Binding((ConstraintLayout) rootView, scrollContent, layoutContent, btnBack, listCarousel, carouselSelection, btnYear, textYearTitle, textYearPrice, textYearNote, viewYearCheck, groupYear, btnMonth, textMonthTitle, textMonthPrice, textMonthNote, viewMonthCheck, groupMonth, btnPurchase, textTerms, textPrivacy, textUser);
        }
        // Example: if btnPurchase is absent, the lookups up to groupMonth pass, id is
        // R.id.btnPurchase at the break, and the message ends with its full resource name, of the
        // form package:id/btnPurchase.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
