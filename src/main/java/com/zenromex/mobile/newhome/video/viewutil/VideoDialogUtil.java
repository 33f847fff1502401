/*
 * Builds the small confirmation dialogs for the video upload flow, each inflated from a layout,
 * shown at once and returned so the caller can dismiss it later. Three builders share one layout
 * and differ only in the title or confirm-button text they overwrite. Their buttons close the
 * dialog first and then report the choice to an optional CallBack: btnGetCoupon goes to handler
 * and btnCutAgain goes to handlerCancel. The logout variant uses its own layout and only closes.
 */
package com.zenromex.mobile.newhome.video.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;

/**
 * description：dialog工具
 */
public class VideoDialogUtil {

    /**
     * 取消上传视频
     *
     * @return
     */
    public static Dialog showCancelUpdataDialog(Context context, CallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
        View contentView = View.inflate(context, R.layout.video_cancel_updata, null);

        contentView.findViewById(R.id.btnCutAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already gone when the caller
                // reacts. A null callBack makes the button only close the dialog, and the callback
                // always receives null instead of a task.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handlerCancel(null);
                }
            }
        });
        contentView.findViewById(R.id.btnGetCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handler(null);
                }
            }
        });

        dialog.setContentView(contentView);
        // A tap outside closes the dialog without calling either callback method, so a caller
        // can't count on hearing handler or handlerCancel for every dismissal.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * 删除剪辑的视频
     *
     * @param context
     * @param callBack
     * @return
     */
    public static Dialog showDeleteVideoDialog(Context context, CallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
        View contentView = View.inflate(context, R.layout.video_cancel_updata, null);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        // Replacing the layout's default title lets the cancel-upload layout serve as a delete
        // prompt; the button wiring is the same as the cancel dialog's.
        title.setText("是否删除视频");
        contentView.findViewById(R.id.btnCutAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handlerCancel(null);
                }
            }
        });
        contentView.findViewById(R.id.btnGetCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handler(null);
                }
            }
        });

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * @param context
     * @param title
     * @param callBack
     * @return
     */
    public static Dialog showHaveUpdataVideoDialog(Context context, String title, CallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
        View contentView = View.inflate(context, R.layout.video_cancel_updata, null);

        TextView titleT = (TextView) contentView.findViewById(R.id.title);
        // The caller's title is set as given. The confirm button is relabelled to re-upload, but
        // its click still routes to handler.
        titleT.setText(title);
        Button reUpdaload = (Button) contentView.findViewById(R.id.btnGetCoupon);
        reUpdaload.setText("重新上传");
        contentView.findViewById(R.id.btnCutAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handlerCancel(null);
                }
            }
        });
        contentView.findViewById(R.id.btnGetCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handler(null);
                }
            }
        });

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * 退出登录时取消上传的提示
     *
     * @return
     */
    public static Dialog showCancelUpdataLogOut(Context context) {
        final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
        // Uses its own logout layout, where only btnGetCoupon is wired. That button just
        // dismisses, so there is no callback to report the choice.
        View contentView = View.inflate(context, R.layout.video_cancel_updata_logout, null);

        contentView.findViewById(R.id.btnGetCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }


}
