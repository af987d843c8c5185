/*
 * View binding for the search bar layout. bind looks up four required child views under the given
 * root and returns a binding that holds them; inflate adds the layout to a parent and then binds
 * that parent. A lookup that finds nothing stops the chain, and the reported message names that
 * view's resource.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
    public final ImageView backButton;
    public final ImageView imageView;
    public final EditText searchInput;
    public final View root;
    public final View divider;

    public SearchBarBinding(View root, ImageView imageView, ImageView backButton, EditText searchInput, View divider) {
        this.root = root;
        this.imageView = imageView;
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static SearchBarBinding bind(View root) {
        // id is updated before each lookup, so at the failure report it still holds the id that
        // was not found.
        int id = R.id.j;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            id = R.id.L;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = R.id.a0;
                EditText searchInput = (EditText) ViewBindings.findChildViewById(root, id);
                if (searchInput != null) {
                    id = R.id.P3;
                    View divider = ViewBindings.findChildViewById(root, id);
                    if (divider != null) {
                        return new SearchBarBinding(root, imageView, backButton, searchInput, divider);
                    }
                }
            }
        }
        NullChecker.throwNullPointer(("Missing required view with ID: ").concat(root.getResources().getResourceName(id)));
        // Reached only if the report call returns.
        return null;
    }

    public static SearchBarBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A null parent is reported with the message "parent" instead of inflating.
        if (parent != null) {

            // With a non-null root, this inflate call attaches the layout to parent, so parent
            // itself becomes the binding's root.
            layoutInflater.inflate(R.layout.Y0, parent);
            return SearchBarBinding.bind(parent);
        }
        NullChecker.throwNullPointer("parent");
        return null;
    }
}
