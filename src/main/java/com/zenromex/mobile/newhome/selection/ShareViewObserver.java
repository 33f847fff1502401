/*
 * Groups views that are shown and hidden together. Each added view starts GONE, and showView sets
 * every registered view to VISIBLE or GONE.
 */
package com.zenromex.mobile.newhome.selection;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShareViewObserver {

	List<View> shareViews = new ArrayList<>();

	public void addView(View shareView){
		shareView.setVisibility(View.GONE);
		shareViews.add(shareView);
	}
	public void showView(boolean visible){
		for(View view : shareViews){
			if(visible){
				view.setVisibility(View.VISIBLE);
			}else {
				view.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Null or empty text hides the group, and any other text shows it.
	 */
	public void showView(String str){
		boolean visible = !TextUtils.isEmpty(str);
		showView(visible);
	}


}
