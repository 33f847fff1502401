/*
 * Serves fragments from a list held by reference, so later changes to it reach the pager only
 * after notifyDataSetChanged.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Brand pavilion pages, one fragment each.
 */
public class EquipPinpaiViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> list;

    public EquipPinpaiViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager has no position to ask getItem for.
        return list == null ? 0 : list.size();
    }
}
