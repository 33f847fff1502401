/*
 * Reuses the brand pager's fragment paging and adds tab titles from a second list matched by
 * index.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenromex.mobile.newhome.mall.equip.equip_april.model.EquipTabModel;

import java.util.List;

/**
 * Mall home tabs: page i is list[i] under the name of entityList[i].
 */
public class EquipMainFragmentAdapter extends EquipPinpaiViewPagerAdapter {

    private final List<EquipTabModel.Entity> entityList;

    public EquipMainFragmentAdapter(FragmentManager fm, List<Fragment> list, List<EquipTabModel.Entity> entityList) {
        super(fm, list);
        this.entityList = entityList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entity list, or a position past its end, gives a null title, so the two lists may
        // differ in length without throwing.
        return entityList != null && position < entityList.size() ? entityList.get(position).name : null;
    }
}
