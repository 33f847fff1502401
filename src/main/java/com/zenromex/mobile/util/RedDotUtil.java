package com.zenromex.mobile.util;

import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.club.model.RedDotModel;
import com.zenromex.mobile.engine.base.EasyCallBack;

/**
 * The unread system-message dot on the home tabs' message buttons. getRedDot asks the server for
 * the signed-in user's notice count (C.USER_NOTICE_TIPS_URL) and hands it to the listener set with
 * setRedSystemMessage, and shows the badge set with setRedText while the count is above zero.
 * Each caller gets its own instance, so each tab keeps its own listener and badge.
 */
public class RedDotUtil {

    public interface OnRedSend {
        void SenderSystem(int count);
    }

    private OnRedSend onRedSend;
    private TextView redText;

    public static RedDotUtil getInstance() {
        return new RedDotUtil();
    }

    public void setRedSystemMessage(OnRedSend onRedSend) {
        this.onRedSend = onRedSend;
    }

    public void setRedText(TextView redText) {
        this.redText = redText;
    }

    /** Whether the server is asked: signed out, nothing is asked and the dot keeps its state. */
    public boolean getRedDot() {
        String userId = Common.getUserId();
        if (Common.isEmpty(userId)) return false;
        MyRequestManager.getInstance().requestGetNoDialog(C.USER_NOTICE_TIPS_URL + userId, new RedDotModel(),
                new EasyCallBack<RedDotModel>() {
                    @Override
                    public void handle(RedDotModel model) {
                        showCount(Math.max(0, Common.string2int(model.notice)));
                    }
                });
        return true;
    }

    private void showCount(int count) {
        if (redText != null) {
            redText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (onRedSend != null) {
            onRedSend.SenderSystem(count);
        }
    }
}
