/*
 * Supplies a list of fragments to a ViewPager through FragmentStatePagerAdapter. getCount reports
 * zero for a null list, and getItem returns null for an index past the end. The one-argument
 * constructor leaves the list null.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class AwardCollectionVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list;

    public AwardCollectionVpAdapter(FragmentManager fm) {
        super(fm);
    }

    public AwardCollectionVpAdapter(FragmentManager fm, List list) {
        super(fm);
        // The caller's list is kept by reference, so later changes to it show up here.
        this.list = list;
    }

    @Override
    public Fragment getItem(int i) {

        return list != null && list.size() > i ? list.get(i) : null;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
