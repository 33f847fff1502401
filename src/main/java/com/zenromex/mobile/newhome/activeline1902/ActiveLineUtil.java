/*
 * Static helpers that start screens from an Activity: one opens TravellingActivity, the other
 * opens ExerciseDetailActivity with the given id as the string extra "id".
 */
package com.zenromex.mobile.newhome.activeline1902;

import android.app.Activity;
import android.content.Intent;

import com.zenromex.mobile.newhome.activeline1902.activity.ExerciseDetailActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.TravellingActivity;

public class ActiveLineUtil {


    public static void goTravelling(Activity mContext) {
        Intent intent = new Intent(mContext, TravellingActivity.class);
        mContext.startActivity(intent);
    }

    public static void goExerciesDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, ExerciseDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

}
