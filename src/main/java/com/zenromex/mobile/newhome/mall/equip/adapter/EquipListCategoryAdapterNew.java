/*
 * Pages through a caller-supplied list of category fragments, titling each page from the tab entry
 * at the same index.
 */
package com.zenromex.mobile.newhome.mall.equip.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenromex.mobile.newhome.mall.model.CategoryModelNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 装备分类列表 FragmentStatePagerAdapter
 */
public class EquipListCategoryAdapterNew <T extends Fragment,M extends CategoryModelNew.CategoryEntity> extends
		FragmentStatePagerAdapter {
	private ArrayList<T> list;
	private List<M> tabs;
	
	public EquipListCategoryAdapterNew(FragmentManager fm) {
		super(fm);
	}
	
	public EquipListCategoryAdapterNew(FragmentManager fm, ArrayList<T> list,List<M> tabs) {
		super(fm);
		this.list = list;
		this.tabs = tabs;
	}	
	
	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from the fragment list alone, not from tabs.
		return list.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Tabs may be null or shorter than the fragment list. Pages without a matching tab fall
		// back to the base adapter's title, which is null.
		if (tabs != null && tabs.size() > position) {
			return tabs.get(position).name;
		}
		
		return super.getPageTitle(position);
	}

}
