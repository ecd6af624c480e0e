/*
 * A pager adapter holding two parallel lists, fragments and tab titles, that each add method
 * extends together so index i of one matches index i of the other. Each add method gives the
 * fragment an arguments bundle carrying its title, so a fragment can read its own title, and for
 * addFragmentWithType also an int under "type". The pager reads fragments and titles by position
 * from these lists.
 */
package com.selrerio.weilan.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    public void addFragmentWithType(Fragment fragment, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    public void addFragmentWithBundle(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        fragments.add(fragment);
        // The title comes from the bundle's "title" key; if that key is missing, a null title is
        // stored and later returned as the page title.
        titles.add(bundle.getString("title"));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles list get an empty title instead of an exception.
        return position < titles.size() ? titles.get(position) : "";
    }

}
