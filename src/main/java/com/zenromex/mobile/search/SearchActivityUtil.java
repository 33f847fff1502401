/*
 * Opens the filter panel with the bean under the "SearchParam" key that FilterMenuActivity reads,
 * and opens search results after passing the bean's pv_log and keyWords to Statistics.
 */
package com.zenromex.mobile.search;

import android.app.Activity;
import android.content.Intent;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

public class SearchActivityUtil {

	public static void goFilterMenu(Activity activity,SearchParamBean searchParamBean) {
		Intent intent = new Intent(activity, FilterMenuActivity.class);
		intent.putExtra("SearchParam", searchParamBean);
		activity.startActivity(intent);
		// The slide-in enter animation pairs with the slide-out that FilterMenuActivity.finish
		// plays.
		activity.overridePendingTransition(R.anim.slide_in_from_right, 0);
	}

	public static void goSearchResultPage(Activity activity,int requestCode,SearchParamBean searchParamBean) {

		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(searchParamBean.pv_log, searchParamBean.keyWords);
		ActivityUtil.goSearchResultActivity(activity, requestCode, searchParamBean);
	}

}
