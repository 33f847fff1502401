/*
 * Feeds a fixed list of fragments to a FragmentStatePagerAdapter, treating a null list as empty
 * and out-of-range positions as null. Tab titles come from the subclass's getTitle, falling back
 * to the base adapter's title when that text is empty.
 */
package com.zenromex.mobile.util.adapter;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

abstract public class MyBaseFragmentAdapter extends FragmentStatePagerAdapter{

	private List<Fragment> list;
	
	public MyBaseFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public MyBaseFragmentAdapter(FragmentManager fm,List<Fragment> list){
		super(fm);
		this.list = list;
	}
	
	public MyBaseFragmentAdapter(FragmentManager fm,List<Fragment> list, int behavior)
	{
		super(fm, behavior);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Fragment getItem(int index) {
		return list != null && list.size() > index ? list.get(index) : null;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	abstract public String getTitle(int index);
	
	@Override
	public CharSequence getPageTitle(int position) {
		// When getTitle returns text it runs twice, so it should be cheap and give the same value
		// each time.
		return TextUtils.isEmpty(getTitle(position)) ? super.getPageTitle(position) : getTitle(position);
	}
}
