/*
 * Opens MyOrdersActivity from any given context, passing index through as the "type" extra.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Context;
import android.content.Intent;

public class EquipUtil {
    //带参数的跳转

    public static void goMyOrdersActivity(Context context, int index) {
        Intent it = new Intent(context,MyOrdersActivity.class);
        it.putExtra("type", index);
        context.startActivity(it);
    }
}
