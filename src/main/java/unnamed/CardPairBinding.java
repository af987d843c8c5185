/*
 * View binding for a layout holding two MaterialCardView children. inflate merges the layout into
 * a required parent and then binds against that parent, so the parent itself becomes the root
 * rather than a new view. bind looks up the two cards in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardPairBinding implements ViewBinding {
    public final View rootView;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public CardPairBinding(
            View rootView,
            MaterialCardView firstCard,
            MaterialCardView secondCard
    ) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CardPairBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // A null parent throws here, before inflating, since the layout's views are added straight
        // into it.
        if (parent == null) {
            NullChecker.throwNullPointer("parent");
        }
        inflater.inflate(R.layout.N0, parent);
        return bind(parent);
    }

    public static CardPairBinding bind(View rootView) {
        int viewId = R.id.Q;
        MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, viewId);
        if (firstCard != null) {
            // viewId is reassigned before each lookup so that, on failure, it still holds the id
            // of the card that was missing.
            viewId = R.id.R;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, viewId);
            if (secondCard != null) {
                return new CardPairBinding(rootView, firstCard, secondCard);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        NullChecker.throwNullPointer(("Missing required view with ID: ").concat(missingId));
        // Never reached, because the call above always throws.
        return null;
    }
}
