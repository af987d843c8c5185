/*
 * Holds the nickname dialog's views. The inflate overloads create the dialog_edit_nickname layout
 * and pass it to bind. bind finds the input, the length label and both buttons, then builds the
 * binding with the root cast to LinearLayout. Callers get either a binding whose four views all
 * exist or an exception.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the nickname dialog (dialog_edit_nickname.xml).
 */
public final class DialogEditNicknameBinding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText nicknameInput;

    @NonNull
    public final TextView lengthText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    /**
     * Only bind calls this, after each view has been found.
     */
    private DialogEditNicknameBinding(@NonNull LinearLayout rootView, @NonNull EditText nicknameInput, @NonNull TextView lengthText, @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.nicknameInput = nicknameInput;
        this.lengthText = lengthText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps the parent's layout params while
        // leaving attaching to the caller's flag.
        View root = inflater.inflate(R.layout.dialog_edit_nickname, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static DialogEditNicknameBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it is the id that was not found.
        int id;
        missingId: {
            id = R.id.nicknameInput;
            EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }

            id = R.id.lengthText;
            TextView lengthText = ViewBindings.findChildViewById(rootView, id);
            if (lengthText == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws.
            return new DialogEditNicknameBinding((LinearLayout) rootView, nicknameInput, lengthText, cancelButton, confirmButton);
        }
        // The error names the first missing view, for example nicknameInput's resource name when
        // the input is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
