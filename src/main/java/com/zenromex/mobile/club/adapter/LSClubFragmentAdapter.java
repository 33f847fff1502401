package com.zenromex.mobile.club.adapter;

import androidx.fragment.app.FragmentManager;

import com.zenromex.mobile.newhome.selection.selection190101.adapter.AwardCollectionVpAdapter;

import java.util.List;

/** The club screens' fragment pager: the same pager over a fixed fragment list as AwardCollectionVpAdapter. */
public class LSClubFragmentAdapter extends AwardCollectionVpAdapter {

	public LSClubFragmentAdapter(FragmentManager fm, List list) {
		super(fm, list);
	}
}
