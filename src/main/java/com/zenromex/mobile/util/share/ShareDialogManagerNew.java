/*
 * Builds and shows a bottom or full-screen dialog holding a grid of share targets backed by
 * ShareViewAdapterNew. setTextColor and setDialogView must come before init, which reads them
 * while inflating the layout and building the adapter; showShareDialog or
 * showShareDialogFullScreen then displays the dialog. Every dismissal, including an item click,
 * calls the caller's handlerCancel(null) and then clean(), which drops the dialog, so init must
 * run again before the next show. The custom layout from setDialogView is cleared on dismiss and
 * so applies to one dialog only.
 */
package com.zenromex.mobile.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;

public class ShareDialogManagerNew {

    private CustomViewInterface customViewInterface;

    Dialog dialog;

    private GridView gridView;

    private ShareViewAdapterNew shareViewAdapter;
    private Activity mActivity;
    private ShareModel shareModel;
/**指定文字颜色*/
    private String textColorDefult = "#5c5c5c";
    /**
     * Read only in init when the adapter is created; later changes do not reach an existing
     * adapter.
     */
    private String textColor = textColorDefult;
    private CallBack mCallback;

    /**
     * Null or empty input restores the default grey.
     */
    public void setTextColor(String textColor) {
        if (!Common.notEmpty(textColor)){
            textColor = textColorDefult;
        }
        this.textColor = textColor;
    }

    public void setDialogView(CustomViewInterface customViewInterface){
        this.customViewInterface = customViewInterface;
    }

    /**
     * Inflates with LSBaseActivity.activity rather than mActivity; a custom layout must contain
     * the iv_alpha, btnClose and share_gridview views looked up below.
     */
    public void init(Activity mActivity, ShareModel model, CallBack callback) {
        this.mActivity = mActivity;
        shareModel = model;
        mCallback = callback;

        View view;

        if (customViewInterface == null)
            view = View.inflate(LSBaseActivity.activity, R.layout.new_share_dialog_view, null);
        else{
            view = View.inflate(LSBaseActivity.activity, customViewInterface.getDialogViewId(), null);
            customViewInterface.doSomeThing(view);
        }

        view.findViewById(R.id.iv_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow();
            }
        });

        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow();
            }
        });

        dialog = new Dialog(mActivity, R.style.MyDialogShareStyle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view, params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Runs on every dismissal, so the caller gets handlerCancel(null) even after a
                // share item is picked.
                if (mCallback != null)
                    mCallback.handlerCancel(null);

                customViewInterface = null;
                clean();
            }
        });
        gridView = (GridView) view.findViewById(R.id.share_gridview);

        shareViewAdapter = new ShareViewAdapterNew(mActivity, shareModel, callback);
        shareViewAdapter.setTextColor(textColor);
        shareViewAdapter.setonItemClickListener(new ShareViewAdapterNew.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(int position) {
                // Closing on any item click goes through the dismiss listener above.
                dialog.dismiss();
            }
        });


        gridView.setAdapter(shareViewAdapter);
    }

    /**
     * Null until init has created the adapter.
     */
    public ItemType getItemType(){
        if (shareViewAdapter == null)
            return  null;

        return shareViewAdapter.getItemType();
    }

    public Dialog showShareDialog() {
        // Setting the adapter again makes the grid rebuild its items each time the dialog opens.
        gridView.setAdapter(shareViewAdapter);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * 全屏模式
     */
    public Dialog showShareDialogFullScreen(){

        // The flag is set before the adapter is attached again, so the grid is rebuilt in
        // full-screen mode.
        shareViewAdapter.setFullScreen(true);
        gridView.setAdapter(shareViewAdapter);

        Window window = dialog.getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * Does nothing when the dialog is already gone; otherwise the callback gets a CLOSEPOP task in
     * addition to the null cancel sent by the dismiss listener.
     */
    public void cancelPopWindow() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            if (mCallback != null){
                MyTask task = new MyTask();
                task.setresult("CLOSEPOP");
                mCallback.handlerCancel(task);
            }
        }
    }

    /**
     * After this, dialog is null, so showing again needs a fresh init.
     */
    public void clean(){
        mActivity = null;
        shareModel = null;
        dialog = null;
    }

    public interface CustomViewInterface{
        int getDialogViewId();
        void doSomeThing(View view);
    }
}
