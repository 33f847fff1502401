/*
 * Supplies a list of fragments to a ViewPager through FragmentStatePagerAdapter. getCount reports
 * zero for a null list, and getItem returns null for an index past the end. One constructor also
 * passes a behavior value on to the base class.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list;

    public MyBaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyBaseViewPagerAdapter(FragmentManager fm, List list) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        this.list = list;
    }

    public MyBaseViewPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
        // behavior is forwarded unchanged; the other constructors use the base class's default.
        super(fm, behavior);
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
