package com.zenromex.mobile.club.newtopic.series;

import com.zenromex.mobile.newhome.activeline1902.activity.InputPersonsInfoForOrderActivity;

/**
 * The sign-up form of a series activity's batch ("PAYMODEL"), as the older trip pages open it:
 * the form InputPersonsInfoForOrderActivity, which reads the same extra and closes with
 * RESULT_OK once the order is made.
 */
public class LSApplySeriesNew extends InputPersonsInfoForOrderActivity {
}
