package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps a tab row's tabs in step with a (first-version) ViewPager's pages: one tab a page, titled
 * with the page's title, the pager's page selected. Material's TabLayoutMediator does this for a
 * ViewPager2 only; the info pager is a ViewPager.
 */
public final class TabsMediator {
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public TabsMediator(ViewPager viewPager, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /** Titles the tabs now, and again whenever the pager's adapter or its pages change. */
    public void attach() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabsMediator attached before the ViewPager has an adapter");
        }
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                populateTabs();
            }
        });
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> populateTabs());
        populateTabs();
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = i < tabLayout.getTabCount() ? tabLayout.getTabAt(i) : null;
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab, false);
            }
            tab.setText(adapter.getPageTitle(i));
        }
        while (tabLayout.getTabCount() > adapter.getCount()) {
            tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
        }
        TabLayout.Tab current = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (current != null && !current.isSelected()) current.select();
    }
}
