/*
 * Hosts a four-page tabbed pager: the ratio, magnifier, size and filter-strength pages, in that
 * order. The adapter creates each page fragment and its tab title from the position. The tab
 * layout is bound to the pager, so the tabs take those titles, and a TabsMediator is attached to
 * the same pager and tab pair. On first creation the pager opens on the magnifier page.
 */
package com.solvavan.riza.app.background.info;

import com.solvavan.riza.R;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvavan.riza.app.background.info.mark.MagnifierFragment;
import com.solvavan.riza.app.background.info.ratio.InfoRatioFragment;
import com.solvavan.riza.app.background.info.size.InfoSizeFragment;
import com.solvavan.riza.app.base.di.BaseFragment;

import unnamed.ConfigSource;
import unnamed.FilterStrengthFragment;
import unnamed.InfoBinding;
import unnamed.Logger3;
import unnamed.TabsMediator;

public final class InfoFragment extends BaseFragment {

    public ConfigSource navigator;

    public InfoFragment() {
        super(R.layout.Z);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        InfoBinding binding = InfoBinding.bind(view);

        // Pages are child fragments, so they are kept and restored under this fragment's child
        // manager. Behavior flag 1 lets only the visible page reach the resumed state.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new InfoRatioFragment();
                } else if (position == getCount() - 3) {
                    return new MagnifierFragment();
                } else if (position == getCount() - 2) {
                    return new InfoSizeFragment();
                } else if (position == getCount() - 1) {
                    return new FilterStrengthFragment();
                }
                Logger3.log(String.valueOf(position));
                return null;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.V0);
                } else if (position == getCount() - 3) {
                    return getString(R.string.X0);
                } else if (position == getCount() - 2) {
                    return getString(R.string.a1);
                } else if (position == getCount() - 1) {
                    return getString(R.string.U0);
                }
                Logger3.log(String.valueOf(position));
                return null;
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        new TabsMediator(binding.viewPager, binding.tabLayout).attach();

        if (savedInstanceState == null) {
            // This runs only when there is no saved state, so a restored pager keeps the page it
            // was on. Index 1 is the magnifier page.
            binding.viewPager.setCurrentItem(1);
        }
    }
}
