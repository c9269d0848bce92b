/*
 * Backs a ViewPager with pages added in order: addFragment pushes a fragment and its tab title
 * onto two parallel lists, so index i of each list belongs to tab i.
 */
package com.renveto.fbdownloader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public TabAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * No notifyDataSetChanged call follows, so a pager already showing this adapter is not told of
     * pages added later.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
