/*
 * FragmentPagerAdapter whose pages and titles come from two lists set after construction. The page
 * count comes from the title list while pages come from the fragment list, so both setters must
 * run before the adapter is attached, and both lists need the same length.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    private Context context;

    /**
     * setter
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * setter
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes every item is a Fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes titles directly; a position past the end throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no stored fragment for the position, so
        // later changes to the list do not replace pages already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }


}
