/*
 * Picks follow or unfollow from the item's attention value at tap time and sends the request
 * through LSRequestManager. One callback serves both requests: it writes the new attention value
 * back to the item and restyles the button.
 */
package com.zenromex.mobile.newhome.click;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;

/**
 * The follow button of a user row: follows the user when not followed (attention 0), else
 * unfollows, then keeps the item's state and the button's look in step with the answer.
 */
public class FriendsItemOnClick implements View.OnClickListener {

    private final Activity activity;
    private final View button;
    private final FriendsInterface item;

    public FriendsItemOnClick(Activity activity, View button, FriendsInterface item) {
        this.activity = activity;
        this.button = button;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // When isLogin reports false, the tap ends here with no request.
        if (!Common.isLogin(activity)) {
            return;
        }
        // Only attention 0 counts as not followed, so any other value leads to an unfollow; the
        // final copy lets the callback apply the state chosen at tap time.
        final boolean follow = item.getIsAttention() == 0;
        CallBack back = new CallBack() {
            @Override
            public void handler(MyTask task) {
                // The task is never read, so whenever this runs the new state is applied.
                item.setAttention(follow ? 1 : 0);
                // TextView buttons get Common's followed or not-followed style; any other view
                // only toggles its selected state.
                if (button instanceof TextView) {
                    if (follow) {
                        Common.setBtnAttention((TextView) button);
                    } else {
                        Common.setBtnNoAttention((TextView) button);
                    }
                } else {
                    button.setSelected(follow);
                }
            }
        };
        if (follow) {
            LSRequestManager.getInstance().followTo(String.valueOf(item.getUserId()), back);
        } else {
            LSRequestManager.getInstance().unfollow(String.valueOf(item.getUserId()), back);
        }
    }
}
