package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The info pager's binding (layout info): its tabs over its pages.
 */
public final class InfoBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public InfoBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoBinding bind(View rootView) {
        int viewId = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (tabLayout != null) {
            viewId = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, viewId);
            if (viewPager != null) {
                return new InfoBinding((LinearLayout) rootView, tabLayout, viewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        NullChecker.throwNullPointer(("Missing required view with ID: ").concat(missingId));
        return null;
    }
}
