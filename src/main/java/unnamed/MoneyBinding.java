/*
 * Binds the three option buttons of the payment method sheet. inflate builds the view tree, and
 * bind looks up the buttons and fails as a whole if any of them is absent.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the payment method sheet (money.xml).
 */
public final class MoneyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button option1Button;

    @NonNull
    public final Button option2Button;

    @NonNull
    public final Button option3Button;

    private MoneyBinding(@NonNull LinearLayout rootView, @NonNull Button option1Button, @NonNull Button option2Button, @NonNull Button option3Button) {
        this.rootView = rootView;
        this.option1Button = option1Button;
        this.option2Button = option2Button;
        this.option3Button = option3Button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to parent afterwards, so root is the
        // inflated layout rather than parent; that is the view bind treats as the LinearLayout
        // root.
        View root = inflater.inflate(R.layout.money, parent, false);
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
    public static MoneyBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends each failed lookup to the shared error code below, with id still
        // set to the id that failed.
        missingId: {
            id = R.id.option1Button;
            Button option1Button = ViewBindings.findChildViewById(rootView, id);
            if (option1Button == null) {
                break missingId;
            }

            id = R.id.option2Button;
            Button option2Button = ViewBindings.findChildViewById(rootView, id);
            if (option2Button == null) {
                break missingId;
            }

            id = R.id.option3Button;
            Button option3Button = ViewBindings.findChildViewById(rootView, id);
            if (option3Button == null) {
                break missingId;
            }

            // Reached only once all three lookups succeed. The root is cast to LinearLayout, so a
            // root of another view type throws ClassCastException here.
            return new MoneyBinding((LinearLayout) rootView, option1Button, option2Button, option3Button);
        }
        // Because id still holds the last id tried, the message names the missing view. For
        // example, if only option1Button is found, it names option2Button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
