/*
 * Builds and shows custom-layout toasts. It shows the text centred, with an optional icon, near
 * the bottom, or inside a fixed "maximum images" message. Each call inflates a fresh view and
 * creates a new Toast, so nothing is shared between calls apart from the lazily created singleton.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenromex.mobile.R;
import com.zenromex.mobile.view.XXDrawableTextView;

public class ToastUtil {

    /**
     * Created lazily on the first getInstance call and never reset; creation is not synchronized.
     */
    private static ToastUtil instance;

    public static ToastUtil getInstance() {


        if (instance == null) {

            instance = new ToastUtil();
        }

        return instance;
    }

    /**
     * Unlike the static helpers, this builds the Toast from the activity itself rather than the
     * application context.
     */
    public void showSelectImage9Toast(Activity ctx, String msg) {

        Toast toast = new Toast(ctx);

        View view = View.inflate(ctx, R.layout.dynamic_select_img_toast, null);

        TextView tv = view.findViewById(R.id.tv);

        // msg is only the count; for example, "9" gives "最多可选择9张图片".
        tv.setText("最多可选择" + msg + "张图片");

        toast.setGravity(Gravity.CENTER,0,0);


        toast.setView(view);

        toast.show();
    }

    // 普通黑色方角带图标
    public static void blackSquareToast(Context ctx, String msg, int res) {

        View view = View.inflate(ctx, R.layout.toast_black_square_view, null);

        XXDrawableTextView tv_info = view.findViewById(R.id.tv_info);

        tv_info.setText(msg);

        // A res of zero or below leaves the text without an icon.
        if (res > 0)
            tv_info.setDrawableInSide(res, 1);

        // The application context is used so the toast does not hold on to the caller's context.
        Toast toast = new Toast(ctx.getApplicationContext());

        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    // 黑色方角 居中
    public static void blackCenterToast(Context ctx, String msg) {

        View view = View.inflate(ctx, R.layout.toast_black_center_view, null);

        TextView tv_info = view.findViewById(R.id.tv_info);

        tv_info.setText(msg);

        Toast toast = new Toast(ctx.getApplicationContext());

        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();

    }

    // 底部信息提示
    public static void showBindMsg(Context ctx, String msg) {

        View view = View.inflate(ctx, R.layout.toast_bind_black_msg_view, null);

        TextView tv_info = view.findViewById(R.id.tv_info);

        tv_info.setText(msg);

        Toast toast = new Toast(ctx.getApplicationContext());

        toast.setView(view);

        // The toast sits 152 dp above the bottom edge, converted to pixels by Common.dip2px.
        toast.setGravity(Gravity.BOTTOM, 0, Common.dip2px(152));

        toast.show();
    }

}
