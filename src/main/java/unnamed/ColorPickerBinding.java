/*
 * Holds typed references to the views of the color_picker layout. bind searches for twenty-one
 * required children by id in a fixed order. It then either builds the binding from all of them or
 * throws a NullPointerException naming the first id it could not find. The root itself is cast to
 * LinearLayout, and getRoot returns it.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding of color_picker (the colour page ColorPickerFragment), written as the generator would.
 */
public final class ColorPickerBinding implements ViewBinding {

    /**
     * This is the layout's root as returned by getRoot. bind only succeeds when the root is a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * The tabs come in five ordered pairs, first to fifth. Each pair is an ImageView button
     * followed by a TextView label.
     */
    @NonNull
    public final ImageView firstTabButton;

    @NonNull
    public final TextView firstTabLabel;

    @NonNull
    public final ImageView secondTabButton;

    @NonNull
    public final TextView secondTabLabel;

    @NonNull
    public final ImageView thirdTabButton;

    @NonNull
    public final TextView thirdTabLabel;

    @NonNull
    public final ImageView fourthTabButton;

    @NonNull
    public final TextView fourthTabLabel;

    @NonNull
    public final ImageView fifthTabButton;

    @NonNull
    public final TextView fifthTabLabel;

    /**
     * The two option buttons follow the tabs' shape: an ImageView followed by its TextView label.
     */
    @NonNull
    public final ImageView firstOptionButton;

    @NonNull
    public final TextView firstOptionLabel;

    @NonNull
    public final ImageView secondOptionButton;

    @NonNull
    public final TextView secondOptionLabel;

    /**
     * This is a LinearLayout bound by its own id; bind checks that it exists but not which views
     * it holds.
     */
    @NonNull
    public final LinearLayout actionsContainer;

    @NonNull
    public final ImageView customColorButton;

    @NonNull
    public final ImageView clearButton;

    /**
     * The binding only holds this RecyclerView and sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView colorList;

    /**
     * This is one of two FrameLayout containers found the same way as every other child.
     */
    @NonNull
    public final FrameLayout fifthTabPanel;

    @NonNull
    public final FrameLayout fifthTabExtraPanel;

    public ColorPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView firstTabButton, @NonNull TextView firstTabLabel, @NonNull ImageView secondTabButton, @NonNull TextView secondTabLabel, @NonNull ImageView thirdTabButton, @NonNull TextView thirdTabLabel, @NonNull ImageView fourthTabButton, @NonNull TextView fourthTabLabel, @NonNull ImageView fifthTabButton, @NonNull TextView fifthTabLabel, @NonNull ImageView firstOptionButton, @NonNull TextView firstOptionLabel, @NonNull ImageView secondOptionButton, @NonNull TextView secondOptionLabel, @NonNull LinearLayout actionsContainer, @NonNull ImageView customColorButton, @NonNull ImageView clearButton, @NonNull RecyclerView colorList, @NonNull FrameLayout fifthTabPanel, @NonNull FrameLayout fifthTabExtraPanel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstTabButton = firstTabButton;
        this.firstTabLabel = firstTabLabel;
        this.secondTabButton = secondTabButton;
        this.secondTabLabel = secondTabLabel;
        this.thirdTabButton = thirdTabButton;
        this.thirdTabLabel = thirdTabLabel;
        this.fourthTabButton = fourthTabButton;
        this.fourthTabLabel = fourthTabLabel;
        this.fifthTabButton = fifthTabButton;
        this.fifthTabLabel = fifthTabLabel;
        this.firstOptionButton = firstOptionButton;
        this.firstOptionLabel = firstOptionLabel;
        this.secondOptionButton = secondOptionButton;
        this.secondOptionLabel = secondOptionLabel;
        this.actionsContainer = actionsContainer;
        this.customColorButton = customColorButton;
        this.clearButton = clearButton;
        this.colorList = colorList;
        this.fifthTabPanel = fifthTabPanel;
        this.fifthTabExtraPanel = fifthTabExtraPanel;
    }

    /**
     * This returns the root with its LinearLayout type, which bind established by casting.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Views are searched in field order. id is updated before each search, so on a miss, break
     * missingId leaves the block with id naming the view that was not found.
     */
    @NonNull
    public static ColorPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself. A null means no such descendant carries this id.
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.firstTabButton;
            ImageView firstTabButton = ViewBindings.findChildViewById(rootView, id);
            if (firstTabButton == null) {
                break missingId;
            }

            // Only the first missing view in this order is reported. For example, with
            // firstTabLabel and colorList both absent, the message names firstTabLabel.
            id = R.id.firstTabLabel;
            TextView firstTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstTabLabel == null) {
                break missingId;
            }

            id = R.id.secondTabButton;
            ImageView secondTabButton = ViewBindings.findChildViewById(rootView, id);
            if (secondTabButton == null) {
                break missingId;
            }

            id = R.id.secondTabLabel;
            TextView secondTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondTabLabel == null) {
                break missingId;
            }

            id = R.id.thirdTabButton;
            ImageView thirdTabButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdTabButton == null) {
                break missingId;
            }

            id = R.id.thirdTabLabel;
            TextView thirdTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdTabLabel == null) {
                break missingId;
            }

            id = R.id.fourthTabButton;
            ImageView fourthTabButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthTabButton == null) {
                break missingId;
            }

            id = R.id.fourthTabLabel;
            TextView fourthTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthTabLabel == null) {
                break missingId;
            }

            // The view's type comes from the variable through the generic return. A view with this
            // id but another type throws ClassCastException here, not the NullPointerException
            // below.
            id = R.id.fifthTabButton;
            ImageView fifthTabButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthTabButton == null) {
                break missingId;
            }

            id = R.id.fifthTabLabel;
            TextView fifthTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthTabLabel == null) {
                break missingId;
            }

            id = R.id.firstOptionButton;
            ImageView firstOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (firstOptionButton == null) {
                break missingId;
            }

            id = R.id.firstOptionLabel;
            TextView firstOptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstOptionLabel == null) {
                break missingId;
            }

            id = R.id.secondOptionButton;
            ImageView secondOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (secondOptionButton == null) {
                break missingId;
            }

            id = R.id.secondOptionLabel;
            TextView secondOptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondOptionLabel == null) {
                break missingId;
            }

            // Like every other child, this container is required; a layout without it makes bind
            // fail.
            id = R.id.actionsContainer;
            LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            id = R.id.customColorButton;
            ImageView customColorButton = ViewBindings.findChildViewById(rootView, id);
            if (customColorButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            // The colour list is looked up like the rest; with no RecyclerView under this id, bind
            // stops here and reports colorList.
            id = R.id.colorList;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }

            id = R.id.fifthTabPanel;
            FrameLayout fifthTabPanel = ViewBindings.findChildViewById(rootView, id);
            if (fifthTabPanel == null) {
                break missingId;
            }

            // This is the last check, so reaching the return below means all twenty-one children
            // were found.
            id = R.id.fifthTabExtraPanel;
            FrameLayout fifthTabExtraPanel = ViewBindings.findChildViewById(rootView, id);
            if (fifthTabExtraPanel == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of another type throws
            // ClassCastException.
            return new ColorPickerBinding((LinearLayout) rootView, titleText, firstTabButton, firstTabLabel, secondTabButton, secondTabLabel, thirdTabButton, thirdTabLabel, fourthTabButton, fourthTabLabel, fifthTabButton, fifthTabLabel, firstOptionButton, firstOptionLabel, secondOptionButton, secondOptionLabel, actionsContainer, customColorButton, clearButton, colorList, fifthTabPanel, fifthTabExtraPanel);
        }
        // getResourceName turns the numeric id into its readable resource name, so the message
        // names the view, for example with a name ending in id/clearButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
