package com.zenromex.mobile.util;

import android.app.Activity;

import java.util.List;

public abstract class MyBaseAdapterTowRow<T> extends MyBaseAdapter {
    
	public MyBaseAdapterTowRow(Activity mActivity) {
		super(mActivity);
	}
	
	public MyBaseAdapterTowRow(Activity mActivity, List listItem) {
		super(mActivity, listItem);
	}
	   
	@Override
    public int getCount() {
		
		if(listItem == null)
			return 0;
        // Two items per row, rounded up: 5 items give (5+1)/2 = 3 rows, and an empty list gives 0.
        return (listItem.size() + 1) / 2;
    }
    
	public Object getItemFirst(int position) {
        return getItem(position * 2);
    }
	
    public Object getItemSecond(int position) {
        return getItem(position * 2 + 1);
    }
}
