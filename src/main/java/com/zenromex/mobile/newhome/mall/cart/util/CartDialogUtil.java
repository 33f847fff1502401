/*
 * Shows a bottom sheet listing full-reduction offers and reports the chosen offer's id back
 * through a CallBack. showFullReduce inflates the layout, wires two close handlers and a row
 * click, then sizes the window to the screen width at the bottom and shows it. FullReduceAdapter
 * fills each row through a ViewHolder kept in the row's tag, checking the first row and showing
 * saving text only when a status string is present.
 */
package com.zenromex.mobile.newhome.mall.cart.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.CartProductBean;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class CartDialogUtil {

    /**
     * Returns the dialog already shown so the caller can dismiss it; allList must stay unchanged
     * while it is open, because the click handler reads it by position.
     */
    public static Dialog showFullReduce (Activity activity, List<CartProductBean.Allfullreduceactivity> allList, CallBack callBack) {
        View view = View.inflate(activity, R.layout.cart_full_reduce_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Tapping the background closes the sheet without calling the callback, so no selection is
        // reported.
        view.findViewById(R.id.viewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new FullReduceAdapter(activity, allList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes allList directly: tapping the third row sends
                // allList.get(2).fullreduceId inside a MyTask, and the dialog closes after the
                // callback returns.
                String fullreduceid = allList.get(i).fullreduceId;
                MyTask mTask = new MyTask();
                mTask.setresult(fullreduceid);
                callBack.handler(mTask);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // Width set to the display's x size makes the sheet span the screen, and bottom gravity
        // pins it to the lower edge.
        localLayoutParams.width = Common.getDisplay(activity).x;
        localLayoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(localLayoutParams);
        // Touching outside also closes it without a callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public static class FullReduceAdapter extends MyBaseAdapter {

        public FullReduceAdapter (Activity context, List data) {
            super(context, data);
        }

        @Override
        public View setView (final int position, View v, ViewGroup parent) {

            // Rows are inflated once and then recycled; the ViewHolder in the tag saves repeated
            // findViewById calls.
            if (v == null) {
                v = View.inflate(mContext, R.layout.cart_full_reduce_item, null);
                v.setTag(new ViewHolder(v));
            }
            initializeViews(position, getItem(position), (ViewHolder) v.getTag());
            return v;
        }

        private void initializeViews (int position, Object object, ViewHolder holder) {
            CartProductBean.Allfullreduceactivity m = (CartProductBean.Allfullreduceactivity) object;

            // The checkbox is display-only; it is reset first because a recycled row may still be
            // checked, so only row 0 ends up checked.
            holder.checkbox.setClickable(false);
            holder.checkbox.setChecked(false);

            if (position == 0) {
                holder.checkbox.setChecked(true);
            }

            holder.tvInfo.setText(m.fullreduceDesc);

            // The three saving views are hidden first and shown together only when
            // fullreduceStatus is non-empty, so a recycled row never keeps stale saving text.
            holder.tvSaveMoney.setVisibility(View.GONE);
            holder.tvSaveMoneyLeft.setVisibility(View.GONE);
            holder.tvSaveMoneyRight.setVisibility(View.GONE);
            if (Common.notEmpty(m.fullreduceStatus)) {
                holder.tvSaveMoney.setVisibility(View.VISIBLE);
                holder.tvSaveMoneyLeft.setVisibility(View.VISIBLE);
                holder.tvSaveMoneyRight.setVisibility(View.VISIBLE);

                holder.tvSaveMoney.setText(m.fullreduceStatus);
            }
        }

        protected class ViewHolder {
            private TextView tvSaveMoney;
            private TextView tvSaveMoneyLeft;
            private TextView tvSaveMoneyRight;
            private CheckBox checkbox;
            private TextView tvInfo;

            public ViewHolder (View convertView) {
                checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
                tvSaveMoney = (TextView) convertView.findViewById(R.id.tvSaveMoney);
                tvSaveMoneyLeft = (TextView) convertView.findViewById(R.id.tvSaveMoneyLeft);
                tvSaveMoneyRight = (TextView) convertView.findViewById(R.id.tvSaveMoneyRight);
            }
        }
    }
}
