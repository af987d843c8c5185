/*
 * Binds a FrameLayout root and its one required RecyclerView, found by id.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_result, the watermark list page of ResultData.
 */
public final class FragmentResultBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView list;

    private FragmentResultBinding(FrameLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the list's resource when the view has no child with that
     * id. Otherwise it casts the view itself to FrameLayout, which fails with a ClassCastException
     * for any other root type.
     */
    public static FragmentResultBinding bind(View view) {
        RecyclerView list = ViewBindings.findChildViewById(view, R.id.list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.list));
        }
        return new FragmentResultBinding((FrameLayout) view, list);
    }
}
