/*
 * Static helpers open pay-area screens from a calling Activity. Two of them open the same invite
 * screen and differ only in the "flag" extra they pass ("firends" or "head").
 */
package com.zenromex.mobile.pay;

import android.app.Activity;
import android.content.Intent;

public class PayActivityUtil {
	public static void goJingXuanShiActivity(Activity context, String inviteUid, int REQUEST_CODE_PAY) {
		Intent intent = new Intent(context, JingXuanShiPayActivity.class);
		intent.putExtra("inviteUid", inviteUid);
		// The result comes back to the caller's onActivityResult under REQUEST_CODE_PAY, so
		// callers should check for that same code.
		context.startActivityForResult(intent, REQUEST_CODE_PAY);
	}
    public static void goInviteFirends(Activity context){

        Intent intent = new Intent(context, InviteFirendsActivity.class);
        intent.putExtra("flag", "firends");
        context.startActivity(intent);
    }

    public static void goHeadInvite(Activity context) {
        Intent intent = new Intent(context, InviteFirendsActivity.class);
        intent.putExtra("flag", "head");
        context.startActivity(intent);
    }
}
